/*
 * Binds R.layout.func_picture_tools, a ConstraintLayout with a conversion button and a title text
 * view. The inflate overloads produce the root and pass it to bind, which requires both children,
 * in that order, before building the binding through its private constructor.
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

public final class FuncPictureToolsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnFuncPictureConversion;

  @NonNull
  public final TextView tvTitleImageTools;

  private FuncPictureToolsBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnFuncPictureConversion, @NonNull TextView tvTitleImageTools) {
    this.rootView = rootView;
    this.btnFuncPictureConversion = btnFuncPictureConversion;
    this.tvTitleImageTools = tvTitleImageTools;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FuncPictureToolsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FuncPictureToolsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent sets the root's LayoutParams, while addView below attaches it so
    // the returned root is the inflated view, not parent.
    View root = inflater.inflate(R.layout.func_picture_tools, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FuncPictureToolsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Checked first: when both views are absent, the exception names
      // btn_func_picture_conversion, not tv_title_image_tools.
      id = R.id.btn_func_picture_conversion;
      TextView btnFuncPictureConversion = ViewBindings.findChildViewById(rootView, id);
      if (btnFuncPictureConversion == null) {
        break missingId;
      }

      id = R.id.tv_title_image_tools;
      TextView tvTitleImageTools = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleImageTools == null) {
        break missingId;
      }

      // Throws ClassCastException if the root handed to bind is not a ConstraintLayout.
      return new FuncPictureToolsBinding((ConstraintLayout) rootView, btnFuncPictureConversion,
          tvTitleImageTools);
    }
    // Reached only through a break, so id is the id of the first view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
