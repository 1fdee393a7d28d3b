/*
 * Phone-and-password login screen: it binds the input fields with their clear and show-password
 * icons, hands a login attempt to the PhoneUserManager singleton, and finishes with RESULT_OK when
 * that call reports success. The password field is attached to a SafeKeyboard built in onCreate
 * after the views are found; the back key closes that keyboard first, and onDestroy releases it.
 * Validation, the request and every error toast happen inside PhoneUserManager, so this screen
 * simply stays open when login fails.
 */
package com.wm.common.user.phone;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.wm.common.CommonConfig;
import com.wm.common.R;
import com.wm.common.util.AntiHijackingUtil;
import com.wm.common.widget.SafeKeyboard;
import com.wm.common.widget.SafeKeyboardConfig;

/**
 * @desc: 登录
 */
@Deprecated
public class LoginActivity extends AppCompatActivity implements View.OnClickListener {

    private EditText phone;
    private EditText password;
    private ImageView passwordDelete;
    private ImageView passwordShowOrHide;
    /**
     * Passed to showPwd and then flipped, so each tap on the eye icon alternates the mode; starts
     * true.
     */
    private boolean showPassword = true;

    private ImageView phoneDelete;

    private SafeKeyboard safeKeyboard;

    private void forgetPassword() {
        startActivity(new Intent(this, VerifyPhoneActivity.class));
    }

    private void initEvent() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_forget_pwd).setOnClickListener(this);
        findViewById(R.id.tv_login).setOnClickListener(this);
        phoneDelete.setOnClickListener(this);
        passwordDelete.setOnClickListener(this);
        passwordShowOrHide.setOnClickListener(this);

        // These observers show or hide the clear and eye icons as the text changes, which is why
        // initView starts them invisible.
        PhoneLoginUtil.observePhone(phone,phoneDelete);
        PhoneLoginUtil.observePassword(password,passwordDelete,passwordShowOrHide);
    }

    private void initView() {
        phone = (EditText) findViewById(R.id.et_phone);
        phoneDelete = findViewById(R.id.iv_phone_delete);
        phoneDelete.setVisibility(View.INVISIBLE);

        password = (EditText) findViewById(R.id.et_pwd);
        passwordDelete = (ImageView) findViewById(R.id.iv_pwd_delete);
        passwordShowOrHide = (ImageView) findViewById(R.id.iv_pwd_show_or_hide);
        passwordDelete.setVisibility(View.INVISIBLE);
        passwordShowOrHide.setVisibility(View.INVISIBLE);
    }

    private void login() {
        // Both values are trimmed, so surrounding spaces don't count toward the phone and password
        // length checks.
        String phone = this.phone.getText().toString().trim();
        String pwd = this.password.getText().toString().trim();
        PhoneUserManager.getInstance().login(this, phone, pwd, new PhoneUserManager.Callback() {
            @Override
            public void onSuccess() {
                setResult(Activity.RESULT_OK);
                finish();
            }

            @Override
            public void onFail() {

            }
        });
    }

    @Override
    public void onBackPressed() {
        // A back press first closes the secure keyboard if it still needs closing; only a later
        // press leaves the screen.
        if (safeKeyboard.stillNeedOptManually(false)) {
            safeKeyboard.hideKeyboard();
            return;
        }

        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        } else if (v.getId() == R.id.tv_forget_pwd) {
            forgetPassword();
        } else if (v.getId() == R.id.tv_login) {
            login();
        } else if (v.getId() == R.id.iv_phone_delete) {
            phone.setText("");
        } else if (v.getId() == R.id.iv_pwd_delete) {
            password.setText("");
        } else if (v.getId() == R.id.iv_pwd_show_or_hide) {
            // showPwd receives the current mode before the flag is toggled for the next tap.
            PhoneLoginUtil.showPwd(this,password,passwordShowOrHide,showPassword);
            showPassword = !showPassword;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wm_activity_login);
        initView();
        initEvent();

        View rootLayout = findViewById(R.id.ll_root);
        View passwordEt = findViewById(R.id.ll_password);
        LinearLayout safePlace = findViewById(R.id.safe_keyboard_place);
        SafeKeyboardConfig safeKeyboardConfig = SafeKeyboardConfig.getDefaultConfig();

        // Created after initView and initEvent because it needs the found views; only the password
        // field is registered with it.
        safeKeyboard = new SafeKeyboard(getApplicationContext(),safePlace,rootLayout,passwordEt,safeKeyboardConfig);
        safeKeyboard.putEditText(password);
    }

    @Override
    protected void onDestroy() {
        // The null check covers a destroy before onCreate got this far; nulling drops the
        // reference once released.
        if (safeKeyboard != null) {
            safeKeyboard.release();
            safeKeyboard = null;
        }

        super.onDestroy();
    }

    @Override
    protected void onStop() {
        super.onStop();
        AntiHijackingUtil.check(CommonConfig.getInstance().getContext());    // 监测劫持
    }
}
