package com.wm.common.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/** The SDK's waiting dialog: a spinner and a message, one at a time, not cancelable by the user. */
public final class LoadingUtil {

    private static AlertDialog loading;
    private static TextView message;

    private LoadingUtil() {
    }

    /** Builds (does not show) a waiting dialog with msg. */
    public static AlertDialog createLoading(Activity activity, String msg) {
        LinearLayout layout = new LinearLayout(activity);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        int padding = (int) (24 * activity.getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        layout.addView(new ProgressBar(activity));
        message = new TextView(activity);
        message.setPadding(padding, 0, 0, 0);
        message.setText(msg);
        layout.addView(message);
        return new AlertDialog.Builder(activity).setView(layout).setCancelable(false).create();
    }

    /** Shows the waiting dialog with msg, in place of one already shown. */
    public static void showLoading(Activity activity, String msg) {
        dismissLoading();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        loading = createLoading(activity, msg);
        loading.show();
    }

    /** Shows the waiting dialog and returns its message view, for progress; null if it can't show. */
    public static TextView showProgressLoading(Activity activity) {
        showLoading(activity, "");
        return loading == null ? null : message;
    }

    public static void dismissLoading() {
        if (loading != null && loading.isShowing()) {
            try {
                loading.dismiss();
            } catch (IllegalArgumentException ignored) {
                // the activity's window is already gone
            }
        }
        loading = null;
    }
}
