/*
 * Wraps the activity_documents_preview layout so callers reach its eight views through typed final
 * fields instead of repeated lookups. Both inflate methods build the view tree and hand it to
 * bind. Bind finds each view under the root and only then calls the private constructor, so every
 * instance holds all eight views. A caller can inflate a new tree or bind one that already exists.
 * On either path, a missing view ends in a NullPointerException that names the first absent id.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvalix.converter.R;
import com.github.barteksc.pdfviewer.PDFView;

/**
 * Instances come only from bind, because the constructor is private, and every field is final, so
 * the views never change after construction.
 */
public final class ActivityDocumentsPreviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final TextView btnCommit;

  @NonNull
  public final ImageView btnMore;

  @NonNull
  public final TextView btnShare;

  @NonNull
  public final ImageView ivCover;

  /**
   * The PDFView type comes from the barteksc pdfviewer library; this class only keeps the
   * reference and loads no document into it.
   */
  @NonNull
  public final PDFView pdfview;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvTitle;

  private ActivityDocumentsPreviewBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnBack,
      @NonNull TextView btnCommit, @NonNull ImageView btnMore, @NonNull TextView btnShare,
      @NonNull ImageView ivCover, @NonNull PDFView pdfview, @NonNull Toolbar toolbar,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnCommit = btnCommit;
    this.btnMore = btnMore;
    this.btnShare = btnShare;
    this.ivCover = ivCover;
    this.pdfview = pdfview;
    this.toolbar = toolbar;
    this.tvTitle = tvTitle;
  }

  /**
   * Returns the same object bind received and cast, narrowed to LinearLayout, so it can be passed
   * to setContentView or added to a parent.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDocumentsPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no parent to take layout parameters from, so the root is
    // built without parent-supplied layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDocumentsPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, so parent only supplies layout
    // parameters and the view is added by hand next; if attachToParent is true, parent must be
    // non-null or addView throws.
    View root = inflater.inflate(R.layout.activity_documents_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDocumentsPreviewBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // The labeled block lets any failed lookup jump straight to the throw below while id still
    // holds the failing id; the lookups run in the order shown, so if both btn_back and tv_title
    // are absent, only btn_back is reported.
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

      id = R.id.iv_cover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.pdfview;
      PDFView pdfview = ViewBindings.findChildViewById(rootView, id);
      if (pdfview == null) {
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

      // The cast throws ClassCastException if the view given to bind is not a LinearLayout, even
      // when all eight children were found.
      return new ActivityDocumentsPreviewBinding((LinearLayout) rootView, btnBack, btnCommit,
          btnMore, btnShare, ivCover, pdfview, toolbar, tvTitle);
    }
    // getResourceName turns the int id into a readable name of the form package:type/entry, for
    // example one ending in id/pdfview.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
