/*
 * Wraps the inflated resolution dialog layout and holds typed references to twelve TextViews found
 * in it by id. Callers get an instance from one of the inflate overloads, which inflate
 * R.layout.dialog_resolution and pass the root to bind, or they call bind directly on a view they
 * already inflated. bind looks each id up in a fixed order and either builds the object with all
 * references or throws naming the first id it could not find, so a constructed instance never
 * holds a null view. The root must be a LinearLayout for the cast in bind to succeed.
 */
package com.welvalix.converter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvalix.converter.R;

/**
 * Immutable after construction: every field is final and is assigned once in the private
 * constructor, which only bind calls.
 */
public final class DialogResolutionBinding implements ViewBinding {
  /**
   * The view passed to bind, kept as its LinearLayout type so getRoot can return it without a
   * cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView resolutionLandscape1280x720;

  @NonNull
  public final TextView resolutionLandscape1920x1080;

  @NonNull
  public final TextView resolutionLandscape960x540;

  @NonNull
  public final TextView resolutionOriginal;

  @NonNull
  public final TextView resolutionOther720x480;

  @NonNull
  public final TextView resolutionOther800x800;

  @NonNull
  public final TextView resolutionOther960x540;

  @NonNull
  public final TextView resolutionPc1366x768;

  @NonNull
  public final TextView resolutionPc1600x1024;

  @NonNull
  public final TextView resolutionPortrait480x640;

  @NonNull
  public final TextView resolutionTiktok1080x1920;

  @NonNull
  public final TextView resolutionTiktok540x960;

  /**
   * Private so that instances come only from bind, after every lookup has succeeded; it stores its
   * arguments without checking them.
   */
  private DialogResolutionBinding(@NonNull LinearLayout rootView,
      @NonNull TextView resolutionLandscape1280x720,
      @NonNull TextView resolutionLandscape1920x1080, @NonNull TextView resolutionLandscape960x540,
      @NonNull TextView resolutionOriginal, @NonNull TextView resolutionOther720x480,
      @NonNull TextView resolutionOther800x800, @NonNull TextView resolutionOther960x540,
      @NonNull TextView resolutionPc1366x768, @NonNull TextView resolutionPc1600x1024,
      @NonNull TextView resolutionPortrait480x640,
      @NonNull TextView resolutionTiktok1080x1920,
      @NonNull TextView resolutionTiktok540x960) {
    this.rootView = rootView;
    this.resolutionLandscape1280x720 = resolutionLandscape1280x720;
    this.resolutionLandscape1920x1080 = resolutionLandscape1920x1080;
    this.resolutionLandscape960x540 = resolutionLandscape960x540;
    this.resolutionOriginal = resolutionOriginal;
    this.resolutionOther720x480 = resolutionOther720x480;
    this.resolutionOther800x800 = resolutionOther800x800;
    this.resolutionOther960x540 = resolutionOther960x540;
    this.resolutionPc1366x768 = resolutionPc1366x768;
    this.resolutionPc1600x1024 = resolutionPc1600x1024;
    this.resolutionPortrait480x640 = resolutionPortrait480x640;
    this.resolutionTiktok1080x1920 = resolutionTiktok1080x1920;
    this.resolutionTiktok540x960 = resolutionTiktok540x960;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogResolutionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogResolutionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, even when attaching: with true, inflate would return the
    // parent instead of the layout root, and bind would then cast and search the wrong view. A
    // non-null parent still supplies layout params to the root.
    View root = inflater.inflate(R.layout.dialog_resolution, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogResolutionBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each step assigns id before its lookup, so after a break the variable names the failed
    // lookup. Example: if resolution_landscape_1280x720 and resolution_landscape_1920x1080 are
    // found but resolution_landscape_960x540 is not, the block exits at the third check with id
    // set to R.id.resolution_landscape_960x540, and the remaining nine ids are never searched.
    missingId: {
      id = R.id.resolution_landscape_1280x720;
      // findChildViewById searches the descendants of rootView, not rootView itself, and returns
      // null when nothing matches; the result is cast to TextView, so a view of another type under
      // this id throws a ClassCastException here.
      TextView resolutionLandscape1280x720 = ViewBindings.findChildViewById(rootView, id);
      if (resolutionLandscape1280x720 == null) {
        break missingId;
      }

      id = R.id.resolution_landscape_1920x1080;
      TextView resolutionLandscape1920x1080 = ViewBindings.findChildViewById(rootView, id);
      if (resolutionLandscape1920x1080 == null) {
        break missingId;
      }

      id = R.id.resolution_landscape_960x540;
      TextView resolutionLandscape960x540 = ViewBindings.findChildViewById(rootView, id);
      if (resolutionLandscape960x540 == null) {
        break missingId;
      }

      id = R.id.resolution_original;
      TextView resolutionOriginal = ViewBindings.findChildViewById(rootView, id);
      if (resolutionOriginal == null) {
        break missingId;
      }

      id = R.id.resolution_other_720x480;
      TextView resolutionOther720x480 = ViewBindings.findChildViewById(rootView, id);
      if (resolutionOther720x480 == null) {
        break missingId;
      }

      id = R.id.resolution_other_800x800;
      TextView resolutionOther800x800 = ViewBindings.findChildViewById(rootView, id);
      if (resolutionOther800x800 == null) {
        break missingId;
      }

      id = R.id.resolution_other_960x540;
      TextView resolutionOther960x540 = ViewBindings.findChildViewById(rootView, id);
      if (resolutionOther960x540 == null) {
        break missingId;
      }

      id = R.id.resolution_pc_1366x768;
      TextView resolutionPc1366x768 = ViewBindings.findChildViewById(rootView, id);
      if (resolutionPc1366x768 == null) {
        break missingId;
      }

      id = R.id.resolution_pc_1600x1024;
      TextView resolutionPc1600x1024 = ViewBindings.findChildViewById(rootView, id);
      if (resolutionPc1600x1024 == null) {
        break missingId;
      }

      id = R.id.resolution_portrait_480x640;
      TextView resolutionPortrait480x640 = ViewBindings.findChildViewById(rootView, id);
      if (resolutionPortrait480x640 == null) {
        break missingId;
      }

      id = R.id.resolution_tiktok_1080x1920;
      TextView resolutionTiktok1080x1920 = ViewBindings.findChildViewById(rootView, id);
      if (resolutionTiktok1080x1920 == null) {
        break missingId;
      }

      id = R.id.resolution_tiktok_540x960;
      TextView resolutionTiktok540x960 = ViewBindings.findChildViewById(rootView, id);
      if (resolutionTiktok540x960 == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded; the cast throws ClassCastException if
      // rootView is not a LinearLayout.
      return new DialogResolutionBinding((LinearLayout) rootView, resolutionLandscape1280x720,
          resolutionLandscape1920x1080, resolutionLandscape960x540, resolutionOriginal,
          resolutionOther720x480, resolutionOther800x800, resolutionOther960x540,
          resolutionPc1366x768, resolutionPc1600x1024, resolutionPortrait480x640,
          resolutionTiktok1080x1920, resolutionTiktok540x960);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the message,
    // and throws Resources.NotFoundException if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // A plain NullPointerException carrying the resource name of the first missing view, rather
    // than the bare integer id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
