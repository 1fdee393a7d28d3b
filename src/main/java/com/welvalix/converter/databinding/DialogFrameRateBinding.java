/*
 * Inflates or wraps the dialog_frame_rate layout, a LinearLayout with six TextViews: five fixed
 * frame-rate entries and one for the original rate. inflate builds the tree and passes it to bind.
 * bind looks up each entry by id and returns a binding only when all six exist; it stops at the
 * first missing one and throws with that id's resource name. The fields are final, so a binding
 * always refers to the views found during that single bind call.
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

public final class DialogFrameRateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The five numbered fields keep the number from their layout id as written; frameRateOriginal is
   * the only entry without one.
   */
  @NonNull
  public final TextView frameRate24;

  @NonNull
  public final TextView frameRate25;

  @NonNull
  public final TextView frameRate30;

  @NonNull
  public final TextView frameRate50;

  @NonNull
  public final TextView frameRate60;

  @NonNull
  public final TextView frameRateOriginal;

  private DialogFrameRateBinding(@NonNull LinearLayout rootView, @NonNull TextView frameRate24,
      @NonNull TextView frameRate25, @NonNull TextView frameRate30, @NonNull TextView frameRate50,
      @NonNull TextView frameRate60, @NonNull TextView frameRateOriginal) {
    this.rootView = rootView;
    this.frameRate24 = frameRate24;
    this.frameRate25 = frameRate25;
    this.frameRate30 = frameRate30;
    this.frameRate50 = frameRate50;
    this.frameRate60 = frameRate60;
    this.frameRateOriginal = frameRateOriginal;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFrameRateBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root is unattached and gets no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFrameRateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent only shapes the root's layout params; attaching is done separately so that
    // both paths end in bind.
    View root = inflater.inflate(R.layout.dialog_frame_rate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFrameRateBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Example: if frame_rate_50 is missing, lookups for 24, 25 and 30 succeed, the fourth breaks
    // with id set to R.id.frame_rate_50, and frame_rate_60 and frame_rate_original are never
    // searched.
    missingId: {
      id = R.id.frame_rate_24;
      TextView frameRate24 = ViewBindings.findChildViewById(rootView, id);
      if (frameRate24 == null) {
        break missingId;
      }

      id = R.id.frame_rate_25;
      TextView frameRate25 = ViewBindings.findChildViewById(rootView, id);
      if (frameRate25 == null) {
        break missingId;
      }

      id = R.id.frame_rate_30;
      TextView frameRate30 = ViewBindings.findChildViewById(rootView, id);
      if (frameRate30 == null) {
        break missingId;
      }

      id = R.id.frame_rate_50;
      TextView frameRate50 = ViewBindings.findChildViewById(rootView, id);
      if (frameRate50 == null) {
        break missingId;
      }

      id = R.id.frame_rate_60;
      TextView frameRate60 = ViewBindings.findChildViewById(rootView, id);
      if (frameRate60 == null) {
        break missingId;
      }

      id = R.id.frame_rate_original;
      TextView frameRateOriginal = ViewBindings.findChildViewById(rootView, id);
      if (frameRateOriginal == null) {
        break missingId;
      }

      // Throws ClassCastException if dialog_frame_rate's root is not a LinearLayout, even with all
      // six children present.
      return new DialogFrameRateBinding((LinearLayout) rootView, frameRate24, frameRate25,
          frameRate30, frameRate50, frameRate60, frameRateOriginal);
    }
    // Reached only through a break, so id is always the id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
