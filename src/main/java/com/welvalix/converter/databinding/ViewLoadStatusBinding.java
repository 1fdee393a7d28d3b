/*
 * Binds view_load_status, a ConstraintLayout root holding imageEmpty, progressCircular, tvEmpty
 * and tvProgress. inflate builds the tree, and bind requires all four ids to be present, checked
 * in that order, before it casts the root and constructs the binding.
 */
package com.welvalix.converter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvalix.converter.R;

public final class ViewLoadStatusBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageEmpty;

  /**
   * The only non-TextView, non-ImageView child here, exposed typed as ProgressBar.
   */
  @NonNull
  public final ProgressBar progressCircular;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final TextView tvProgress;

  private ViewLoadStatusBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageEmpty, @NonNull ProgressBar progressCircular,
      @NonNull TextView tvEmpty, @NonNull TextView tvProgress) {
    this.rootView = rootView;
    this.imageEmpty = imageEmpty;
    this.progressCircular = progressCircular;
    this.tvEmpty = tvEmpty;
    this.tvProgress = tvProgress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLoadStatusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLoadStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, supplies layout params only. Attaching is a separate addView, so
    // attachToParent true with a null parent fails there.
    View root = inflater.inflate(R.layout.view_load_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLoadStatusBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      // Checked first. For example, if both image_empty and tv_progress are absent, the exception
      // names image_empty and the later ids are never looked up.
      id = R.id.image_empty;
      ImageView imageEmpty = ViewBindings.findChildViewById(rootView, id);
      if (imageEmpty == null) {
        break missingId;
      }

      id = R.id.progress_circular;
      // If the view with progress_circular is some other type, the assignment throws
      // ClassCastException rather than the NullPointerException below.
      ProgressBar progressCircular = ViewBindings.findChildViewById(rootView, id);
      if (progressCircular == null) {
        break missingId;
      }

      id = R.id.tv_empty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.id.tv_progress;
      TextView tvProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvProgress == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed. A root that is not a ConstraintLayout throws
      // ClassCastException.
      return new ViewLoadStatusBinding((ConstraintLayout) rootView, imageEmpty, progressCircular,
          tvEmpty, tvProgress);
    }
    // The id reported is the one assigned just before the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
