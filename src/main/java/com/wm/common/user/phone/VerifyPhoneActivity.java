/*
 * The first step of a password reset. The user types a phone number, asks for an SMS code for the
 * reset purpose, then submits the code. PhoneUserManager checks the code, and only on success does
 * the screen hand the trimmed number to ResetPwdActivity and close. The two requests share the
 * number typed at the time of each click, so the user can change it between sending and checking.
 */
package com.wm.common.user.phone;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.wm.common.R;
import com.wm.common.user.auth.activity.ResetPwdActivity;

/**
 * Forgot password: proves the phone number with an SMS code, then opens {@link ResetPwdActivity}
 * for it.
 */
public class VerifyPhoneActivity extends AppCompatActivity implements View.OnClickListener {

    /** The SMS code's purpose, as the server's getSecurityCode takes it. */
    private static final int SMS_TYPE_RESET_PWD = 2;

    private EditText phone;
    private EditText code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wm_activity_verify_phone);
        phone = findViewById(R.id.et_phone);
        code = findViewById(R.id.et_input_verification_code);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_send_verification_code).setOnClickListener(this);
        findViewById(R.id.bt_next).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Read before the branch so every button uses the same trimmed number, including the one
        // sent on to the next screen.
        final String mobile = phone.getText().toString().trim();
        if (v.getId() == R.id.iv_back) {
            finish();
        } else if (v.getId() == R.id.tv_send_verification_code) {
            // The null callback means this screen gets no word back on whether the code was sent.
            PhoneUserManager.getInstance().getCode(this, mobile, null, SMS_TYPE_RESET_PWD);
        } else if (v.getId() == R.id.bt_next) {
            PhoneUserManager.getInstance().verifyPhone(this, mobile, code.getText().toString().trim(), new PhoneUserManager.Callback() {
                @Override
                public void onSuccess() {
                    // The number goes under the "mobile" extra. finish() keeps Back on the reset
                    // screen from returning here.
                    startActivity(new Intent(VerifyPhoneActivity.this, ResetPwdActivity.class).putExtra("mobile", mobile));
                    finish();
                }

                @Override
                public void onFail() {
                }
            });
        }
    }
}
