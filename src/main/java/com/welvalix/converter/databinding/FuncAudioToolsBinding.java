/*
 * Binds the func_audio_tools layout: three action TextViews and a title TextView under a
 * ConstraintLayout root. Besides standalone use through inflate, FragmentTabHomeBinding.bind calls
 * bind on the root of the include it finds. The nested binding is then stored in that parent
 * binding's layoutFuncAudioTools field. bind throws a NullPointerException naming the first
 * missing id, so an incomplete include stops the parent binding as well.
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

public final class FuncAudioToolsBinding implements ViewBinding {
  /**
   * bind casts the view it receives to ConstraintLayout, so the included layout's root must be
   * one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnFuncAudioClip;

  @NonNull
  public final TextView btnFuncAudioConversion;

  @NonNull
  public final TextView btnFuncAudioExtraction;

  @NonNull
  public final TextView tvTitleAudioTools;

  /**
   * Only bind calls this, once all four lookups have succeeded.
   */
  private FuncAudioToolsBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnFuncAudioClip, @NonNull TextView btnFuncAudioConversion,
      @NonNull TextView btnFuncAudioExtraction, @NonNull TextView tvTitleAudioTools) {
    this.rootView = rootView;
    this.btnFuncAudioClip = btnFuncAudioClip;
    this.btnFuncAudioConversion = btnFuncAudioConversion;
    this.btnFuncAudioExtraction = btnFuncAudioExtraction;
    this.tvTitleAudioTools = tvTitleAudioTools;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FuncAudioToolsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FuncAudioToolsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only. Attaching is done below, so bind always gets the layout
    // root.
    View root = inflater.inflate(R.layout.func_audio_tools, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FuncAudioToolsBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Lookups run inside the given root only. A null result breaks out with id naming that view.
    missingId: {
      id = R.id.btn_func_audio_clip;
      TextView btnFuncAudioClip = ViewBindings.findChildViewById(rootView, id);
      if (btnFuncAudioClip == null) {
        break missingId;
      }

      id = R.id.btn_func_audio_conversion;
      TextView btnFuncAudioConversion = ViewBindings.findChildViewById(rootView, id);
      if (btnFuncAudioConversion == null) {
        break missingId;
      }

      id = R.id.btn_func_audio_extraction;
      TextView btnFuncAudioExtraction = ViewBindings.findChildViewById(rootView, id);
      if (btnFuncAudioExtraction == null) {
        break missingId;
      }

      id = R.id.tv_title_audio_tools;
      TextView tvTitleAudioTools = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleAudioTools == null) {
        break missingId;
      }

      return new FuncAudioToolsBinding((ConstraintLayout) rootView, btnFuncAudioClip,
          btnFuncAudioConversion, btnFuncAudioExtraction, tvTitleAudioTools);
    }
    // Example: if btn_func_audio_extraction is missing, the first two lookups succeed and the
    // message names that entry. When called from FragmentTabHomeBinding.bind, this exception ends
    // that call too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
