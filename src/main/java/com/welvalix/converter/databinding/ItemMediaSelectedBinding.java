/*
 * Binds the views of the item_media_selected layout to typed fields so callers can use them
 * without their own ID lookups. Both inflate overloads create the layout and hand its root to
 * bind. bind looks up each required child by ID in a fixed order and builds the binding only when
 * all ten are found. If any child is missing, it throws a NullPointerException naming that ID. The
 * finished object only holds references: it has no mutable state and does no work after
 * construction.
 */
package com.welvalix.converter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvalix.converter.R;

public final class ItemMediaSelectedBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; it is typed as ConstraintLayout because bind
   * casts whatever view it is given to that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView fileCover;

  @NonNull
  public final TextView fileDate;

  @NonNull
  public final TextView fileExtension;

  @NonNull
  public final TextView fileName;

  @NonNull
  public final TextView fileNameSample;

  @NonNull
  public final TextView fileNameSampleFlag;

  @NonNull
  public final TextView fileSize;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final LinearLayout llFileExtension;

  @NonNull
  public final TextView mediaDuration;

  /**
   * Private, so bind is the only way to get an instance, which means every public field always
   * holds a view that was actually found.
   */
  private ItemMediaSelectedBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView fileCover, @NonNull TextView fileDate, @NonNull TextView fileExtension,
      @NonNull TextView fileName, @NonNull TextView fileNameSample,
      @NonNull TextView fileNameSampleFlag, @NonNull TextView fileSize,
      @NonNull ImageView ivDelete, @NonNull LinearLayout llFileExtension,
      @NonNull TextView mediaDuration) {
    this.rootView = rootView;
    this.fileCover = fileCover;
    this.fileDate = fileDate;
    this.fileExtension = fileExtension;
    this.fileName = fileName;
    this.fileNameSample = fileNameSample;
    this.fileNameSampleFlag = fileNameSampleFlag;
    this.fileSize = fileSize;
    this.ivDelete = ivDelete;
    this.llFileExtension = llFileExtension;
    this.mediaDuration = mediaDuration;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMediaSelectedBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent means the inflater has nothing to build LayoutParams from, so the root's
    // layout_ attributes are not applied until some container assigns params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMediaSelectedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false so the inflater still builds LayoutParams from
    // it, and attaching is done by hand below. When attachToParent is true, parent must not be
    // null, or addView throws.
    View root = inflater.inflate(R.layout.item_media_selected, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMediaSelectedBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID in id before searching, so the first failed lookup breaks out with
    // id still holding that ID. For example, if file_cover is found but file_date is not, id is
    // R.id.file_date and none of the later lookups run.
    missingId: {
      id = R.id.file_cover;
      ImageView fileCover = ViewBindings.findChildViewById(rootView, id);
      if (fileCover == null) {
        break missingId;
      }

      id = R.id.file_date;
      TextView fileDate = ViewBindings.findChildViewById(rootView, id);
      if (fileDate == null) {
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

      id = R.id.file_name_sample;
      TextView fileNameSample = ViewBindings.findChildViewById(rootView, id);
      if (fileNameSample == null) {
        break missingId;
      }

      id = R.id.file_name_sample_flag;
      TextView fileNameSampleFlag = ViewBindings.findChildViewById(rootView, id);
      if (fileNameSampleFlag == null) {
        break missingId;
      }

      id = R.id.file_size;
      TextView fileSize = ViewBindings.findChildViewById(rootView, id);
      if (fileSize == null) {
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

      id = R.id.media_duration;
      TextView mediaDuration = ViewBindings.findChildViewById(rootView, id);
      if (mediaDuration == null) {
        break missingId;
      }

      // The cast assumes the root of the bound layout is a ConstraintLayout; a root of any other
      // type throws ClassCastException here.
      return new ItemMediaSelectedBinding((ConstraintLayout) rootView, fileCover, fileDate,
          fileExtension, fileName, fileNameSample, fileNameSampleFlag, fileSize, ivDelete,
          llFileExtension, mediaDuration);
    }
    // Reached only through a break; the numeric ID is turned into its resource name so the
    // exception message points at the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
