/*
 * The logic behind the phone-binding screen. sendVerificationCode asks PhoneAuthManager for a
 * bind-purpose SMS code, and initCountDownTime locks the send button for a minute.
 * verifyPhoneAndSecurityCode checks the code, stores the number and tells the view. The one-key
 * paths always report failure to the view. Only success is passed to the view.
 */
package com.wm.common.user.view.loginDialog.mvp;

import android.app.Activity;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import com.wm.common.R;
import com.wm.common.privacy.PrivacyManager;
import com.wm.common.user.auth.AuthAdapter;
import com.wm.common.user.auth.PhoneAuthManager;
import com.wm.common.user.info.UserInfoManager;

/**
 * Binds a phone number to the account: by an SMS code for a number the user types. The carrier's
 * one-key binding of this device's number needs the carrier's SDK, which this build lacks, so it
 * reports that number as unavailable and the screen falls back to the typed number.
 */
public final class BindPhonePresenter {

    /** The SMS code's purpose, as the server's getSecurityCode takes it. */
    private static final int SMS_TYPE_BIND = 3;

    private final Activity activity;
    private final BindInterface.IBindView view;

    public BindPhonePresenter(Activity activity, BindInterface.IBindView view) {
        this.activity = activity;
        this.view = view;
    }

    /** Disables sendButton for a minute, counting down on it. */
    public void initCountDownTime(final TextView sendButton) {
        // The label is kept before the countdown overwrites it, so onFinish can put it back.
        final CharSequence text = sendButton.getText();
        sendButton.setEnabled(false);
        // Runs 60 000 ms in steps of 1000 ms.
        new CountDownTimer(60_000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Whole seconds by integer division. For example 59 999 ms left shows 59.
                sendButton.setText(activity.getString(R.string.wm_code_count_down, millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                sendButton.setText(text);
                sendButton.setEnabled(true);
            }
        }.start();
    }

    public void sendVerificationCode(String phone) {
        // The view hears only success, so a failed send leaves the screen waiting.
        PhoneAuthManager.getInstance().getCode(activity, phone, new AuthAdapter.Callback() {
            @Override
            public void onSuccess() {
                view.onSendVerificationCodeSuccess();
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onError(String msg) {
            }
        }, SMS_TYPE_BIND);
    }

    public void verifyPhoneAndSecurityCode(final String phone, String code) {
        PhoneAuthManager.getInstance().verifyPhone(activity, phone, code, new AuthAdapter.Callback() {
            @Override
            public void onSuccess() {
                // Stored before the view is told, so the screen can already read the new number
                // through UserInfoManager.
                UserInfoManager.getInstance().setPhone(phone);
                view.onPhoneNumberBindSuccess(phone);
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onError(String msg) {
            }
        });
    }

    public void changeToOneKeyLogin() {
        // Reports the one-key lookup as failed with index 1 and the "login missing" text, whatever
        // the device holds.
        view.getLocalSimTypeAndPhoneNumberFailure(1, activity.getString(R.string.wm_login_missing));
    }

    public void oneKeyBind(String phone) {
        // The phone argument is not used; this always takes the failure path.
        changeToOneKeyLogin();
    }

    /** Opens the privacy policy from the carrier's terms text. */
    public void initTermOfServiceClickAndTextColor(TextView termsText) {
        // The whole terms text opens the privacy policy page, not just part of it.
        termsText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PrivacyManager.getInstance().toPrivacyPolicyWeb(activity);
            }
        });
    }
}
