/*
 * Static typed getters and setters over one SharedPreferences file, named by spName and opened
 * from the CommonConfig context. Every method first calls getSp. When that yields null, getters
 * return their default and setters do nothing.
 */
package com.wm.common.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.wm.common.CommonConfig;

/**
 * SharedPreferences储存工具
 *
 */
public final class SPUtil {
    public static final String FIRST_LAUNCH_TIME_KEY = "wm_first_launch_time";

    /**
     * The last SharedPreferences obtained. It is returned unchanged when the context is null, so
     * it stays null until a context has been available once.
     */
    private static SharedPreferences sp;
    /**
     * Read on every getSp call, so setSpName switches the file for all later reads and writes.
     * Values written under the old name stay in that file.
     */
    private static String spName = "";

    private SPUtil() {
    }

    public static boolean getBoolean(String key) {
        if (getSp() == null) {
            return false;
        }
        // SharedPreferences getters throw ClassCastException when the key holds a value of another
        // type; the default value does not prevent that.
        return getSp().getBoolean(key, false);
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        if (getSp() == null) {
            return defaultValue;
        }
        return getSp().getBoolean(key, defaultValue);
    }

    /**
     * Without a default, the float, int and long getters return -1, so a stored -1 looks the same
     * as a missing key. Booleans default to false and strings to an empty string.
     */
    public static float getFloat(String key) {
        if (getSp() == null) {
            return -1;
        }
        return getSp().getFloat(key, -1);
    }

    public static float getFloat(String key, float defaultValue) {
        if (getSp() == null) {
            return defaultValue;
        }
        return getSp().getFloat(key, defaultValue);
    }

    public static int getInt(String key) {
        if (getSp() == null) {
            return -1;
        }
        return getSp().getInt(key, -1);
    }

    public static int getInt(String key, int defaultValue) {
        if (getSp() == null) {
            return defaultValue;
        }
        return getSp().getInt(key, defaultValue);
    }

    public static long getLong(String key) {
        if (getSp() == null) {
            return -1;
        }
        return getSp().getLong(key, -1);
    }

    public static long getLong(String key, long defaultValue) {
        if (getSp() == null) {
            return defaultValue;
        }
        return getSp().getLong(key, defaultValue);
    }

    public static String getString(String key) {
        if (getSp() == null) {
            return "";
        }
        return getSp().getString(key, "");
    }

    public static String getString(String key, String defaultValue) {
        if (getSp() == null) {
            return defaultValue;
        }
        return getSp().getString(key, defaultValue);
    }

    public static void putBoolean(String key, boolean value) {
        if (getSp() == null) {
            return;
        }
        // apply updates the in-memory values at once and writes to disk asynchronously, with no
        // result reported.
        SharedPreferences.Editor editor = getSp().edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    public static void putFloat(String key, float value) {
        if (getSp() == null) {
            return;
        }
        SharedPreferences.Editor editor = getSp().edit();
        editor.putFloat(key, value);
        editor.apply();
    }

    public static void putInt(String key, int value) {
        if (getSp() == null) {
            return;
        }
        SharedPreferences.Editor editor = getSp().edit();
        editor.putInt(key, value);
        editor.apply();
    }

    public static void putLong(String key, long value) {
        if (getSp() == null) {
            return;
        }
        SharedPreferences.Editor editor = getSp().edit();
        editor.putLong(key, value);
        editor.apply();
    }

    public static void putString(String key, String value) {
        if (getSp() == null) {
            return;
        }
        SharedPreferences.Editor editor = getSp().edit();
        editor.putString(key, value);
        editor.apply();
    }

    public static void setSpName(String spName) {
        SPUtil.spName = spName;
    }

    /**
     * getSharedPreferences is called every time, so the current spName is always used, and sp is
     * refreshed whenever a context exists.
     */
    public static SharedPreferences getSp() {
        Context context = CommonConfig.getInstance().getContext();
        if (context != null) {
            sp = context.getSharedPreferences(spName, Context.MODE_PRIVATE);
        }
        return sp;
    }
}
