/*
 * Binds R.layout.func_video_tools, a ConstraintLayout holding four video tool buttons and a title.
 * inflate creates the root, optionally attaches it, and then calls bind, which resolves the five
 * children in declaration order and throws on the first one absent. Callers then use the public
 * fields and getRoot.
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

public final class FuncVideoToolsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnFuncVideoCompress;

  @NonNull
  public final TextView btnFuncVideoConversion;

  @NonNull
  public final TextView btnFuncVideoMd5Transcoding;

  @NonNull
  public final TextView btnFuncVideoSoundtrack;

  @NonNull
  public final TextView tvTitleVideoTools;

  /**
   * Only bind calls this, after confirming each of the five views exists.
   */
  private FuncVideoToolsBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnFuncVideoCompress, @NonNull TextView btnFuncVideoConversion,
      @NonNull TextView btnFuncVideoMd5Transcoding, @NonNull TextView btnFuncVideoSoundtrack,
      @NonNull TextView tvTitleVideoTools) {
    this.rootView = rootView;
    this.btnFuncVideoCompress = btnFuncVideoCompress;
    this.btnFuncVideoConversion = btnFuncVideoConversion;
    this.btnFuncVideoMd5Transcoding = btnFuncVideoMd5Transcoding;
    this.btnFuncVideoSoundtrack = btnFuncVideoSoundtrack;
    this.tvTitleVideoTools = tvTitleVideoTools;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FuncVideoToolsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FuncVideoToolsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent but false keeps the root's parent-typed LayoutParams while letting this
    // method return the root itself; attaching through the inflater would return parent instead.
    View root = inflater.inflate(R.layout.func_video_tools, parent, false);
    // A null parent with attachToParent true fails with NullPointerException on addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FuncVideoToolsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Example: with compress, conversion and md5 transcoding present but
      // btn_func_video_soundtrack absent, id is left at R.id.btn_func_video_soundtrack and
      // tv_title_video_tools is never looked up.
      id = R.id.btn_func_video_compress;
      TextView btnFuncVideoCompress = ViewBindings.findChildViewById(rootView, id);
      if (btnFuncVideoCompress == null) {
        break missingId;
      }

      id = R.id.btn_func_video_conversion;
      TextView btnFuncVideoConversion = ViewBindings.findChildViewById(rootView, id);
      if (btnFuncVideoConversion == null) {
        break missingId;
      }

      id = R.id.btn_func_video_md5_transcoding;
      // findChildViewById is generic, so a view with this id that is not a TextView raises
      // ClassCastException at this assignment instead of breaking out.
      TextView btnFuncVideoMd5Transcoding = ViewBindings.findChildViewById(rootView, id);
      if (btnFuncVideoMd5Transcoding == null) {
        break missingId;
      }

      id = R.id.btn_func_video_soundtrack;
      TextView btnFuncVideoSoundtrack = ViewBindings.findChildViewById(rootView, id);
      if (btnFuncVideoSoundtrack == null) {
        break missingId;
      }

      id = R.id.tv_title_video_tools;
      TextView tvTitleVideoTools = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleVideoTools == null) {
        break missingId;
      }

      // Requires the root itself to be a ConstraintLayout, otherwise ClassCastException.
      return new FuncVideoToolsBinding((ConstraintLayout) rootView, btnFuncVideoCompress,
          btnFuncVideoConversion, btnFuncVideoMd5Transcoding, btnFuncVideoSoundtrack,
          tvTitleVideoTools);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
