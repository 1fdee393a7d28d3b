/*
 * Wraps the view_user layout so its fourteen child views are reachable as typed fields instead of
 * repeated id lookups. Either inflate overload inflates the layout and hands its root to bind, or
 * a caller runs bind on a view already inflated from that layout. bind resolves each required id
 * in a fixed order and either builds the object with all of them or throws for the first one
 * absent, so a constructed binding never holds a null view.
 */
package com.welvalix.converter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvalix.converter.R;

public final class ViewUserBinding implements ViewBinding {
  /**
   * The layout's top view, exposed only through getRoot; bind casts the view it was given rather
   * than finding this one by id.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline lineLeft;

  @NonNull
  public final Guideline lineRight;

  @NonNull
  public final RelativeLayout llUserInfo;

  @NonNull
  public final ConstraintLayout llVip;

  @NonNull
  public final ImageView userAvatar;

  @NonNull
  public final TextView userLogin;

  @NonNull
  public final TextView userNum;

  @NonNull
  public final ConstraintLayout userTop;

  @NonNull
  public final TextView userVip;

  @NonNull
  public final TextView userVipOverdue;

  @NonNull
  public final TextView userVipPay;

  @NonNull
  public final TextView userVipType;

  @NonNull
  public final TextView vipDesc;

  @NonNull
  public final TextView vipTitle;

  private ViewUserBinding(@NonNull ConstraintLayout rootView, @NonNull Guideline lineLeft,
      @NonNull Guideline lineRight, @NonNull RelativeLayout llUserInfo,
      @NonNull ConstraintLayout llVip, @NonNull ImageView userAvatar, @NonNull TextView userLogin,
      @NonNull TextView userNum, @NonNull ConstraintLayout userTop, @NonNull TextView userVip,
      @NonNull TextView userVipOverdue, @NonNull TextView userVipPay, @NonNull TextView userVipType,
      @NonNull TextView vipDesc, @NonNull TextView vipTitle) {
    this.rootView = rootView;
    this.lineLeft = lineLeft;
    this.lineRight = lineRight;
    this.llUserInfo = llUserInfo;
    this.llVip = llVip;
    this.userAvatar = userAvatar;
    this.userLogin = userLogin;
    this.userNum = userNum;
    this.userTop = userTop;
    this.userVip = userVip;
    this.userVipOverdue = userVipOverdue;
    this.userVipPay = userVipPay;
    this.userVipType = userVipType;
    this.vipDesc = vipDesc;
    this.vipTitle = vipTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewUserBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root gets no container layout params and
    // the caller must add getRoot() to the hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attachToParent is true, so inflate returns the layout
    // root rather than the parent; the parent only supplies layout params, and attaching is done
    // below by addView.
    View root = inflater.inflate(R.layout.view_user, parent, false);
    // When attachToParent is true, parent must not be null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewUserBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Each step sets id before searching, so on a break id names the view that was not found;
    // checks run in field order, so if both user_avatar and vip_title were missing the message
    // would name user_avatar.
    missingId: {
      id = R.id.line_left;
      // findChildViewById searches the children of rootView and their descendants, not rootView
      // itself, and returns null when the id is absent.
      Guideline lineLeft = ViewBindings.findChildViewById(rootView, id);
      if (lineLeft == null) {
        break missingId;
      }

      id = R.id.line_right;
      Guideline lineRight = ViewBindings.findChildViewById(rootView, id);
      if (lineRight == null) {
        break missingId;
      }

      id = R.id.ll_user_info;
      RelativeLayout llUserInfo = ViewBindings.findChildViewById(rootView, id);
      if (llUserInfo == null) {
        break missingId;
      }

      id = R.id.ll_vip;
      ConstraintLayout llVip = ViewBindings.findChildViewById(rootView, id);
      if (llVip == null) {
        break missingId;
      }

      id = R.id.user_avatar;
      ImageView userAvatar = ViewBindings.findChildViewById(rootView, id);
      if (userAvatar == null) {
        break missingId;
      }

      id = R.id.user_login;
      TextView userLogin = ViewBindings.findChildViewById(rootView, id);
      if (userLogin == null) {
        break missingId;
      }

      id = R.id.user_num;
      TextView userNum = ViewBindings.findChildViewById(rootView, id);
      if (userNum == null) {
        break missingId;
      }

      id = R.id.user_top;
      ConstraintLayout userTop = ViewBindings.findChildViewById(rootView, id);
      if (userTop == null) {
        break missingId;
      }

      id = R.id.user_vip;
      TextView userVip = ViewBindings.findChildViewById(rootView, id);
      if (userVip == null) {
        break missingId;
      }

      id = R.id.user_vip_overdue;
      TextView userVipOverdue = ViewBindings.findChildViewById(rootView, id);
      if (userVipOverdue == null) {
        break missingId;
      }

      id = R.id.user_vip_pay;
      TextView userVipPay = ViewBindings.findChildViewById(rootView, id);
      if (userVipPay == null) {
        break missingId;
      }

      id = R.id.user_vip_type;
      TextView userVipType = ViewBindings.findChildViewById(rootView, id);
      if (userVipType == null) {
        break missingId;
      }

      id = R.id.vip_desc;
      TextView vipDesc = ViewBindings.findChildViewById(rootView, id);
      if (vipDesc == null) {
        break missingId;
      }

      id = R.id.vip_title;
      TextView vipTitle = ViewBindings.findChildViewById(rootView, id);
      if (vipTitle == null) {
        break missingId;
      }

      // Reached only after all fourteen lookups succeed; rootView must be a ConstraintLayout or
      // this cast throws ClassCastException.
      return new ViewUserBinding((ConstraintLayout) rootView, lineLeft, lineRight, llUserInfo,
          llVip, userAvatar, userLogin, userNum, userTop, userVip, userVipOverdue, userVipPay,
          userVipType, vipDesc, vipTitle);
    }
    // getResourceName turns the int id into its full resource name, so the message shows the id's
    // name rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
