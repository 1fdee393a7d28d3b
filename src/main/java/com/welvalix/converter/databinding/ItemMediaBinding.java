/*
 * Binds one media list row from R.layout.item_media: a cover image, a selection image, a
 * LinearLayout for the extension and text views for name, date, size, extension and duration. The
 * inflate overloads route to bind, which requires all eight descendants in field order and throws
 * on the first missing one. The private constructor then stores them in the public fields.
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

public final class ItemMediaBinding implements ViewBinding {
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
  public final TextView fileSize;

  @NonNull
  public final ImageView ivSelected;

  @NonNull
  public final LinearLayout llFileExtension;

  @NonNull
  public final TextView mediaDuration;

  private ItemMediaBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView fileCover,
      @NonNull TextView fileDate, @NonNull TextView fileExtension, @NonNull TextView fileName,
      @NonNull TextView fileSize, @NonNull ImageView ivSelected,
      @NonNull LinearLayout llFileExtension, @NonNull TextView mediaDuration) {
    this.rootView = rootView;
    this.fileCover = fileCover;
    this.fileDate = fileDate;
    this.fileExtension = fileExtension;
    this.fileName = fileName;
    this.fileSize = fileSize;
    this.ivSelected = ivSelected;
    this.llFileExtension = llFileExtension;
    this.mediaDuration = mediaDuration;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMediaBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root's layout_ attributes produce no LayoutParams; the three-argument
    // overload with a parent keeps them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMediaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent but with attach false keeps parent-typed LayoutParams on the root
    // and leaves attaching to the line below, so bind gets the row itself.
    View root = inflater.inflate(R.layout.item_media, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMediaBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Lookups follow field order: if file_cover and file_date exist but file_extension does not,
      // id is left at R.id.file_extension and the five later views are skipped.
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

      id = R.id.file_size;
      TextView fileSize = ViewBindings.findChildViewById(rootView, id);
      if (fileSize == null) {
        break missingId;
      }

      id = R.id.iv_selected;
      // ImageView is inferred from the target here; a view with this id of another class throws
      // ClassCastException rather than breaking out.
      ImageView ivSelected = ViewBindings.findChildViewById(rootView, id);
      if (ivSelected == null) {
        break missingId;
      }

      id = R.id.ll_file_extension;
      // Unlike the other children this one is a LinearLayout, so the id must name a LinearLayout
      // or a subclass in the layout.
      LinearLayout llFileExtension = ViewBindings.findChildViewById(rootView, id);
      if (llFileExtension == null) {
        break missingId;
      }

      id = R.id.media_duration;
      TextView mediaDuration = ViewBindings.findChildViewById(rootView, id);
      if (mediaDuration == null) {
        break missingId;
      }

      // ClassCastException if the row's root is not a ConstraintLayout.
      return new ItemMediaBinding((ConstraintLayout) rootView, fileCover, fileDate, fileExtension,
          fileName, fileSize, ivSelected, llFileExtension, mediaDuration);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
