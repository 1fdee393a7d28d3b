/*
 * Holds typed references to the views of the activity_audio_convert layout, so an activity can use
 * them without repeated lookups. A caller obtains an instance through inflate, which creates the
 * layout and passes it to bind, or by calling bind directly on a view that already holds the
 * layout. bind looks up every required child by ID, in a fixed order. If any one is absent, it
 * throws immediately and names the first missing ID, so a binding never exists with a null field.
 * The layout root must be a ConstraintLayout, because bind casts it to that type.
 */
package com.welvalix.converter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvalix.converter.R;
import com.welvalix.converter.ui.widget.ConfigView;
import com.welvalix.converter.ui.widget.SoundWaveView;

/**
 * Instances come only from bind, which supplies all 25 child views plus the root.
 */
public final class ActivityAudioConvertBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final TextView btnCommit;

  @NonNull
  public final TextView btnNext;

  @NonNull
  public final TextView btnSelected;

  /**
   * ConfigView and SoundWaveView are app widgets, so renaming or moving those classes breaks this
   * binding's types.
   */
  @NonNull
  public final ConfigView configFormat;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final View listDivider;

  @NonNull
  public final LinearLayout llAllFormat;

  /**
   * Although its ID starts with ll, this view is a ConstraintLayout. The layout XML must declare
   * it with that type, or the generic lookup will fail on assignment.
   */
  @NonNull
  public final ConstraintLayout llAudioInfo;

  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final LinearLayout llFormat;

  @NonNull
  public final LinearLayout llSaveName;

  @NonNull
  public final LinearLayout llSelected;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView saveFree;

  @NonNull
  public final SeekBar seekbar;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvAllFormat;

  @NonNull
  public final TextView tvAudioTime;

  @NonNull
  public final TextView tvExtension;

  @NonNull
  public final TextView tvFuncName;

  @NonNull
  public final TextView tvSaveName;

  @NonNull
  public final TextView tvTitleAudioName;

  @NonNull
  public final TextView tvVideoFormatOriginal;

  @NonNull
  public final SoundWaveView visualizer;

  /**
   * The constructor is private, so bind is the only place that decides whether every view was
   * found.
   */
  private ActivityAudioConvertBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnBack, @NonNull TextView btnCommit, @NonNull TextView btnNext,
      @NonNull TextView btnSelected, @NonNull ConfigView configFormat, @NonNull ImageView ivPlay,
      @NonNull View listDivider, @NonNull LinearLayout llAllFormat,
      @NonNull ConstraintLayout llAudioInfo, @NonNull LinearLayout llBottom,
      @NonNull LinearLayout llFormat, @NonNull LinearLayout llSaveName,
      @NonNull LinearLayout llSelected, @NonNull RecyclerView recyclerView,
      @NonNull TextView saveFree, @NonNull SeekBar seekbar, @NonNull Toolbar toolbar,
      @NonNull TextView tvAllFormat, @NonNull TextView tvAudioTime, @NonNull TextView tvExtension,
      @NonNull TextView tvFuncName, @NonNull TextView tvSaveName, @NonNull TextView tvTitleAudioName,
      @NonNull TextView tvVideoFormatOriginal, @NonNull SoundWaveView visualizer) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnCommit = btnCommit;
    this.btnNext = btnNext;
    this.btnSelected = btnSelected;
    this.configFormat = configFormat;
    this.ivPlay = ivPlay;
    this.listDivider = listDivider;
    this.llAllFormat = llAllFormat;
    this.llAudioInfo = llAudioInfo;
    this.llBottom = llBottom;
    this.llFormat = llFormat;
    this.llSaveName = llSaveName;
    this.llSelected = llSelected;
    this.recyclerView = recyclerView;
    this.saveFree = saveFree;
    this.seekbar = seekbar;
    this.toolbar = toolbar;
    this.tvAllFormat = tvAllFormat;
    this.tvAudioTime = tvAudioTime;
    this.tvExtension = tvExtension;
    this.tvFuncName = tvFuncName;
    this.tvSaveName = tvSaveName;
    this.tvTitleAudioName = tvTitleAudioName;
    this.tvVideoFormatOriginal = tvVideoFormatOriginal;
    this.visualizer = visualizer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAudioConvertBinding inflate(@NonNull LayoutInflater inflater) {
    // The layout is inflated without a parent, so it gets no layout params from any container
    // until a caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAudioConvertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated with attach set to false, and the parent is used only to build
    // layout params. Attaching is then done explicitly below.
    View root = inflater.inflate(R.layout.activity_audio_convert, parent, false);
    // When attachToParent is true, parent must not be null, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAudioConvertBinding bind(@NonNull View rootView) {
    // This always holds the ID currently being looked up, so after a break it names the missing
    // view.
    int id;
    // Each failed lookup breaks out of this labeled block, and control skips the return and falls
    // through to the exception below. Lookups run in field order, so only the first missing ID is
    // reported.
    missingId: {
      id = R.id.btn_back;
      // findChildViewById searches the descendants of rootView for the ID and returns null if none
      // is found.
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_commit;
      TextView btnCommit = ViewBindings.findChildViewById(rootView, id);
      if (btnCommit == null) {
        break missingId;
      }

      id = R.id.btn_next;
      TextView btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.btn_selected;
      TextView btnSelected = ViewBindings.findChildViewById(rootView, id);
      if (btnSelected == null) {
        break missingId;
      }

      id = R.id.config_format;
      ConfigView configFormat = ViewBindings.findChildViewById(rootView, id);
      if (configFormat == null) {
        break missingId;
      }

      id = R.id.iv_play;
      ImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.list_divider;
      View listDivider = ViewBindings.findChildViewById(rootView, id);
      if (listDivider == null) {
        break missingId;
      }

      id = R.id.ll_all_format;
      LinearLayout llAllFormat = ViewBindings.findChildViewById(rootView, id);
      if (llAllFormat == null) {
        break missingId;
      }

      id = R.id.ll_audio_info;
      ConstraintLayout llAudioInfo = ViewBindings.findChildViewById(rootView, id);
      if (llAudioInfo == null) {
        break missingId;
      }

      id = R.id.ll_bottom;
      LinearLayout llBottom = ViewBindings.findChildViewById(rootView, id);
      if (llBottom == null) {
        break missingId;
      }

      id = R.id.ll_format;
      LinearLayout llFormat = ViewBindings.findChildViewById(rootView, id);
      if (llFormat == null) {
        break missingId;
      }

      id = R.id.ll_save_name;
      LinearLayout llSaveName = ViewBindings.findChildViewById(rootView, id);
      if (llSaveName == null) {
        break missingId;
      }

      id = R.id.ll_selected;
      LinearLayout llSelected = ViewBindings.findChildViewById(rootView, id);
      if (llSelected == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.save_free;
      TextView saveFree = ViewBindings.findChildViewById(rootView, id);
      if (saveFree == null) {
        break missingId;
      }

      id = R.id.seekbar;
      SeekBar seekbar = ViewBindings.findChildViewById(rootView, id);
      if (seekbar == null) {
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

      id = R.id.tv_audio_time;
      TextView tvAudioTime = ViewBindings.findChildViewById(rootView, id);
      if (tvAudioTime == null) {
        break missingId;
      }

      id = R.id.tv_extension;
      TextView tvExtension = ViewBindings.findChildViewById(rootView, id);
      if (tvExtension == null) {
        break missingId;
      }

      id = R.id.tv_func_name;
      TextView tvFuncName = ViewBindings.findChildViewById(rootView, id);
      if (tvFuncName == null) {
        break missingId;
      }

      id = R.id.tv_save_name;
      TextView tvSaveName = ViewBindings.findChildViewById(rootView, id);
      if (tvSaveName == null) {
        break missingId;
      }

      id = R.id.tv_title_audio_name;
      TextView tvTitleAudioName = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleAudioName == null) {
        break missingId;
      }

      id = R.id.tv_video_format_original;
      TextView tvVideoFormatOriginal = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoFormatOriginal == null) {
        break missingId;
      }

      id = R.id.visualizer;
      // This is the last required view. Reaching the return below means all 25 lookups succeeded.
      SoundWaveView visualizer = ViewBindings.findChildViewById(rootView, id);
      if (visualizer == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view passed to bind is not a ConstraintLayout.
      return new ActivityAudioConvertBinding((ConstraintLayout) rootView, btnBack, btnCommit,
          btnNext, btnSelected, configFormat, ivPlay, listDivider, llAllFormat, llAudioInfo,
          llBottom, llFormat, llSaveName, llSelected, recyclerView, saveFree, seekbar, toolbar,
          tvAllFormat, tvAudioTime, tvExtension, tvFuncName, tvSaveName, tvTitleAudioName,
          tvVideoFormatOriginal, visualizer);
    }
    // The numeric ID is turned into its full resource name, so the message reads as a
    // package-qualified ID rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown rather than a null being returned, so a layout that lacks a
    // required view fails as soon as binding is attempted.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
