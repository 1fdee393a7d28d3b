/*
 * Lets a user set a new password for the phone number passed in the launching intent, using two
 * password fields that type through a SafeKeyboard. onCreate finds the views and builds the
 * keyboard, then wires the click and text listeners, then reads the number; the reset button trims
 * both fields and hands them, with the number, to PhoneAuthManager.resetPwd. Each field has its
 * own clear button, show/hide button and toggle flag, and all clicks arrive in onClick. The
 * keyboard is released in onDestroy, and a back press first closes the keyboard when it asks for
 * that.
 */
package com.wm.common.user.auth.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.wm.common.R;
import com.wm.common.user.auth.AuthAdapter;
import com.wm.common.user.auth.PhoneAuthManager;
import com.wm.common.user.auth.util.PhoneLoginUtil;
import com.wm.common.widget.SafeKeyboard;
import com.wm.common.widget.SafeKeyboardConfig;

public class ResetPwdActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Read from the "mobile" intent extra in initData; it stays null when there is no intent or no
     * such extra, and is passed as is to resetPwd.
     */
    private String mobile;

    // 输入新密码(隐藏/显示功能)
    private EditText newPwd;
    private ImageView newPwdDelete;
    private ImageView newPwdShowOrHide;
    /**
     * Passed to PhoneLoginUtil.showPwd and then inverted on each tap, so the first tap passes true
     * and the next one false.
     */
    private boolean showPassword0 = true;

    // 重复输入新密码(隐藏/显示功能)
    private EditText newPwd1;
    private ImageView newPwdDelete1;
    private ImageView newPwdShowOrHide1;
    private boolean showPassword1 = true;

    /**
     * Created in initView, released and set to null in onDestroy; onBackPressed uses it without a
     * null check, which holds while the activity is alive.
     */
    private SafeKeyboard safeKeyboard;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wm_activity_reset_pwd);

        // The order matters: initEvent attaches listeners to the views that initView looks up, so
        // calling it first would hit null fields.
        initView();
        initEvent();
        initData();
    }

    @Override
    protected void onDestroy() {
        // Releases the keyboard before the superclass teardown, and the null assignment means a
        // second onDestroy call does nothing.
        if (safeKeyboard != null) {
            safeKeyboard.release();
            safeKeyboard = null;
        }
        super.onDestroy();
    }

    private void initView() {
        newPwd = findViewById(R.id.et_new_pwd);
        newPwdDelete = findViewById(R.id.iv_new_pwd_delete);
        newPwdShowOrHide = findViewById(R.id.iv_new_pwd_show_or_hide);
        // Both buttons start hidden; PhoneLoginUtil.observePassword, registered in initEvent, then
        // shows or hides them as the text changes.
        newPwdDelete.setVisibility(View.INVISIBLE);
        newPwdShowOrHide.setVisibility(View.INVISIBLE);

        newPwd1 = findViewById(R.id.et_new_pwd_1);
        newPwdDelete1 = findViewById(R.id.iv__new_pwd_delete_1);
        newPwdShowOrHide1 = findViewById(R.id.iv_new_pwd_show_or_hide_1);
        newPwdDelete1.setVisibility(View.INVISIBLE);
        newPwdShowOrHide1.setVisibility(View.INVISIBLE);

        View rootLayout = findViewById(R.id.ll_root);
        View keyboardPlaceShield = findViewById(R.id.ll_password);
        LinearLayout keyboard = findViewById(R.id.safe_keyboard_place);
        // The keyboard is given the two layout parents and the keyboard slot, and it serves only
        // the EditTexts registered with putEditText below.
        safeKeyboard = new SafeKeyboard(this.getApplicationContext(), keyboard, rootLayout, keyboardPlaceShield, SafeKeyboardConfig.getDefaultConfig());
        safeKeyboard.putEditText(newPwd);
        safeKeyboard.putEditText(newPwd1);
    }

    private void initEvent() {
        findViewById(R.id.iv_back).setOnClickListener(this);

        newPwdDelete.setOnClickListener(this);
        newPwdShowOrHide.setOnClickListener(this);

        newPwdDelete1.setOnClickListener(this);
        newPwdShowOrHide1.setOnClickListener(this);

        findViewById(R.id.tv_reset_pwd).setOnClickListener(this);

        // 在 密码编辑框中的字符发生变化后，动态观测其中是否输入有值, 进而决定是否显示“清空”和“显示／隐藏”功能按钮
        PhoneLoginUtil.observePassword(newPwd, newPwdDelete, newPwdShowOrHide);
        PhoneLoginUtil.observePassword(newPwd1, newPwdDelete1, newPwdShowOrHide1);
    }

    private void initData() {
        if (getIntent() != null) {
            mobile = getIntent().getStringExtra("mobile");
        }
    }

    private void resetPwd(){
        // Spaces at either end are trimmed before both values are sent, so input that is only
        // spaces arrives as an empty string.
        String password = newPwd.getText().toString().trim();
        String password1 = newPwd1.getText().toString().trim();
        PhoneAuthManager.getInstance().resetPwd(this, mobile, password, password1, new AuthAdapter.Callback() {
            @Override
            public void onSuccess() {
                // Only success closes the screen; on error or cancel the user stays on the form
                // with both fields unchanged.
                ResetPwdActivity.this.finish();
            }

            @Override
            public void onError(String message) {

            }

            @Override
            public void onCancel() {

            }
        });
    }

    @Override
    public void onBackPressed() {
        // When the keyboard reports that it still needs handling, the first back press only hides
        // it; the next one goes to the default back behaviour and closes the activity.
        if (safeKeyboard.stillNeedOptManually(false)) {
            safeKeyboard.hideKeyboard();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        } else if (v.getId() == R.id.iv_new_pwd_delete) {
            newPwd.setText("");

        } else if (v.getId() == R.id.iv_new_pwd_show_or_hide) {
            // The current flag goes to showPwd before it is flipped, so the call always gets the
            // state from before this tap.
            PhoneLoginUtil.showPwd(this, newPwd, newPwdShowOrHide, showPassword0);
            showPassword0 = !showPassword0;

        } else if (v.getId() == R.id.iv__new_pwd_delete_1) {
            newPwd1.setText("");

        } else if (v.getId() == R.id.iv_new_pwd_show_or_hide_1) {
            PhoneLoginUtil.showPwd(this, newPwd1, newPwdShowOrHide1, showPassword1);
            showPassword1 = !showPassword1;

        } else if (v.getId() == R.id.tv_reset_pwd) {
            resetPwd();
        }
    }
}
