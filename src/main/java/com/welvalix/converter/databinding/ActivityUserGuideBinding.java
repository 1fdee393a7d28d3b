/*
 * Binds the activity_user_guide layout. inflate builds the tree and passes its root to bind, which
 * fetches the banner, the two text buttons, the indicator and the title by id. bind returns a
 * holder whose final fields never change, or throws naming the first id not found.
 */
package com.welvalix.converter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvalix.converter.R;
import com.welvalix.converter.ui.widget.IndicatorView;
import com.youth.banner.Banner;

public final class ActivityUserGuideBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Banner banner;

    @NonNull
    public final TextView btnSkip;

    @NonNull
    public final TextView btnStart;

    @NonNull
    public final IndicatorView indicator;

    @NonNull
    public final TextView tvTitle;

    private ActivityUserGuideBinding(@NonNull final ConstraintLayout rootView,
            @NonNull final Banner banner, @NonNull final TextView btnSkip,
            @NonNull final TextView btnStart, @NonNull final IndicatorView indicator,
            @NonNull final TextView tvTitle) {
        this.rootView = rootView;
        this.banner = banner;
        this.btnSkip = btnSkip;
        this.btnStart = btnStart;
        this.indicator = indicator;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityUserGuideBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityUserGuideBinding inflate(@NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup parent, final boolean attachToParent) {
        // Inflating with attachToRoot false and adding the root afterwards keeps the return value
        // as the inflated root while still giving it layout params from parent. parent must be
        // non-null whenever attachToParent is true.
        final View root = inflater.inflate(R.layout.activity_user_guide, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityUserGuideBinding bind(@NonNull final View rootView) {
        // Any missing view breaks out of the block with its id kept for the error message.
        int id;
        missingId: {
            // Five lookups run in the order banner, btn_skip, btn_start, indicator, tv_title. If
            // btn_start is missing, id equals R.id.btn_start at the break and the last two are
            // never looked up.
            id = R.id.banner;
            final Banner banner = ViewBindings.findChildViewById(rootView, id);
            if (banner == null) {
                break missingId;
            }

            id = R.id.btn_skip;
            final TextView btnSkip = ViewBindings.findChildViewById(rootView, id);
            if (btnSkip == null) {
                break missingId;
            }

            id = R.id.btn_start;
            final TextView btnStart = ViewBindings.findChildViewById(rootView, id);
            if (btnStart == null) {
                break missingId;
            }

            id = R.id.indicator;
            final IndicatorView indicator = ViewBindings.findChildViewById(rootView, id);
            if (indicator == null) {
                break missingId;
            }

            id = R.id.tv_title;
            final TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // The root is cast, not looked up, so bind accepts only a view that is itself a
            // ConstraintLayout.
            return new ActivityUserGuideBinding((ConstraintLayout) rootView, banner, btnSkip,
                    btnStart, indicator, tvTitle);
        }
        // Reached only through a break, so id always names the view that was absent. The
        // NullPointerException carries its resource name, for example one ending in id/btn_start.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
