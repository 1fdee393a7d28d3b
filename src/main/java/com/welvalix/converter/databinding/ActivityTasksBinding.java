/*
 * Binds the activity_tasks layout to typed, non-null fields. inflate builds the view tree and
 * hands its root to bind. bind looks up each required child by id and either builds the holder or
 * throws if one is absent. The fields are final and nothing re-queries the tree, so each field
 * keeps the reference found at bind time.
 */
package com.welvalix.converter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvalix.converter.R;
import com.welvalix.converter.ui.widget.LoadStatus;
import com.flyco.tablayout.CommonTabLayout;

public final class ActivityTasksBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView btnBack;

    @NonNull
    public final LoadStatus loadStatus;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final CommonTabLayout tabLayout;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final TextView tvTitle;

    private ActivityTasksBinding(@NonNull final ConstraintLayout rootView,
            @NonNull final ImageView btnBack, @NonNull final LoadStatus loadStatus,
            @NonNull final RecyclerView recyclerView, @NonNull final CommonTabLayout tabLayout,
            @NonNull final Toolbar toolbar, @NonNull final TextView tvTitle) {
        this.rootView = rootView;
        this.btnBack = btnBack;
        this.loadStatus = loadStatus;
        this.recyclerView = recyclerView;
        this.tabLayout = tabLayout;
        this.toolbar = toolbar;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityTasksBinding inflate(@NonNull final LayoutInflater inflater) {
        // With a null parent, the inflated root gets no layout params from a parent, and nothing
        // is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityTasksBinding inflate(@NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup parent, final boolean attachToParent) {
        // attachToRoot stays false even when attaching, because with true the inflater would
        // return the parent rather than the inflated root. The parent is still passed so the
        // root's layout params are built for it, and it must be non-null whenever attachToParent
        // is true.
        final View root = inflater.inflate(R.layout.activity_tasks, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityTasksBinding bind(@NonNull final View rootView) {
        // Any missing view breaks out of the block with its id kept for the error message.
        int id;
        missingId: {
            // Each id is searched for among the root's descendants in this fixed order, and the
            // first one missing ends the search. For example, with btn_back present but
            // load_status absent, id still holds R.id.load_status when the block is left.
            id = R.id.btn_back;
            final ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
            if (btnBack == null) {
                break missingId;
            }

            id = R.id.load_status;
            // The generic lookup takes its type from the local variable, so a view of another
            // class under this id fails with ClassCastException here rather than with the
            // missing-id message.
            final LoadStatus loadStatus = ViewBindings.findChildViewById(rootView, id);
            if (loadStatus == null) {
                break missingId;
            }

            id = R.id.recycler_view;
            final RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.tab_layout;
            final CommonTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
            if (tabLayout == null) {
                break missingId;
            }

            id = R.id.toolbar;
            final Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.tv_title;
            final TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // Reached only when all six lookups succeed. The cast throws ClassCastException if the
            // root passed to bind is not a ConstraintLayout.
            return new ActivityTasksBinding((ConstraintLayout) rootView, btnBack, loadStatus,
                    recyclerView, tabLayout, toolbar, tvTitle);
        }
        // getResourceName turns the int id into a package:type/entry name, so in the example above
        // the message ends in id/load_status rather than a bare number.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
