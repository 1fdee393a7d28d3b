// Stand-in for the Toaster library (com.hjq.toast), which no registry here serves: the calls
// the app makes, each shown as a plain Android Toast on the main thread.
package com.hjq.toast;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public final class Toaster {

    private static Application application;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private Toaster() {
    }

    public static void init(Application app) {
        application = app;
    }

    public static void showShort(CharSequence text) {
        show(text, Toast.LENGTH_SHORT);
    }

    public static void showShort(int id) {
        show(application.getString(id), Toast.LENGTH_SHORT);
    }

    public static void showLong(CharSequence text) {
        show(text, Toast.LENGTH_LONG);
    }

    public static void showLong(int id) {
        show(application.getString(id), Toast.LENGTH_LONG);
    }

    private static void show(CharSequence text, int duration) {
        // Always a plain Toast posted to the main looper; Toaster's styles and toast strategy are
        // not applied here.
        MAIN.post(() -> Toast.makeText(application, text, duration).show());
    }
}
