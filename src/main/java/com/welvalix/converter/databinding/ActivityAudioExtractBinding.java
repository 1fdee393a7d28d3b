/*
 * Wraps the activity_audio_extract layout so code can reach its widgets through typed, non-null
 * public fields instead of calling findViewById. The inflate methods build the view tree, then
 * pass its root to bind, which looks up each required id in a fixed order. If every view is found,
 * bind creates the one instance holding them all; otherwise it stops at the first missing id and
 * throws. The view under layout_tips is wrapped in its own PopNumberTipsBinding, so its inner
 * widgets are reached through that nested object.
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
import com.welvalix.converter.third.media.IjkVideoView;
import com.welvalix.converter.ui.widget.ConfigView;

public final class ActivityAudioExtractBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot(); it is typed ConstraintLayout because bind
   * casts the inflated root to that class.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final TextView btnCommit;

  @NonNull
  public final ConfigView configFormat;

  /**
   * Unlike the other fields, this holds a nested binding rather than a view; the view found under
   * layout_tips is its root, and its own widgets are read through it.
   */
  @NonNull
  public final PopNumberTipsBinding layoutTips;

  @NonNull
  public final LinearLayout llAllFormat;

  @NonNull
  public final LinearLayout llBitRate;

  @NonNull
  public final LinearLayout llFadeIn;

  @NonNull
  public final LinearLayout llFadeOut;

  @NonNull
  public final LinearLayout llFormat;

  @NonNull
  public final LinearLayout llHelp;

  @NonNull
  public final LinearLayout llSamplingRate;

  @NonNull
  public final LinearLayout llSaveName;

  @NonNull
  public final TextView saveFree;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvAllFormat;

  @NonNull
  public final TextView tvBitRate;

  @NonNull
  public final TextView tvExtension;

  @NonNull
  public final TextView tvFadeIn;

  @NonNull
  public final TextView tvFadeOut;

  @NonNull
  public final TextView tvSamplingRate;

  @NonNull
  public final TextView tvSaveName;

  @NonNull
  public final TextView tvVideoFormatOriginal;

  @NonNull
  public final IjkVideoView videoView;

  /**
   * Private, so bind is the only way to create an instance, and it calls this only after every
   * lookup has returned a view, which keeps each field non-null.
   */
  private ActivityAudioExtractBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView btnBack,
      @NonNull TextView btnCommit, @NonNull ConfigView configFormat,
      @NonNull PopNumberTipsBinding layoutTips, @NonNull LinearLayout llAllFormat,
      @NonNull LinearLayout llBitRate, @NonNull LinearLayout llFadeIn,
      @NonNull LinearLayout llFadeOut, @NonNull LinearLayout llFormat, @NonNull LinearLayout llHelp,
      @NonNull LinearLayout llSamplingRate, @NonNull LinearLayout llSaveName,
      @NonNull TextView saveFree, @NonNull Toolbar toolbar, @NonNull TextView tvAllFormat,
      @NonNull TextView tvBitRate, @NonNull TextView tvExtension, @NonNull TextView tvFadeIn,
      @NonNull TextView tvFadeOut, @NonNull TextView tvSamplingRate, @NonNull TextView tvSaveName,
      @NonNull TextView tvVideoFormatOriginal, @NonNull IjkVideoView videoView) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnCommit = btnCommit;
    this.configFormat = configFormat;
    this.layoutTips = layoutTips;
    this.llAllFormat = llAllFormat;
    this.llBitRate = llBitRate;
    this.llFadeIn = llFadeIn;
    this.llFadeOut = llFadeOut;
    this.llFormat = llFormat;
    this.llHelp = llHelp;
    this.llSamplingRate = llSamplingRate;
    this.llSaveName = llSaveName;
    this.saveFree = saveFree;
    this.toolbar = toolbar;
    this.tvAllFormat = tvAllFormat;
    this.tvBitRate = tvBitRate;
    this.tvExtension = tvExtension;
    this.tvFadeIn = tvFadeIn;
    this.tvFadeOut = tvFadeOut;
    this.tvSamplingRate = tvSamplingRate;
    this.tvSaveName = tvSaveName;
    this.tvVideoFormatOriginal = tvVideoFormatOriginal;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same root view that bind received, not a copy or a parent.
    return rootView;
  }

  @NonNull
  public static ActivityAudioExtractBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the layout_ attributes on the layout's root element get no parent to
    // build LayoutParams from, so the caller must supply sizing when adding the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAudioExtractBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps the inflater from attaching; with true it would return the parent
    // instead of the layout root, and bind would search the wrong view and fail the cast to
    // ConstraintLayout.
    View root = inflater.inflate(R.layout.activity_audio_extract, parent, false);
    if (attachToParent) {
      // When attachToParent is true the parent must be non-null, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAudioExtractBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.btn_back;
      // The generic return type is cast to the declared local type at this assignment, so a view
      // of another class under this id throws ClassCastException here rather than being treated as
      // missing.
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

      id = R.id.layout_tips;
      // Looked up as a plain View because only its presence matters here;
      // PopNumberTipsBinding.bind then resolves the widgets inside that sub-layout.
      View layoutTips = ViewBindings.findChildViewById(rootView, id);
      if (layoutTips == null) {
        break missingId;
      }
      PopNumberTipsBinding binding_layoutTips = PopNumberTipsBinding.bind(layoutTips);

      id = R.id.ll_all_format;
      LinearLayout llAllFormat = ViewBindings.findChildViewById(rootView, id);
      if (llAllFormat == null) {
        break missingId;
      }

      id = R.id.ll_bit_rate;
      LinearLayout llBitRate = ViewBindings.findChildViewById(rootView, id);
      if (llBitRate == null) {
        break missingId;
      }

      id = R.id.ll_fade_in;
      LinearLayout llFadeIn = ViewBindings.findChildViewById(rootView, id);
      if (llFadeIn == null) {
        break missingId;
      }

      id = R.id.ll_fade_out;
      LinearLayout llFadeOut = ViewBindings.findChildViewById(rootView, id);
      if (llFadeOut == null) {
        break missingId;
      }

      id = R.id.ll_format;
      LinearLayout llFormat = ViewBindings.findChildViewById(rootView, id);
      if (llFormat == null) {
        break missingId;
      }

      id = R.id.ll_help;
      LinearLayout llHelp = ViewBindings.findChildViewById(rootView, id);
      if (llHelp == null) {
        break missingId;
      }

      id = R.id.ll_sampling_rate;
      LinearLayout llSamplingRate = ViewBindings.findChildViewById(rootView, id);
      if (llSamplingRate == null) {
        break missingId;
      }

      id = R.id.ll_save_name;
      LinearLayout llSaveName = ViewBindings.findChildViewById(rootView, id);
      if (llSaveName == null) {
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

      id = R.id.tv_all_format;
      TextView tvAllFormat = ViewBindings.findChildViewById(rootView, id);
      if (tvAllFormat == null) {
        break missingId;
      }

      id = R.id.tv_bit_rate;
      TextView tvBitRate = ViewBindings.findChildViewById(rootView, id);
      if (tvBitRate == null) {
        break missingId;
      }

      id = R.id.tv_extension;
      TextView tvExtension = ViewBindings.findChildViewById(rootView, id);
      if (tvExtension == null) {
        break missingId;
      }

      id = R.id.tv_fade_in;
      TextView tvFadeIn = ViewBindings.findChildViewById(rootView, id);
      if (tvFadeIn == null) {
        break missingId;
      }

      id = R.id.tv_fade_out;
      TextView tvFadeOut = ViewBindings.findChildViewById(rootView, id);
      if (tvFadeOut == null) {
        break missingId;
      }

      id = R.id.tv_sampling_rate;
      TextView tvSamplingRate = ViewBindings.findChildViewById(rootView, id);
      if (tvSamplingRate == null) {
        break missingId;
      }

      id = R.id.tv_save_name;
      TextView tvSaveName = ViewBindings.findChildViewById(rootView, id);
      if (tvSaveName == null) {
        break missingId;
      }

      id = R.id.tv_video_format_original;
      TextView tvVideoFormatOriginal = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoFormatOriginal == null) {
        break missingId;
      }

      id = R.id.video_view;
      IjkVideoView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded; the cast assumes the layout's root element is a
      // ConstraintLayout and throws ClassCastException if it is not.
      return new ActivityAudioExtractBinding((ConstraintLayout) rootView, btnBack, btnCommit,
          configFormat, binding_layoutTips, llAllFormat, llBitRate, llFadeIn, llFadeOut, llFormat,
          llHelp, llSamplingRate, llSaveName, saveFree, toolbar, tvAllFormat, tvBitRate,
          tvExtension, tvFadeIn, tvFadeOut, tvSamplingRate, tvSaveName, tvVideoFormatOriginal,
          videoView);
    }
    // Reached only through a break, so id names the first missing view in lookup order; for
    // example, if btn_back exists but btn_commit does not, id is R.id.btn_commit and the message
    // ends with its resource name, such as id/btn_commit.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
