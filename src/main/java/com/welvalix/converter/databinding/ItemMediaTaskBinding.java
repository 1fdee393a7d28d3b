/*
 * Binds the item_media_task layout to typed fields, including a ProgressBar, under a
 * ConstraintLayout root. inflate builds the view tree and delegates to bind. bind finds each of
 * nine required children by ID, in declaration order, and constructs the binding only after every
 * lookup succeeds. The first child not found stops the search and produces a NullPointerException
 * carrying that view's resource name. The instance just holds the found views; callers update them
 * directly.
 */
package com.welvalix.converter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvalix.converter.R;

public final class ItemMediaTaskBinding implements ViewBinding {
  /**
   * Returned by getRoot; it holds the exact view passed to bind, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView fileCover;

  @NonNull
  public final TextView fileExtension;

  @NonNull
  public final TextView fileName;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final LinearLayout llFileExtension;

  @NonNull
  public final ProgressBar progressHorizontal;

  @NonNull
  public final TextView taskStatus;

  @NonNull
  public final TextView taskType;

  @NonNull
  public final TextView tvProgress;

  /**
   * Only bind calls this, after all nine lookups have succeeded, so no public field is ever null.
   */
  private ItemMediaTaskBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView fileCover,
      @NonNull TextView fileExtension, @NonNull TextView fileName, @NonNull ImageView ivDelete,
      @NonNull LinearLayout llFileExtension, @NonNull ProgressBar progressHorizontal,
      @NonNull TextView taskStatus, @NonNull TextView taskType, @NonNull TextView tvProgress) {
    this.rootView = rootView;
    this.fileCover = fileCover;
    this.fileExtension = fileExtension;
    this.fileName = fileName;
    this.ivDelete = ivDelete;
    this.llFileExtension = llFileExtension;
    this.progressHorizontal = progressHorizontal;
    this.taskStatus = taskStatus;
    this.taskType = taskType;
    this.tvProgress = tvProgress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMediaTaskBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with a null parent and no attaching; the root then gets no
    // LayoutParams from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMediaTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the inflater derive LayoutParams from it,
    // and addView below does the attaching. A null parent with attachToParent true fails at
    // addView.
    View root = inflater.inflate(R.layout.item_media_task, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMediaTaskBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before every lookup, so a break leaves it at the ID that failed. If file_cover
    // through ll_file_extension are found but progress_horizontal is not, the message names
    // progress_horizontal and task_status, task_type and tv_progress are never searched.
    missingId: {
      id = R.id.file_cover;
      ImageView fileCover = ViewBindings.findChildViewById(rootView, id);
      if (fileCover == null) {
        break missingId;
      }

      id = R.id.file_extension;
      TextView fileExtension = ViewBindings.findChildViewById(rootView, id);
      if (fileExtension == null) {
        break missingId;
      }

      id = R.id.file_name;
      TextView fileName = ViewBindings.findChildViewById(rootView, id);
      if (fileName == null) {
        break missingId;
      }

      id = R.id.iv_delete;
      ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.ll_file_extension;
      LinearLayout llFileExtension = ViewBindings.findChildViewById(rootView, id);
      if (llFileExtension == null) {
        break missingId;
      }

      id = R.id.progress_horizontal;
      ProgressBar progressHorizontal = ViewBindings.findChildViewById(rootView, id);
      if (progressHorizontal == null) {
        break missingId;
      }

      id = R.id.task_status;
      TextView taskStatus = ViewBindings.findChildViewById(rootView, id);
      if (taskStatus == null) {
        break missingId;
      }

      id = R.id.task_type;
      TextView taskType = ViewBindings.findChildViewById(rootView, id);
      if (taskType == null) {
        break missingId;
      }

      id = R.id.tv_progress;
      TextView tvProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvProgress == null) {
        break missingId;
      }

      // Throws ClassCastException if the root view is not a ConstraintLayout.
      return new ItemMediaTaskBinding((ConstraintLayout) rootView, fileCover, fileExtension,
          fileName, ivDelete, llFileExtension, progressHorizontal, taskStatus, taskType, tvProgress);
    }
    // Only reachable via a break from the block above; getResourceName converts id into a readable
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
