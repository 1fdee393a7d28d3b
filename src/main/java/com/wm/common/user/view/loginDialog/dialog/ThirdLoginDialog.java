/*
 * Runs third-party login from the shared login layout. Every provider icon or row goes through one
 * click listener, which records loginWayType and looks up an AccountAdapter by key in the map
 * passed to initView. Login goes ahead only once the privacy tips view is selected. Otherwise a
 * privacy prompt appears and, on agreement, the same login is retried. On adapter success the
 * login type is saved, the dialog closes, a pending third-account change may run, and then the
 * caller's callback is told.
 */
package com.wm.common.user.view.loginDialog.dialog;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.wm.common.R;
import com.wm.common.account.ChangeThirdAccountManager;
import com.wm.common.analysis.BriefAnalysisManager;
import com.wm.common.privacy.PrivacyManager;
import com.wm.common.user.AccountAdapter;
import com.wm.common.user.UserManager;
import com.wm.common.util.LogUtil;
import com.wm.common.util.SPUtil;
import com.wm.common.util.ToastUtil;

import java.util.Map;

public abstract class ThirdLoginDialog extends AbstractLoginDialog {

    /**
     * While false, showErrMsg does nothing, so tvErrMsg is only read when this is true.
     */
    protected boolean isShowErrMsg;
    protected ImageView ivWxLogin;
    protected ImageView ivAliLogin;
    protected ImageView ivQQLogin;
    protected ImageView ivWeiboLogin;
    protected ImageView ivLoginByQQ;
    protected ImageView ivLoginByWeibo;
    protected ImageView ivLoginHuawei;
    protected RelativeLayout rlLoginByWx;
    protected RelativeLayout rlLoginByAli;
    protected RelativeLayout rlLoginByHW;
    protected Activity mActivity;
    protected Map<String, AccountAdapter> mAccountAdapters;
    protected UserManager.Callback mCallBack;
    protected TextView tvThirdProtocol;
    /**
     * Its selected state serves as the privacy-consent flag. thirdLogin and showNoticePop
     * dereference it, so it must be assigned before the first login click.
     */
    protected TextView tvPrivateProtocolTips;
    // 弹出的隐私协议信息
    protected View popView;
    /**
     * Must be assigned whenever isShowErrMsg is true, since showErrMsg uses it in that case.
     */
    protected TextView tvErrMsg;
    protected ScrollView scrollView;

    /**
     * Each provider has two clickable views that lead to the same login. The type is stored before
     * thirdLogin runs so that saveLoginType can persist it on success.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            final int id = v.getId();
            if (R.id.iv_wx_login == id || R.id.rl_login_by_wx == id) {//微信登录
                loginWayType = LoginType.WEIXIN_LOGIN;
                thirdLogin("weixin_adapter");
            } else if (R.id.iv_ali_login == id || R.id.rl_login_by_ali == id) {//支付宝登录
                loginWayType = LoginType.ZHIFUBAO_LOGIN;
                thirdLogin("zhifubao_adapter");
            } else if (R.id.iv_qq_login == id || R.id.iv_login_by_qq == id) {//QQ 登录
                loginWayType = LoginType.QQ_LOGIN;
                thirdLogin("QQ_adapter");
            } else if (R.id.iv_weibo_login == id || R.id.iv_login_by_weibo == id) {//微博 登录
                loginWayType = LoginType.WEIBO_LOGIN;
                thirdLogin("weibo_adapter");
            } else if (R.id.iv_huawei_login == id || R.id.rl_login_by_huawei == id) {//华为账号登录
                loginWayType = LoginType.HUAWEI_LOGIN;
                thirdLogin("huawei_adapter");
            }
        }
    };

    @Override
    public int getDialogLayout() {
        return R.layout.wm_dialog_login2;
    }

    @Override
    protected void initView(Activity mActivity, View loginView, Map<String, AccountAdapter> mAccountAdapters, UserManager.Callback mCallBack) {
        // These are kept for thirdLogin, which runs later from clicks. Every view given a listener
        // below must exist in the layout or setOnClickListener throws; scrollView may be absent
        // because showNoticePop null-checks it.
        this.mActivity = mActivity;
        this.mCallBack = mCallBack;
        this.mAccountAdapters = mAccountAdapters;

        // 微信登录
        ivWxLogin = loginView.findViewById(R.id.iv_wx_login);
        ivAliLogin = loginView.findViewById(R.id.iv_ali_login);
        ivQQLogin = loginView.findViewById(R.id.iv_qq_login);
        ivWeiboLogin = loginView.findViewById(R.id.iv_weibo_login);
        rlLoginByWx = loginView.findViewById(R.id.rl_login_by_wx);
        rlLoginByAli = loginView.findViewById(R.id.rl_login_by_ali);
        ivLoginByQQ = loginView.findViewById(R.id.iv_login_by_qq);
        ivLoginByWeibo = loginView.findViewById(R.id.iv_login_by_weibo);
        ivLoginHuawei = loginView.findViewById(R.id.iv_huawei_login);
        rlLoginByHW = loginView.findViewById(R.id.rl_login_by_huawei);
        popView = loginView.findViewById(R.id.wm_layout_pop);
        scrollView = loginView.findViewById(R.id.scrollView);
        ivWxLogin.setOnClickListener(clickListener);
        ivAliLogin.setOnClickListener(clickListener);
        ivQQLogin.setOnClickListener(clickListener);
        ivWeiboLogin.setOnClickListener(clickListener);
        rlLoginByWx.setOnClickListener(clickListener);
        rlLoginByAli.setOnClickListener(clickListener);
        ivLoginByQQ.setOnClickListener(clickListener);
        ivLoginByWeibo.setOnClickListener(clickListener);
        ivLoginHuawei.setOnClickListener(clickListener);
        rlLoginByHW.setOnClickListener(clickListener);
    }


    /**
     * Without consent this prompts and returns. The prompt's onSure selects the tips view before
     * calling back, so the retried call passes this check instead of prompting again.
     */
    private void thirdLogin(final String key) {
        if (!tvPrivateProtocolTips.isSelected()) {
            showNoticePop(new PrivacyManager.Callback() {
                @Override
                public void onSure() {
                    thirdLogin(key);
                }

                @Override
                public void onCancel() {
                }
            });
            showErrMsg(R.string.wm_auth_tips);
            return;
        }
        // A null result means no adapter is registered under this key, and the user sees both a
        // toast and the inline message.
        AccountAdapter accountAdapter = mAccountAdapters.get(key);
        LogUtil.e("login_dialog2", "thirdLogin:" + key + "accountAdapter = " + accountAdapter);
        if (accountAdapter != null) {
            // 事件埋点
            BriefAnalysisManager.getInstance().onNetpowerAnalysisEvent("login_start", null);
            accountAdapter.login(mActivity, new UserManager.Callback() {
                @Override
                public void onSuccess() {
                    // Saves the static loginWayType as it stands when this callback fires, not a
                    // value captured at click time.
                    saveLoginType(loginWayType);
                    ToastUtil.show(mActivity.getString(R.string.wm_login_success));
                    dismiss(mActivity);
                    // When an account change is pending, the caller's onSuccess is only reached
                    // through the change's onSuccess. The old user id for that change is read from
                    // preferences.
                    if (ChangeThirdAccountManager.getInstance().isNeedChange()) {
                        final String openId = SPUtil.getString("wm_change_third_account_old_user_id");
                        ChangeThirdAccountManager.getInstance().change(mActivity, openId, new ChangeThirdAccountManager.Callback() {
                            @Override
                            public void onSuccess() {
                                if (mCallBack != null) {
                                    mCallBack.onSuccess();
                                }
                            }
                        });
                    } else {
                        if (mCallBack != null) {
                            mCallBack.onSuccess();
                        }
                    }
                }

                @Override
                public void onError() {
                    if (mCallBack != null) {
                        mCallBack.onError();
                    }
                }

                @Override
                public void onCancel() {
                    if (mCallBack != null) {
                        mCallBack.onCancel();
                    }
                }
            });
        } else {
            ToastUtil.show(mActivity.getString(R.string.wm_login_missing));
            showErrMsg(R.string.wm_login_missing);
        }
    }

    protected void showErrMsg(int errResId) {
        if (isShowErrMsg) {
            tvErrMsg.setVisibility(View.VISIBLE);
            tvErrMsg.setText(errResId);
            // A Handler built with no arguments binds to the calling thread's looper, so this must
            // run on a thread that has one, such as the main thread. The message hides after 3 *
            // 1000 = 3000 ms.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    tvErrMsg.setVisibility(View.GONE);
                }
            }, 3 * 1000);
        }
    }

    protected void showNoticePop(final PrivacyManager.Callback callback) {
        Animation animation = AnimationUtils.loadAnimation(mActivity, R.anim.wm_shake);
        tvPrivateProtocolTips.startAnimation(animation);
        popView.setVisibility(View.VISIBLE);
        if (scrollView != null) {
            // Posting defers the scroll until after the newly visible popView is laid out, so the
            // scroll reaches the real bottom.
            scrollView.post(new Runnable() {
                @Override
                public void run() {
                    scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                }
            });
        }
        PrivacyManager.getInstance().showAgreeBeforeLoginDialog(mActivity, new PrivacyManager.Callback() {
            @Override
            public void onSure() {
                // Consent is recorded and the pop hidden only when a callback was given; with a
                // null callback the agreement leaves the tips unselected.
                if (callback != null) {
                    tvPrivateProtocolTips.setSelected(true);
                    popView.setVisibility(View.GONE);
                    callback.onSure();
                }
            }

            @Override
            public void onCancel() {
                if (callback != null) {
                    callback.onCancel();
                }
            }
        });
    }

    /**
     * Maps a LoginType constant back to its adapter key and calls the String overload. For
     * example, QQ_LOGIN gives "QQ_adapter". Verification, password and one-key types return
     * without action, and this method never changes loginWayType.
     */
    protected void thirdLogin(int loginWayType) {
        String key;
        if (loginWayType == LoginType.WEIXIN_LOGIN) {
            key = "weixin_adapter";
        } else if (loginWayType == LoginType.ZHIFUBAO_LOGIN) {
            key = "zhifubao_adapter";
        } else if (loginWayType == LoginType.QQ_LOGIN) {
            key = "QQ_adapter";
        } else if (loginWayType == LoginType.WEIBO_LOGIN) {
            key = "weibo_adapter";
        } else if (loginWayType == LoginType.HUAWEI_LOGIN) {
            thirdLogin("huawei_adapter");
            return;
        } else {
            return;
        }
        thirdLogin(key);
    }
}
