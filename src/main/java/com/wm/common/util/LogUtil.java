package com.wm.common.util;

import android.util.Log;

import com.wm.common.CommonConfig;

public final class LogUtil {

    private LogUtil() {
    }

    /** Logs only in debug builds of the SDK's configuration. */
    public static void e(String tag, String msg) {
        if (CommonConfig.getInstance().isDebug()) {
            Log.e(tag, String.valueOf(msg));
        }
    }
}
