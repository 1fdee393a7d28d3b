/*
 * A login chooser built on ThirdLoginDialog. The constructor inflates the layout, lets the base
 * class wire the third-party logins, then wires the close, password, one-key and privacy-tick
 * controls. Clicks either close the dialog and report cancel, open the app's phone login screen
 * for a result, or show the one-key login as missing. The chainable setters change which rows show
 * and whether the privacy tick starts checked. The login type chosen is stored where
 * LastLoginPresenter reads it.
 */
package com.wm.common.user.view.loginDialog.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import com.wm.common.CommonConfig;
import com.wm.common.R;
import com.wm.common.privacy.PrivacyManager;
import com.wm.common.user.AccountAdapter;
import com.wm.common.user.UserManager;
import com.wm.common.user.view.LoginDialog;
import com.wm.common.util.SPUtil;
import com.wm.common.util.ToastUtil;

import java.util.Map;

/**
 * The login chooser on {@link ThirdLoginDialog}'s layout: the third-party logins as rows or, after
 * the phone logins, as small icons; the password login opens the app's phone login screen. Its
 * setters return it, for chaining before {@link #show()}.
 */
public final class LoginDialogV2 extends ThirdLoginDialog implements View.OnClickListener {

    private final View view;

    public LoginDialogV2(Activity activity, Map<String, AccountAdapter> accountAdapters, UserManager.Callback callback) {
        // Inflated first because initView and the setters below look up views in it.
        view = LayoutInflater.from(activity).inflate(getDialogLayout(), null);
        initView(activity, view, accountAdapters, callback);
        loginDialog = new AlertDialog.Builder(activity).setView(view).create();
        // Not cancelable, so the dialog leaves only through its own buttons or a login.
        loginDialog.setCancelable(false);
        // Run after initView, since the setters need view and tvPrivateProtocolTips in place.
        // Passing true still hides the row when the app has no phone login screen.
        setPasswordLoginVisible(true);
        // With false, the tick starts checked if the privacy policy was already agreed to.
        setAlwaysNeedAgreePrivacyPolicy(false);
    }

    @Override
    protected void initView(Activity mActivity, View loginView, Map<String, AccountAdapter> mAccountAdapters, UserManager.Callback mCallBack) {
        // The base class wires its views first; this override then adds the controls only this
        // layout has.
        super.initView(mActivity, loginView, mAccountAdapters, mCallBack);
        tvPrivateProtocolTips = loginView.findViewById(R.id.tv_private_protocol_tips);
        tvErrMsg = loginView.findViewById(R.id.tv_err_msg);
        // Makes showErrMsg write into tvErrMsg as well as the toast.
        isShowErrMsg = true;
        tvPrivateProtocolTips.setOnClickListener(this);
        loginView.findViewById(R.id.iv_close).setOnClickListener(this);
        loginView.findViewById(R.id.tv_password_login).setOnClickListener(this);
        loginView.findViewById(R.id.tv_one_key_login).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_private_protocol_tips) {
            // The selected state is the tick itself, and setAlwaysNeedAgreePrivacyPolicy sets it
            // at start.
            v.setSelected(!v.isSelected());
        } else if (v.getId() == R.id.iv_close) {
            // Dismissed before onCancel, so the callback sees the dialog already closed.
            dismiss(mActivity);
            if (mCallBack != null) {
                mCallBack.onCancel();
            }
        } else if (v.getId() == R.id.tv_password_login) {
            dismiss(mActivity);
            // The result comes back to the calling activity's onActivityResult under
            // LoginDialog.LOGIN_CODE.
            mActivity.startActivityForResult(new Intent(mActivity, CommonConfig.getInstance().getPhoneLoginActivity()), LoginDialog.LOGIN_CODE);
        } else if (v.getId() == R.id.tv_one_key_login) {
            // The carrier's one-key login SDK is not part of this build.
            ToastUtil.show(mActivity.getString(R.string.wm_login_missing));
            showErrMsg(R.string.wm_login_missing);
        }
    }

    /** Stored as {@link com.wm.common.user.view.loginDialog.mvp.LastLoginPresenter} reads it. */
    @Override
    protected void saveLoginType(int loginType) {
        // Stored under the key LastLoginPresenter.getLastLoginway reads, which returns -1 until
        // this is first written.
        SPUtil.putInt("wm_last_login_way", loginType);
    }

    public LoginDialogV2 setOneKeyLoginVisible(boolean visible) {
        view.findViewById(R.id.tv_one_key_login).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public LoginDialogV2 setWeixinVisible(boolean visible) {
        rlLoginByWx.setVisibility(visible ? View.VISIBLE : View.GONE);
        // Hides or shows the WeChat entry in both the row form and the icon form, so it stays the
        // same whichever setThirdLoginFirst picks.
        ivWxLogin.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    /** When false, a user who already agreed to the privacy policy need not tick it again. */
    public LoginDialogV2 setAlwaysNeedAgreePrivacyPolicy(boolean always) {
        // Ticked only when always is false and the policy was already agreed to. With always true
        // it starts unticked even for a user who agreed before.
        tvPrivateProtocolTips.setSelected(!always && PrivacyManager.getInstance().hasAgreePrivacyPolicy());
        return this;
    }

    /** Third-party logins first as rows, or after the phone logins as small icons. */
    public LoginDialogV2 setThirdLoginFirst(boolean first) {
        // Exactly one of the two containers is visible after this call.
        view.findViewById(R.id.ll_third_rows).setVisibility(first ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.ll_third_icons).setVisibility(first ? View.GONE : View.VISIBLE);
        return this;
    }

    /** Shown only when the app has a phone login screen. */
    public LoginDialogV2 setPasswordLoginVisible(boolean visible) {
        boolean shown = visible && CommonConfig.getInstance().getPhoneLoginActivity() != null;
        view.findViewById(R.id.tv_password_login).setVisibility(shown ? View.VISIBLE : View.GONE);
        return this;
    }
}
