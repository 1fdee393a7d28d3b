/*
 * Binds the item_num_selected layout, whose root is a LinearLayout, to one FrameLayout, two
 * ImageViews and a TextView. inflate creates the tree and passes the root to bind. bind looks up
 * the four children in order and builds the binding only if all are present; otherwise it throws
 * naming the first missing ID.
 */
package com.welvalix.converter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvalix.converter.R;

public final class ItemNumSelectedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flType;

  @NonNull
  public final ImageView ivSelectType;

  @NonNull
  public final ImageView ivTips;

  @NonNull
  public final TextView tvType;

  /**
   * Private: instances come only from bind, so all four public fields always reference found
   * views.
   */
  private ItemNumSelectedBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout flType,
      @NonNull ImageView ivSelectType, @NonNull ImageView ivTips, @NonNull TextView tvType) {
    this.rootView = rootView;
    this.flType = flType;
    this.ivSelectType = ivSelectType;
    this.ivTips = ivTips;
    this.tvType = tvType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNumSelectedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNumSelectedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but attachToRoot false gives the root LayoutParams from that
    // parent; the manual addView needs a non-null parent.
    View root = inflater.inflate(R.layout.item_num_selected, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNumSelectedBinding bind(@NonNull View rootView) {
    int id;
    // Before each search, id is set to the ID being looked up, so breaking out leaves the failing
    // ID in place. With fl_type and iv_select_type found but iv_tips absent, id ends as
    // R.id.iv_tips and tv_type is not looked up.
    missingId: {
      id = R.id.fl_type;
      FrameLayout flType = ViewBindings.findChildViewById(rootView, id);
      if (flType == null) {
        break missingId;
      }

      id = R.id.iv_select_type;
      ImageView ivSelectType = ViewBindings.findChildViewById(rootView, id);
      if (ivSelectType == null) {
        break missingId;
      }

      id = R.id.iv_tips;
      ImageView ivTips = ViewBindings.findChildViewById(rootView, id);
      if (ivTips == null) {
        break missingId;
      }

      id = R.id.tv_type;
      TextView tvType = ViewBindings.findChildViewById(rootView, id);
      if (tvType == null) {
        break missingId;
      }

      // A root that is not a LinearLayout makes this cast throw ClassCastException.
      return new ItemNumSelectedBinding((LinearLayout) rootView, flType, ivSelectType, ivTips,
          tvType);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
