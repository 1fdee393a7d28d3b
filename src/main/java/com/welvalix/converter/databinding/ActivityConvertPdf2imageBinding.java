/*
 * Binds the activity_convert_pdf2image layout to fifteen typed child-view fields plus its
 * ConstraintLayout root. A caller either inflates the layout through one of the inflate overloads,
 * which hand the new root to bind, or passes an existing tree to bind directly. bind checks each
 * id in turn and builds the binding only if all are present; the first absent id ends the search
 * and is reported by name in a NullPointerException. After construction nothing changes, since
 * every field is final.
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

public final class ActivityConvertPdf2imageBinding implements ViewBinding {
  /**
   * Returned by getRoot; cast from the View passed to bind, so the layout's top element has to be
   * a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Non-null by construction: bind throws rather than create a binding when any lookup returns
   * null.
   */
  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final TextView btnCommit;

  @NonNull
  public final ConfigView configScreen;

  @NonNull
  public final ImageView ivPdfCover;

  @NonNull
  public final LinearLayout llInterval;

  @NonNull
  public final LinearLayout llSaveName;

  @NonNull
  public final LinearLayout llScreen;

  @NonNull
  public final LinearLayout llWatermark;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvFormat;

  @NonNull
  public final TextView tvInterval;

  @NonNull
  public final TextView tvPdfFileName;

  @NonNull
  public final TextView tvSaveName;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvWatermark;

  /**
   * Reachable only from bind, after all fifteen lookups have succeeded.
   */
  private ActivityConvertPdf2imageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnBack, @NonNull TextView btnCommit, @NonNull ConfigView configScreen,
      @NonNull ImageView ivPdfCover, @NonNull LinearLayout llInterval,
      @NonNull LinearLayout llSaveName, @NonNull LinearLayout llScreen,
      @NonNull LinearLayout llWatermark, @NonNull Toolbar toolbar, @NonNull TextView tvFormat,
      @NonNull TextView tvInterval, @NonNull TextView tvPdfFileName, @NonNull TextView tvSaveName,
      @NonNull TextView tvTitle, @NonNull TextView tvWatermark) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnCommit = btnCommit;
    this.configScreen = configScreen;
    this.ivPdfCover = ivPdfCover;
    this.llInterval = llInterval;
    this.llSaveName = llSaveName;
    this.llScreen = llScreen;
    this.llWatermark = llWatermark;
    this.toolbar = toolbar;
    this.tvFormat = tvFormat;
    this.tvInterval = tvInterval;
    this.tvPdfFileName = tvPdfFileName;
    this.tvSaveName = tvSaveName;
    this.tvTitle = tvTitle;
    this.tvWatermark = tvWatermark;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityConvertPdf2imageBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to the three-argument form with no parent and no attachment; the caller decides
    // where the root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityConvertPdf2imageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false even when a parent is given keeps the return value the
    // layout's own root, which is what bind needs; with true, inflate would return the parent
    // instead.
    View root = inflater.inflate(R.layout.activity_convert_pdf2image, parent, false);
    if (attachToParent) {
      // A true flag with a null parent throws NullPointerException here, so callers must pair
      // attachment with a real parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityConvertPdf2imageBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with id holding the missing view's id.
    int id;
    // The order of the checks below fixes which id is named when several are missing; only the
    // first failure is reported.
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

      id = R.id.config_screen;
      // findChildViewById is generic, so a view with this id but of another class fails with
      // ClassCastException on this assignment rather than returning null.
      ConfigView configScreen = ViewBindings.findChildViewById(rootView, id);
      if (configScreen == null) {
        break missingId;
      }

      id = R.id.iv_pdf_cover;
      ImageView ivPdfCover = ViewBindings.findChildViewById(rootView, id);
      if (ivPdfCover == null) {
        break missingId;
      }

      id = R.id.ll_interval;
      LinearLayout llInterval = ViewBindings.findChildViewById(rootView, id);
      if (llInterval == null) {
        break missingId;
      }

      id = R.id.ll_save_name;
      LinearLayout llSaveName = ViewBindings.findChildViewById(rootView, id);
      if (llSaveName == null) {
        break missingId;
      }

      id = R.id.ll_screen;
      LinearLayout llScreen = ViewBindings.findChildViewById(rootView, id);
      if (llScreen == null) {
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

      id = R.id.tv_format;
      TextView tvFormat = ViewBindings.findChildViewById(rootView, id);
      if (tvFormat == null) {
        break missingId;
      }

      id = R.id.tv_interval;
      TextView tvInterval = ViewBindings.findChildViewById(rootView, id);
      if (tvInterval == null) {
        break missingId;
      }

      id = R.id.tv_pdf_file_name;
      TextView tvPdfFileName = ViewBindings.findChildViewById(rootView, id);
      if (tvPdfFileName == null) {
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

      // Casting rootView to ConstraintLayout throws ClassCastException if the inflated or supplied
      // root is of another class.
      return new ActivityConvertPdf2imageBinding((ConstraintLayout) rootView, btnBack, btnCommit,
          configScreen, ivPdfCover, llInterval, llSaveName, llScreen, llWatermark, toolbar,
          tvFormat, tvInterval, tvPdfFileName, tvSaveName, tvTitle, tvWatermark);
    }
    // Only a break reaches this line, with id set to the failed lookup; the resulting name reads
    // like package:id/tv_interval.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
