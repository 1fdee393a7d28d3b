/*
 * Binds view_home_view, a ConstraintLayout root holding a nested ConstraintLayout called content,
 * two ImageViews and one TextView. inflate builds the tree, and bind looks up the four ids in
 * turn, stops at the first one that is absent, and only then casts the root.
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

public final class ViewHomeViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A separate ConstraintLayout found by id beneath the root, not the root itself; getRoot()
   * returns the outer one.
   */
  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final ImageView ivSrc;

  @NonNull
  public final TextView tvText;

  private ViewHomeViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout content, @NonNull ImageView ivBg, @NonNull ImageView ivSrc,
      @NonNull TextView tvText) {
    this.rootView = rootView;
    this.content = content;
    this.ivBg = ivBg;
    this.ivSrc = ivSrc;
    this.tvText = tvText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHomeViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHomeViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent shapes the layout params only. Attaching happens through addView, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.view_home_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHomeViewBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      // Lookup order decides the message. With content present and iv_bg absent, id is iv_bg when
      // the block breaks, and iv_src and tv_text go unchecked.
      id = R.id.content;
      ConstraintLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.iv_bg;
      ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.iv_src;
      ImageView ivSrc = ViewBindings.findChildViewById(rootView, id);
      if (ivSrc == null) {
        break missingId;
      }

      id = R.id.tv_text;
      // A view found under tv_text that is not a TextView throws ClassCastException here rather
      // than the missing-view exception.
      TextView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      // ClassCastException if the root is not a ConstraintLayout.
      return new ViewHomeViewBinding((ConstraintLayout) rootView, content, ivBg, ivSrc, tvText);
    }
    // Builds the message from the resource name of the id that failed last.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
