/*
 * Binds the activity_convert_office2pdf layout to typed, non-null fields so callers reach its
 * views without their own id lookups. Both inflate overloads end in the three-argument inflate,
 * which builds the view tree, optionally attaches it, and passes the root to bind. bind looks up
 * all sixteen child views by id in a fixed order and calls the private constructor only when every
 * lookup succeeded. Otherwise it throws, naming the first id it could not find. A binding holds
 * nothing but these references, and getRoot returns the top of the tree.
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

public final class ActivityConvertOffice2pdfBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; it is the same object bind received, cast to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public view field is final and set once by the constructor, and bind returns only after
   * every lookup succeeded, so none is null on a returned binding.
   */
  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final TextView btnCommit;

  @NonNull
  public final ConfigView configGridLine;

  @NonNull
  public final ConfigView configScreen;

  @NonNull
  public final ConfigView configScreenCenter;

  @NonNull
  public final ImageView ivOfficeCover;

  @NonNull
  public final LinearLayout llGridLine;

  @NonNull
  public final LinearLayout llSaveName;

  @NonNull
  public final LinearLayout llScreen;

  @NonNull
  public final LinearLayout llScreenCenter;

  @NonNull
  public final LinearLayout llWatermark;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvOfficeFileName;

  @NonNull
  public final TextView tvPdfSaveName;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvWatermark;

  /**
   * Private so that instances come only from bind, which has already checked every argument before
   * it reaches here.
   */
  private ActivityConvertOffice2pdfBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnBack, @NonNull TextView btnCommit, @NonNull ConfigView configGridLine,
      @NonNull ConfigView configScreen, @NonNull ConfigView configScreenCenter,
      @NonNull ImageView ivOfficeCover, @NonNull LinearLayout llGridLine,
      @NonNull LinearLayout llSaveName, @NonNull LinearLayout llScreen,
      @NonNull LinearLayout llScreenCenter, @NonNull LinearLayout llWatermark,
      @NonNull Toolbar toolbar, @NonNull TextView tvOfficeFileName, @NonNull TextView tvPdfSaveName,
      @NonNull TextView tvTitle, @NonNull TextView tvWatermark) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnCommit = btnCommit;
    this.configGridLine = configGridLine;
    this.configScreen = configScreen;
    this.configScreenCenter = configScreenCenter;
    this.ivOfficeCover = ivOfficeCover;
    this.llGridLine = llGridLine;
    this.llSaveName = llSaveName;
    this.llScreen = llScreen;
    this.llScreenCenter = llScreenCenter;
    this.llWatermark = llWatermark;
    this.toolbar = toolbar;
    this.tvOfficeFileName = tvOfficeFileName;
    this.tvPdfSaveName = tvPdfSaveName;
    this.tvTitle = tvTitle;
    this.tvWatermark = tvWatermark;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // The child fields are all views that bind found beneath this root.
    return rootView;
  }

  @NonNull
  public static ActivityConvertOffice2pdfBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, LayoutInflater builds no layout params for the root, so whoever attaches
    // it later has to supply them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityConvertOffice2pdfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the parent but passing false lets LayoutInflater build layout params suited to the
    // parent without adding the view, so attaching happens only below and only on request.
    View root = inflater.inflate(R.layout.activity_convert_office2pdf, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this line throws
      // NullPointerException before bind runs; the binding then refers to the view that was just
      // attached.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityConvertOffice2pdfBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with id holding the missing view's id.
    int id;
    // Lookups run in field order and stop at the first miss, so only one id is ever reported: if
    // both btn_back and toolbar are absent, the message names btn_back alone.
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

      id = R.id.config_grid_line;
      ConfigView configGridLine = ViewBindings.findChildViewById(rootView, id);
      if (configGridLine == null) {
        break missingId;
      }

      id = R.id.config_screen;
      ConfigView configScreen = ViewBindings.findChildViewById(rootView, id);
      if (configScreen == null) {
        break missingId;
      }

      id = R.id.config_screen_center;
      ConfigView configScreenCenter = ViewBindings.findChildViewById(rootView, id);
      if (configScreenCenter == null) {
        break missingId;
      }

      id = R.id.iv_office_cover;
      ImageView ivOfficeCover = ViewBindings.findChildViewById(rootView, id);
      if (ivOfficeCover == null) {
        break missingId;
      }

      id = R.id.ll_grid_line;
      LinearLayout llGridLine = ViewBindings.findChildViewById(rootView, id);
      if (llGridLine == null) {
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

      id = R.id.ll_screen_center;
      LinearLayout llScreenCenter = ViewBindings.findChildViewById(rootView, id);
      if (llScreenCenter == null) {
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

      id = R.id.tv_office_file_name;
      TextView tvOfficeFileName = ViewBindings.findChildViewById(rootView, id);
      if (tvOfficeFileName == null) {
        break missingId;
      }

      id = R.id.tv_pdf_save_name;
      TextView tvPdfSaveName = ViewBindings.findChildViewById(rootView, id);
      if (tvPdfSaveName == null) {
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

      // The cast assumes the layout's top element is a ConstraintLayout; a root of another class
      // that still holds all sixteen ids throws ClassCastException here.
      return new ActivityConvertOffice2pdfBinding((ConstraintLayout) rootView, btnBack, btnCommit,
          configGridLine, configScreen, configScreenCenter, ivOfficeCover, llGridLine, llSaveName,
          llScreen, llScreenCenter, llWatermark, toolbar, tvOfficeFileName, tvPdfSaveName, tvTitle,
          tvWatermark);
    }
    // This line is reached only through a break, so id holds the failed lookup's id, and
    // getResourceName turns it into the form package:id/entry, for example ending in
    // id/config_screen_center.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view fails here with its resource name, so no binding is ever returned with a null
    // field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
