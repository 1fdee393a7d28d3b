/*
 * Binds the wm_activity_feedback layout, whose root is a ScrollView, to typed fields: a commit
 * Button, a LinearLayout named email, two NoMenuEditText inputs from com.wm.common.user.view, a
 * close ImageView and a TextView for the contact tip. Either inflate overload inflates the layout
 * unattached, adds it to the parent when asked, and returns bind on the root. bind checks the six
 * ids in a fixed order, so an instance has every field set, while the first missing id aborts with
 * a NullPointerException carrying its resource name.
 */
package com.welvalix.converter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvalix.converter.R;
import com.wm.common.user.view.NoMenuEditText;

public final class WmActivityFeedbackBinding implements ViewBinding {
  /**
   * ScrollView root, returned by getRoot; it is the view given to bind, cast rather than looked
   * up.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btnCommit;

  @NonNull
  public final LinearLayout email;

  /**
   * NoMenuEditText is found by id the same way as stock widgets; a view with this id of another
   * class makes bind throw ClassCastException at the assignment.
   */
  @NonNull
  public final NoMenuEditText etContact;

  @NonNull
  public final NoMenuEditText etFeedbackContent;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvContactTip;

  private WmActivityFeedbackBinding(@NonNull ScrollView rootView, @NonNull Button btnCommit,
      @NonNull LinearLayout email, @NonNull NoMenuEditText etContact,
      @NonNull NoMenuEditText etFeedbackContent, @NonNull ImageView ivClose,
      @NonNull TextView tvContactTip) {
    this.rootView = rootView;
    this.btnCommit = btnCommit;
    this.email = email;
    this.etContact = etContact;
    this.etFeedbackContent = etFeedbackContent;
    this.ivClose = ivClose;
    this.tvContactTip = tvContactTip;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static WmActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and false leave the root without container layout params and unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.wm_activity_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmActivityFeedbackBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btn_commit;
      Button btnCommit = ViewBindings.findChildViewById(rootView, id);
      if (btnCommit == null) {
        break missingId;
      }

      id = R.id.email;
      LinearLayout email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.et_contact;
      NoMenuEditText etContact = ViewBindings.findChildViewById(rootView, id);
      if (etContact == null) {
        break missingId;
      }

      id = R.id.et_feedback_content;
      NoMenuEditText etFeedbackContent = ViewBindings.findChildViewById(rootView, id);
      if (etFeedbackContent == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tv_contact_tip;
      TextView tvContactTip = ViewBindings.findChildViewById(rootView, id);
      if (tvContactTip == null) {
        break missingId;
      }

      // rootView must be a ScrollView, otherwise this cast throws ClassCastException after all six
      // lookups have passed.
      return new WmActivityFeedbackBinding((ScrollView) rootView, btnCommit, email, etContact,
          etFeedbackContent, ivClose, tvContactTip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
