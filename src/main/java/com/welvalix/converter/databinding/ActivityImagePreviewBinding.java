/*
 * Gives typed access to the seven views of the activity_image_preview layout, whose root is a
 * LinearLayout. Both inflate methods create the tree and delegate to bind. Bind resolves every id
 * before calling the private constructor, so an instance exists only with all seven views present.
 * A missing view is reported by resource name through a NullPointerException.
 */
package com.welvalix.converter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvalix.converter.R;

/**
 * Fields are public and final, so callers read views directly, but the set of bound views cannot
 * be changed after bind returns.
 */
public final class ActivityImagePreviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final TextView btnCommit;

  @NonNull
  public final ImageView btnMore;

  @NonNull
  public final TextView btnShare;

  /**
   * Bound to the iv_image_cover id; it is a distinct id from iv_cover in the documents preview
   * layout, so the two bindings are not interchangeable.
   */
  @NonNull
  public final ImageView ivImageCover;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvTitle;

  private ActivityImagePreviewBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnBack,
      @NonNull TextView btnCommit, @NonNull ImageView btnMore, @NonNull TextView btnShare,
      @NonNull ImageView ivImageCover, @NonNull Toolbar toolbar, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnCommit = btnCommit;
    this.btnMore = btnMore;
    this.btnShare = btnShare;
    this.ivImageCover = ivImageCover;
    this.toolbar = toolbar;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityImagePreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // The no-parent form gives the root no parent-derived layout parameters and leaves it
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityImagePreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent, when given, only supplies layout parameters here; the actual add happens on the next
    // lines, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_image_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityImagePreviewBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Seven lookups run in the order shown; a miss at any step skips the rest and goes to the
    // throw, with id still set to that step's id.
    missingId: {
      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_commit;
      TextView btnCommit = ViewBindings.findChildViewById(rootView, id);
      if (btnCommit == null) {
        break missingId;
      }

      id = R.id.btn_more;
      ImageView btnMore = ViewBindings.findChildViewById(rootView, id);
      if (btnMore == null) {
        break missingId;
      }

      id = R.id.btn_share;
      TextView btnShare = ViewBindings.findChildViewById(rootView, id);
      if (btnShare == null) {
        break missingId;
      }

      id = R.id.iv_image_cover;
      ImageView ivImageCover = ViewBindings.findChildViewById(rootView, id);
      if (ivImageCover == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, which throws ClassCastException if bind was handed a
      // view of another type.
      return new ActivityImagePreviewBinding((LinearLayout) rootView, btnBack, btnCommit, btnMore,
          btnShare, ivImageCover, toolbar, tvTitle);
    }
    // The resource name gives a readable label for the missing view, such as one ending in
    // id/btn_share, in place of its integer value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
