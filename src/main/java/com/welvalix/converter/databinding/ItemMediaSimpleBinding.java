/*
 * Binds the item_media_simple layout, whose root is itself the only bound view, an ImageView.
 * inflate creates the layout and passes it to bind. bind does no child lookups: it checks for null
 * and casts the root.
 */
package com.welvalix.converter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.welvalix.converter.R;

public final class ItemMediaSimpleBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  @NonNull
  public final ImageView ivImageCover;

  private ItemMediaSimpleBinding(@NonNull ImageView rootView, @NonNull ImageView ivImageCover) {
    this.rootView = rootView;
    this.ivImageCover = ivImageCover;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMediaSimpleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMediaSimpleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_media_simple, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMediaSimpleBinding bind(@NonNull View rootView) {
    // The @NonNull annotation is not enforced at run time, so a null root is rejected here with an
    // exception named after the argument.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root and ivImageCover refer to the same ImageView object; a root of any other view type
    // throws ClassCastException.
    ImageView ivImageCover = (ImageView) rootView;

    return new ItemMediaSimpleBinding((ImageView) rootView, ivImageCover);
  }
}
