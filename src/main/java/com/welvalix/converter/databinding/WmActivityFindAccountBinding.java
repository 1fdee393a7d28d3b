/*
 * Binds the views of the wm_activity_find_account layout to typed fields so callers need no
 * repeated lookups. Both inflate overloads build the tree and pass its root to bind. bind looks up
 * twelve child ids in a fixed order and either returns a fully filled binding or throws, naming
 * the first id it could not find. The root must be a ScrollView because bind casts it, and getRoot
 * returns that same view.
 */
package com.welvalix.converter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvalix.converter.R;

/**
 * Every field is final and set once in the private constructor, so a binding always points at the
 * same views.
 */
public final class WmActivityFindAccountBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btnGoLogin;

  @NonNull
  public final Button btnSubmit;

  @NonNull
  public final EditText etOrder;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LinearLayout llResult;

  @NonNull
  public final RelativeLayout rlService;

  @NonNull
  public final TextView topName;

  @NonNull
  public final TextView tvLoginType;

  @NonNull
  public final TextView tvResultOrderNo;

  @NonNull
  public final TextView tvResultTip;

  @NonNull
  public final TextView tvTips;

  @NonNull
  public final TextView tvUserId;

  /**
   * Private, so instances only come from bind, which has already checked each argument for null.
   */
  private WmActivityFindAccountBinding(@NonNull ScrollView rootView, @NonNull Button btnGoLogin,
      @NonNull Button btnSubmit, @NonNull EditText etOrder, @NonNull ImageView ivBack,
      @NonNull LinearLayout llResult, @NonNull RelativeLayout rlService, @NonNull TextView topName,
      @NonNull TextView tvLoginType, @NonNull TextView tvResultOrderNo,
      @NonNull TextView tvResultTip, @NonNull TextView tvTips, @NonNull TextView tvUserId) {
    this.rootView = rootView;
    this.btnGoLogin = btnGoLogin;
    this.btnSubmit = btnSubmit;
    this.etOrder = etOrder;
    this.ivBack = ivBack;
    this.llResult = llResult;
    this.rlService = rlService;
    this.topName = topName;
    this.tvLoginType = tvLoginType;
    this.tvResultOrderNo = tvResultOrderNo;
    this.tvResultTip = tvResultTip;
    this.tvTips = tvTips;
    this.tvUserId = tvUserId;
  }

  /**
   * Returns the view given to bind, typed as ScrollView, where the ViewBinding interface only
   * promises a View.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static WmActivityFindAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmActivityFindAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false because LayoutInflater would otherwise return the parent instead of
    // the inflated root, which bind needs. The parent, when given, still supplies layout params.
    View root = inflater.inflate(R.layout.wm_activity_find_account, parent, false);
    // Attaching happens after inflation so the result remains the new root. With attachToParent
    // true, parent has to be non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmActivityFindAccountBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be reported below.
    int id;
    // A failed lookup breaks out with id still holding the missing view's id, and reaching the
    // return means all twelve were found. For example, if btn_goLogin and btn_submit exist but
    // et_order does not, the third check exits and et_order is reported.
    missingId: {
      id = R.id.btn_goLogin;
      Button btnGoLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnGoLogin == null) {
        break missingId;
      }

      id = R.id.btn_submit;
      Button btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.et_order;
      EditText etOrder = ViewBindings.findChildViewById(rootView, id);
      if (etOrder == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ll_result;
      LinearLayout llResult = ViewBindings.findChildViewById(rootView, id);
      if (llResult == null) {
        break missingId;
      }

      id = R.id.rl_service;
      RelativeLayout rlService = ViewBindings.findChildViewById(rootView, id);
      if (rlService == null) {
        break missingId;
      }

      id = R.id.top_name;
      TextView topName = ViewBindings.findChildViewById(rootView, id);
      if (topName == null) {
        break missingId;
      }

      id = R.id.tv_loginType;
      TextView tvLoginType = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginType == null) {
        break missingId;
      }

      id = R.id.tv_resultOrderNo;
      TextView tvResultOrderNo = ViewBindings.findChildViewById(rootView, id);
      if (tvResultOrderNo == null) {
        break missingId;
      }

      id = R.id.tv_resultTip;
      TextView tvResultTip = ViewBindings.findChildViewById(rootView, id);
      if (tvResultTip == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      id = R.id.tv_userId;
      TextView tvUserId = ViewBindings.findChildViewById(rootView, id);
      if (tvUserId == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ScrollView, even when every child
      // was found.
      return new WmActivityFindAccountBinding((ScrollView) rootView, btnGoLogin, btnSubmit, etOrder,
          ivBack, llResult, rlService, topName, tvLoginType, tvResultOrderNo, tvResultTip, tvTips,
          tvUserId);
    }
    // Converts the numeric id into its package:type/entry resource name so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    // Fails as a whole rather than returning a partial binding, so no field is ever left null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
