/*
 * Binds a grid cell from R.layout.item_media_grid: a cover image, a selection image and duration
 * and type labels on a ConstraintLayout. Both inflate overloads end in bind, which resolves the
 * four children in order and throws naming the first one absent. The private constructor then
 * keeps them for the public fields.
 */
package com.welvalix.converter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvalix.converter.R;

public final class ItemMediaGridBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivImageCover;

  @NonNull
  public final ImageView ivSelected;

  @NonNull
  public final TextView tvMediaDuration;

  @NonNull
  public final TextView tvMediaType;

  private ItemMediaGridBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivImageCover, @NonNull ImageView ivSelected,
      @NonNull TextView tvMediaDuration, @NonNull TextView tvMediaType) {
    this.rootView = rootView;
    this.ivImageCover = ivImageCover;
    this.ivSelected = ivSelected;
    this.tvMediaDuration = tvMediaDuration;
    this.tvMediaType = tvMediaType;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMediaGridBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root's layout_ attributes give no LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMediaGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false gives the root parent-typed LayoutParams while keeping the
    // root, not parent, as the inflated result.
    View root = inflater.inflate(R.layout.item_media_grid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMediaGridBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // If only tv_media_type were missing, the first three lookups succeed and id reaches
      // R.id.tv_media_type before the break, so the message names that view.
      id = R.id.iv_image_cover;
      ImageView ivImageCover = ViewBindings.findChildViewById(rootView, id);
      if (ivImageCover == null) {
        break missingId;
      }

      id = R.id.iv_selected;
      ImageView ivSelected = ViewBindings.findChildViewById(rootView, id);
      if (ivSelected == null) {
        break missingId;
      }

      id = R.id.tv_media_duration;
      TextView tvMediaDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvMediaDuration == null) {
        break missingId;
      }

      id = R.id.tv_media_type;
      TextView tvMediaType = ViewBindings.findChildViewById(rootView, id);
      if (tvMediaType == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the cell's root is not a ConstraintLayout.
      return new ItemMediaGridBinding((ConstraintLayout) rootView, ivImageCover, ivSelected,
          tvMediaDuration, tvMediaType);
    }
    // Resolves the failed id to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
