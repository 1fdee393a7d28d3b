package com.wm.common.user;

import com.wm.common.user.auth.AuthAdapter;
import com.wm.common.user.auth.TokenAuthManager;
import com.wm.common.user.info.UserInfoManager;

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
        updateUserInfoWithCallback(null);
    }

    public void updateUserInfoWithCallback(final Callback callback) {
        TokenAuthManager.getInstance().updateUserInfo(callback == null ? null : new AuthAdapter.Callback() {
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
                callback.onError();
            }
        });
    }

    public interface Callback {
        void onSuccess();

        void onCancel();

        void onError();
    }
}
