/*
 * Gives typed access to the six views of the activity_file_select layout, whose root is a
 * ConstraintLayout. Both inflate methods inflate that layout and delegate to bind. Bind looks up
 * every required id in a fixed order and fails fast on the first miss. A successful bind fills all
 * six public final fields through the private constructor, so a partly bound instance never
 * exists.
 */
package com.welvalix.converter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvalix.converter.R;

public final class ActivityFileSelectBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Held as a plain View, so callers get no type-specific methods for it without a cast.
   */
  @NonNull
  public final View anchorView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final FrameLayout flContent;

  /**
   * This toolbar is a RelativeLayout here rather than a Toolbar widget, so code shared with the
   * other screens must not assume Toolbar methods on it.
   */
  @NonNull
  public final RelativeLayout toolbar;

  @NonNull
  public final TextView tvSort;

  @NonNull
  public final TextView tvTitle;

  private ActivityFileSelectBinding(@NonNull ConstraintLayout rootView, @NonNull View anchorView,
      @NonNull ImageView btnBack, @NonNull FrameLayout flContent,
      @NonNull RelativeLayout toolbar, @NonNull TextView tvSort, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.anchorView = anchorView;
    this.btnBack = btnBack;
    this.flContent = flContent;
    this.toolbar = toolbar;
    this.tvSort = tvSort;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFileSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFileSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is used only for layout parameters during inflation; attaching happens separately
    // below, and a true attachToParent with a null parent throws in addView.
    View root = inflater.inflate(R.layout.activity_file_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFileSelectBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Each miss breaks out to the error path with id naming that view; for example, a layout
    // missing both fl_content and tv_sort reports fl_content, which is checked first.
    missingId: {
      id = R.id.anchorView;
      View anchorView = ViewBindings.findChildViewById(rootView, id);
      if (anchorView == null) {
        break missingId;
      }

      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.fl_content;
      FrameLayout flContent = ViewBindings.findChildViewById(rootView, id);
      if (flContent == null) {
        break missingId;
      }

      id = R.id.toolbar;
      RelativeLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_sort;
      TextView tvSort = ViewBindings.findChildViewById(rootView, id);
      if (tvSort == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // All six lookups succeeded at this point; the cast still fails with ClassCastException if
      // the root passed in is not a ConstraintLayout.
      return new ActivityFileSelectBinding((ConstraintLayout) rootView, anchorView, btnBack,
          flContent, toolbar, tvSort, tvTitle);
    }
    // Converts the numeric id into its resource name so the exception message shows an entry such
    // as id/fl_content instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
