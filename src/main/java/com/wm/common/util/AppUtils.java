package com.wm.common.util;

import com.wm.common.CommonConfig;

public final class AppUtils {

    private AppUtils() {
    }

    public static String getAppPackageName() {
        return CommonConfig.getInstance().getContext().getPackageName();
    }
}
