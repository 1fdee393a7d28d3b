/*
 * Wraps the activity_audio_preview layout, including a seek bar, a SoundWaveView and a nested
 * ConstraintLayout, in typed, non-null fields. Inflating builds the tree and hands its root to
 * bind, which looks up each required id in order. bind creates the instance only when every view
 * is present, and otherwise throws naming the first missing id.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvalix.converter.R;
import com.welvalix.converter.ui.widget.SoundWaveView;

public final class ActivityAudioPreviewBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot(); bind casts the root to ConstraintLayout before storing
   * it here.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final TextView btnCommit;

  @NonNull
  public final ImageView btnMore;

  @NonNull
  public final TextView btnShare;

  @NonNull
  public final ImageView imgeview;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final ConstraintLayout llAudioInfo;

  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final SeekBar seekbar;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvAudioTime;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final SoundWaveView visualizer;

  /**
   * Private, so instances come only from bind after every lookup has succeeded, leaving no field
   * null.
   */
  private ActivityAudioPreviewBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView btnBack,
      @NonNull TextView btnCommit, @NonNull ImageView btnMore, @NonNull TextView btnShare,
      @NonNull ImageView imgeview, @NonNull ImageView ivPlay,
      @NonNull ConstraintLayout llAudioInfo, @NonNull LinearLayout llBottom,
      @NonNull SeekBar seekbar, @NonNull Toolbar toolbar, @NonNull TextView tvAudioTime,
      @NonNull TextView tvTitle, @NonNull SoundWaveView visualizer) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnCommit = btnCommit;
    this.btnMore = btnMore;
    this.btnShare = btnShare;
    this.imgeview = imgeview;
    this.ivPlay = ivPlay;
    this.llAudioInfo = llAudioInfo;
    this.llBottom = llBottom;
    this.seekbar = seekbar;
    this.toolbar = toolbar;
    this.tvAudioTime = tvAudioTime;
    this.tvTitle = tvTitle;
    this.visualizer = visualizer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAudioPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAudioPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the addView below, because inflating with attach set to true would
    // return the parent rather than this layout's root.
    View root = inflater.inflate(R.layout.activity_audio_preview, parent, false);
    if (attachToParent) {
      // A null parent combined with attachToParent set to true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAudioPreviewBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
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

      id = R.id.btn_more;
      ImageView btnMore = ViewBindings.findChildViewById(rootView, id);
      if (btnMore == null) {
        break missingId;
      }

      id = R.id.btn_share;
      TextView btnShare = ViewBindings.findChildViewById(rootView, id);
      if (btnShare == null) {
        break missingId;
      }

      id = R.id.imgeview;
      ImageView imgeview = ViewBindings.findChildViewById(rootView, id);
      if (imgeview == null) {
        break missingId;
      }

      id = R.id.iv_play;
      ImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.ll_audio_info;
      // This is a ConstraintLayout inside the tree, found by its own id; it is separate from the
      // root, which is also a ConstraintLayout.
      ConstraintLayout llAudioInfo = ViewBindings.findChildViewById(rootView, id);
      if (llAudioInfo == null) {
        break missingId;
      }

      id = R.id.ll_bottom;
      LinearLayout llBottom = ViewBindings.findChildViewById(rootView, id);
      if (llBottom == null) {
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

      id = R.id.tv_audio_time;
      TextView tvAudioTime = ViewBindings.findChildViewById(rootView, id);
      if (tvAudioTime == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.visualizer;
      SoundWaveView visualizer = ViewBindings.findChildViewById(rootView, id);
      if (visualizer == null) {
        break missingId;
      }

      // All thirteen lookups succeeded; the cast throws ClassCastException if the layout's root
      // element is not a ConstraintLayout.
      return new ActivityAudioPreviewBinding((ConstraintLayout) rootView, btnBack, btnCommit,
          btnMore, btnShare, imgeview, ivPlay, llAudioInfo, llBottom, seekbar, toolbar, tvAudioTime,
          tvTitle, visualizer);
    }
    // id still holds the lookup that failed; for example, if btn_back and btn_commit exist but
    // btn_more does not, the exception message names the resource for R.id.btn_more.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
