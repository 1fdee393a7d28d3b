/*
 * Binds the views of the activity_video_convert_md5 layout to typed final fields, so callers do
 * not repeat findViewById calls. A caller can use either inflate overload, both of which end in
 * bind, or can pass an already inflated root straight to bind. bind looks up 15 child ids in a
 * fixed order and builds the object only when every one is found. Otherwise it throws on the first
 * id it cannot find. The private constructor sets each field once, so a binding always points at
 * the view tree it was built from.
 */
package com.welvalix.converter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvalix.converter.R;
import com.welvalix.converter.third.media.IjkVideoView;

public final class ActivityVideoConvertMd5Binding implements ViewBinding {
  /**
   * Private and typed as ConstraintLayout because bind casts the root to that type; callers reach
   * it only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final TextView btnCommit;

  @NonNull
  public final ImageView ivPlay;

  /**
   * Not a raw View: the view found under layout_tips is wrapped in its own PopNumberTipsBinding,
   * so its children are reached through this object.
   */
  @NonNull
  public final PopNumberTipsBinding layoutTips;

  @NonNull
  public final LinearLayout llSaveName;

  @NonNull
  public final TextView saveFree;

  @NonNull
  public final SeekBar seekbar;

  @NonNull
  public final ScrollView svContent;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvAuto;

  @NonNull
  public final TextView tvExtension;

  @NonNull
  public final TextView tvVideoEnd;

  @NonNull
  public final TextView tvVideoSaveName;

  @NonNull
  public final TextView tvVideoStart;

  /**
   * The declared type matters: bind assigns the lookup result to an IjkVideoView local, so a
   * different view type under video_view fails there with a ClassCastException rather than at the
   * null check.
   */
  @NonNull
  public final IjkVideoView videoView;

  /**
   * Only bind calls this, after every lookup has passed its null check, so no argument is null
   * here; the argument order follows the alphabetical order of the ids in bind.
   */
  private ActivityVideoConvertMd5Binding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnBack, @NonNull TextView btnCommit, @NonNull ImageView ivPlay,
      @NonNull PopNumberTipsBinding layoutTips, @NonNull LinearLayout llSaveName,
      @NonNull TextView saveFree, @NonNull SeekBar seekbar, @NonNull ScrollView svContent,
      @NonNull Toolbar toolbar, @NonNull TextView tvAuto, @NonNull TextView tvExtension,
      @NonNull TextView tvVideoEnd, @NonNull TextView tvVideoSaveName,
      @NonNull TextView tvVideoStart, @NonNull IjkVideoView videoView) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnCommit = btnCommit;
    this.ivPlay = ivPlay;
    this.layoutTips = layoutTips;
    this.llSaveName = llSaveName;
    this.saveFree = saveFree;
    this.seekbar = seekbar;
    this.svContent = svContent;
    this.toolbar = toolbar;
    this.tvAuto = tvAuto;
    this.tvExtension = tvExtension;
    this.tvVideoEnd = tvVideoEnd;
    this.tvVideoSaveName = tvVideoSaveName;
    this.tvVideoStart = tvVideoStart;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root gets no layout params from a container and is attached nowhere; the
   * caller must place getRoot into a hierarchy itself.
   */
  @NonNull
  public static ActivityVideoConvertMd5Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoConvertMd5Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root, while
    // attaching is left to the addView call below; attachToParent true therefore needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_video_convert_md5, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attaching, so if an id is missing the exception is thrown after the root has
    // already been added to the parent.
    return bind(root);
  }

  @NonNull
  public static ActivityVideoConvertMd5Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id always holds the last id looked up, so a break out of this labeled block leaves the
    // failing id for the code after it; checks stop at the first null, so when two ids are missing
    // only the earlier one is reported.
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

      id = R.id.iv_play;
      ImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.layout_tips;
      View layoutTips = ViewBindings.findChildViewById(rootView, id);
      if (layoutTips == null) {
        break missingId;
      }
      // Built only after the null check above, so PopNumberTipsBinding.bind is never given null
      // from here.
      PopNumberTipsBinding binding_layoutTips = PopNumberTipsBinding.bind(layoutTips);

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

      id = R.id.seekbar;
      SeekBar seekbar = ViewBindings.findChildViewById(rootView, id);
      if (seekbar == null) {
        break missingId;
      }

      id = R.id.sv_content;
      ScrollView svContent = ViewBindings.findChildViewById(rootView, id);
      if (svContent == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_auto;
      TextView tvAuto = ViewBindings.findChildViewById(rootView, id);
      if (tvAuto == null) {
        break missingId;
      }

      id = R.id.tv_extension;
      TextView tvExtension = ViewBindings.findChildViewById(rootView, id);
      if (tvExtension == null) {
        break missingId;
      }

      id = R.id.tv_video_end;
      TextView tvVideoEnd = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoEnd == null) {
        break missingId;
      }

      id = R.id.tv_video_save_name;
      TextView tvVideoSaveName = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoSaveName == null) {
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

      // Reached only when all 15 lookups found a view; the cast requires the layout's root to be a
      // ConstraintLayout, and any other root type fails here with a ClassCastException.
      return new ActivityVideoConvertMd5Binding((ConstraintLayout) rootView, btnBack, btnCommit,
          ivPlay, binding_layoutTips, llSaveName, saveFree, seekbar, svContent, toolbar, tvAuto,
          tvExtension, tvVideoEnd, tvVideoSaveName, tvVideoStart, videoView);
    }
    // Reached only through a break. For example, if tv_auto is absent, every earlier check passed
    // and id equals R.id.tv_auto. The message is then the fixed prefix followed by the resource
    // name in package:type/entry form, which ends in id/tv_auto.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
