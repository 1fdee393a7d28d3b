/*
 * Passes each call straight to android.util.Log with the same tag and message, and for w the
 * throwable too.
 */
package co.torvivia.tindroid;

import android.util.Log;

public class TLog {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void v(String tag, String msg) {
        Log.v(tag, msg);
    }

    public static void w(String tag, String msg, Throwable t) {
        Log.w(tag, msg, t);
    }
}
