/*
 * Binds the activity_convert_pdf2office layout to sixteen typed child-view fields and its
 * ConstraintLayout root. The one-argument inflate delegates to the three-argument one, which
 * inflates without attaching, adds the root to the parent on request, and calls bind. bind
 * resolves every id in a fixed order inside a labelled block, and only a complete set reaches the
 * private constructor. A missing id breaks out of the block, and the code after it turns that id
 * into a resource name for the NullPointerException it throws.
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

public final class ActivityConvertPdf2officeBinding implements ViewBinding {
  /**
   * Exposed through getRoot; every other field is a view that bind located beneath it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Final and checked non-null by bind before construction, so callers can use each field without
   * a null check.
   */
  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final TextView btnCommit;

  @NonNull
  public final ConfigView configFormat;

  @NonNull
  public final ImageView ivPdfCover;

  @NonNull
  public final LinearLayout llFormat;

  @NonNull
  public final LinearLayout llIdentifyLanguage;

  @NonNull
  public final LinearLayout llOcr;

  @NonNull
  public final LinearLayout llSaveName;

  @NonNull
  public final TextView saveFree;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvExtension;

  @NonNull
  public final TextView tvIdentifyLanguage;

  @NonNull
  public final TextView tvOcr;

  @NonNull
  public final TextView tvOfficeSaveName;

  @NonNull
  public final TextView tvPdfFileName;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private so that bind is the sole way to build an instance, which keeps every field non-null.
   */
  private ActivityConvertPdf2officeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnBack, @NonNull TextView btnCommit, @NonNull ConfigView configFormat,
      @NonNull ImageView ivPdfCover, @NonNull LinearLayout llFormat,
      @NonNull LinearLayout llIdentifyLanguage, @NonNull LinearLayout llOcr,
      @NonNull LinearLayout llSaveName, @NonNull TextView saveFree, @NonNull Toolbar toolbar,
      @NonNull TextView tvExtension, @NonNull TextView tvIdentifyLanguage, @NonNull TextView tvOcr,
      @NonNull TextView tvOfficeSaveName, @NonNull TextView tvPdfFileName,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnCommit = btnCommit;
    this.configFormat = configFormat;
    this.ivPdfCover = ivPdfCover;
    this.llFormat = llFormat;
    this.llIdentifyLanguage = llIdentifyLanguage;
    this.llOcr = llOcr;
    this.llSaveName = llSaveName;
    this.saveFree = saveFree;
    this.toolbar = toolbar;
    this.tvExtension = tvExtension;
    this.tvIdentifyLanguage = tvIdentifyLanguage;
    this.tvOcr = tvOcr;
    this.tvOfficeSaveName = tvOfficeSaveName;
    this.tvPdfFileName = tvPdfFileName;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the object bind received, typed as ConstraintLayout because bind cast it.
    return rootView;
  }

  @NonNull
  public static ActivityConvertPdf2officeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no layout params are derived for the root, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityConvertPdf2officeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that the returned view is the layout root itself;
    // attaching is done separately below.
    View root = inflater.inflate(R.layout.activity_convert_pdf2office, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true; a null parent throws
      // NullPointerException before any lookup.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityConvertPdf2officeBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with id holding the missing view's id.
    int id;
    // Each failed lookup jumps past the constructor call, so the throw below runs at most once and
    // names a single id even if several are absent.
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

      id = R.id.config_format;
      ConfigView configFormat = ViewBindings.findChildViewById(rootView, id);
      if (configFormat == null) {
        break missingId;
      }

      id = R.id.iv_pdf_cover;
      ImageView ivPdfCover = ViewBindings.findChildViewById(rootView, id);
      if (ivPdfCover == null) {
        break missingId;
      }

      id = R.id.ll_format;
      LinearLayout llFormat = ViewBindings.findChildViewById(rootView, id);
      if (llFormat == null) {
        break missingId;
      }

      id = R.id.ll_identify_language;
      LinearLayout llIdentifyLanguage = ViewBindings.findChildViewById(rootView, id);
      if (llIdentifyLanguage == null) {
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

      id = R.id.save_free;
      // Assigned as a TextView, so a view with this id of another class throws ClassCastException
      // here instead of leading to a break.
      TextView saveFree = ViewBindings.findChildViewById(rootView, id);
      if (saveFree == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_extension;
      TextView tvExtension = ViewBindings.findChildViewById(rootView, id);
      if (tvExtension == null) {
        break missingId;
      }

      id = R.id.tv_identify_language;
      TextView tvIdentifyLanguage = ViewBindings.findChildViewById(rootView, id);
      if (tvIdentifyLanguage == null) {
        break missingId;
      }

      id = R.id.tv_ocr;
      TextView tvOcr = ViewBindings.findChildViewById(rootView, id);
      if (tvOcr == null) {
        break missingId;
      }

      id = R.id.tv_office_save_name;
      TextView tvOfficeSaveName = ViewBindings.findChildViewById(rootView, id);
      if (tvOfficeSaveName == null) {
        break missingId;
      }

      id = R.id.tv_pdf_file_name;
      TextView tvPdfFileName = ViewBindings.findChildViewById(rootView, id);
      if (tvPdfFileName == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The ConstraintLayout cast is the last check; a root of a different class with every id
      // present still fails here with ClassCastException.
      return new ActivityConvertPdf2officeBinding((ConstraintLayout) rootView, btnBack, btnCommit,
          configFormat, ivPdfCover, llFormat, llIdentifyLanguage, llOcr, llSaveName, saveFree,
          toolbar, tvExtension, tvIdentifyLanguage, tvOcr, tvOfficeSaveName, tvPdfFileName,
          tvTitle);
    }
    // The id names the first missing view, and getResourceName gives the form package:id/entry,
    // for example ending in id/ll_identify_language.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
