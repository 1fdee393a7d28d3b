/*
 * Reads and writes typed values in the app-private SharedPreferences file "sp_name_event_count",
 * which every method looks up afresh through getSp from the CommonConfig context. Writes use
 * apply, so they take effect in memory at once and reach disk in the background. When no
 * preferences are available, writes are dropped and reads return a default: -1 for numbers, "" for
 * strings, false for booleans, or the value passed to the two-argument overloads.
 */
package com.wm.netpoweranalysis.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.wm.common.CommonConfig;

/**
 * sp工具类
 */
public final class SPEventCountUtil {

    /**
     * A key name for callers; getSp opens its file under the literal "sp_name_event_count", not
     * this string.
     */
    public static final String SP_NAME_EVENT_TOTAL_COUNT = "np_event_total_count";
    /**
     * Holds the last preferences opened. If the context later becomes null, getSp keeps returning
     * this one; before any context is seen it stays null.
     */
    public static SharedPreferences sp;

    public static void clear() {
        if (null != getSp()) {
            // Removes every key in this file, not only the keys written through this class.
            getSp().edit().clear().apply();
        }
    }

    public static void putLong(String key, long value) {
        if (null == getSp()) {
            return;
        }
        SharedPreferences.Editor editor = getSp().edit();
        editor.putLong(key, value);
        editor.apply();
    }

    public static void putFloat(String key, float value) {
        if (null == getSp()) {
            return;
        }
        SharedPreferences.Editor editor = getSp().edit();
        editor.putFloat(key, value);
        editor.apply();
    }

    public static void putString(String key, String value) {
        if (null == getSp()) {
            return;
        }
        SharedPreferences.Editor editor = getSp().edit();
        editor.putString(key, value);
        editor.apply();
    }

    public static void putInt(String key, int value) {
        if (null == getSp()) {
            return;
        }
        SharedPreferences.Editor editor = getSp().edit();
        editor.putInt(key, value);
        editor.apply();
    }

    public static void putBoolean(String key, boolean value) {
        if (null == getSp()) {
            return;
        }
        SharedPreferences.Editor editor = getSp().edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    public static long getLong(String key) {
        if (null == getSp()) {
            return -1;
        }
        // A stored -1 cannot be told apart from a missing key or from having no preferences;
        // getInt and getFloat behave the same way.
        return getSp().getLong(key, -1);
    }

    public static float getFloat(String key) {
        if (null == getSp()) {
            return -1;
        }
        return getSp().getFloat(key, -1);
    }

    public static String getString(String key) {
        if (null == getSp()) {
            return "";
        }
        return getSp().getString(key, "");
    }

    public static int getInt(String key) {
        if (null == getSp()) {
            return -1;
        }
        return getSp().getInt(key, -1);
    }

    public static boolean getBoolean(String key) {
        if (null == getSp()) {
            return false;
        }
        return getSp().getBoolean(key, false);
    }

    public static long getLong(String key, long defaultValue) {
        if (null == getSp()) {
            return defaultValue;
        }
        return getSp().getLong(key, defaultValue);
    }

    public static float getFloat(String key, float defaultValue) {
        if (null == getSp()) {
            return defaultValue;
        }
        return getSp().getFloat(key, defaultValue);
    }

    public static String getString(String key, String defaultValue) {
        if (null == getSp()) {
            return defaultValue;
        }
        return getSp().getString(key, defaultValue);
    }

    public static int getInt(String key, int defaultValue) {
        if (null == getSp()) {
            return defaultValue;
        }
        return getSp().getInt(key, defaultValue);
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        if (null == getSp()) {
            return defaultValue;
        }
        return getSp().getBoolean(key, defaultValue);
    }

    public static SharedPreferences getSp() {
        Context context = CommonConfig.getInstance().getContext();
        if (null != context) {
            // Looked up on each call; Android returns the same instance for the same name within a
            // process, so this does not reload the file.
            sp = context.getSharedPreferences("sp_name_event_count", Context.MODE_PRIVATE);
        }
        return sp;
    }
}
