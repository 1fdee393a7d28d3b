/*
 * Contract for a sign-in method; unlike the app-facing callback, its onError carries a message.
 */
package com.wm.common.user.auth;

import android.app.Activity;

/** A way of signing in; reports through {@link Callback}. */
public interface AuthAdapter {

    void login(Activity activity, Callback callback);

    interface Callback {
        void onSuccess();

        void onCancel();

        void onError(String msg);
    }
}
