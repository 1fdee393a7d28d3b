/*
 * Renewing the token is the same user-info refresh that UserManager runs, and the callback learns
 * only whether that refresh succeeded.
 */
package com.wm.common.user.auth;

import com.wm.common.user.UserManager;

/**
 * Gets a new access token when the server says the stored one is no longer valid: the user-info
 * refresh answers with the current token, which the HTTP layer stores.
 */
public final class AccessTokenUtils {

    private AccessTokenUtils() {
    }

    public static void updateAccessToken(UserManager.Callback callback) {
        UserManager.getInstance().updateUserInfoWithCallback(callback);
    }
}
