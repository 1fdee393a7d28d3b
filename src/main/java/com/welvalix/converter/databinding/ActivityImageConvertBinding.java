/*
 * Gives typed access to the twelve views of the activity_image_convert layout. One of them is an
 * included layout, exposed as its own PopNumberTipsBinding rather than as a raw view. Both inflate
 * methods inflate the layout and pass the root to bind. Bind resolves each id in order, binds the
 * included layout as soon as its root view is found, and builds the instance only when every
 * lookup has succeeded. If any view is absent, a NullPointerException is thrown that names the
 * first missing id.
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

/**
 * All fields are final and set once by the private constructor, which only bind calls after every
 * lookup has succeeded.
 */
public final class ActivityImageConvertBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final TextView btnCommit;

  /**
   * Typed as the app's ConfigView, so the view with this id in the layout must be that class or a
   * subclass.
   */
  @NonNull
  public final ConfigView configFormat;

  @NonNull
  public final ImageView ivImageCover;

  /**
   * Holds a nested binding for the included tips layout, so its inner views are reached through
   * layoutTips rather than through fields of this class.
   */
  @NonNull
  public final PopNumberTipsBinding layoutTips;

  @NonNull
  public final LinearLayout llFormat;

  @NonNull
  public final LinearLayout llSaveName;

  @NonNull
  public final TextView saveFree;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvExtension;

  @NonNull
  public final TextView tvHelp;

  @NonNull
  public final TextView tvSaveName;

  private ActivityImageConvertBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnBack, @NonNull TextView btnCommit, @NonNull ConfigView configFormat,
      @NonNull ImageView ivImageCover, @NonNull PopNumberTipsBinding layoutTips,
      @NonNull LinearLayout llFormat, @NonNull LinearLayout llSaveName,
      @NonNull TextView saveFree, @NonNull Toolbar toolbar, @NonNull TextView tvExtension,
      @NonNull TextView tvHelp, @NonNull TextView tvSaveName) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnCommit = btnCommit;
    this.configFormat = configFormat;
    this.ivImageCover = ivImageCover;
    this.layoutTips = layoutTips;
    this.llFormat = llFormat;
    this.llSaveName = llSaveName;
    this.saveFree = saveFree;
    this.toolbar = toolbar;
    this.tvExtension = tvExtension;
    this.tvHelp = tvHelp;
    this.tvSaveName = tvSaveName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityImageConvertBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, leaving the caller to place the returned root,
    // typically with setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityImageConvertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that bind always sees the new root itself; when attachToParent
    // is true it is added to parent afterwards, which then must not be null.
    View root = inflater.inflate(R.layout.activity_image_convert, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityImageConvertBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Lookups run in field order and the first null jumps past the constructor call to the throw
    // at the end of the method.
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

      id = R.id.iv_image_cover;
      ImageView ivImageCover = ViewBindings.findChildViewById(rootView, id);
      if (ivImageCover == null) {
        break missingId;
      }

      id = R.id.layout_tips;
      // The included layout's root is found as a plain View under the layout_tips id, then wrapped
      // by the nested binding.
      View layoutTips = ViewBindings.findChildViewById(rootView, id);
      if (layoutTips == null) {
        break missingId;
      }
      // PopNumberTipsBinding.bind does its own lookups, so a view missing inside the included
      // layout raises an exception from there before any of the later lookups here run.
      PopNumberTipsBinding binding_layoutTips = PopNumberTipsBinding.bind(layoutTips);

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

      id = R.id.tv_help;
      TextView tvHelp = ViewBindings.findChildViewById(rootView, id);
      if (tvHelp == null) {
        break missingId;
      }

      id = R.id.tv_save_name;
      TextView tvSaveName = ViewBindings.findChildViewById(rootView, id);
      if (tvSaveName == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded; the cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new ActivityImageConvertBinding((ConstraintLayout) rootView, btnBack, btnCommit,
          configFormat, ivImageCover, binding_layoutTips, llFormat, llSaveName, saveFree, toolbar,
          tvExtension, tvHelp, tvSaveName);
    }
    // Here id is the last id assigned, which is the one whose lookup failed, so the message names
    // exactly that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
