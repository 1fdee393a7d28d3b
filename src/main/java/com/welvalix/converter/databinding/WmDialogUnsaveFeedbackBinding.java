/*
 * Binds the wm_dialog_unsave_feedback layout, with a RelativeLayout root, to nine typed child
 * fields. The inflate overloads inflate the resource, optionally add it to a parent, and pass the
 * root to bind. bind resolves each id in a fixed order and fails with a NullPointerException
 * naming the first one not found, so a returned binding always has every field set.
 */
package com.welvalix.converter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvalix.converter.R;
import com.wm.common.user.view.NoMenuEditText;

/**
 * Fields are final and assigned once, after bind has checked that each view exists.
 */
public final class WmDialogUnsaveFeedbackBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btnClose;

  /**
   * Typed as NoMenuEditText, so the view under et_contact must be that class or a subclass. The
   * same holds for etDesc.
   */
  @NonNull
  public final NoMenuEditText etContact;

  @NonNull
  public final NoMenuEditText etDesc;

  @NonNull
  public final LinearLayout llInput;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvContact;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvSend;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so bind is the only path and every argument has already passed its null check.
   */
  private WmDialogUnsaveFeedbackBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView btnClose, @NonNull NoMenuEditText etContact,
      @NonNull NoMenuEditText etDesc, @NonNull LinearLayout llInput, @NonNull TextView tvCancel,
      @NonNull TextView tvContact, @NonNull TextView tvDesc, @NonNull TextView tvSend,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.etContact = etContact;
    this.etDesc = etDesc;
    this.llInput = llInput;
    this.tvCancel = tvCancel;
    this.tvContact = tvContact;
    this.tvDesc = tvDesc;
    this.tvSend = tvSend;
    this.tvTitle = tvTitle;
  }

  /**
   * Returns the RelativeLayout that bind was given.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WmDialogUnsaveFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attach, so the caller decides where the root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmDialogUnsaveFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflated root as the return value, with the parent used only for layout
    // params.
    View root = inflater.inflate(R.layout.wm_dialog_unsave_feedback, parent, false);
    // Adding here rather than in inflate keeps root pointing at the new view. A true flag requires
    // a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmDialogUnsaveFeedbackBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be reported below.
    int id;
    // Each miss exits with id naming the missing view. For example, if btn_close is present and
    // et_contact is absent, control leaves after the second lookup and et_contact is reported.
    missingId: {
      id = R.id.btn_close;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.et_contact;
      // The generic result is cast to NoMenuEditText on assignment, so a plain EditText under this
      // id throws ClassCastException instead of breaking out.
      NoMenuEditText etContact = ViewBindings.findChildViewById(rootView, id);
      if (etContact == null) {
        break missingId;
      }

      id = R.id.et_desc;
      NoMenuEditText etDesc = ViewBindings.findChildViewById(rootView, id);
      if (etDesc == null) {
        break missingId;
      }

      id = R.id.ll_input;
      LinearLayout llInput = ViewBindings.findChildViewById(rootView, id);
      if (llInput == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_contact;
      TextView tvContact = ViewBindings.findChildViewById(rootView, id);
      if (tvContact == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_send;
      TextView tvSend = ViewBindings.findChildViewById(rootView, id);
      if (tvSend == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all nine views were found. The cast needs the layout's top view to be a
      // RelativeLayout.
      return new WmDialogUnsaveFeedbackBinding((RelativeLayout) rootView, btnClose, etContact,
          etDesc, llInput, tvCancel, tvContact, tvDesc, tvSend, tvTitle);
    }
    // Converts the id to its resource name only on failure, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
