/*
 * Asks a simple sum before an SMS code is sent: two random numbers from 1 to 9 appear in the
 * title, and the typed answer decides which callback method runs. create must be called before
 * show, and each create draws a new sum. The callback must not be null, since every button calls
 * it directly.
 */
package com.wm.common.user.view.loginDialog.dialog.captcha;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.text.InputType;

import com.wm.common.R;
import com.wm.common.user.UserManager;

import java.util.Random;

/** A check that a person is asking for an SMS code: a small sum to answer. */
public final class CaptchaDialog {

    private AlertDialog dialog;

    public CaptchaDialog create(Activity activity, final UserManager.Callback callback) {
        Random random = new Random();
        // nextInt(9) gives 0 to 8, so each addend is 1 to 9 and the sum is 2 to 18.
        final int a = 1 + random.nextInt(9);
        final int b = 1 + random.nextInt(9);
        final EditText answer = new EditText(activity);
        answer.setInputType(InputType.TYPE_CLASS_NUMBER);
        dialog = new AlertDialog.Builder(activity)
                .setTitle(activity.getString(R.string.wm_captcha_question, a, b))
                .setView(answer)
                .setPositiveButton(R.string.wm_permission_tip_sure, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        // A string compare of the trimmed answer. For a=4, b=5, "9" succeeds, but
                        // a typed "09" fails.
                        if (String.valueOf(a + b).equals(answer.getText().toString().trim())) {
                            callback.onSuccess();
                        } else {
                            callback.onError();
                        }
                    }
                })
                .setNegativeButton(R.string.wm_privacy_dialog_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        callback.onCancel();
                    }
                })
                .create();
        return this;
    }

    public void show() {
        dialog.show();
    }
}
