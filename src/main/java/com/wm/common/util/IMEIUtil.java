/*
 * Reads device identifiers for the default SIM or a given slot: IMEI, MEID, or the generic device
 * ID. Each lookup tries the public TelephonyManager API first, then reflection (hidden
 * TelephonyManager methods or the android.os.SystemProperties getter), and catches what these
 * throw. The getImei and getMeid style methods check READ_PHONE_STATE first, then fall back to
 * getDeviceId(context, slot). That fallback has no permission check of its own. getIMEI1 and
 * getIMEI2 build on getImeiOrMeid for slots 0 and 1.
 */
package com.wm.common.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import java.lang.reflect.Method;

public class IMEIUtil {

    /**
     * Returns "" at once without READ_PHONE_STATE. The system API value is kept unless it is null
     * or empty; then the hidden default-SIM lookup runs. Either way the result is never null.
     */
    public static String getDeviceId(Context context) {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return "";
        }
        String deviceId = getDeviceIdFromSystemApi(context);
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = getDeviceIdByReflect(context);
        }
        return deviceId;
    }

    /**
     * No permission check here. The three callers in this class check first, and a
     * SecurityException would be caught inside both lookups. The result is never null, since the
     * reflection step returns "" on failure.
     */
    public static String getDeviceId(Context context, int slot) {
        String deviceId = getDeviceIdFromSystemApi(context, slot);
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = getDeviceIdByReflect(context, slot);
        }
        return deviceId;
    }

    /**
     * getDefaultSim is found with getDeclaredMethod, so it must be declared on TelephonyManager
     * itself, and its result is passed as the slot. A null device ID makes toString throw, which
     * is caught and gives "".
     */
    public static String getDeviceIdByReflect(Context context) {
        try {
            Context applicationContext = context.getApplicationContext();
            TelephonyManager mTm = (TelephonyManager) applicationContext.getSystemService(Context.TELEPHONY_SERVICE);
            Class<TelephonyManager> telephonyManagerClz = TelephonyManager.class;
            Method getDefaultSim = telephonyManagerClz.getDeclaredMethod("getDefaultSim");
            Object defaultSim = getDefaultSim.invoke(mTm);
            Method getDeviceIdM = telephonyManagerClz.getDeclaredMethod("getDeviceId", int.class);
            return getDeviceIdM.invoke(mTm, defaultSim).toString();
        } catch (Throwable fallThrough) {
            return "";
        }
    }

    /**
     * getMethod searches the runtime class and its public inherited methods. invoke unboxes the
     * Integer slot to the int parameter.
     */
    public static String getDeviceIdByReflect(Context context, int slot) {
        String deviceId = "";
        try {
            TelephonyManager mTm = (TelephonyManager) context.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
            Method getDeviceIdM = mTm.getClass().getMethod("getDeviceId", int.class);
            return getDeviceIdM.invoke(mTm, Integer.valueOf(slot)).toString();
        } catch (Throwable fallThrough) {
        }
        return deviceId;

    }

    /**
     * Can return null when the API has no ID; callers test the result with TextUtils.isEmpty.
     */
    public static String getDeviceIdFromSystemApi(Context context) {
        String deviceId = "";
        try {
            TelephonyManager tm = (TelephonyManager) context.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                deviceId = tm.getDeviceId();
            }
        } catch (Throwable fallThrough) {
        }
        return deviceId;
    }

    public static String getDeviceIdFromSystemApi(Context context, int slot) {
        String deviceId = "";
        try {
            TelephonyManager tm = (TelephonyManager) context.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                deviceId = tm.getDeviceId(Integer.valueOf(slot));
            }
        } catch (Throwable fallThrough) {
        }
        return deviceId;
    }

    public static String getIMEI1(Context context) {

        return getImeiOrMeid(context, 0);
    }

    /**
     * Returns "" when slot 0 is empty. Otherwise slot 1 is returned whenever it differs from slot
     * 0, even when slot 1 is empty. If they match, slot 0 is read again and returned only if that
     * second read differs, else "". Slot 0 "A" with slot 1 "B" gives "B"; "A" in both gives "".
     */
    public static String getIMEI2(Context context) {
        String imei1 = getIMEI1(context);
        if (TextUtils.isEmpty(imei1)) {
            return "";
        }
        String imei3 = getImeiOrMeid(context, 0);
        String imei2 = getImeiOrMeid(context, 1);

        if (!TextUtils.equals(imei2, imei1)) {
            return imei2;
        }

        if (!TextUtils.equals(imei3, imei1)) {
            return imei3;
        }

        return "";
    }

    /**
     * On SDK 26 and later it calls getImei(int) by reflection. Below that it reads the
     * ril.gsm.imei property, which ignores slotId. The getDeviceId fallback is kept only if it is
     * at least 15 characters long.
     */
    public static String getImeiOnly(Context context, int slotId) {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return "";
        }
        String deviceId = "";
        try {
            TelephonyManager tm = (TelephonyManager) context.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                if (Build.VERSION.SDK_INT >= 26) {
                    deviceId = (String) tm.getClass().getMethod("getImei", int.class).invoke(tm, Integer.valueOf(slotId));
                } else {
                    String key = "ril.gsm.imei";
                    deviceId = getSystemPropertyByReflect(key);
                }
            }
        } catch (Exception fallThrough) {
        }
        if (TextUtils.isEmpty(deviceId)) {
            String deviceID = getDeviceId(context, slotId);
            if (!TextUtils.isEmpty(deviceID) && deviceID.length() >= 15) {
                deviceId = deviceID;
            }
        }
        return deviceId;
    }

    /**
     * Same lookup as getImeiOnly, but the fallback device ID is taken at any length, so the result
     * may be an identifier of another kind.
     */
    public static String getImeiOrMeid(Context context, int slotId) {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return "";
        }
        String deviceId = "";
        try {
            TelephonyManager tm = (TelephonyManager) context.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                if (Build.VERSION.SDK_INT >= 26) {
                    deviceId = (String) tm.getClass().getMethod("getImei", int.class).invoke(tm, Integer.valueOf(slotId));
                } else {
                    String key = "ril.gsm.imei";
                    deviceId = getSystemPropertyByReflect(key);
                }
            }
        } catch (Exception fallThrough) {
        }
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = getDeviceId(context, slotId);
        }
        return deviceId;
    }

    /**
     * Mirrors getImeiOnly with getMeid and the ril.cdma.meid property. The fallback is kept only
     * if it is exactly 14 characters long. getDeviceId never returns null, so calling length() on
     * it can't throw.
     */
    public static String getMeidOnly(Context context, int slotId) {

        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return "";
        }
        String deviceId = "";
        try {
            TelephonyManager tm = (TelephonyManager) context.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                if (Build.VERSION.SDK_INT >= 26) {
                    deviceId = (String) tm.getClass().getMethod("getMeid", int.class).invoke(tm, Integer.valueOf(slotId));
                } else {
                    String key = "ril.cdma.meid";
                    deviceId = getSystemPropertyByReflect(key);
                }
            }
        } catch (Exception fallThrough) {
        }

        if (TextUtils.isEmpty(deviceId)) {
            String imeiOrMeid = getDeviceId(context, slotId);
            if (imeiOrMeid.length() == 14) {
                deviceId = imeiOrMeid;
            }
        }

        return deviceId;
    }

    /**
     * Calls the static get(key, default) with "" as the default. The Class object passed to invoke
     * is ignored for a static method, and any exception gives "".
     */
    private static String getSystemPropertyByReflect(String key) {
        try {

            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method getMethod = clazz.getMethod("get", new Class<?>[]{String.class, String.class});
            return (String) getMethod.invoke(clazz,
                    new Object[]{key, ""});
        } catch (Exception fallThrough) {
        }
        return "";
    }
}
