/*
 * Fronts the account code for the app. State queries, logout and refresh go to the account
 * managers, and the dialog factories put the WxManager and AliManager singletons into the login
 * dialogs. It keeps no state of its own, so each answer reflects those managers at the time of the
 * call. toAuthCallback bridges the app's three-method Callback to the auth layer's callback.
 */
package com.wm.common.user;

import android.app.Activity;

import com.wm.alipay.AliManager;
import com.wm.common.user.auth.AuthAdapter;
import com.wm.common.user.auth.TokenAuthManager;
import com.wm.common.user.info.UserInfoManager;
import com.wm.common.user.view.LoginDialog;
import com.wm.common.user.view.PayDialog;
import com.wm.common.user.view.loginDialog.dialog.LoginDialogV2;
import com.wm.weixin.WxManager;

import java.util.HashMap;
import java.util.Map;

/** The user's login and VIP state, for the app. */
public final class UserManager {

    private static final UserManager INSTANCE = new UserManager();

    private UserManager() {
    }

    public static UserManager getInstance() {
        return INSTANCE;
    }

    public boolean isLogin() {
        return UserInfoManager.getInstance().isLogin();
    }

    public boolean isVip() {
        return UserInfoManager.getInstance().isVip();
    }

    public boolean isPermanentVip() {
        // Calls the static isPermanentVip of the same-named class in com.wm.common.user, not the
        // imported info.UserInfoManager that the other queries use.
        return com.wm.common.user.UserInfoManager.isPermanentVip();
    }

    /** The day the VIP ends, as "yyyy-MM-dd". */
    public String getVipTimeExpire() {
        return UserInfoManager.getInstance().getTimeExpire();
    }

    public void logout() {
        UserInfoManager.getInstance().clearLoginInfo();
    }

    /** Refreshes the user from the server, reporting to no one. */
    public void updateUserInfo() {
        // toAuthCallback turns the null into null, so the refresh runs with no listener.
        updateUserInfoWithCallback(null);
    }

    public void updateUserInfoWithCallback(final Callback callback) {
        TokenAuthManager.getInstance().updateUserInfo(toAuthCallback(callback));
    }

    /** The login chooser with the WeChat and Alipay logins. */
    public LoginDialog getLoginDialog(Activity activity, Callback callback) {
        return new LoginDialog().create(activity, WxManager.getInstance(), AliManager.getInstance(), null, null, callback);
    }

    /** The newer login chooser, set up through its builder calls before show(). */
    public LoginDialogV2 getLoginDialogV2(Activity activity, Callback callback) {
        // A new map on every call. The keys are fixed strings, so any code that looks adapters up
        // must use the same spelling.
        Map<String, AccountAdapter> adapters = new HashMap<>();
        adapters.put("weixin_adapter", WxManager.getInstance());
        adapters.put("zhifubao_adapter", AliManager.getInstance());
        return new LoginDialogV2(activity, adapters, callback);
    }

    /** Confirms a VIP purchase by {@link PayDialog#payWay} before it starts. */
    public PayDialog getPayDialog(Activity activity, String vipType, double price, Callback callback, String source,
                                  Map<String, String> params, String payDesc, boolean doubleEnded) {
        // Builds a new dialog on every call and passes all arguments through unchanged.
        return new PayDialog(activity, vipType, price, callback, source, params, payDesc, doubleEnded);
    }

    /** callback as an {@link AuthAdapter.Callback}, for the account managers; null stays null. */
    public static AuthAdapter.Callback toAuthCallback(final Callback callback) {
        // A null callback becomes null rather than an empty wrapper, so the auth layer receives
        // null.
        return callback == null ? null : new AuthAdapter.Callback() {
            @Override
            public void onSuccess() {
                callback.onSuccess();
            }

            @Override
            public void onCancel() {
                callback.onCancel();
            }

            @Override
            public void onError(String msg) {
                // The auth layer's message is dropped; the app learns only that an error happened.
                callback.onError();
            }
        };
    }

    public interface Callback {
        void onSuccess();

        void onCancel();

        void onError();
    }
}
