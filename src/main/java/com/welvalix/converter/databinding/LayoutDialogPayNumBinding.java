/*
 * Binds the views of R.layout.layout_dialog_pay_num to typed final fields: text, image, linear and
 * frame layouts, plus a RecyclerView. Either inflate overload inflates the layout and hands its
 * root to bind. bind resolves twenty-three required ids one after another and returns a binding
 * only if all are present. Otherwise it throws with the name of the first id it could not find.
 * The private constructor just stores what bind found, so the fields are never null on a returned
 * instance.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvalix.converter.R;

public final class LayoutDialogPayNumBinding implements ViewBinding {
  /**
   * Root of the inflated tree. It is reachable only through getRoot and is the view a caller
   * places into a dialog or window.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Each public field below holds one child located by id in bind. All are final, so a binding
   * never points at views from a different inflation.
   */
  @NonNull
  public final TextView buyTemp;

  @NonNull
  public final FrameLayout flAddCount;

  @NonNull
  public final ImageView ivAddCount;

  @NonNull
  public final ImageView ivAddCountRed;

  @NonNull
  public final ImageView ivAliSelect;

  @NonNull
  public final ImageView ivDialogPayClose;

  @NonNull
  public final ImageView ivLowCount;

  @NonNull
  public final ImageView ivWxSelect;

  @NonNull
  public final LinearLayout layoutPromotion2;

  @NonNull
  public final LinearLayout llAliRoot;

  @NonNull
  public final LinearLayout llBuyPrice;

  @NonNull
  public final LinearLayout llCountChange;

  @NonNull
  public final LinearLayout llWxRoot;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final LinearLayout rlDialogToBuy;

  @NonNull
  public final TextView tvBuyCountExplan;

  @NonNull
  public final TextView tvBuyOriginalPrice;

  @NonNull
  public final TextView tvBuyPrice;

  @NonNull
  public final TextView tvDialogBuyPrice;

  @NonNull
  public final TextView tvGoLogin;

  @NonNull
  public final TextView tvPromotion2Title;

  @NonNull
  public final TextView tvShowBuyCount;

  @NonNull
  public final TextView tvToVip;

  /**
   * Only bind calls this, after checking every view for null. The argument order must match the
   * call in bind, since several parameters share a type and a swap would still compile.
   */
  private LayoutDialogPayNumBinding(@NonNull FrameLayout rootView, @NonNull TextView buyTemp,
      @NonNull FrameLayout flAddCount, @NonNull ImageView ivAddCount,
      @NonNull ImageView ivAddCountRed, @NonNull ImageView ivAliSelect,
      @NonNull ImageView ivDialogPayClose, @NonNull ImageView ivLowCount,
      @NonNull ImageView ivWxSelect, @NonNull LinearLayout layoutPromotion2,
      @NonNull LinearLayout llAliRoot, @NonNull LinearLayout llBuyPrice,
      @NonNull LinearLayout llCountChange, @NonNull LinearLayout llWxRoot,
      @NonNull RecyclerView recyclerView, @NonNull LinearLayout rlDialogToBuy,
      @NonNull TextView tvBuyCountExplan, @NonNull TextView tvBuyOriginalPrice,
      @NonNull TextView tvBuyPrice, @NonNull TextView tvDialogBuyPrice, @NonNull TextView tvGoLogin,
      @NonNull TextView tvPromotion2Title, @NonNull TextView tvShowBuyCount,
      @NonNull TextView tvToVip) {
    this.rootView = rootView;
    this.buyTemp = buyTemp;
    this.flAddCount = flAddCount;
    this.ivAddCount = ivAddCount;
    this.ivAddCountRed = ivAddCountRed;
    this.ivAliSelect = ivAliSelect;
    this.ivDialogPayClose = ivDialogPayClose;
    this.ivLowCount = ivLowCount;
    this.ivWxSelect = ivWxSelect;
    this.layoutPromotion2 = layoutPromotion2;
    this.llAliRoot = llAliRoot;
    this.llBuyPrice = llBuyPrice;
    this.llCountChange = llCountChange;
    this.llWxRoot = llWxRoot;
    this.recyclerView = recyclerView;
    this.rlDialogToBuy = rlDialogToBuy;
    this.tvBuyCountExplan = tvBuyCountExplan;
    this.tvBuyOriginalPrice = tvBuyOriginalPrice;
    this.tvBuyPrice = tvBuyPrice;
    this.tvDialogBuyPrice = tvDialogBuyPrice;
    this.tvGoLogin = tvGoLogin;
    this.tvPromotion2Title = tvPromotion2Title;
    this.tvShowBuyCount = tvShowBuyCount;
    this.tvToVip = tvToVip;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDialogPayNumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDialogPayNumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never delegated to the inflater. parent is passed only so the root gets
    // matching layout params, and the addView below handles the attach step itself.
    View root = inflater.inflate(R.layout.layout_dialog_pay_num, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // If bind throws for a missing id, a root added just above stays in parent.
    return bind(root);
  }

  @NonNull
  public static LayoutDialogPayNumBinding bind(@NonNull View rootView) {
    // Any missing view leaves the block with its id, which is reported below.
    int id;
    // Each failed check breaks out of this block with id still holding the id just tried. For
    // example, if every view up to llWxRoot is found but recycler_view is not, id equals
    // R.id.recycler_view when control reaches the error code.
    missingId: {
      id = R.id.buy_temp;
      // findChildViewById returns null when no child of rootView carries the id. That null is the
      // signal each following check tests.
      TextView buyTemp = ViewBindings.findChildViewById(rootView, id);
      if (buyTemp == null) {
        break missingId;
      }

      id = R.id.fl_add_count;
      FrameLayout flAddCount = ViewBindings.findChildViewById(rootView, id);
      if (flAddCount == null) {
        break missingId;
      }

      id = R.id.iv_add_count;
      ImageView ivAddCount = ViewBindings.findChildViewById(rootView, id);
      if (ivAddCount == null) {
        break missingId;
      }

      id = R.id.iv_add_count_red;
      ImageView ivAddCountRed = ViewBindings.findChildViewById(rootView, id);
      if (ivAddCountRed == null) {
        break missingId;
      }

      id = R.id.iv_ali_select;
      ImageView ivAliSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivAliSelect == null) {
        break missingId;
      }

      id = R.id.iv_dialog_pay_close;
      ImageView ivDialogPayClose = ViewBindings.findChildViewById(rootView, id);
      if (ivDialogPayClose == null) {
        break missingId;
      }

      id = R.id.iv_low_count;
      ImageView ivLowCount = ViewBindings.findChildViewById(rootView, id);
      if (ivLowCount == null) {
        break missingId;
      }

      id = R.id.iv_wx_select;
      ImageView ivWxSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivWxSelect == null) {
        break missingId;
      }

      id = R.id.layout_promotion2;
      LinearLayout layoutPromotion2 = ViewBindings.findChildViewById(rootView, id);
      if (layoutPromotion2 == null) {
        break missingId;
      }

      id = R.id.ll_ali_root;
      LinearLayout llAliRoot = ViewBindings.findChildViewById(rootView, id);
      if (llAliRoot == null) {
        break missingId;
      }

      id = R.id.ll_buy_price;
      LinearLayout llBuyPrice = ViewBindings.findChildViewById(rootView, id);
      if (llBuyPrice == null) {
        break missingId;
      }

      id = R.id.ll_count_change;
      LinearLayout llCountChange = ViewBindings.findChildViewById(rootView, id);
      if (llCountChange == null) {
        break missingId;
      }

      id = R.id.ll_wx_root;
      LinearLayout llWxRoot = ViewBindings.findChildViewById(rootView, id);
      if (llWxRoot == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      // Looked up as a RecyclerView. The generic return takes its type from this variable, so a
      // view of another class under this id would fail with a cast error, not a null.
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.rl_dialog_to_buy;
      LinearLayout rlDialogToBuy = ViewBindings.findChildViewById(rootView, id);
      if (rlDialogToBuy == null) {
        break missingId;
      }

      id = R.id.tv_buy_count_explan;
      TextView tvBuyCountExplan = ViewBindings.findChildViewById(rootView, id);
      if (tvBuyCountExplan == null) {
        break missingId;
      }

      id = R.id.tv_buy_original_price;
      TextView tvBuyOriginalPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvBuyOriginalPrice == null) {
        break missingId;
      }

      id = R.id.tv_buy_price;
      TextView tvBuyPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvBuyPrice == null) {
        break missingId;
      }

      id = R.id.tv_dialog_buy_price;
      TextView tvDialogBuyPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogBuyPrice == null) {
        break missingId;
      }

      id = R.id.tv_go_login;
      TextView tvGoLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvGoLogin == null) {
        break missingId;
      }

      id = R.id.tv_promotion2_title;
      TextView tvPromotion2Title = ViewBindings.findChildViewById(rootView, id);
      if (tvPromotion2Title == null) {
        break missingId;
      }

      id = R.id.tv_show_buy_count;
      TextView tvShowBuyCount = ViewBindings.findChildViewById(rootView, id);
      if (tvShowBuyCount == null) {
        break missingId;
      }

      id = R.id.tv_toVip;
      TextView tvToVip = ViewBindings.findChildViewById(rootView, id);
      if (tvToVip == null) {
        break missingId;
      }

      // Only reached after all twenty-three checks pass. The unchecked cast to FrameLayout is the
      // last place binding can fail.
      return new LayoutDialogPayNumBinding((FrameLayout) rootView, buyTemp, flAddCount, ivAddCount,
          ivAddCountRed, ivAliSelect, ivDialogPayClose, ivLowCount, ivWxSelect, layoutPromotion2,
          llAliRoot, llBuyPrice, llCountChange, llWxRoot, recyclerView, rlDialogToBuy,
          tvBuyCountExplan, tvBuyOriginalPrice, tvBuyPrice, tvDialogBuyPrice, tvGoLogin,
          tvPromotion2Title, tvShowBuyCount, tvToVip);
    }
    // getResourceName gives the full name, in package:id/entry form, of the id that ended the
    // block. This makes the message point at the exact view the layout is missing.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here keeps null out of every @NonNull field. Code that uses a binding can therefore
    // dereference its views without checks.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
