/*
 * Binds the video parameter help dialog layout, rooted in a FrameLayout, to five TextView
 * references. Either inflate overload inflates R.layout.dialog_video_param_help and passes the
 * root to bind. bind looks up tv_code_rate, tv_file_name, tv_frame_rate, tv_ok and tv_resolution
 * in that order and throws on the first missing id, so a constructed instance has no null fields.
 */
package com.welvalix.converter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvalix.converter.R;

public final class DialogVideoParamHelpBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView tvCodeRate;

  @NonNull
  public final TextView tvFileName;

  @NonNull
  public final TextView tvFrameRate;

  @NonNull
  public final TextView tvOk;

  @NonNull
  public final TextView tvResolution;

  private DialogVideoParamHelpBinding(@NonNull FrameLayout rootView, @NonNull TextView tvCodeRate,
      @NonNull TextView tvFileName, @NonNull TextView tvFrameRate, @NonNull TextView tvOk,
      @NonNull TextView tvResolution) {
    this.rootView = rootView;
    this.tvCodeRate = tvCodeRate;
    this.tvFileName = tvFileName;
    this.tvFrameRate = tvFrameRate;
    this.tvOk = tvOk;
    this.tvResolution = tvResolution;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogVideoParamHelpBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogVideoParamHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that bind receives the layout root; the parent, if one is given,
    // supplies layout params only.
    View root = inflater.inflate(R.layout.dialog_video_param_help, parent, false);
    // Passing attachToParent true with a null parent makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogVideoParamHelpBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // On break, id holds the last id assigned, which is the one whose lookup returned null. For
    // example, a layout lacking only tv_ok exits with id equal to R.id.tv_ok after three
    // successful lookups, and tv_resolution is never searched.
    missingId: {
      id = R.id.tv_code_rate;
      TextView tvCodeRate = ViewBindings.findChildViewById(rootView, id);
      if (tvCodeRate == null) {
        break missingId;
      }

      id = R.id.tv_file_name;
      TextView tvFileName = ViewBindings.findChildViewById(rootView, id);
      if (tvFileName == null) {
        break missingId;
      }

      id = R.id.tv_frame_rate;
      TextView tvFrameRate = ViewBindings.findChildViewById(rootView, id);
      if (tvFrameRate == null) {
        break missingId;
      }

      id = R.id.tv_ok;
      TextView tvOk = ViewBindings.findChildViewById(rootView, id);
      if (tvOk == null) {
        break missingId;
      }

      id = R.id.tv_resolution;
      TextView tvResolution = ViewBindings.findChildViewById(rootView, id);
      if (tvResolution == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed; rootView must be a FrameLayout or the cast
      // throws.
      return new DialogVideoParamHelpBinding((FrameLayout) rootView, tvCodeRate, tvFileName,
          tvFrameRate, tvOk, tvResolution);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
