/*
 * Holds typed references to the seven TextViews of the sampling rate dialog layout: six with
 * sampling_rate ids and one title. Either inflate overload inflates R.layout.dialog_sampling_rate
 * and hands the root to bind, and bind can also be called on a root that is already inflated. bind
 * checks the ids in a fixed order and throws on the first missing one, so a built instance has
 * every reference non-null. The root must be a LinearLayout.
 */
package com.welvalix.converter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvalix.converter.R;

public final class DialogSamplingRateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView samplingRate16;

  @NonNull
  public final TextView samplingRate192;

  @NonNull
  public final TextView samplingRate22;

  @NonNull
  public final TextView samplingRate44;

  @NonNull
  public final TextView samplingRate48;

  @NonNull
  public final TextView samplingRate96;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private; only bind creates instances, and only after all seven lookups returned non-null
   * views.
   */
  private DialogSamplingRateBinding(@NonNull LinearLayout rootView,
      @NonNull TextView samplingRate16, @NonNull TextView samplingRate192,
      @NonNull TextView samplingRate22, @NonNull TextView samplingRate44,
      @NonNull TextView samplingRate48, @NonNull TextView samplingRate96,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.samplingRate16 = samplingRate16;
    this.samplingRate192 = samplingRate192;
    this.samplingRate22 = samplingRate22;
    this.samplingRate44 = samplingRate44;
    this.samplingRate48 = samplingRate48;
    this.samplingRate96 = samplingRate96;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSamplingRateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSamplingRateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so that the returned view is the layout root that bind
    // expects. Attachment, when asked for, happens on the next lines through addView, which needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.dialog_sampling_rate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSamplingRateBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Leaving the block by break skips the constructor call and falls through to the error path,
    // with id still holding the id that failed. Example: with sampling_rate16 through
    // sampling_rate96 all present and tv_title absent, id ends as R.id.tv_title.
    missingId: {
      id = R.id.sampling_rate16;
      TextView samplingRate16 = ViewBindings.findChildViewById(rootView, id);
      if (samplingRate16 == null) {
        break missingId;
      }

      id = R.id.sampling_rate192;
      TextView samplingRate192 = ViewBindings.findChildViewById(rootView, id);
      if (samplingRate192 == null) {
        break missingId;
      }

      id = R.id.sampling_rate22;
      TextView samplingRate22 = ViewBindings.findChildViewById(rootView, id);
      if (samplingRate22 == null) {
        break missingId;
      }

      id = R.id.sampling_rate44;
      TextView samplingRate44 = ViewBindings.findChildViewById(rootView, id);
      if (samplingRate44 == null) {
        break missingId;
      }

      id = R.id.sampling_rate48;
      TextView samplingRate48 = ViewBindings.findChildViewById(rootView, id);
      if (samplingRate48 == null) {
        break missingId;
      }

      id = R.id.sampling_rate96;
      TextView samplingRate96 = ViewBindings.findChildViewById(rootView, id);
      if (samplingRate96 == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The unchecked cast to LinearLayout throws ClassCastException for any other root type.
      return new DialogSamplingRateBinding((LinearLayout) rootView, samplingRate16, samplingRate192,
          samplingRate22, samplingRate44, samplingRate48, samplingRate96, tvTitle);
    }
    // Converts the failed id into its package:type/entry resource name so that the exception
    // message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
