/*
 * Wraps a non-cancelable AlertDialog holding a content text and three icons. Each icon dismisses
 * the dialog and then reports its choice to an optional Callback. createDialog must run before
 * show or dismiss, both of which do nothing until it has.
 */
package com.wm.common.feedback;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.wm.common.R;

public class FunctionAssessDialog {

    /**
     * Null until createDialog runs; each call to createDialog replaces it.
     */
    private AlertDialog functionAssessDialog;

    public FunctionAssessDialog() {

    }

    /**
     * Returns this, so calls can chain, as in new FunctionAssessDialog().createDialog(activity,
     * text, cb).show().
     */
    public FunctionAssessDialog createDialog(Activity activity, String content, final Callback callback) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        View dialogView = inflater.inflate(R.layout.wm_dialog_function_assess, null);

        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setView(dialogView);
        functionAssessDialog = builder.create();
        // Back presses and outside touches do not close it; only the three icons or dismiss() do.
        functionAssessDialog.setCancelable(false);

        TextView tvContent = dialogView.findViewById(R.id.tv_content);
        tvContent.setText(content);

        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.iv_awesome) {
                    // The dialog is dismissed before the callback runs, and a null callback just
                    // closes it.
                    functionAssessDialog.dismiss();
                    if (callback != null) {
                        callback.onAwesome();
                    }
                } else if (v.getId() == R.id.iv_stamp) {
                    functionAssessDialog.dismiss();
                    if (callback != null) {
                        callback.onStamp();
                    }
                } else if (v.getId() == R.id.iv_close) {
                    functionAssessDialog.dismiss();
                    if (callback != null) {
                        callback.onClose();
                    }
                }
            }
        };

        View ivAwesome = dialogView.findViewById(R.id.iv_awesome);
        ivAwesome.setOnClickListener(listener);

        View ivStamp = dialogView.findViewById(R.id.iv_stamp);
        ivStamp.setOnClickListener(listener);

        View ivClose = dialogView.findViewById(R.id.iv_close);
        ivClose.setOnClickListener(listener);

        return this;
    }

    public void dismiss() {
        if (functionAssessDialog != null) {
            functionAssessDialog.dismiss();
        }
    }

    public void show() {
        if (functionAssessDialog != null) {
            functionAssessDialog.show();
        }
    }

    /**
     * One method per icon, called once for each tap after the dialog has closed.
     */
    public interface Callback {

        void onAwesome();

        void onStamp();

        void onClose();

    }

}
