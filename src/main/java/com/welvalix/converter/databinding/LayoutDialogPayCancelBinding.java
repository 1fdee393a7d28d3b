/*
 * Binds the views of R.layout.layout_dialog_pay_cancel to typed final fields, so callers reach
 * each child without their own lookups. Both inflate overloads inflate that layout and pass the
 * root to bind. bind looks up all twenty required ids in a fixed order and builds an instance only
 * when every one is found. The only constructor is private, so every instance comes from bind and
 * holds non-null views.
 */
package com.welvalix.converter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvalix.converter.R;

public final class LayoutDialogPayCancelBinding implements ViewBinding {
  /**
   * Root of the inflated tree. It stays private and is exposed only through getRoot, which the
   * ViewBinding interface requires.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Each public field from here on is one child found by id in bind. They are final and set once,
   * so a binding stays tied to the single view tree it was built from.
   */
  @NonNull
  public final TextView buyTemp;

  @NonNull
  public final TextView cancelTemp;

  @NonNull
  public final LinearLayout chaozhiLl;

  @NonNull
  public final ImageView ivAliSelect;

  @NonNull
  public final ImageView ivDialogCancelPayClose;

  @NonNull
  public final ImageView ivWxSelect;

  @NonNull
  public final LinearLayout llAliRoot;

  @NonNull
  public final LinearLayout llWxRoot;

  @NonNull
  public final LinearLayout rlDialogPayCancelToBuy;

  @NonNull
  public final TextView timeHoursTemp;

  @NonNull
  public final TextView tvDialogPayCancelBuyPrice;

  @NonNull
  public final TextView tvDialogPayCancelBuyPrice2;

  @NonNull
  public final TextView tvDialogPayCancelCouponPrice;

  @NonNull
  public final TextView tvDialogPayCancelOriginPrice;

  @NonNull
  public final TextView tvDialogPayCancelProtocol;

  @NonNull
  public final TextView tvDialogPayCancelTitle;

  @NonNull
  public final TextView tvDialogVipBackHour;

  @NonNull
  public final TextView tvDialogVipBackMin;

  @NonNull
  public final TextView tvDialogVipBackMs;

  @NonNull
  public final TextView tvDialogVipBackSecond;

  private LayoutDialogPayCancelBinding(@NonNull FrameLayout rootView, @NonNull TextView buyTemp,
      @NonNull TextView cancelTemp, @NonNull LinearLayout chaozhiLl, @NonNull ImageView ivAliSelect,
      @NonNull ImageView ivDialogCancelPayClose, @NonNull ImageView ivWxSelect,
      @NonNull LinearLayout llAliRoot, @NonNull LinearLayout llWxRoot,
      @NonNull LinearLayout rlDialogPayCancelToBuy, @NonNull TextView timeHoursTemp,
      @NonNull TextView tvDialogPayCancelBuyPrice, @NonNull TextView tvDialogPayCancelBuyPrice2,
      @NonNull TextView tvDialogPayCancelCouponPrice,
      @NonNull TextView tvDialogPayCancelOriginPrice,
      @NonNull TextView tvDialogPayCancelProtocol, @NonNull TextView tvDialogPayCancelTitle,
      @NonNull TextView tvDialogVipBackHour, @NonNull TextView tvDialogVipBackMin,
      @NonNull TextView tvDialogVipBackMs, @NonNull TextView tvDialogVipBackSecond) {
    this.rootView = rootView;
    this.buyTemp = buyTemp;
    this.cancelTemp = cancelTemp;
    this.chaozhiLl = chaozhiLl;
    this.ivAliSelect = ivAliSelect;
    this.ivDialogCancelPayClose = ivDialogCancelPayClose;
    this.ivWxSelect = ivWxSelect;
    this.llAliRoot = llAliRoot;
    this.llWxRoot = llWxRoot;
    this.rlDialogPayCancelToBuy = rlDialogPayCancelToBuy;
    this.timeHoursTemp = timeHoursTemp;
    this.tvDialogPayCancelBuyPrice = tvDialogPayCancelBuyPrice;
    this.tvDialogPayCancelBuyPrice2 = tvDialogPayCancelBuyPrice2;
    this.tvDialogPayCancelCouponPrice = tvDialogPayCancelCouponPrice;
    this.tvDialogPayCancelOriginPrice = tvDialogPayCancelOriginPrice;
    this.tvDialogPayCancelProtocol = tvDialogPayCancelProtocol;
    this.tvDialogPayCancelTitle = tvDialogPayCancelTitle;
    this.tvDialogVipBackHour = tvDialogVipBackHour;
    this.tvDialogVipBackMin = tvDialogVipBackMin;
    this.tvDialogVipBackMs = tvDialogVipBackMs;
    this.tvDialogVipBackSecond = tvDialogVipBackSecond;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDialogPayCancelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDialogPayCancelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, even when the caller asked for it. Passing parent
    // still lets it build layout params for the root, and the explicit addView below then does the
    // attaching.
    View root = inflater.inflate(R.layout.layout_dialog_pay_cancel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Any missing id makes bind throw here, after the root may already have been added to parent.
    return bind(root);
  }

  @NonNull
  public static LayoutDialogPayCancelBinding bind(@NonNull View rootView) {
    // Any missing view leaves the block with its id, which is reported below.
    int id;
    // The labeled block lets each failed lookup jump straight to the error code. Because id is
    // assigned before each lookup, it still names the view that was not found. For example, if
    // buy_temp exists but cancel_temp does not, the second check breaks out with id equal to
    // R.id.cancel_temp.
    missingId: {
      id = R.id.buy_temp;
      // findChildViewById searches the children of rootView, so an id carried only by the root
      // itself would not match here.
      TextView buyTemp = ViewBindings.findChildViewById(rootView, id);
      if (buyTemp == null) {
        break missingId;
      }

      id = R.id.cancel_temp;
      TextView cancelTemp = ViewBindings.findChildViewById(rootView, id);
      if (cancelTemp == null) {
        break missingId;
      }

      id = R.id.chaozhi_ll;
      LinearLayout chaozhiLl = ViewBindings.findChildViewById(rootView, id);
      if (chaozhiLl == null) {
        break missingId;
      }

      id = R.id.iv_ali_select;
      ImageView ivAliSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivAliSelect == null) {
        break missingId;
      }

      id = R.id.iv_dialog_cancel_pay_close;
      ImageView ivDialogCancelPayClose = ViewBindings.findChildViewById(rootView, id);
      if (ivDialogCancelPayClose == null) {
        break missingId;
      }

      id = R.id.iv_wx_select;
      ImageView ivWxSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivWxSelect == null) {
        break missingId;
      }

      id = R.id.ll_ali_root;
      LinearLayout llAliRoot = ViewBindings.findChildViewById(rootView, id);
      if (llAliRoot == null) {
        break missingId;
      }

      id = R.id.ll_wx_root;
      LinearLayout llWxRoot = ViewBindings.findChildViewById(rootView, id);
      if (llWxRoot == null) {
        break missingId;
      }

      id = R.id.rl_dialog_pay_cancel_to_buy;
      LinearLayout rlDialogPayCancelToBuy = ViewBindings.findChildViewById(rootView, id);
      if (rlDialogPayCancelToBuy == null) {
        break missingId;
      }

      id = R.id.time_hours_temp;
      TextView timeHoursTemp = ViewBindings.findChildViewById(rootView, id);
      if (timeHoursTemp == null) {
        break missingId;
      }

      id = R.id.tv_dialog_pay_cancel_buy_price;
      TextView tvDialogPayCancelBuyPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogPayCancelBuyPrice == null) {
        break missingId;
      }

      id = R.id.tv_dialog_pay_cancel_buy_price2;
      TextView tvDialogPayCancelBuyPrice2 = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogPayCancelBuyPrice2 == null) {
        break missingId;
      }

      id = R.id.tv_dialog_pay_cancel_coupon_price;
      TextView tvDialogPayCancelCouponPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogPayCancelCouponPrice == null) {
        break missingId;
      }

      id = R.id.tv_dialog_pay_cancel_origin_price;
      TextView tvDialogPayCancelOriginPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogPayCancelOriginPrice == null) {
        break missingId;
      }

      id = R.id.tv_dialog_pay_cancel_protocol;
      TextView tvDialogPayCancelProtocol = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogPayCancelProtocol == null) {
        break missingId;
      }

      id = R.id.tv_dialog_pay_cancel_title;
      TextView tvDialogPayCancelTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogPayCancelTitle == null) {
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

      id = R.id.tv_dialog_vip_back_second;
      TextView tvDialogVipBackSecond = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogVipBackSecond == null) {
        break missingId;
      }

      // Reached only when all twenty lookups returned non-null, which is why the constructor can
      // accept every view as non-null.
      return new LayoutDialogPayCancelBinding((FrameLayout) rootView, buyTemp, cancelTemp,
          chaozhiLl, ivAliSelect, ivDialogCancelPayClose, ivWxSelect, llAliRoot, llWxRoot,
          rlDialogPayCancelToBuy, timeHoursTemp, tvDialogPayCancelBuyPrice, tvDialogPayCancelBuyPrice2,
          tvDialogPayCancelCouponPrice, tvDialogPayCancelOriginPrice, tvDialogPayCancelProtocol,
          tvDialogPayCancelTitle, tvDialogVipBackHour, tvDialogVipBackMin, tvDialogVipBackMs,
          tvDialogVipBackSecond);
    }
    // Turns the numeric id into its full resource name, in package:id/entry form, so the error
    // says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    // Fails at bind time rather than later, so a layout without one of these ids cannot yield a
    // binding with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
