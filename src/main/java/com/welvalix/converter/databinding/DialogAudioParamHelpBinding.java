/*
 * Wraps the dialog_audio_param_help layout, whose FrameLayout root holds four required TextViews
 * for bit rate, file name, sampling rate and an ok control. inflate builds the view tree and
 * passes it to bind. bind looks up the four children in a fixed order and returns a binding
 * holding all of them, or throws and names the first id it could not find.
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

public final class DialogAudioParamHelpBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView tvBitRate;

  @NonNull
  public final TextView tvFileName;

  @NonNull
  public final TextView tvOk;

  @NonNull
  public final TextView tvSamplingRate;

  private DialogAudioParamHelpBinding(@NonNull FrameLayout rootView, @NonNull TextView tvBitRate,
      @NonNull TextView tvFileName, @NonNull TextView tvOk, @NonNull TextView tvSamplingRate) {
    this.rootView = rootView;
    this.tvBitRate = tvBitRate;
    this.tvFileName = tvFileName;
    this.tvOk = tvOk;
    this.tvSamplingRate = tvSamplingRate;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the FrameLayout given to the constructor, which is the same instance on every call.
    return rootView;
  }

  @NonNull
  public static DialogAudioParamHelpBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater cannot build layout params for the root, so layout_
    // attributes on the root element are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAudioParamHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is never attached by the inflater itself, so the same bind path runs whether or not
    // attachment is requested.
    View root = inflater.inflate(R.layout.dialog_audio_param_help, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAudioParamHelpBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Example: if tv_file_name is absent, id still holds R.id.tv_file_name when the block breaks,
    // tv_ok and tv_sampling_rate are never searched, and the message names tv_file_name.
    missingId: {
      id = R.id.tv_bit_rate;
      TextView tvBitRate = ViewBindings.findChildViewById(rootView, id);
      if (tvBitRate == null) {
        break missingId;
      }

      id = R.id.tv_file_name;
      TextView tvFileName = ViewBindings.findChildViewById(rootView, id);
      if (tvFileName == null) {
        break missingId;
      }

      id = R.id.tv_ok;
      TextView tvOk = ViewBindings.findChildViewById(rootView, id);
      if (tvOk == null) {
        break missingId;
      }

      id = R.id.tv_sampling_rate;
      TextView tvSamplingRate = ViewBindings.findChildViewById(rootView, id);
      if (tvSamplingRate == null) {
        break missingId;
      }

      return new DialogAudioParamHelpBinding((FrameLayout) rootView, tvBitRate, tvFileName, tvOk,
          tvSamplingRate);
    }
    // getResourceName returns the full package:type/entry name, so the message identifies the
    // exact id; this line runs only after a break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
