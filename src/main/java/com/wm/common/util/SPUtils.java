package com.wm.common.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.wm.common.CommonConfig;

/**
 * Key-value store whose values can expire: {@link #put(String, String, long)} keeps a value for
 * the given time, after which {@link #getString(String, String)} answers the default again.
 */
public final class SPUtils {

    private static final String EXPIRE_SUFFIX = "_expire_at";
    private static final SPUtils INSTANCE = new SPUtils();

    private SPUtils() {
    }

    public static SPUtils getInstance() {
        return INSTANCE;
    }

    private SharedPreferences sp() {
        return CommonConfig.getInstance().getContext().getSharedPreferences("wm_sp_utils", Context.MODE_PRIVATE);
    }

    public String getString(String key, String defaultValue) {
        SharedPreferences sp = sp();
        long expireAt = sp.getLong(key + EXPIRE_SUFFIX, Long.MAX_VALUE);
        if (System.currentTimeMillis() >= expireAt) {
            sp.edit().remove(key).remove(key + EXPIRE_SUFFIX).apply();
            return defaultValue;
        }
        return sp.getString(key, defaultValue);
    }

    /** Stores value under key for saveMillis milliseconds. */
    public void put(String key, String value, long saveMillis) {
        sp().edit().putString(key, value)
                .putLong(key + EXPIRE_SUFFIX, System.currentTimeMillis() + saveMillis).apply();
    }
}
