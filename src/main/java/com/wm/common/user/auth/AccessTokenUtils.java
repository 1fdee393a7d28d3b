package com.wm.common.user.auth;

import com.wm.common.user.UserManager;

/**
 * Gets a new access token when the server says the stored one is no longer valid: the user-info
 * refresh answers with the current token, which the HTTP layer stores.
 */
public final class AccessTokenUtils {

    private AccessTokenUtils() {
    }

    public static void updateAccessToken(final UserManager.Callback callback) {
        TokenAuthManager.getInstance().updateUserInfo(new AuthAdapter.Callback() {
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
}
