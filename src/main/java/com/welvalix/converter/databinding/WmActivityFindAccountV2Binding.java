/*
 * Binds the wm_activity_find_account_v2 layout to eleven typed child fields under a LinearLayout
 * root. The inflate overloads inflate the layout resource, optionally attach it to a parent, and
 * delegate to bind. bind checks each id in a fixed order. It returns a binding only when all are
 * present; otherwise it throws with the name of the first absent id.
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

/**
 * All references are final and non-null once constructed, so the binding is read-only after bind
 * returns.
 */
public final class WmActivityFindAccountV2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RelativeLayout rlFindVipByChangeAccount;

  @NonNull
  public final RelativeLayout rlFindVipByOldAccount;

  @NonNull
  public final RelativeLayout rlFindVipByOrder;

  @NonNull
  public final TextView topName;

  @NonNull
  public final TextView tvContactService;

  @NonNull
  public final TextView tvTips;

  @NonNull
  public final TextView tvTipsForChangeAccount;

  @NonNull
  public final TextView tvTitle0;

  @NonNull
  public final TextView tvTitle1;

  @NonNull
  public final TextView tvTitle2;

  /**
   * Private constructor, reached only through bind after every lookup has passed its null check.
   */
  private WmActivityFindAccountV2Binding(@NonNull LinearLayout rootView, @NonNull ImageView ivBack,
      @NonNull RelativeLayout rlFindVipByChangeAccount,
      @NonNull RelativeLayout rlFindVipByOldAccount, @NonNull RelativeLayout rlFindVipByOrder,
      @NonNull TextView topName, @NonNull TextView tvContactService, @NonNull TextView tvTips,
      @NonNull TextView tvTipsForChangeAccount, @NonNull TextView tvTitle0,
      @NonNull TextView tvTitle1, @NonNull TextView tvTitle2) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.rlFindVipByChangeAccount = rlFindVipByChangeAccount;
    this.rlFindVipByOldAccount = rlFindVipByOldAccount;
    this.rlFindVipByOrder = rlFindVipByOrder;
    this.topName = topName;
    this.tvContactService = tvContactService;
    this.tvTips = tvTips;
    this.tvTipsForChangeAccount = tvTipsForChangeAccount;
    this.tvTitle0 = tvTitle0;
    this.tvTitle1 = tvTitle1;
    this.tvTitle2 = tvTitle2;
  }

  /**
   * Returns the LinearLayout that bind received and cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WmActivityFindAccountV2Binding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, leaving the caller to place the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmActivityFindAccountV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes LayoutInflater return the new root rather than the
    // parent. Passing the parent still gives the root its layout params.
    View root = inflater.inflate(R.layout.wm_activity_find_account_v2, parent, false);
    // Attaching after inflation keeps bind working on the new root. This requires a non-null
    // parent when the flag is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmActivityFindAccountV2Binding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be reported below.
    int id;
    // Any null lookup exits with id still pointing at the missing view. For example, if
    // rl_find_vip_by_change_account is absent, the second check exits, and the three rl_* ids
    // after iv_back are never all reached.
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.rl_find_vip_by_change_account;
      // The generic result is cast to RelativeLayout on assignment, so a different view type under
      // this id throws ClassCastException rather than being reported as missing.
      RelativeLayout rlFindVipByChangeAccount = ViewBindings.findChildViewById(rootView, id);
      if (rlFindVipByChangeAccount == null) {
        break missingId;
      }

      id = R.id.rl_find_vip_by_old_account;
      RelativeLayout rlFindVipByOldAccount = ViewBindings.findChildViewById(rootView, id);
      if (rlFindVipByOldAccount == null) {
        break missingId;
      }

      id = R.id.rl_find_vip_by_order;
      RelativeLayout rlFindVipByOrder = ViewBindings.findChildViewById(rootView, id);
      if (rlFindVipByOrder == null) {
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

      id = R.id.tv_tips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      id = R.id.tv_tips_for_change_account;
      TextView tvTipsForChangeAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvTipsForChangeAccount == null) {
        break missingId;
      }

      id = R.id.tv_title_0;
      TextView tvTitle0 = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle0 == null) {
        break missingId;
      }

      id = R.id.tv_title_1;
      TextView tvTitle1 = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle1 == null) {
        break missingId;
      }

      id = R.id.tv_title_2;
      TextView tvTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle2 == null) {
        break missingId;
      }

      // Reached only when all eleven views were found. The cast requires the layout's top view to
      // be a LinearLayout.
      return new WmActivityFindAccountV2Binding((LinearLayout) rootView, ivBack,
          rlFindVipByChangeAccount, rlFindVipByOldAccount, rlFindVipByOrder, topName,
          tvContactService, tvTips, tvTipsForChangeAccount, tvTitle0, tvTitle1, tvTitle2);
    }
    // Resolves the id to its package:type/entry name so the exception message identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning a binding with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
