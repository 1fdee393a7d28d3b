package com.wm.common.util;

public final class AppUtils {

    private AppUtils() {
    }

    public static String getAppPackageName() {
        return AppInfoUtil.getPackageName();
    }
}
