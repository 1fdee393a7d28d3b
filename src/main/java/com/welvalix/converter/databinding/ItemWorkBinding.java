/*
 * Binds the item_work layout, a LinearLayout root, to thirteen required child views: TextViews,
 * ImageViews and LinearLayouts. Both inflate overloads create the layout and pass its root to
 * bind. bind resolves every child by ID in a fixed sequence and constructs the binding only after
 * all thirteen are found. A missing child stops the sequence and raises a NullPointerException
 * with that child's resource name. After construction the object holds only the references;
 * callers set text, images and listeners on them directly.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvalix.converter.R;

public final class ItemWorkBinding implements ViewBinding {
  /**
   * Returned by getRoot; it holds the view bind received, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnDissatisfied;

  @NonNull
  public final ImageView btnMore;

  @NonNull
  public final TextView btnSatisfied;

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
  public final LinearLayout llFileExtension;

  @NonNull
  public final LinearLayout llSatisfied;

  @NonNull
  public final TextView mediaDuration;

  @NonNull
  public final TextView satisfied;

  @NonNull
  public final TextView saveRecently;

  /**
   * Private, so instances exist only through bind, which passes all thirteen views already checked
   * to be non-null.
   */
  private ItemWorkBinding(@NonNull LinearLayout rootView, @NonNull TextView btnDissatisfied,
      @NonNull ImageView btnMore, @NonNull TextView btnSatisfied, @NonNull ImageView fileCover,
      @NonNull TextView fileDate, @NonNull TextView fileExtension, @NonNull TextView fileName,
      @NonNull TextView fileSize, @NonNull LinearLayout llFileExtension,
      @NonNull LinearLayout llSatisfied, @NonNull TextView mediaDuration,
      @NonNull TextView satisfied, @NonNull TextView saveRecently) {
    this.rootView = rootView;
    this.btnDissatisfied = btnDissatisfied;
    this.btnMore = btnMore;
    this.btnSatisfied = btnSatisfied;
    this.fileCover = fileCover;
    this.fileDate = fileDate;
    this.fileExtension = fileExtension;
    this.fileName = fileName;
    this.fileSize = fileSize;
    this.llFileExtension = llFileExtension;
    this.llSatisfied = llSatisfied;
    this.mediaDuration = mediaDuration;
    this.satisfied = satisfied;
    this.saveRecently = saveRecently;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWorkBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the root receives no container-derived
    // LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWorkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to generate LayoutParams during inflation; attaching is done
    // separately by addView, which fails if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.item_work, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWorkBinding bind(@NonNull View rootView) {
    int id;
    // Every step writes its ID into id before looking the view up, so the first miss breaks out
    // with that ID. If btn_dissatisfied, btn_more and btn_satisfied are found but file_cover is
    // not, id holds R.id.file_cover and the remaining nine lookups are skipped.
    missingId: {
      id = R.id.btn_dissatisfied;
      TextView btnDissatisfied = ViewBindings.findChildViewById(rootView, id);
      if (btnDissatisfied == null) {
        break missingId;
      }

      id = R.id.btn_more;
      ImageView btnMore = ViewBindings.findChildViewById(rootView, id);
      if (btnMore == null) {
        break missingId;
      }

      id = R.id.btn_satisfied;
      TextView btnSatisfied = ViewBindings.findChildViewById(rootView, id);
      if (btnSatisfied == null) {
        break missingId;
      }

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

      id = R.id.ll_file_extension;
      LinearLayout llFileExtension = ViewBindings.findChildViewById(rootView, id);
      if (llFileExtension == null) {
        break missingId;
      }

      id = R.id.ll_satisfied;
      LinearLayout llSatisfied = ViewBindings.findChildViewById(rootView, id);
      if (llSatisfied == null) {
        break missingId;
      }

      id = R.id.media_duration;
      TextView mediaDuration = ViewBindings.findChildViewById(rootView, id);
      if (mediaDuration == null) {
        break missingId;
      }

      id = R.id.satisfied;
      TextView satisfied = ViewBindings.findChildViewById(rootView, id);
      if (satisfied == null) {
        break missingId;
      }

      id = R.id.save_recently;
      TextView saveRecently = ViewBindings.findChildViewById(rootView, id);
      if (saveRecently == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other type makes this cast throw ClassCastException.
      return new ItemWorkBinding((LinearLayout) rootView, btnDissatisfied, btnMore, btnSatisfied,
          fileCover, fileDate, fileExtension, fileName, fileSize, llFileExtension, llSatisfied,
          mediaDuration, satisfied, saveRecently);
    }
    // Reached only through a break above; getResourceName gives the missing view's readable name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
