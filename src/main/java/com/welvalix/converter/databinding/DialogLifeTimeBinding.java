/*
 * Holds typed references to the views of the dialog_life_time layout, so callers need no
 * findViewById calls of their own. A caller either inflates the layout through one of the two
 * inflate overloads, which both end in bind, or passes an already inflated root straight to bind.
 * bind looks up thirty-four required child views by id in a fixed order. It builds the binding
 * only when every view is found; otherwise it throws a NullPointerException naming the first
 * missing id. Every field is final and is set once by the private constructor, so a binding always
 * points at the same views.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvalix.converter.R;

/**
 * Implements ViewBinding so code that handles any binding can reach the root through getRoot.
 * Instances come only from bind, because the constructor is private.
 */
public final class DialogLifeTimeBinding implements ViewBinding {
  /**
   * The layout's top view, kept private and exposed only through getRoot. bind casts the view it
   * receives to ConstraintLayout, so the layout's root must be of that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A Guideline is a ConstraintLayout helper that positions other views and draws nothing itself.
   * It is still a required lookup in bind, so removing it from the layout makes bind throw.
   */
  @NonNull
  public final Guideline guideline3;

  @NonNull
  public final Guideline guideline5;

  @NonNull
  public final TextView hasPhoneUse;

  @NonNull
  public final ImageView ivAlipaySelect;

  @NonNull
  public final ImageView ivDialogClose;

  @NonNull
  public final ImageView ivFunctionIcon1;

  @NonNull
  public final ImageView ivFunctionIcon2;

  @NonNull
  public final ImageView ivFunctionIcon3;

  @NonNull
  public final ImageView ivFunctionIcon4;

  /**
   * ivFunctionName1 through ivFunctionName4 are TextViews, unlike ivFunctionIcon1 through
   * ivFunctionIcon4, which are ImageViews. The declared type, not the prefix, decides which
   * methods a caller can use on them.
   */
  @NonNull
  public final TextView ivFunctionName1;

  @NonNull
  public final TextView ivFunctionName2;

  @NonNull
  public final TextView ivFunctionName3;

  @NonNull
  public final TextView ivFunctionName4;

  @NonNull
  public final ImageView ivWxSelect;

  @NonNull
  public final LinearLayout llAliRoot;

  @NonNull
  public final LinearLayout llDialogContent;

  @NonNull
  public final LinearLayout llWxRoot;

  @NonNull
  public final ImageView pcIcon;

  @NonNull
  public final TextView pcVipLink;

  @NonNull
  public final TextView pcVipPrice;

  /**
   * The only RelativeLayout field; the view with this id must be a RelativeLayout or a subclass of
   * it.
   */
  @NonNull
  public final RelativeLayout pcVipRoot;

  @NonNull
  public final TextView tvBuy;

  @NonNull
  public final TextView tvDialogOldPrice;

  @NonNull
  public final TextView tvDialogPrice;

  @NonNull
  public final TextView tvFunCount;

  @NonNull
  public final TextView tvMoreFunction;

  @NonNull
  public final TextView tvTimeHour;

  @NonNull
  public final TextView tvTimeKs;

  @NonNull
  public final TextView tvTimeMin;

  @NonNull
  public final TextView tvTimeSecond;

  @NonNull
  public final TextView tvTitleType;

  @NonNull
  public final TextView tvTopTitle;

  @NonNull
  public final TextView tvVipHint;

  @NonNull
  public final TextView tvVipType;

  /**
   * Only bind calls this, after checking every argument for null. The parameter order must match
   * the argument order in bind's final return. Since most parameters share the type TextView, a
   * swapped pair would still compile and would bind the wrong views.
   */
  private DialogLifeTimeBinding(@NonNull ConstraintLayout rootView, @NonNull Guideline guideline3,
      @NonNull Guideline guideline5, @NonNull TextView hasPhoneUse,
      @NonNull ImageView ivAlipaySelect, @NonNull ImageView ivDialogClose,
      @NonNull ImageView ivFunctionIcon1, @NonNull ImageView ivFunctionIcon2,
      @NonNull ImageView ivFunctionIcon3, @NonNull ImageView ivFunctionIcon4,
      @NonNull TextView ivFunctionName1, @NonNull TextView ivFunctionName2,
      @NonNull TextView ivFunctionName3, @NonNull TextView ivFunctionName4,
      @NonNull ImageView ivWxSelect, @NonNull LinearLayout llAliRoot,
      @NonNull LinearLayout llDialogContent, @NonNull LinearLayout llWxRoot,
      @NonNull ImageView pcIcon, @NonNull TextView pcVipLink, @NonNull TextView pcVipPrice,
      @NonNull RelativeLayout pcVipRoot, @NonNull TextView tvBuy,
      @NonNull TextView tvDialogOldPrice, @NonNull TextView tvDialogPrice,
      @NonNull TextView tvFunCount, @NonNull TextView tvMoreFunction, @NonNull TextView tvTimeHour,
      @NonNull TextView tvTimeKs, @NonNull TextView tvTimeMin, @NonNull TextView tvTimeSecond,
      @NonNull TextView tvTitleType, @NonNull TextView tvTopTitle, @NonNull TextView tvVipHint,
      @NonNull TextView tvVipType) {
    this.rootView = rootView;
    this.guideline3 = guideline3;
    this.guideline5 = guideline5;
    this.hasPhoneUse = hasPhoneUse;
    this.ivAlipaySelect = ivAlipaySelect;
    this.ivDialogClose = ivDialogClose;
    this.ivFunctionIcon1 = ivFunctionIcon1;
    this.ivFunctionIcon2 = ivFunctionIcon2;
    this.ivFunctionIcon3 = ivFunctionIcon3;
    this.ivFunctionIcon4 = ivFunctionIcon4;
    this.ivFunctionName1 = ivFunctionName1;
    this.ivFunctionName2 = ivFunctionName2;
    this.ivFunctionName3 = ivFunctionName3;
    this.ivFunctionName4 = ivFunctionName4;
    this.ivWxSelect = ivWxSelect;
    this.llAliRoot = llAliRoot;
    this.llDialogContent = llDialogContent;
    this.llWxRoot = llWxRoot;
    this.pcIcon = pcIcon;
    this.pcVipLink = pcVipLink;
    this.pcVipPrice = pcVipPrice;
    this.pcVipRoot = pcVipRoot;
    this.tvBuy = tvBuy;
    this.tvDialogOldPrice = tvDialogOldPrice;
    this.tvDialogPrice = tvDialogPrice;
    this.tvFunCount = tvFunCount;
    this.tvMoreFunction = tvMoreFunction;
    this.tvTimeHour = tvTimeHour;
    this.tvTimeKs = tvTimeKs;
    this.tvTimeMin = tvTimeMin;
    this.tvTimeSecond = tvTimeSecond;
    this.tvTitleType = tvTitleType;
    this.tvTopTitle = tvTopTitle;
    this.tvVipHint = tvVipHint;
    this.tvVipType = tvVipType;
  }

  /**
   * Narrows ViewBinding's View return type to ConstraintLayout and returns, on every call, the
   * same view that was passed to bind.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root's layout_ attributes produce no LayoutParams until the
   * caller adds the view somewhere. Use the three-argument form when a parent is known.
   */
  @NonNull
  public static DialogLifeTimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLifeTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build LayoutParams from parent
    // without attaching the view. When LayoutInflater attaches, it returns the parent instead of
    // the new view, which would hand bind the wrong view.
    View root = inflater.inflate(R.layout.dialog_life_time, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException. Adding after inflation keeps root pointing at the layout's own top
    // view.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on a view inflated from dialog_life_time by any means, for example a dialog's content
   * view. It fails at once rather than returning a binding with null fields.
   */
  @NonNull
  public static DialogLifeTimeBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Any break leaves this block with id still holding the id that failed and skips the return.
    // The code after the block is reached only through a break.
    missingId: {
      // Lookups run in field order and stop at the first absent view. If guideline3 is found but
      // guideline5 is not, id equals R.id.guideline5 and the later ids are never checked. The
      // error therefore names one missing view even when several are absent.
      id = R.id.guideline3;
      // findChildViewById searches below rootView, and its generic result is cast to Guideline at
      // this assignment.
      Guideline guideline3 = ViewBindings.findChildViewById(rootView, id);
      if (guideline3 == null) {
        break missingId;
      }

      id = R.id.guideline5;
      Guideline guideline5 = ViewBindings.findChildViewById(rootView, id);
      if (guideline5 == null) {
        break missingId;
      }

      id = R.id.has_phone_use;
      TextView hasPhoneUse = ViewBindings.findChildViewById(rootView, id);
      if (hasPhoneUse == null) {
        break missingId;
      }

      id = R.id.iv_alipay_select;
      ImageView ivAlipaySelect = ViewBindings.findChildViewById(rootView, id);
      if (ivAlipaySelect == null) {
        break missingId;
      }

      id = R.id.iv_dialog_close;
      ImageView ivDialogClose = ViewBindings.findChildViewById(rootView, id);
      if (ivDialogClose == null) {
        break missingId;
      }

      id = R.id.iv_function_icon_1;
      ImageView ivFunctionIcon1 = ViewBindings.findChildViewById(rootView, id);
      if (ivFunctionIcon1 == null) {
        break missingId;
      }

      id = R.id.iv_function_icon_2;
      ImageView ivFunctionIcon2 = ViewBindings.findChildViewById(rootView, id);
      if (ivFunctionIcon2 == null) {
        break missingId;
      }

      id = R.id.iv_function_icon_3;
      ImageView ivFunctionIcon3 = ViewBindings.findChildViewById(rootView, id);
      if (ivFunctionIcon3 == null) {
        break missingId;
      }

      id = R.id.iv_function_icon_4;
      ImageView ivFunctionIcon4 = ViewBindings.findChildViewById(rootView, id);
      if (ivFunctionIcon4 == null) {
        break missingId;
      }

      id = R.id.iv_function_name_1;
      TextView ivFunctionName1 = ViewBindings.findChildViewById(rootView, id);
      if (ivFunctionName1 == null) {
        break missingId;
      }

      id = R.id.iv_function_name_2;
      TextView ivFunctionName2 = ViewBindings.findChildViewById(rootView, id);
      if (ivFunctionName2 == null) {
        break missingId;
      }

      id = R.id.iv_function_name_3;
      TextView ivFunctionName3 = ViewBindings.findChildViewById(rootView, id);
      if (ivFunctionName3 == null) {
        break missingId;
      }

      id = R.id.iv_function_name_4;
      TextView ivFunctionName4 = ViewBindings.findChildViewById(rootView, id);
      if (ivFunctionName4 == null) {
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

      id = R.id.ll_dialog_content;
      LinearLayout llDialogContent = ViewBindings.findChildViewById(rootView, id);
      if (llDialogContent == null) {
        break missingId;
      }

      id = R.id.ll_wx_root;
      LinearLayout llWxRoot = ViewBindings.findChildViewById(rootView, id);
      if (llWxRoot == null) {
        break missingId;
      }

      id = R.id.pc_icon;
      ImageView pcIcon = ViewBindings.findChildViewById(rootView, id);
      if (pcIcon == null) {
        break missingId;
      }

      id = R.id.pc_vip_link;
      TextView pcVipLink = ViewBindings.findChildViewById(rootView, id);
      if (pcVipLink == null) {
        break missingId;
      }

      id = R.id.pc_vip_price;
      TextView pcVipPrice = ViewBindings.findChildViewById(rootView, id);
      if (pcVipPrice == null) {
        break missingId;
      }

      id = R.id.pc_vip_root;
      // A view with this id that is not a RelativeLayout throws ClassCastException at this
      // assignment instead of taking the missing-view path.
      RelativeLayout pcVipRoot = ViewBindings.findChildViewById(rootView, id);
      if (pcVipRoot == null) {
        break missingId;
      }

      id = R.id.tv_buy;
      TextView tvBuy = ViewBindings.findChildViewById(rootView, id);
      if (tvBuy == null) {
        break missingId;
      }

      id = R.id.tv_dialog_old_price;
      TextView tvDialogOldPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogOldPrice == null) {
        break missingId;
      }

      id = R.id.tv_dialog_price;
      TextView tvDialogPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogPrice == null) {
        break missingId;
      }

      id = R.id.tv_fun_count;
      TextView tvFunCount = ViewBindings.findChildViewById(rootView, id);
      if (tvFunCount == null) {
        break missingId;
      }

      id = R.id.tv_more_function;
      TextView tvMoreFunction = ViewBindings.findChildViewById(rootView, id);
      if (tvMoreFunction == null) {
        break missingId;
      }

      id = R.id.tv_time_hour;
      TextView tvTimeHour = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeHour == null) {
        break missingId;
      }

      id = R.id.tv_time_ks;
      TextView tvTimeKs = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeKs == null) {
        break missingId;
      }

      id = R.id.tv_time_min;
      TextView tvTimeMin = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeMin == null) {
        break missingId;
      }

      id = R.id.tv_time_second;
      TextView tvTimeSecond = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeSecond == null) {
        break missingId;
      }

      id = R.id.tv_title_type;
      TextView tvTitleType = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleType == null) {
        break missingId;
      }

      id = R.id.tv_top_title;
      TextView tvTopTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTopTitle == null) {
        break missingId;
      }

      id = R.id.tv_vip_hint;
      TextView tvVipHint = ViewBindings.findChildViewById(rootView, id);
      if (tvVipHint == null) {
        break missingId;
      }

      id = R.id.tv_vip_type;
      TextView tvVipType = ViewBindings.findChildViewById(rootView, id);
      if (tvVipType == null) {
        break missingId;
      }

      // Reached only when all thirty-four lookups succeed. The cast throws ClassCastException if
      // the layout's top view is not a ConstraintLayout, an error separate from the missing-view
      // one.
      return new DialogLifeTimeBinding((ConstraintLayout) rootView, guideline3, guideline5,
          hasPhoneUse, ivAlipaySelect, ivDialogClose, ivFunctionIcon1, ivFunctionIcon2,
          ivFunctionIcon3, ivFunctionIcon4, ivFunctionName1, ivFunctionName2, ivFunctionName3,
          ivFunctionName4, ivWxSelect, llAliRoot, llDialogContent, llWxRoot, pcIcon, pcVipLink,
          pcVipPrice, pcVipRoot, tvBuy, tvDialogOldPrice, tvDialogPrice, tvFunCount, tvMoreFunction,
          tvTimeHour, tvTimeKs, tvTimeMin, tvTimeSecond, tvTitleType, tvTopTitle, tvVipHint,
          tvVipType);
    }
    // getResourceName turns the numeric id into its full resource name, with package, type and
    // entry, which reads better in a crash log than the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing rather than returning null means no caller can ever hold a binding with an absent
    // view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
