/*
 * Binds fragment_tab_home to typed references: ten plain views plus four included sub-layouts.
 * bind finds each view by id in a fixed order. For each include it finds the include's root view
 * and hands it to that layout's own binding class, then stores the nested binding rather than the
 * raw view. Nested views are therefore reached through two steps, such as
 * layoutFuncAudioTools.btnFuncAudioClip. A missing outer id stops binding with an exception naming
 * it. FuncAudioToolsBinding.bind likewise throws for its own missing views.
 */
package com.welvalix.converter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvalix.converter.R;
import com.welvalix.converter.ui.widget.HomeView;

public final class FragmentTabHomeBinding implements ViewBinding {
  /**
   * bind casts the view it receives to CoordinatorLayout, so any other root type fails with a
   * ClassCastException.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ImageView btnHelp;

  @NonNull
  public final ImageView btnSurveyClose;

  @NonNull
  public final ImageView btnVip;

  @NonNull
  public final FrameLayout flSurvey;

  @NonNull
  public final HomeView hvAudioConversion;

  @NonNull
  public final HomeView hvAudioExtraction;

  @NonNull
  public final HomeView hvImageConversion;

  @NonNull
  public final HomeView hvPdfWord;

  @NonNull
  public final HomeView hvVideoConversion;

  /**
   * Holds a nested binding, not a View. Its root view is available through
   * layoutFuncAudioTools.getRoot().
   */
  @NonNull
  public final FuncAudioToolsBinding layoutFuncAudioTools;

  @NonNull
  public final FuncPdfToolsBinding layoutFuncPdfTools;

  @NonNull
  public final FuncPictureToolsBinding layoutFuncPictureTools;

  @NonNull
  public final FuncVideoToolsBinding layoutFuncVideoTools;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Called only from bind, once every outer lookup has succeeded and all four nested bindings have
   * been built.
   */
  private FragmentTabHomeBinding(@NonNull CoordinatorLayout rootView, @NonNull ImageView btnHelp,
      @NonNull ImageView btnSurveyClose, @NonNull ImageView btnVip,
      @NonNull FrameLayout flSurvey, @NonNull HomeView hvAudioConversion,
      @NonNull HomeView hvAudioExtraction, @NonNull HomeView hvImageConversion,
      @NonNull HomeView hvPdfWord, @NonNull HomeView hvVideoConversion,
      @NonNull FuncAudioToolsBinding layoutFuncAudioTools,
      @NonNull FuncPdfToolsBinding layoutFuncPdfTools,
      @NonNull FuncPictureToolsBinding layoutFuncPictureTools,
      @NonNull FuncVideoToolsBinding layoutFuncVideoTools, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.btnHelp = btnHelp;
    this.btnSurveyClose = btnSurveyClose;
    this.btnVip = btnVip;
    this.flSurvey = flSurvey;
    this.hvAudioConversion = hvAudioConversion;
    this.hvAudioExtraction = hvAudioExtraction;
    this.hvImageConversion = hvImageConversion;
    this.hvPdfWord = hvPdfWord;
    this.hvVideoConversion = hvVideoConversion;
    this.layoutFuncAudioTools = layoutFuncAudioTools;
    this.layoutFuncPdfTools = layoutFuncPdfTools;
    this.layoutFuncPictureTools = layoutFuncPictureTools;
    this.layoutFuncVideoTools = layoutFuncVideoTools;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTabHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTabHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false builds the root's layout params from parent while keeping the
    // returned view the layout root. Attaching here would return parent instead.
    View root = inflater.inflate(R.layout.fragment_tab_home, parent, false);
    // parent must be non-null when attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTabHomeBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Any failed outer lookup breaks out with id set to that view's id. The code after the block
    // turns it into the error message.
    missingId: {
      id = R.id.btn_help;
      ImageView btnHelp = ViewBindings.findChildViewById(rootView, id);
      if (btnHelp == null) {
        break missingId;
      }

      id = R.id.btn_survey_close;
      ImageView btnSurveyClose = ViewBindings.findChildViewById(rootView, id);
      if (btnSurveyClose == null) {
        break missingId;
      }

      id = R.id.btn_vip;
      ImageView btnVip = ViewBindings.findChildViewById(rootView, id);
      if (btnVip == null) {
        break missingId;
      }

      id = R.id.fl_survey;
      FrameLayout flSurvey = ViewBindings.findChildViewById(rootView, id);
      if (flSurvey == null) {
        break missingId;
      }

      id = R.id.hv_audio_conversion;
      HomeView hvAudioConversion = ViewBindings.findChildViewById(rootView, id);
      if (hvAudioConversion == null) {
        break missingId;
      }

      id = R.id.hv_audio_extraction;
      HomeView hvAudioExtraction = ViewBindings.findChildViewById(rootView, id);
      if (hvAudioExtraction == null) {
        break missingId;
      }

      id = R.id.hv_image_conversion;
      HomeView hvImageConversion = ViewBindings.findChildViewById(rootView, id);
      if (hvImageConversion == null) {
        break missingId;
      }

      id = R.id.hv_pdf_word;
      HomeView hvPdfWord = ViewBindings.findChildViewById(rootView, id);
      if (hvPdfWord == null) {
        break missingId;
      }

      id = R.id.hv_video_conversion;
      HomeView hvVideoConversion = ViewBindings.findChildViewById(rootView, id);
      if (hvVideoConversion == null) {
        break missingId;
      }

      id = R.id.layout_func_audio_tools;
      // The raw include root is checked for null here, before any nested binding, so a missing
      // include is reported under its outer id.
      View layoutFuncAudioTools = ViewBindings.findChildViewById(rootView, id);
      if (layoutFuncAudioTools == null) {
        break missingId;
      }
      // FuncAudioToolsBinding.bind looks up its four children inside this view. If one is missing
      // it throws its own NullPointerException naming the inner id. That exception leaves this
      // method directly and skips the handler after the block.
      FuncAudioToolsBinding binding_layoutFuncAudioTools = FuncAudioToolsBinding.bind(layoutFuncAudioTools);

      id = R.id.layout_func_pdf_tools;
      View layoutFuncPdfTools = ViewBindings.findChildViewById(rootView, id);
      if (layoutFuncPdfTools == null) {
        break missingId;
      }
      // Same pattern as the audio include: the view is checked here and only then handed to
      // FuncPdfToolsBinding.bind.
      FuncPdfToolsBinding binding_layoutFuncPdfTools = FuncPdfToolsBinding.bind(layoutFuncPdfTools);

      id = R.id.layout_func_picture_tools;
      View layoutFuncPictureTools = ViewBindings.findChildViewById(rootView, id);
      if (layoutFuncPictureTools == null) {
        break missingId;
      }
      FuncPictureToolsBinding binding_layoutFuncPictureTools = FuncPictureToolsBinding.bind(layoutFuncPictureTools);

      id = R.id.layout_func_video_tools;
      View layoutFuncVideoTools = ViewBindings.findChildViewById(rootView, id);
      if (layoutFuncVideoTools == null) {
        break missingId;
      }
      FuncVideoToolsBinding binding_layoutFuncVideoTools = FuncVideoToolsBinding.bind(layoutFuncVideoTools);

      // toolbar is looked up last, so a missing toolbar is reported only when all four includes
      // were found and bound.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new FragmentTabHomeBinding((CoordinatorLayout) rootView, btnHelp, btnSurveyClose,
          btnVip, flSurvey, hvAudioConversion, hvAudioExtraction, hvImageConversion, hvPdfWord,
          hvVideoConversion, binding_layoutFuncAudioTools, binding_layoutFuncPdfTools,
          binding_layoutFuncPictureTools, binding_layoutFuncVideoTools, toolbar);
    }
    // Example: if hv_pdf_word is absent, the seven lookups before it succeed and the break leaves
    // id at R.id.hv_pdf_word. The message names that entry, and the four includes and toolbar are
    // never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
