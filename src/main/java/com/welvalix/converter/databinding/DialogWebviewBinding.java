/*
 * Binds the webview dialog layout, a LinearLayout root, to five child views of mixed types: a
 * LinearLayout bottom, the TextViews btn_agree and btn_disagree, an ImageView btn_close, and an
 * SCWebView. inflate builds the tree from R.layout.dialog_webview, and bind resolves the ids in
 * that order and throws on the first missing one, so an instance never holds a null reference.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvalix.converter.R;
import com.welvalix.converter.ui.widget.SCWebView;

public final class DialogWebviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A nested LinearLayout found by id below the root, and a different view from rootView.
   */
  @NonNull
  public final LinearLayout bottom;

  @NonNull
  public final TextView btnAgree;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final TextView btnDisagree;

  /**
   * Typed as SCWebView, so the view under R.id.webView must be that class or a subclass, or the
   * cast on lookup throws ClassCastException.
   */
  @NonNull
  public final SCWebView webView;

  private DialogWebviewBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout bottom,
      @NonNull TextView btnAgree, @NonNull ImageView btnClose, @NonNull TextView btnDisagree,
      @NonNull SCWebView webView) {
    this.rootView = rootView;
    this.bottom = bottom;
    this.btnAgree = btnAgree;
    this.btnClose = btnClose;
    this.btnDisagree = btnDisagree;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the layout root, which is the view that bind
    // casts and searches.
    View root = inflater.inflate(R.layout.dialog_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWebviewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each lookup takes its type from its local variable. A view of the wrong type fails with
    // ClassCastException at the assignment, while a missing view breaks here with id set; for
    // example, id is R.id.btn_close if bottom and btn_agree are found but btn_close is not.
    missingId: {
      id = R.id.bottom;
      LinearLayout bottom = ViewBindings.findChildViewById(rootView, id);
      if (bottom == null) {
        break missingId;
      }

      id = R.id.btn_agree;
      TextView btnAgree = ViewBindings.findChildViewById(rootView, id);
      if (btnAgree == null) {
        break missingId;
      }

      id = R.id.btn_close;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_disagree;
      TextView btnDisagree = ViewBindings.findChildViewById(rootView, id);
      if (btnDisagree == null) {
        break missingId;
      }

      id = R.id.webView;
      SCWebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded; the root cast requires a LinearLayout.
      return new DialogWebviewBinding((LinearLayout) rootView, bottom, btnAgree, btnClose,
          btnDisagree, webView);
    }
    // The message names the resource instead of giving the numeric id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
