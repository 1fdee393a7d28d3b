/*
 * Turns an account-removal reply into the unregister package's UnregisterBean through
 * UserJsonUtil.parseResult.
 */
package com.wm.common.user.other.unregister;

import com.wm.common.user.util.UserJsonUtil;

public final class UnregisterUtil {

    private UnregisterUtil() {
    }

    public static UnregisterBean parseUnregisterResult(String result) {
        return UserJsonUtil.parseResult(result, UnregisterBean.class);
    }
}
