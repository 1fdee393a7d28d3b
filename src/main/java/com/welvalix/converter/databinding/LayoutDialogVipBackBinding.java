/*
 * Wraps the views of the layout_dialog_vip_back layout so callers reach its sixteen child views
 * through typed final fields instead of repeated lookups. Both inflate overloads turn the layout
 * into a View and pass it to bind. bind resolves every child by ID and checks that each one is
 * present, and only then calls the private constructor. getRoot hands back the FrameLayout that
 * the lookups started from. Instances are immutable once built, so a binding stays tied to the one
 * view tree it was created from.
 */
package com.welvalix.converter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvalix.converter.R;

public final class LayoutDialogVipBackBinding implements ViewBinding {
  /**
   * Root of the inflated tree. bind casts the passed view to FrameLayout, so a layout whose top
   * element is another type fails with a ClassCastException, and only after all sixteen lookups
   * have succeeded.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivDialogVipBackBuy;

  /**
   * Typed as a RelativeLayout, so bind's assignment of the view found under
   * iv_dialog_vip_back_close throws ClassCastException if the layout declares any other type
   * there.
   */
  @NonNull
  public final RelativeLayout ivDialogVipBackClose;

  @NonNull
  public final RelativeLayout retainRlTop;

  @NonNull
  public final TextView timeHoursTemp;

  @NonNull
  public final TextView tvDialogVipBackAli;

  @NonNull
  public final TextView tvDialogVipBackBuyPrice;

  @NonNull
  public final TextView tvDialogVipBackCoupon;

  @NonNull
  public final TextView tvDialogVipBackCouponTitle;

  @NonNull
  public final TextView tvDialogVipBackDesc;

  @NonNull
  public final TextView tvDialogVipBackHour;

  @NonNull
  public final TextView tvDialogVipBackMin;

  @NonNull
  public final TextView tvDialogVipBackMs;

  @NonNull
  public final TextView tvDialogVipBackOldPrice;

  @NonNull
  public final TextView tvDialogVipBackProtocol;

  @NonNull
  public final TextView tvDialogVipBackSecond;

  @NonNull
  public final TextView tvDialogVipBackWx;

  /**
   * Private, so the only way to obtain an instance is through bind, which has already checked that
   * every argument is non-null. The constructor only stores references and performs no lookup of
   * its own.
   */
  private LayoutDialogVipBackBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView ivDialogVipBackBuy, @NonNull RelativeLayout ivDialogVipBackClose,
      @NonNull RelativeLayout retainRlTop, @NonNull TextView timeHoursTemp,
      @NonNull TextView tvDialogVipBackAli, @NonNull TextView tvDialogVipBackBuyPrice,
      @NonNull TextView tvDialogVipBackCoupon, @NonNull TextView tvDialogVipBackCouponTitle,
      @NonNull TextView tvDialogVipBackDesc, @NonNull TextView tvDialogVipBackHour,
      @NonNull TextView tvDialogVipBackMin, @NonNull TextView tvDialogVipBackMs,
      @NonNull TextView tvDialogVipBackOldPrice, @NonNull TextView tvDialogVipBackProtocol,
      @NonNull TextView tvDialogVipBackSecond, @NonNull TextView tvDialogVipBackWx) {
    this.rootView = rootView;
    this.ivDialogVipBackBuy = ivDialogVipBackBuy;
    this.ivDialogVipBackClose = ivDialogVipBackClose;
    this.retainRlTop = retainRlTop;
    this.timeHoursTemp = timeHoursTemp;
    this.tvDialogVipBackAli = tvDialogVipBackAli;
    this.tvDialogVipBackBuyPrice = tvDialogVipBackBuyPrice;
    this.tvDialogVipBackCoupon = tvDialogVipBackCoupon;
    this.tvDialogVipBackCouponTitle = tvDialogVipBackCouponTitle;
    this.tvDialogVipBackDesc = tvDialogVipBackDesc;
    this.tvDialogVipBackHour = tvDialogVipBackHour;
    this.tvDialogVipBackMin = tvDialogVipBackMin;
    this.tvDialogVipBackMs = tvDialogVipBackMs;
    this.tvDialogVipBackOldPrice = tvDialogVipBackOldPrice;
    this.tvDialogVipBackProtocol = tvDialogVipBackProtocol;
    this.tvDialogVipBackSecond = tvDialogVipBackSecond;
    this.tvDialogVipBackWx = tvDialogVipBackWx;
  }

  /**
   * Returns the same view the binding was built from, typed as FrameLayout so callers need no
   * cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience overload with no parent. Because no parent is supplied, the root's layout_
   * attributes are not turned into LayoutParams, and nothing is attached.
   */
  @NonNull
  public static LayoutDialogVipBackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDialogVipBackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while keeping attachToRoot false lets the inflater build LayoutParams
    // suited to that parent without adding the view, so attachment below is decided by the flag
    // alone.
    View root = inflater.inflate(R.layout.layout_dialog_vip_back, parent, false);
    // Attaching requires a non-null parent; calling with attachToParent true and a null parent
    // throws a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs in both cases, so a missing child view still throws even after the root has
    // already been added to parent.
    return bind(root);
  }

  @NonNull
  public static LayoutDialogVipBackBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its ID.
    int id;
    // The labeled block lets any failed lookup jump past the constructor call to the shared error
    // path, with id still holding the ID that just failed.
    missingId: {
      // Lookups run in field order. For example, if tv_dialog_vip_back_coupon is absent, the first
      // six succeed and the seventh breaks out. The message then names that coupon ID and not any
      // later ones that may also be missing.
      id = R.id.iv_dialog_vip_back_buy;
      ImageView ivDialogVipBackBuy = ViewBindings.findChildViewById(rootView, id);
      if (ivDialogVipBackBuy == null) {
        break missingId;
      }

      id = R.id.iv_dialog_vip_back_close;
      RelativeLayout ivDialogVipBackClose = ViewBindings.findChildViewById(rootView, id);
      if (ivDialogVipBackClose == null) {
        break missingId;
      }

      id = R.id.retain_rl_top;
      RelativeLayout retainRlTop = ViewBindings.findChildViewById(rootView, id);
      if (retainRlTop == null) {
        break missingId;
      }

      id = R.id.time_hours_temp;
      TextView timeHoursTemp = ViewBindings.findChildViewById(rootView, id);
      if (timeHoursTemp == null) {
        break missingId;
      }

      id = R.id.tv_dialog_vip_back_ali;
      TextView tvDialogVipBackAli = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogVipBackAli == null) {
        break missingId;
      }

      id = R.id.tv_dialog_vip_back_buy_price;
      TextView tvDialogVipBackBuyPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogVipBackBuyPrice == null) {
        break missingId;
      }

      id = R.id.tv_dialog_vip_back_coupon;
      TextView tvDialogVipBackCoupon = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogVipBackCoupon == null) {
        break missingId;
      }

      id = R.id.tv_dialog_vip_back_coupon_title;
      TextView tvDialogVipBackCouponTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogVipBackCouponTitle == null) {
        break missingId;
      }

      id = R.id.tv_dialog_vip_back_desc;
      TextView tvDialogVipBackDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogVipBackDesc == null) {
        break missingId;
      }

      id = R.id.tv_dialog_vip_back_hour;
      TextView tvDialogVipBackHour = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogVipBackHour == null) {
        break missingId;
      }

      id = R.id.tv_dialog_vip_back_min;
      TextView tvDialogVipBackMin = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogVipBackMin == null) {
        break missingId;
      }

      id = R.id.tv_dialog_vip_back_ms;
      TextView tvDialogVipBackMs = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogVipBackMs == null) {
        break missingId;
      }

      id = R.id.tv_dialog_vip_back_old_price;
      TextView tvDialogVipBackOldPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogVipBackOldPrice == null) {
        break missingId;
      }

      id = R.id.tv_dialog_vip_back_protocol;
      TextView tvDialogVipBackProtocol = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogVipBackProtocol == null) {
        break missingId;
      }

      id = R.id.tv_dialog_vip_back_second;
      TextView tvDialogVipBackSecond = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogVipBackSecond == null) {
        break missingId;
      }

      id = R.id.tv_dialog_vip_back_wx;
      TextView tvDialogVipBackWx = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogVipBackWx == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups returned non-null. The FrameLayout cast is the one
      // requirement on the layout that the missing-ID path does not cover.
      return new LayoutDialogVipBackBinding((FrameLayout) rootView, ivDialogVipBackBuy,
          ivDialogVipBackClose, retainRlTop, timeHoursTemp, tvDialogVipBackAli,
          tvDialogVipBackBuyPrice, tvDialogVipBackCoupon, tvDialogVipBackCouponTitle,
          tvDialogVipBackDesc, tvDialogVipBackHour, tvDialogVipBackMin, tvDialogVipBackMs,
          tvDialogVipBackOldPrice, tvDialogVipBackProtocol, tvDialogVipBackSecond, tvDialogVipBackWx);
    }
    // getResourceName turns the numeric ID into its package:type/entry form so the message is
    // readable. The local variable may share the label's name because labels and variables live in
    // separate namespaces.
    String missingId = rootView.getResources().getResourceName(id);
    // Signals a layout that does not match this binding; it is raised at bind time rather than
    // later, when a field is first used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
