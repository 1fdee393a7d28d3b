/*
 * Offers two steps around a runtime permission. One is a dialog that explains the need and lets
 * the caller go on only after the user presses sure. The other is a jump to this app's own page in
 * the system settings. It keeps no state; the singleton only groups the calls.
 */
package com.wm.common.permission;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.wm.common.R;

/** Explains a permission before it is asked for, and opens the app's page in the system settings. */
public final class PermissionManager {

    private static final PermissionManager INSTANCE = new PermissionManager();

    private PermissionManager() {
    }

    public static PermissionManager getInstance() {
        return INSTANCE;
    }

    /** Shows msg; the user's "sure" calls onSure, "cancel" only closes the tip. */
    public void showPermissionTipDialog(Activity activity, String msg, Callback callback) {
        // Only the positive button has a listener, so the Callback has no method for a refusal.
        new AlertDialog.Builder(activity)
                .setTitle(R.string.wm_permission_tip_title)
                .setMessage(msg)
                .setPositiveButton(R.string.wm_permission_tip_sure, (dialog, which) -> callback.onSure())
                .setNegativeButton(R.string.wm_privacy_dialog_cancel, null)
                .show();
    }

    public void toAppSystemSetting(Activity activity) {
        // The package URI built from the app's own package name makes the settings screen open on
        // this app's detail page.
        activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null)));
    }

    public interface Callback {
        void onSure();
    }
}
