/*
 * Holds one static OnStartListener and passes start outcomes to it. Every setListener call
 * replaces the previous listener. With none set, outcomes are dropped, though errors are still
 * logged.
 */
package co.torvivia.tindroid;

import android.app.Activity;

/**
 * 把启动结果交给调用方的OnStartListener
 */
public class TinStartHelper {
    private static OnStartListener sListener;

    public static void setListener(Activity activity, OnStartListener listener) {
        sListener = listener;
    }

    public static void onError(Exception e) {
        TLog.w(Tindroid.TAG, "start failed", e);
        if (sListener != null) {
            sListener.onError(e);
        }
    }

    public static void onSuccess() {
        if (sListener != null) {
            sListener.onSuccess();
        }
    }
}
