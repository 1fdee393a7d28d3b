/*
 * Binds fragment_tab_workspace: bind looks up four child views under a ConstraintLayout root (a
 * task frame, a loading-state widget, a list and a tab strip) and stores them in final fields.
 * inflate creates the tree and forwards it to bind, which throws naming the first missing id
 * instead of returning a partial binding.
 */
package com.welvalix.converter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvalix.converter.R;
import com.welvalix.converter.ui.widget.LoadStatus;
import com.flyco.tablayout.CommonTabLayout;

public final class FragmentTabWorkspaceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flTasks;

  @NonNull
  public final LoadStatus loadStatus;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final CommonTabLayout tabLayout;

  /**
   * Only bind calls this, after all four lookups have returned non-null views.
   */
  private FragmentTabWorkspaceBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout flTasks, @NonNull LoadStatus loadStatus,
      @NonNull RecyclerView recyclerView, @NonNull CommonTabLayout tabLayout) {
    this.rootView = rootView;
    this.flTasks = flTasks;
    this.loadStatus = loadStatus;
    this.recyclerView = recyclerView;
    this.tabLayout = tabLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTabWorkspaceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTabWorkspaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false keeps the returned view the layout root while still taking layout
    // params from parent. Attaching follows below only on request.
    View root = inflater.inflate(R.layout.fragment_tab_workspace, parent, false);
    // parent must be non-null when attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTabWorkspaceBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // A null lookup breaks out with id still set to that view's id. The lookup order decides which
    // id is reported when more than one view is missing.
    missingId: {
      id = R.id.fl_tasks;
      FrameLayout flTasks = ViewBindings.findChildViewById(rootView, id);
      if (flTasks == null) {
        break missingId;
      }

      id = R.id.load_status;
      LoadStatus loadStatus = ViewBindings.findChildViewById(rootView, id);
      if (loadStatus == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      CommonTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout.
      return new FragmentTabWorkspaceBinding((ConstraintLayout) rootView, flTasks, loadStatus,
          recyclerView, tabLayout);
    }
    // Example: if recycler_view is absent, fl_tasks and load_status are found first, and the
    // message then names recycler_view by its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
