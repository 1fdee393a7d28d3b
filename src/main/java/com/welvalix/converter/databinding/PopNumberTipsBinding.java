/*
 * Binds the pop_number_tips layout, a LinearLayout root with a Button, an ImageView and a
 * TextView. inflate creates the tree and defers to bind. bind checks bt_look, iv_close and tv_zd
 * in that order. If one is absent, it throws before any binding object exists, naming the first
 * missing ID.
 */
package com.welvalix.converter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvalix.converter.R;

public final class PopNumberTipsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as Button, so bind throws ClassCastException if the view under bt_look is not a Button.
   */
  @NonNull
  public final Button btLook;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvZd;

  private PopNumberTipsBinding(@NonNull LinearLayout rootView, @NonNull Button btLook,
      @NonNull ImageView ivClose, @NonNull TextView tvZd) {
    this.rootView = rootView;
    this.btLook = btLook;
    this.ivClose = ivClose;
    this.tvZd = tvZd;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopNumberTipsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopNumberTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent for LayoutParams but not attached. Attaching happens only through
    // addView when attachToParent is true, with a non-null parent.
    View root = inflater.inflate(R.layout.pop_number_tips, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopNumberTipsBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its ID.
    int id;
    missingId: {
      // Checked first; if it is missing, iv_close and tv_zd are not examined.
      id = R.id.bt_look;
      Button btLook = ViewBindings.findChildViewById(rootView, id);
      if (btLook == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tv_zd;
      TextView tvZd = ViewBindings.findChildViewById(rootView, id);
      if (tvZd == null) {
        break missingId;
      }

      // Reached only with all three views found; the cast to LinearLayout is the remaining
      // requirement on the layout.
      return new PopNumberTipsBinding((LinearLayout) rootView, btLook, ivClose, tvZd);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
