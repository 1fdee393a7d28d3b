/*
 * Binds the views of the activity_video_preview layout to typed final fields for the preview
 * screen. Both inflate overloads inflate that layout and pass the root to bind, and bind can also
 * be called on a root inflated elsewhere. bind checks 14 child ids one after another and returns a
 * binding only if all are present. Otherwise it throws for the first id it could not find, so a
 * layout edit that drops or renames an id fails as soon as binding is attempted.
 */
package com.welvalix.converter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvalix.converter.R;
import com.welvalix.converter.third.media.IjkVideoView;

public final class ActivityVideoPreviewBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; the ConstraintLayout type comes from the cast in bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final TextView btnCommit;

  @NonNull
  public final ImageView btnMore;

  /**
   * A TextView, unlike btnMore which is an ImageView; bind assigns each lookup to its declared
   * type, so swapping the two view types in the layout breaks binding with a ClassCastException.
   */
  @NonNull
  public final TextView btnShare;

  /**
   * A TableLayout, so the layout must declare exactly that type (or a subclass) under hud_view.
   */
  @NonNull
  public final TableLayout hudView;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final LinearLayout llController;

  @NonNull
  public final SeekBar seekbar;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvVideoEnd;

  @NonNull
  public final TextView tvVideoStart;

  @NonNull
  public final IjkVideoView videoView;

  /**
   * Called only from bind once each view is known to be non-null; parameters appear in the same
   * alphabetical id order that bind uses.
   */
  private ActivityVideoPreviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnBack, @NonNull TextView btnCommit, @NonNull ImageView btnMore,
      @NonNull TextView btnShare, @NonNull TableLayout hudView, @NonNull ImageView ivPlay,
      @NonNull LinearLayout llBottom, @NonNull LinearLayout llController, @NonNull SeekBar seekbar,
      @NonNull Toolbar toolbar, @NonNull TextView tvTitle, @NonNull TextView tvVideoEnd,
      @NonNull TextView tvVideoStart, @NonNull IjkVideoView videoView) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnCommit = btnCommit;
    this.btnMore = btnMore;
    this.btnShare = btnShare;
    this.hudView = hudView;
    this.ivPlay = ivPlay;
    this.llBottom = llBottom;
    this.llController = llController;
    this.seekbar = seekbar;
    this.toolbar = toolbar;
    this.tvTitle = tvTitle;
    this.tvVideoEnd = tvVideoEnd;
    this.tvVideoStart = tvVideoStart;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the returned root has no container layout params and is not
   * attached anywhere.
   */
  @NonNull
  public static ActivityVideoPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater; the root is added by hand below instead,
    // which is why a true flag with a null parent cannot work.
    View root = inflater.inflate(R.layout.activity_video_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Any missing id makes bind throw even though the root may already sit inside parent.
    return bind(root);
  }

  @NonNull
  public static ActivityVideoPreviewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The block works as a forward jump: each failed lookup breaks out with id still set to the
    // view it wanted, and the code after the block turns that id into an error message.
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

      id = R.id.hud_view;
      // Like every lookup here, the result is cast to the local's type, so a view of the wrong
      // class fails here and not at the null check.
      TableLayout hudView = ViewBindings.findChildViewById(rootView, id);
      if (hudView == null) {
        break missingId;
      }

      id = R.id.iv_play;
      ImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.ll_bottom;
      LinearLayout llBottom = ViewBindings.findChildViewById(rootView, id);
      if (llBottom == null) {
        break missingId;
      }

      id = R.id.ll_controller;
      LinearLayout llController = ViewBindings.findChildViewById(rootView, id);
      if (llController == null) {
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

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_video_end;
      TextView tvVideoEnd = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoEnd == null) {
        break missingId;
      }

      id = R.id.tv_video_start;
      TextView tvVideoStart = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoStart == null) {
        break missingId;
      }

      id = R.id.video_view;
      IjkVideoView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      // Only reached with all 14 views found; the root cast to ConstraintLayout throws
      // ClassCastException if the layout's root is another type.
      return new ActivityVideoPreviewBinding((ConstraintLayout) rootView, btnBack, btnCommit,
          btnMore, btnShare, hudView, ivPlay, llBottom, llController, seekbar, toolbar, tvTitle,
          tvVideoEnd, tvVideoStart, videoView);
    }
    // getResourceName turns the numeric id into a readable name. If btn_more were absent, for
    // instance, id would be R.id.btn_more, because btn_back and btn_commit both passed, and the
    // message would end with a name in package:type/entry form ending in id/btn_more.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
