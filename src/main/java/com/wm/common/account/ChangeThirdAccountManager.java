/*
 * Tracks, in SPUtil storage, whether a switch away from a third-party account is pending.
 * isNeedChange reads the stored old id, and change resets it once the new login is in.
 */
package com.wm.common.account;

import android.app.Activity;
import android.text.TextUtils;

import com.wm.common.util.SPUtil;

/**
 * A pending switch away from a third-party account: the old account's id is kept under
 * {@link #KEY_OLD_USER_ID} until the next third-party login completes the switch.
 */
public final class ChangeThirdAccountManager {

    public static final String KEY_OLD_USER_ID = "wm_change_third_account_old_user_id";

    private static final ChangeThirdAccountManager INSTANCE = new ChangeThirdAccountManager();

    private ChangeThirdAccountManager() {
    }

    public static ChangeThirdAccountManager getInstance() {
        return INSTANCE;
    }

    public boolean isNeedChange() {
        // A null or empty stored id counts as no pending switch, through TextUtils.isEmpty.
        return !TextUtils.isEmpty(SPUtil.getString(KEY_OLD_USER_ID));
    }

    /** The new login has replaced the account oldOpenId: the switch is no longer pending. */
    public void change(Activity activity, String oldOpenId, Callback callback) {
        // callback, when given, runs synchronously on the caller's thread after the key has been
        // reset.
        SPUtil.putString(KEY_OLD_USER_ID, null);
        if (callback != null) {
            callback.onSuccess();
        }
    }

    public interface Callback {
        void onSuccess();
    }
}
