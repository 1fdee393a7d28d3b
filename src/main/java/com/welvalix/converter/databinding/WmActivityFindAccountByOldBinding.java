/*
 * Binds the wm_activity_find_account_by_old layout, with a LinearLayout root, to fifteen typed
 * child fields. inflate builds the tree from the layout resource and, if asked, adds it to a
 * parent. It then hands the root to bind, which resolves every child id in declaration order.
 * Either all views are found and a binding is returned, or a NullPointerException names the first
 * missing id. The binding holds no state beyond these final references.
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

/**
 * Fields are assigned once in the constructor and only after bind has confirmed each view exists,
 * so they can be read without null checks.
 */
public final class WmActivityFindAccountByOldBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivLine1;

  @NonNull
  public final ImageView ivLine2;

  @NonNull
  public final ImageView ivStep1;

  @NonNull
  public final ImageView ivStep2;

  @NonNull
  public final ImageView ivStep3;

  /**
   * Typed as plain View, so whatever view type sits under layout_step_1 is accepted. Callers must
   * cast to use anything more specific. The same holds for layoutStep2 and layoutStep3.
   */
  @NonNull
  public final View layoutStep1;

  @NonNull
  public final View layoutStep2;

  @NonNull
  public final View layoutStep3;

  @NonNull
  public final TextView topName;

  @NonNull
  public final TextView tvContactService;

  @NonNull
  public final TextView tvStep1;

  @NonNull
  public final TextView tvStep2;

  @NonNull
  public final TextView tvStep3;

  @NonNull
  public final TextView tvTipsForChangeAccount;

  /**
   * Only bind calls this, passing the root and fifteen views in the same order as the fields.
   */
  private WmActivityFindAccountByOldBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBack,
      @NonNull ImageView ivLine1, @NonNull ImageView ivLine2, @NonNull ImageView ivStep1,
      @NonNull ImageView ivStep2, @NonNull ImageView ivStep3, @NonNull View layoutStep1,
      @NonNull View layoutStep2, @NonNull View layoutStep3, @NonNull TextView topName,
      @NonNull TextView tvContactService, @NonNull TextView tvStep1, @NonNull TextView tvStep2,
      @NonNull TextView tvStep3, @NonNull TextView tvTipsForChangeAccount) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivLine1 = ivLine1;
    this.ivLine2 = ivLine2;
    this.ivStep1 = ivStep1;
    this.ivStep2 = ivStep2;
    this.ivStep3 = ivStep3;
    this.layoutStep1 = layoutStep1;
    this.layoutStep2 = layoutStep2;
    this.layoutStep3 = layoutStep3;
    this.topName = topName;
    this.tvContactService = tvContactService;
    this.tvStep1 = tvStep1;
    this.tvStep2 = tvStep2;
    this.tvStep3 = tvStep3;
    this.tvTipsForChangeAccount = tvTipsForChangeAccount;
  }

  /**
   * Narrows the ViewBinding root to LinearLayout, the type bind cast it to.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WmActivityFindAccountByOldBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is inflated without container layout params and
    // is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmActivityFindAccountByOldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps LayoutInflater returning the inflated root rather than the parent. The parent is
    // only used for layout params here.
    View root = inflater.inflate(R.layout.wm_activity_find_account_by_old, parent, false);
    // Manual attach keeps the root as the value passed to bind. A true flag with a null parent
    // fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmActivityFindAccountByOldBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be reported below.
    int id;
    // Lookups run in field order and stop at the first miss. If iv_back and iv_line_1 are present
    // but iv_line_2 is absent, control leaves the block with id set to R.id.iv_line_2 and skips
    // the remaining twelve lookups.
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_line_1;
      ImageView ivLine1 = ViewBindings.findChildViewById(rootView, id);
      if (ivLine1 == null) {
        break missingId;
      }

      id = R.id.iv_line_2;
      ImageView ivLine2 = ViewBindings.findChildViewById(rootView, id);
      if (ivLine2 == null) {
        break missingId;
      }

      id = R.id.iv_step_1;
      ImageView ivStep1 = ViewBindings.findChildViewById(rootView, id);
      if (ivStep1 == null) {
        break missingId;
      }

      id = R.id.iv_step_2;
      ImageView ivStep2 = ViewBindings.findChildViewById(rootView, id);
      if (ivStep2 == null) {
        break missingId;
      }

      id = R.id.iv_step_3;
      ImageView ivStep3 = ViewBindings.findChildViewById(rootView, id);
      if (ivStep3 == null) {
        break missingId;
      }

      id = R.id.layout_step_1;
      // findChildViewById is generic, so each result is cast to the declared local type. A view of
      // an incompatible type under an id throws ClassCastException instead of breaking out.
      View layoutStep1 = ViewBindings.findChildViewById(rootView, id);
      if (layoutStep1 == null) {
        break missingId;
      }

      id = R.id.layout_step_2;
      View layoutStep2 = ViewBindings.findChildViewById(rootView, id);
      if (layoutStep2 == null) {
        break missingId;
      }

      id = R.id.layout_step_3;
      View layoutStep3 = ViewBindings.findChildViewById(rootView, id);
      if (layoutStep3 == null) {
        break missingId;
      }

      id = R.id.top_name;
      TextView topName = ViewBindings.findChildViewById(rootView, id);
      if (topName == null) {
        break missingId;
      }

      id = R.id.tv_contact_service;
      TextView tvContactService = ViewBindings.findChildViewById(rootView, id);
      if (tvContactService == null) {
        break missingId;
      }

      id = R.id.tv_step_1;
      TextView tvStep1 = ViewBindings.findChildViewById(rootView, id);
      if (tvStep1 == null) {
        break missingId;
      }

      id = R.id.tv_step_2;
      TextView tvStep2 = ViewBindings.findChildViewById(rootView, id);
      if (tvStep2 == null) {
        break missingId;
      }

      id = R.id.tv_step_3;
      TextView tvStep3 = ViewBindings.findChildViewById(rootView, id);
      if (tvStep3 == null) {
        break missingId;
      }

      id = R.id.tv_tips_for_change_account;
      TextView tvTipsForChangeAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvTipsForChangeAccount == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups succeeded. The root cast throws ClassCastException
      // if the layout's top view is not a LinearLayout.
      return new WmActivityFindAccountByOldBinding((LinearLayout) rootView, ivBack, ivLine1,
          ivLine2, ivStep1, ivStep2, ivStep3, layoutStep1, layoutStep2, layoutStep3, topName,
          tvContactService, tvStep1, tvStep2, tvStep3, tvTipsForChangeAccount);
    }
    // getResourceName turns the id into a readable package:type/entry string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException, never as a null field in a returned
    // binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
