/*
 * Gives typed access to the two required children of the dialog_ocr layout, a ConfigView and a
 * TextView, under a LinearLayout root. Both inflate overloads inflate the layout unattached and
 * pass the root to bind. bind checks each child in turn and throws a NullPointerException naming
 * the first absent id.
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
import com.welvalix.converter.ui.widget.ConfigView;

public final class DialogOcrBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConfigView configOcr;

  @NonNull
  public final TextView tvTitle;

  private DialogOcrBinding(@NonNull LinearLayout rootView, @NonNull ConfigView configOcr,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.configOcr = configOcr;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogOcrBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogOcrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_ocr, parent, false);
    // A true attachToParent needs a non-null parent, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogOcrBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.config_ocr;
      // The result is cast to ConfigView at this assignment. A view with this id of any other
      // class throws ClassCastException instead of taking the missing-view path.
      ConfigView configOcr = ViewBindings.findChildViewById(rootView, id);
      if (configOcr == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root cast requires the layout's top view to be a LinearLayout.
      return new DialogOcrBinding((LinearLayout) rootView, configOcr, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
