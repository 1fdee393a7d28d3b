/*
 * Gives typed access to the views of the activity_convert_image2pdf layout through final fields.
 * The inflate overloads build the tree and pass its root to bind, which resolves all sixteen child
 * views by id before calling the private constructor. A binding is only ever created with every
 * listed view present, and getRoot returns the ConstraintLayout root it was built from.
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
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvalix.converter.R;
import com.welvalix.converter.ui.widget.ConfigView;

public final class ActivityConvertImage2pdfBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final TextView btnCommit;

  @NonNull
  public final ConfigView configClean;

  @NonNull
  public final ConfigView configDeskew;

  @NonNull
  public final ImageView ivImageCover;

  @NonNull
  public final LinearLayout llClean;

  @NonNull
  public final LinearLayout llDeskew;

  @NonNull
  public final LinearLayout llOcr;

  @NonNull
  public final LinearLayout llSaveName;

  @NonNull
  public final LinearLayout llWatermark;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvImageFileName;

  @NonNull
  public final TextView tvOcr;

  @NonNull
  public final TextView tvSaveName;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvWatermark;

  /**
   * Only bind calls this constructor, with views already checked for null. Several parameters
   * share a type, so the order must match the call in bind, because a swapped pair would compile
   * and bind views to the wrong fields.
   */
  private ActivityConvertImage2pdfBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnBack, @NonNull TextView btnCommit, @NonNull ConfigView configClean,
      @NonNull ConfigView configDeskew, @NonNull ImageView ivImageCover,
      @NonNull LinearLayout llClean, @NonNull LinearLayout llDeskew, @NonNull LinearLayout llOcr,
      @NonNull LinearLayout llSaveName, @NonNull LinearLayout llWatermark, @NonNull Toolbar toolbar,
      @NonNull TextView tvImageFileName, @NonNull TextView tvOcr, @NonNull TextView tvSaveName,
      @NonNull TextView tvTitle, @NonNull TextView tvWatermark) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnCommit = btnCommit;
    this.configClean = configClean;
    this.configDeskew = configDeskew;
    this.ivImageCover = ivImageCover;
    this.llClean = llClean;
    this.llDeskew = llDeskew;
    this.llOcr = llOcr;
    this.llSaveName = llSaveName;
    this.llWatermark = llWatermark;
    this.toolbar = toolbar;
    this.tvImageFileName = tvImageFileName;
    this.tvOcr = tvOcr;
    this.tvSaveName = tvSaveName;
    this.tvTitle = tvTitle;
    this.tvWatermark = tvWatermark;
  }

  /**
   * Returns the root as ConstraintLayout, not the plain View that ViewBinding declares.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityConvertImage2pdfBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityConvertImage2pdfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the inflated root and not parent; parent still
    // supplies LayoutParams, and attaching happens below only when asked, which then needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_convert_image2pdf, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityConvertImage2pdfBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one breaks out with its id.
    int id;
    // id is set before every lookup, so on break it still holds the id of the first view in field
    // order that was not found; later views are not searched for.
    missingId: {
      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_commit;
      TextView btnCommit = ViewBindings.findChildViewById(rootView, id);
      if (btnCommit == null) {
        break missingId;
      }

      id = R.id.config_clean;
      ConfigView configClean = ViewBindings.findChildViewById(rootView, id);
      if (configClean == null) {
        break missingId;
      }

      id = R.id.config_deskew;
      ConfigView configDeskew = ViewBindings.findChildViewById(rootView, id);
      if (configDeskew == null) {
        break missingId;
      }

      id = R.id.iv_image_cover;
      ImageView ivImageCover = ViewBindings.findChildViewById(rootView, id);
      if (ivImageCover == null) {
        break missingId;
      }

      id = R.id.ll_clean;
      LinearLayout llClean = ViewBindings.findChildViewById(rootView, id);
      if (llClean == null) {
        break missingId;
      }

      id = R.id.ll_deskew;
      LinearLayout llDeskew = ViewBindings.findChildViewById(rootView, id);
      if (llDeskew == null) {
        break missingId;
      }

      id = R.id.ll_ocr;
      LinearLayout llOcr = ViewBindings.findChildViewById(rootView, id);
      if (llOcr == null) {
        break missingId;
      }

      id = R.id.ll_save_name;
      LinearLayout llSaveName = ViewBindings.findChildViewById(rootView, id);
      if (llSaveName == null) {
        break missingId;
      }

      id = R.id.ll_watermark;
      LinearLayout llWatermark = ViewBindings.findChildViewById(rootView, id);
      if (llWatermark == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_image_file_name;
      TextView tvImageFileName = ViewBindings.findChildViewById(rootView, id);
      if (tvImageFileName == null) {
        break missingId;
      }

      id = R.id.tv_ocr;
      TextView tvOcr = ViewBindings.findChildViewById(rootView, id);
      if (tvOcr == null) {
        break missingId;
      }

      id = R.id.tv_save_name;
      TextView tvSaveName = ViewBindings.findChildViewById(rootView, id);
      if (tvSaveName == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_watermark;
      TextView tvWatermark = ViewBindings.findChildViewById(rootView, id);
      if (tvWatermark == null) {
        break missingId;
      }

      // Reached only after all sixteen views are found. The cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new ActivityConvertImage2pdfBinding((ConstraintLayout) rootView, btnBack, btnCommit,
          configClean, configDeskew, ivImageCover, llClean, llDeskew, llOcr, llSaveName, llWatermark,
          toolbar, tvImageFileName, tvOcr, tvSaveName, tvTitle, tvWatermark);
    }
    // The resource name makes the exception message show which layout id is missing instead of a
    // raw integer; the NullPointerException that follows stops bind from ever returning a binding
    // with a null field.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
