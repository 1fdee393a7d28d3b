package com.wm.common.user.auth;

/** A way of signing in; reports through {@link Callback}. */
public interface AuthAdapter {

    interface Callback {
        void onSuccess();

        void onCancel();

        void onError(String msg);
    }
}
