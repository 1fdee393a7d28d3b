/*
 * Binds the wm_activity_complain layout: a RelativeLayout root holding a commit Button, a close
 * ImageView, a title RelativeLayout and two views, layoutComplain and layoutSuccess, typed only as
 * View. inflate builds the layout unattached, optionally adds it to the parent, and passes the
 * root to bind; bind resolves the five ids in order and either constructs the binding or throws
 * for the first one not found.
 */
package com.welvalix.converter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvalix.converter.R;

public final class WmActivityComplainBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnCommit;

  @NonNull
  public final ImageView ivClose;

  /**
   * layoutComplain and layoutSuccess are plain Views, so whatever class they have in the layout,
   * only View methods are available without a cast.
   */
  @NonNull
  public final View layoutComplain;

  @NonNull
  public final View layoutSuccess;

  @NonNull
  public final RelativeLayout rlTitle;

  private WmActivityComplainBinding(@NonNull RelativeLayout rootView, @NonNull Button btnCommit,
      @NonNull ImageView ivClose, @NonNull View layoutComplain, @NonNull View layoutSuccess,
      @NonNull RelativeLayout rlTitle) {
    this.rootView = rootView;
    this.btnCommit = btnCommit;
    this.ivClose = ivClose;
    this.layoutComplain = layoutComplain;
    this.layoutSuccess = layoutSuccess;
    this.rlTitle = rlTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WmActivityComplainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmActivityComplainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached during inflation so the returned view is the layout root; addView runs only
    // when attachToParent is true and then needs a non-null parent.
    View root = inflater.inflate(R.layout.wm_activity_complain, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmActivityComplainBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btn_commit;
      Button btnCommit = ViewBindings.findChildViewById(rootView, id);
      if (btnCommit == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.layout_complain;
      View layoutComplain = ViewBindings.findChildViewById(rootView, id);
      if (layoutComplain == null) {
        break missingId;
      }

      id = R.id.layout_success;
      View layoutSuccess = ViewBindings.findChildViewById(rootView, id);
      if (layoutSuccess == null) {
        break missingId;
      }

      id = R.id.rl_title;
      RelativeLayout rlTitle = ViewBindings.findChildViewById(rootView, id);
      if (rlTitle == null) {
        break missingId;
      }

      // The root must be a RelativeLayout or this cast throws ClassCastException.
      return new WmActivityComplainBinding((RelativeLayout) rootView, btnCommit, ivClose,
          layoutComplain, layoutSuccess, rlTitle);
    }
    // Converts the int id of the missing view into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
