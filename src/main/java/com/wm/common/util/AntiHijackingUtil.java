/*
 * Checks, when a personal-data screen stops, whether any process of this app is still in the
 * foreground. If none is, it shows a long toast that names the app and warns that it is now
 * running in the background. It relies on the process list from ActivityManager and returns
 * quietly when that list is unavailable.
 */
package com.wm.common.util;

import android.app.ActivityManager;
import android.content.Context;
import android.widget.Toast;

import com.wm.common.CommonConfig;

/**
 * Warns the user when a screen of the app that takes personal data stops while the app is no
 * longer in front, which is what happens when another app's window takes over (interface
 * hijacking).
 */
public final class AntiHijackingUtil {

    private AntiHijackingUtil() {
    }

    /** Call from onStop. */
    public static void check(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Without the service or the process list no warning is possible, so it returns without a
        // toast.
        if (activityManager == null || activityManager.getRunningAppProcesses() == null) {
            return;
        }
        for (ActivityManager.RunningAppProcessInfo process : activityManager.getRunningAppProcesses()) {
            // Only a process named exactly like the package counts, so a separate process named
            // "package:suffix" does not keep the warning away.
            if (process.processName.equals(context.getPackageName())
                    && process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return;
            }
        }
        Toast.makeText(context, CommonConfig.getInstance().getAppName() + "已进入后台运行，请注意信息安全",
                Toast.LENGTH_LONG).show();
    }
}
