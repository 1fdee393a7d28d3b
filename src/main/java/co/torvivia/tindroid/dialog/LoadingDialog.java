/*
 * Wraps a ProgressDialog for one activity. showDialog sets the message and shows the dialog unless
 * the activity is finishing; hideDialog posts the dismiss to the activity's UI thread.
 */
package co.torvivia.tindroid.dialog;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;

/**
 * 加载中对话框，可在任意线程关闭
 */
public class LoadingDialog {
    private final Activity mActivity;
    private final ProgressDialog mDialog;

    private LoadingDialog(Activity activity) {
        mActivity = activity;
        mDialog = new ProgressDialog(activity);
    }

    public static LoadingDialog create(Activity activity) {
        return new LoadingDialog(activity);
    }

    public LoadingDialog setOnLoadingCancelListener(DialogInterface.OnCancelListener listener) {
        mDialog.setOnCancelListener(listener);
        return this;
    }

    /**
     * Unlike hideDialog, this shows the dialog on the calling thread, so it must be called on the
     * UI thread. The message is set even when showing is skipped.
     */
    public void showDialog(String message) {
        mDialog.setMessage(message);
        if (!mActivity.isFinishing()) {
            mDialog.show();
        }
    }

    public void hideDialog() {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mDialog.isShowing()) {
                    mDialog.dismiss();
                }
            }
        });
    }
}
