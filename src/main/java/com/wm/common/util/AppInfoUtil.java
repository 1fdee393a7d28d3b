/*
 * Reads this app's package, version and the device's maker, model and locale. The methods without
 * a Context use CommonConfig's context, so that must be set first. A package that can't be looked
 * up gives "" for the version name and 0 for the code.
 */
package com.wm.common.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.wm.common.CommonConfig;

import java.util.Locale;

public final class AppInfoUtil {

    private AppInfoUtil() {
    }

    public static String getPackageName() {
        return CommonConfig.getInstance().getContext().getPackageName();
    }

    public static String getVersionName(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static int getVersionCode() {
        PackageInfo info = packageInfo(CommonConfig.getInstance().getContext());
        // The int versionCode field of PackageInfo.
        return info == null ? 0 : info.versionCode;
    }

    /** The device's maker and model, e.g. "Google Pixel 7". */
    public static String getDeviceType() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    public static String getLanguageCode() {
        // The default locale's language, such as "zh" or "en".
        return Locale.getDefault().getLanguage();
    }

    public static String getRegionCode() {
        // The default locale's country, such as "CN", or "" when the locale has none.
        return Locale.getDefault().getCountry();
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            // Flag 0 asks for the basic package info only, which is enough for the version fields.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
