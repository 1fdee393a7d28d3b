/*
 * Builds and drives a login dialog that the user cannot cancel, offering Alipay, WeChat, phone, QQ
 * and Weibo login. create inflates the layout and applies the static per-platform visibility
 * flags. It then shows either only the last-used login way or the full platform list. One click
 * listener sends each tap to login with a numeric way code. Social ways hand off to the matching
 * AccountAdapter, while phone login starts the configured activity for a result. create must run
 * before show, dismiss or the set*Visible methods, because those use the fields that create
 * assigns.
 */
package com.wm.common.user.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wm.common.CommonConfig;
import com.wm.common.R;
import com.wm.common.user.AccountAdapter;
import com.wm.common.user.UserInfoManager;
import com.wm.common.user.UserManager;
import com.wm.common.util.ToastUtil;

public final class LoginDialog {

    /**
     * Defaults that every later create reads. Changing them affects dialogs created afterwards,
     * not a dialog that already exists.
     */
    public static boolean weixinVisible = true;
    public static boolean alipayVisible = true;
    public static boolean qqVisible = false;
    public static boolean weiboVisible = false;

    /**
     * Request code passed to startActivityForResult for phone login. The hosting activity receives
     * it back in onActivityResult.
     */
    public static int LOGIN_CODE = 7777;

    /**
     * Assigned in create. Until then it is null, so show and dismiss do nothing.
     */
    private AlertDialog loginDialog;

    /**
     * Platform containers found in create. The set*Visible methods dereference them, so calling
     * those before create throws NullPointerException.
     */
    private View wxBtn;
    private View aliBtn;
    private View qqBtn;
    private View weiboBtn;

    // loginWay: 1 支付宝, 2 微信, 3 手机, 4 QQ, 5 微博
    private void login(Activity activity, int loginWay, final AccountAdapter wxAdapter,
                       final AccountAdapter aliAdapter, final AccountAdapter qqAdapter,
                       final AccountAdapter weiboAdapter,
                       final UserManager.Callback callback){
        // Way 1 uses the Alipay adapter. The outer callback is wrapped so that success dismisses
        // the dialog before it is reported. Cancel and error only forward and leave the dialog
        // open, so the user can try another way.
        if (loginWay == 1){
            if (aliAdapter != null) {
                aliAdapter.login(activity, new UserManager.Callback() {
                    @Override
                    public void onSuccess() {
                        loginDialog.dismiss();
                        if (callback != null) {
                            callback.onSuccess();
                        }
                    }

                    @Override
                    public void onCancel() {
                        if (callback != null) {
                            callback.onCancel();
                        }
                    }

                    @Override
                    public void onError() {
                        if (callback != null) {
                            callback.onError();
                        }
                    }
                });
            }else{
                // A missing adapter for the chosen way shows a toast and keeps the dialog open.
                ToastUtil.show(activity.getString(R.string.wm_login_missing));
            }
        }else if (loginWay == 2){
            // Way 2 follows the same pattern with the WeChat adapter.
            if (wxAdapter != null) {
                wxAdapter.login(activity, new UserManager.Callback() {
                    @Override
                    public void onSuccess() {
                        loginDialog.dismiss();
                        if (callback != null) {
                            callback.onSuccess();
                        }
                    }

                    @Override
                    public void onCancel() {
                        if (callback != null) {
                            callback.onCancel();
                        }
                    }

                    @Override
                    public void onError() {
                        if (callback != null) {
                            callback.onError();
                        }
                    }
                });
            }else{
                ToastUtil.show(activity.getString(R.string.wm_login_missing));
            }
        }else if (loginWay == 4){
            // Way 4 follows the same pattern with the QQ adapter.
            if (qqAdapter != null) {
                qqAdapter.login(activity, new UserManager.Callback() {
                    @Override
                    public void onSuccess() {
                        loginDialog.dismiss();
                        if (callback != null) {
                            callback.onSuccess();
                        }
                    }

                    @Override
                    public void onCancel() {
                        if (callback != null) {
                            callback.onCancel();
                        }
                    }

                    @Override
                    public void onError() {
                        if (callback != null) {
                            callback.onError();
                        }
                    }
                });
            }else{
                ToastUtil.show(activity.getString(R.string.wm_login_missing));
            }
        }else if (loginWay == 5){
            // Way 5 follows the same pattern with the Weibo adapter.
            if (weiboAdapter != null) {
                weiboAdapter.login(activity, new UserManager.Callback() {
                    @Override
                    public void onSuccess() {
                        loginDialog.dismiss();
                        if (callback != null) {
                            callback.onSuccess();
                        }
                    }

                    @Override
                    public void onCancel() {
                        if (callback != null) {
                            callback.onCancel();
                        }
                    }

                    @Override
                    public void onError() {
                        if (callback != null) {
                            callback.onError();
                        }
                    }
                });
            }else{
                ToastUtil.show(activity.getString(R.string.wm_login_missing));
            }
        }else if (loginWay == 3){
            // Phone login closes the dialog first. If no phone activity is configured, the dialog
            // simply closes and nothing starts. This path never calls the callback; the result
            // arrives through onActivityResult with LOGIN_CODE. Any way value not handled here
            // does nothing.
            loginDialog.dismiss();
            if (CommonConfig.getInstance().getPhoneLoginActivity() != null){
                activity.startActivityForResult(new Intent(activity, CommonConfig.getInstance().getPhoneLoginActivity()), LOGIN_CODE);
            }
        }
    }

    /**
     * Returns this, so show can be chained. The adapters and callback are captured by the click
     * listener for the life of this dialog.
     */
    public final LoginDialog create(final Activity activity,
                                    final AccountAdapter wxAdapter,
                                    final AccountAdapter aliAdapter,
                                    final AccountAdapter qqAdapter,
                                    final AccountAdapter weiboAdapter,
                                    final UserManager.Callback callback){
        View view = LayoutInflater.from(activity).inflate(R.layout.wm_dialog_login, null);
        loginDialog = new AlertDialog.Builder(activity).setView(view).create();
        // Back presses and outside taps do not close the dialog. Only the close icon, a successful
        // social login or the phone path dismiss it.
        loginDialog.setCancelable(false);
        final LinearLayout ll_last_login_way = (LinearLayout) view.findViewById(R.id.ll_last_login_way);
        final LinearLayout ll_platforms = (LinearLayout) view.findViewById(R.id.ll_platforms);
        final RelativeLayout rl_phone_login = (RelativeLayout) view.findViewById(R.id.rl_phone_login);
        // The containers must be found before the set*Visible calls below, which dereference them.
        wxBtn = view.findViewById(R.id.rl_wx);
        aliBtn = view.findViewById(R.id.rl_ali);
        qqBtn = view.findViewById(R.id.rl_qq);
        weiboBtn = view.findViewById(R.id.rl_weibo);
        setAlipayVisible(alipayVisible);
        setWeixinVisible(weixinVisible);
        setQQVisible(qqVisible);
        setWeiboVisible(weiboVisible);
        // Hides the phone entry when no phone login activity is configured.
        if (CommonConfig.getInstance().getPhoneLoginActivity() == null){
            rl_phone_login.setVisibility(View.GONE);
        }
        final TextView tv_login = (TextView) view.findViewById(R.id.tv_login);
        // Read once, when the dialog is built. The listener captures it, so later changes to the
        // stored way do not affect this dialog.
        final int lastLoginWay = UserInfoManager.getLastLoginWay();
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.iv_close){
                    loginDialog.dismiss();
                }else if (v.getId() == R.id.iv_wx){
                    login(activity, 2, wxAdapter, aliAdapter, qqAdapter, weiboAdapter, callback);
                }else if (v.getId() == R.id.iv_ali){
                    login(activity, 1, wxAdapter, aliAdapter, qqAdapter, weiboAdapter, callback);
                }else if (v.getId() == R.id.iv_qq){
                    login(activity, 4, wxAdapter, aliAdapter, qqAdapter, weiboAdapter, callback);
                }else if (v.getId() == R.id.iv_weibo){
                    login(activity, 5, wxAdapter, aliAdapter, qqAdapter, weiboAdapter, callback);
                }else if (v.getId() == R.id.rl_phone_login){
                    login(activity, 3, wxAdapter, aliAdapter, qqAdapter, weiboAdapter, callback);
                }else if (v.getId() == R.id.tv_login || v.getId() == R.id.ll_last_login_way){
                    login(activity, lastLoginWay, wxAdapter, aliAdapter, qqAdapter, weiboAdapter, callback);
                }else if (v.getId() == R.id.tv_login_change){
                    // Switches from the last-way view to the full list and applies the phone-entry
                    // visibility rule again.
                    ll_last_login_way.setVisibility(View.GONE);
                    ll_platforms.setVisibility(View.VISIBLE);
                    if (CommonConfig.getInstance().getPhoneLoginActivity() == null) {
                        rl_phone_login.setVisibility(View.GONE);
                    }else{
                        rl_phone_login.setVisibility(View.VISIBLE);
                    }
                }
            }
        };

        view.findViewById(R.id.iv_close).setOnClickListener(clickListener);
        view.findViewById(R.id.ll_last_login_way).setOnClickListener(clickListener);
        tv_login.setOnClickListener(clickListener);
        view.findViewById(R.id.tv_login_change).setOnClickListener(clickListener);
        view.findViewById(R.id.iv_wx).setOnClickListener(clickListener);
        view.findViewById(R.id.iv_ali).setOnClickListener(clickListener);
        view.findViewById(R.id.iv_qq).setOnClickListener(clickListener);
        view.findViewById(R.id.iv_weibo).setOnClickListener(clickListener);
        rl_phone_login.setOnClickListener(clickListener);

        // A stored value of 0 or below means no previous login, so the full list is shown.
        // Otherwise only the last-way row appears. Its icon and both texts are filled for ways 1
        // to 5; any other value leaves them as inflated.
        if (lastLoginWay <= 0){
            ll_last_login_way.setVisibility(View.GONE);
            ll_platforms.setVisibility(View.VISIBLE);
            rl_phone_login.setVisibility(CommonConfig.getInstance().getPhoneLoginActivity() == null ? View.GONE:View.VISIBLE);
        }else{
            ll_last_login_way.setVisibility(View.VISIBLE);
            ll_platforms.setVisibility(View.GONE);
            rl_phone_login.setVisibility(View.GONE);
            ImageView iv_last_login_way = (ImageView) view.findViewById(R.id.iv_last_login_way);
            TextView tv_last_login_way = (TextView) view.findViewById(R.id.tv_last_login_way);
            if (lastLoginWay == 1){
                iv_last_login_way.setImageResource(R.drawable.wm_ic_ali_1);
                // Both strings are format resources that take the localized platform name as their
                // argument.
                tv_last_login_way.setText(activity.getString(R.string.wm_login_dialog_last_login_way, activity.getString(R.string.wm_login_dialog_ali)));
                tv_login.setText(activity.getString(R.string.wm_login_dialog_use_last_login_way, activity.getString(R.string.wm_login_dialog_ali)));
            }else if (lastLoginWay == 2){
                iv_last_login_way.setImageResource(R.drawable.wm_ic_wx_1);
                tv_last_login_way.setText(activity.getString(R.string.wm_login_dialog_last_login_way, activity.getString(R.string.wm_login_dialog_wx)));
                tv_login.setText(activity.getString(R.string.wm_login_dialog_use_last_login_way, activity.getString(R.string.wm_login_dialog_wx)));
            }else if (lastLoginWay == 3){
                iv_last_login_way.setImageResource(R.drawable.wm_ic_phone_1);
                tv_last_login_way.setText(activity.getString(R.string.wm_login_dialog_last_login_way, activity.getString(R.string.wm_login_dialog_phone)));
                tv_login.setText(activity.getString(R.string.wm_login_dialog_use_last_login_way, activity.getString(R.string.wm_login_dialog_phone)));
            }else if (lastLoginWay == 4){
                iv_last_login_way.setImageResource(R.drawable.wm_ic_qq);
                tv_last_login_way.setText(activity.getString(R.string.wm_login_dialog_last_login_way, activity.getString(R.string.wm_login_dialog_qq)));
                tv_login.setText(activity.getString(R.string.wm_login_dialog_use_last_login_way, activity.getString(R.string.wm_login_dialog_qq)));
            }else if (lastLoginWay == 5){
                iv_last_login_way.setImageResource(R.drawable.wm_ic_weibo);
                tv_last_login_way.setText(activity.getString(R.string.wm_login_dialog_last_login_way, activity.getString(R.string.wm_login_dialog_weibo)));
                tv_login.setText(activity.getString(R.string.wm_login_dialog_use_last_login_way, activity.getString(R.string.wm_login_dialog_weibo)));
            }
        }
        return this;
    }

    /**
     * Does nothing if create has not run.
     */
    public final void dismiss(){
        if (loginDialog != null){
            loginDialog.dismiss();
        }
    }

    /**
     * Overrides the static flag for this instance only. Returns this for chaining.
     */
    public final LoginDialog setAlipayVisible(boolean isVisible){
        aliBtn.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        return this;
    }

    public final LoginDialog setQQVisible(boolean isVisible){
        qqBtn.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        return this;
    }

    public final LoginDialog setWeiboVisible(boolean isVisible){
        weiboBtn.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        return this;
    }

    public final LoginDialog setWeixinVisible(boolean isVisible){
        wxBtn.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        return this;
    }

    /**
     * Does nothing if create has not run.
     */
    public final void show(){
        if (loginDialog != null){
            loginDialog.show();
        }
    }
}
