/*
 * Binds the watermark dialog layout, a LinearLayout root that holds a TextView btn_commit and an
 * EditText watermark_input. inflate builds the tree from R.layout.dialog_watermark, and bind
 * resolves both ids and throws with the name of the first absent one, so an instance always holds
 * both views.
 */
package com.welvalix.converter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvalix.converter.R;

public final class DialogWatermarkBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnCommit;

  @NonNull
  public final EditText watermarkInput;

  private DialogWatermarkBinding(@NonNull LinearLayout rootView, @NonNull TextView btnCommit,
      @NonNull EditText watermarkInput) {
    this.rootView = rootView;
    this.btnCommit = btnCommit;
    this.watermarkInput = watermarkInput;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWatermarkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWatermarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_watermark, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWatermarkBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // If btn_commit is absent, the block exits with id set to R.id.btn_commit, and watermark_input
    // is never searched.
    missingId: {
      id = R.id.btn_commit;
      TextView btnCommit = ViewBindings.findChildViewById(rootView, id);
      if (btnCommit == null) {
        break missingId;
      }

      id = R.id.watermark_input;
      // The lookup result is cast to EditText, so a view of another type under watermark_input
      // makes this assignment throw ClassCastException instead of reaching the missing-view path.
      EditText watermarkInput = ViewBindings.findChildViewById(rootView, id);
      if (watermarkInput == null) {
        break missingId;
      }

      return new DialogWatermarkBinding((LinearLayout) rootView, btnCommit, watermarkInput);
    }
    // The failed id is turned into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
