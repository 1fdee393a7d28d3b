/*
 * Binds the views of the activity_vip layout to typed final fields. The 25 fields mix platform
 * widgets, ConstraintLayout guidelines, a tab layout from the flyco library and several of the
 * project's own widget classes. Callers get an instance from one of the two inflate overloads,
 * which inflate the layout and hand the root to bind, or by calling bind on a root they already
 * have. bind resolves every id in a fixed alphabetical order and throws on the first one it cannot
 * find, so a binding never holds a null field. Each field is set once in the private constructor
 * and never changes.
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
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvalix.converter.R;
import com.welvalix.converter.ui.widget.CouponView;
import com.welvalix.converter.ui.widget.UserReviews;
import com.welvalix.converter.ui.widget.ViewRights;
import com.welvalix.converter.ui.widget.VipView;
import com.flyco.tablayout.CommonTabLayout;

public final class ActivityVipBinding implements ViewBinding {
  /**
   * Private, and reached only through getRoot; bind casts the layout root to ConstraintLayout
   * before storing it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final TextView btnKefu;

  @NonNull
  public final TextView btnPlay;

  /**
   * Guideline is a view class, so it is looked up and null-checked like any other child, even
   * though it only serves as a positioning anchor in the ConstraintLayout.
   */
  @NonNull
  public final Guideline lineLeft;

  @NonNull
  public final Guideline lineRight;

  /**
   * Typed as the project's CouponView rather than a LinearLayout, so the layout must declare that
   * class under ll_coupon or the assignment in bind fails.
   */
  @NonNull
  public final CouponView llCoupon;

  @NonNull
  public final LinearLayout llPayType;

  /**
   * Declared as a ConstraintLayout, not a LinearLayout; code that casts it to LinearLayout would
   * fail.
   */
  @NonNull
  public final ConstraintLayout llUserInfo;

  /**
   * Each pay type has a container and a separate ImageView check mark under its own id; bind
   * checks both members of the pair independently.
   */
  @NonNull
  public final LinearLayout payTypeAli;

  @NonNull
  public final ImageView payTypeAliCheck;

  @NonNull
  public final LinearLayout payTypeWx;

  @NonNull
  public final ImageView payTypeWxCheck;

  /**
   * A CommonTabLayout from the flyco library; bind looks it up like a platform view and does not
   * configure it.
   */
  @NonNull
  public final CommonTabLayout tabLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvVipInterests;

  @NonNull
  public final ImageView userAvatar;

  /**
   * Shares the UserReviews type with userQuestion but is bound from its own id, user_comment, so
   * the two are always separate view instances.
   */
  @NonNull
  public final UserReviews userComment;

  @NonNull
  public final TextView userLogin;

  @NonNull
  public final TextView userPay;

  @NonNull
  public final UserReviews userQuestion;

  @NonNull
  public final TextView userVipTypeDesc;

  @NonNull
  public final ViewRights viewRights;

  @NonNull
  public final TextView vipTips;

  @NonNull
  public final VipView vipView;

  /**
   * Reached only from bind after all 25 lookups passed, so every argument is non-null; the
   * parameter order follows the alphabetical order of the ids in bind.
   */
  private ActivityVipBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView btnBack,
      @NonNull TextView btnKefu, @NonNull TextView btnPlay, @NonNull Guideline lineLeft,
      @NonNull Guideline lineRight, @NonNull CouponView llCoupon, @NonNull LinearLayout llPayType,
      @NonNull ConstraintLayout llUserInfo, @NonNull LinearLayout payTypeAli,
      @NonNull ImageView payTypeAliCheck, @NonNull LinearLayout payTypeWx,
      @NonNull ImageView payTypeWxCheck, @NonNull CommonTabLayout tabLayout,
      @NonNull Toolbar toolbar, @NonNull TextView tvTitle, @NonNull TextView tvVipInterests,
      @NonNull ImageView userAvatar, @NonNull UserReviews userComment, @NonNull TextView userLogin,
      @NonNull TextView userPay, @NonNull UserReviews userQuestion,
      @NonNull TextView userVipTypeDesc, @NonNull ViewRights viewRights, @NonNull TextView vipTips,
      @NonNull VipView vipView) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnKefu = btnKefu;
    this.btnPlay = btnPlay;
    this.lineLeft = lineLeft;
    this.lineRight = lineRight;
    this.llCoupon = llCoupon;
    this.llPayType = llPayType;
    this.llUserInfo = llUserInfo;
    this.payTypeAli = payTypeAli;
    this.payTypeAliCheck = payTypeAliCheck;
    this.payTypeWx = payTypeWx;
    this.payTypeWxCheck = payTypeWxCheck;
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
    this.tvTitle = tvTitle;
    this.tvVipInterests = tvVipInterests;
    this.userAvatar = userAvatar;
    this.userComment = userComment;
    this.userLogin = userLogin;
    this.userPay = userPay;
    this.userQuestion = userQuestion;
    this.userVipTypeDesc = userVipTypeDesc;
    this.viewRights = viewRights;
    this.vipTips = vipTips;
    this.vipView = vipView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attach; the caller owns placing getRoot into the window or a
   * container.
   */
  @NonNull
  public static ActivityVipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater create layout params for the root without
    // adding it; the addView call below does the attaching, and that call requires parent to be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_vip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Called after any addView, so if an id is missing the exception comes after the root is
    // already in parent.
    return bind(root);
  }

  @NonNull
  public static ActivityVipBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup writes its id to the shared id variable before searching, so a break out of this
    // labeled block leaves id naming the view that was not found. Checks run in order and stop at
    // the first null, so later ids are not examined once one fails.
    missingId: {
      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_kefu;
      TextView btnKefu = ViewBindings.findChildViewById(rootView, id);
      if (btnKefu == null) {
        break missingId;
      }

      id = R.id.btn_play;
      TextView btnPlay = ViewBindings.findChildViewById(rootView, id);
      if (btnPlay == null) {
        break missingId;
      }

      id = R.id.line_left;
      // The result is cast to the local's declared type, so a view of another class under
      // line_left fails here with a ClassCastException, while a missing view fails at the null
      // check.
      Guideline lineLeft = ViewBindings.findChildViewById(rootView, id);
      if (lineLeft == null) {
        break missingId;
      }

      id = R.id.line_right;
      Guideline lineRight = ViewBindings.findChildViewById(rootView, id);
      if (lineRight == null) {
        break missingId;
      }

      id = R.id.ll_coupon;
      CouponView llCoupon = ViewBindings.findChildViewById(rootView, id);
      if (llCoupon == null) {
        break missingId;
      }

      id = R.id.ll_pay_type;
      LinearLayout llPayType = ViewBindings.findChildViewById(rootView, id);
      if (llPayType == null) {
        break missingId;
      }

      id = R.id.ll_user_info;
      ConstraintLayout llUserInfo = ViewBindings.findChildViewById(rootView, id);
      if (llUserInfo == null) {
        break missingId;
      }

      id = R.id.pay_type_ali;
      LinearLayout payTypeAli = ViewBindings.findChildViewById(rootView, id);
      if (payTypeAli == null) {
        break missingId;
      }

      id = R.id.pay_type_ali_check;
      ImageView payTypeAliCheck = ViewBindings.findChildViewById(rootView, id);
      if (payTypeAliCheck == null) {
        break missingId;
      }

      id = R.id.pay_type_wx;
      LinearLayout payTypeWx = ViewBindings.findChildViewById(rootView, id);
      if (payTypeWx == null) {
        break missingId;
      }

      id = R.id.pay_type_wx_check;
      ImageView payTypeWxCheck = ViewBindings.findChildViewById(rootView, id);
      if (payTypeWxCheck == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      CommonTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_vip_interests;
      TextView tvVipInterests = ViewBindings.findChildViewById(rootView, id);
      if (tvVipInterests == null) {
        break missingId;
      }

      id = R.id.user_avatar;
      ImageView userAvatar = ViewBindings.findChildViewById(rootView, id);
      if (userAvatar == null) {
        break missingId;
      }

      id = R.id.user_comment;
      // Both UserReviews lookups use the same generic call; only the id distinguishes user_comment
      // from user_question.
      UserReviews userComment = ViewBindings.findChildViewById(rootView, id);
      if (userComment == null) {
        break missingId;
      }

      id = R.id.user_login;
      TextView userLogin = ViewBindings.findChildViewById(rootView, id);
      if (userLogin == null) {
        break missingId;
      }

      id = R.id.user_pay;
      TextView userPay = ViewBindings.findChildViewById(rootView, id);
      if (userPay == null) {
        break missingId;
      }

      id = R.id.user_question;
      UserReviews userQuestion = ViewBindings.findChildViewById(rootView, id);
      if (userQuestion == null) {
        break missingId;
      }

      id = R.id.user_vip_type_desc;
      TextView userVipTypeDesc = ViewBindings.findChildViewById(rootView, id);
      if (userVipTypeDesc == null) {
        break missingId;
      }

      id = R.id.view_rights;
      ViewRights viewRights = ViewBindings.findChildViewById(rootView, id);
      if (viewRights == null) {
        break missingId;
      }

      id = R.id.vip_tips;
      TextView vipTips = ViewBindings.findChildViewById(rootView, id);
      if (vipTips == null) {
        break missingId;
      }

      id = R.id.vip_view;
      VipView vipView = ViewBindings.findChildViewById(rootView, id);
      if (vipView == null) {
        break missingId;
      }

      // Only reached when all 25 lookups succeed; the root must be a ConstraintLayout for this
      // cast, otherwise a ClassCastException is thrown here.
      return new ActivityVipBinding((ConstraintLayout) rootView, btnBack, btnKefu, btnPlay,
          lineLeft, lineRight, llCoupon, llPayType, llUserInfo, payTypeAli, payTypeAliCheck,
          payTypeWx, payTypeWxCheck, tabLayout, toolbar, tvTitle, tvVipInterests, userAvatar,
          userComment, userLogin, userPay, userQuestion, userVipTypeDesc, viewRights, vipTips,
          vipView);
    }
    // Reached only through a break. For example, if pay_type_wx_check is absent while the eleven
    // ids before it were found, id equals R.id.pay_type_wx_check. The message is then the fixed
    // prefix plus the resource name in package:type/entry form, ending in id/pay_type_wx_check.
    // getResourceName itself throws if the id has no resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
