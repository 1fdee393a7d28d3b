/*
 * Gives typed access to the views of the activity_convert_documents layout, so callers use final
 * fields instead of repeated id lookups. Either inflate overload builds the view tree and passes
 * its root to bind, and bind can also be called on a tree inflated elsewhere. bind resolves all
 * twenty-eight child views by id and only then calls the private constructor. A binding therefore
 * exists only when every listed view was found, and getRoot hands back the ConstraintLayout it was
 * bound from.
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

public final class ActivityConvertDocumentsBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; it is the same view object given to bind, cast to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final TextView btnCommit;

  /**
   * The five ConfigView fields hold the app's own widget type; they are found and stored the same
   * way as the platform views, with no extra setup in this class.
   */
  @NonNull
  public final ConfigView configDocument;

  @NonNull
  public final ConfigView configGridLine;

  @NonNull
  public final ConfigView configImage;

  @NonNull
  public final ConfigView configScreen;

  @NonNull
  public final ConfigView configScreenCenter;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final LinearLayout llExcelConfig;

  @NonNull
  public final LinearLayout llFormat;

  @NonNull
  public final LinearLayout llGridLine;

  @NonNull
  public final LinearLayout llIdentifyLanguage;

  @NonNull
  public final LinearLayout llInterval;

  @NonNull
  public final LinearLayout llOcr;

  @NonNull
  public final LinearLayout llSaveName;

  @NonNull
  public final LinearLayout llScreen;

  @NonNull
  public final LinearLayout llScreenCenter;

  @NonNull
  public final LinearLayout llWatermark;

  @NonNull
  public final TextView saveFree;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvExtension;

  @NonNull
  public final TextView tvFileName;

  @NonNull
  public final TextView tvIdentifyLanguage;

  @NonNull
  public final TextView tvInterval;

  @NonNull
  public final TextView tvOcr;

  @NonNull
  public final TextView tvSaveName;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvWatermark;

  private ActivityConvertDocumentsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnBack, @NonNull TextView btnCommit, @NonNull ConfigView configDocument,
      @NonNull ConfigView configGridLine, @NonNull ConfigView configImage,
      @NonNull ConfigView configScreen, @NonNull ConfigView configScreenCenter,
      @NonNull ImageView ivCover, @NonNull LinearLayout llExcelConfig, @NonNull LinearLayout llFormat,
      @NonNull LinearLayout llGridLine, @NonNull LinearLayout llIdentifyLanguage,
      @NonNull LinearLayout llInterval, @NonNull LinearLayout llOcr, @NonNull LinearLayout llSaveName,
      @NonNull LinearLayout llScreen, @NonNull LinearLayout llScreenCenter,
      @NonNull LinearLayout llWatermark, @NonNull TextView saveFree, @NonNull Toolbar toolbar,
      @NonNull TextView tvExtension, @NonNull TextView tvFileName,
      @NonNull TextView tvIdentifyLanguage, @NonNull TextView tvInterval, @NonNull TextView tvOcr,
      @NonNull TextView tvSaveName, @NonNull TextView tvTitle, @NonNull TextView tvWatermark) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnCommit = btnCommit;
    this.configDocument = configDocument;
    this.configGridLine = configGridLine;
    this.configImage = configImage;
    this.configScreen = configScreen;
    this.configScreenCenter = configScreenCenter;
    this.ivCover = ivCover;
    this.llExcelConfig = llExcelConfig;
    this.llFormat = llFormat;
    this.llGridLine = llGridLine;
    this.llIdentifyLanguage = llIdentifyLanguage;
    this.llInterval = llInterval;
    this.llOcr = llOcr;
    this.llSaveName = llSaveName;
    this.llScreen = llScreen;
    this.llScreenCenter = llScreenCenter;
    this.llWatermark = llWatermark;
    this.saveFree = saveFree;
    this.toolbar = toolbar;
    this.tvExtension = tvExtension;
    this.tvFileName = tvFileName;
    this.tvIdentifyLanguage = tvIdentifyLanguage;
    this.tvInterval = tvInterval;
    this.tvOcr = tvOcr;
    this.tvSaveName = tvSaveName;
    this.tvTitle = tvTitle;
    this.tvWatermark = tvWatermark;
  }

  /**
   * Narrows ViewBinding's View return type to ConstraintLayout, so callers can use layout-specific
   * methods on the root without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the root gets no LayoutParams from a container and is not attached
   * anywhere.
   */
  @NonNull
  public static ActivityConvertDocumentsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityConvertDocumentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here: the inflater uses parent only to build LayoutParams for
    // the root, and the call returns the inflated root itself. With true it would return parent
    // instead, and bind would then search the wrong tree.
    View root = inflater.inflate(R.layout.activity_convert_documents, parent, false);
    // A true attachToParent needs a non-null parent, since parent is dereferenced on the next
    // line.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityConvertDocumentsBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one breaks out with its id.
    int id;
    // Each step writes its id into id before the lookup, so after a break id names the view that
    // failed. Lookups run in field order, so when several views are missing only the first is
    // reported and the later ones are never searched for.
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

      id = R.id.config_document;
      ConfigView configDocument = ViewBindings.findChildViewById(rootView, id);
      if (configDocument == null) {
        break missingId;
      }

      id = R.id.config_grid_line;
      ConfigView configGridLine = ViewBindings.findChildViewById(rootView, id);
      if (configGridLine == null) {
        break missingId;
      }

      id = R.id.config_image;
      ConfigView configImage = ViewBindings.findChildViewById(rootView, id);
      if (configImage == null) {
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

      id = R.id.iv_cover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.ll_excel_config;
      LinearLayout llExcelConfig = ViewBindings.findChildViewById(rootView, id);
      if (llExcelConfig == null) {
        break missingId;
      }

      id = R.id.ll_format;
      LinearLayout llFormat = ViewBindings.findChildViewById(rootView, id);
      if (llFormat == null) {
        break missingId;
      }

      id = R.id.ll_grid_line;
      LinearLayout llGridLine = ViewBindings.findChildViewById(rootView, id);
      if (llGridLine == null) {
        break missingId;
      }

      id = R.id.ll_identify_language;
      LinearLayout llIdentifyLanguage = ViewBindings.findChildViewById(rootView, id);
      if (llIdentifyLanguage == null) {
        break missingId;
      }

      id = R.id.ll_interval;
      LinearLayout llInterval = ViewBindings.findChildViewById(rootView, id);
      if (llInterval == null) {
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

      id = R.id.save_free;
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

      id = R.id.tv_file_name;
      TextView tvFileName = ViewBindings.findChildViewById(rootView, id);
      if (tvFileName == null) {
        break missingId;
      }

      id = R.id.tv_identify_language;
      TextView tvIdentifyLanguage = ViewBindings.findChildViewById(rootView, id);
      if (tvIdentifyLanguage == null) {
        break missingId;
      }

      id = R.id.tv_interval;
      TextView tvInterval = ViewBindings.findChildViewById(rootView, id);
      if (tvInterval == null) {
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

      // Reached only when all twenty-eight lookups returned non-null. The cast assumes the bound
      // root is a ConstraintLayout and throws ClassCastException otherwise, but only after every
      // lookup has succeeded.
      return new ActivityConvertDocumentsBinding((ConstraintLayout) rootView, btnBack, btnCommit,
          configDocument, configGridLine, configImage, configScreen, configScreenCenter, ivCover,
          llExcelConfig, llFormat, llGridLine, llIdentifyLanguage, llInterval, llOcr, llSaveName,
          llScreen, llScreenCenter, llWatermark, saveFree, toolbar, tvExtension, tvFileName,
          tvIdentifyLanguage, tvInterval, tvOcr, tvSaveName, tvTitle, tvWatermark);
    }
    // Turns the numeric id into its full resource name, so the message names the view's id from
    // the layout rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning null keeps the @NonNull return type honest: a layout that
    // lacks a required view fails at bind time, not at its first use.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
