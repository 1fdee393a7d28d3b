/*
 * Runs a gated account-deletion flow. The Next button opens the confirmation dialog only after the
 * read checkbox is ticked. Inside the dialog, the confirm button works only once the exact agree
 * phrase is typed. A first confirm click switches the dialog to a second warning, and a second
 * click posts the package name and access token to the unregister endpoint. On success the user is
 * logged out, the saved last-login preferences are reset, RESULT_OK is set and the screen closes.
 * hasRead, agreeInputChecked and alertDialog carry this state between the listeners.
 */
package com.wm.common.user;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.wm.common.CommonConfig;
import com.wm.common.R;
import com.wm.common.user.bean.UnregisterBean;
import com.wm.common.user.util.UserJsonUtil;
import com.wm.common.util.AntiHijackingUtil;
import com.wm.common.util.HttpUtil;
import com.wm.common.util.LoadingUtil;
import com.wm.common.util.LogUtil;
import com.wm.common.util.SPUtil;
import com.wm.common.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Description: 注销账号界面
 */
@Deprecated
public class UnregisterActivity extends AppCompatActivity {
    private static final String logTag = "unregister";
    private boolean agreeInputChecked;// 是否已成功输入同意文字
    private boolean hasRead;// 是否已阅读

    /**
     * Holds the most recently shown dialog, so the unregister success callback can dismiss it;
     * each showDialog call replaces it.
     */
    private AlertDialog alertDialog;

    /**
     * Does nothing if the input service is unavailable. Otherwise it requests the keyboard for the
     * view, then hides it using that view's window token.
     */
    private void hideKeyboard(Context context, View clickedView) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(clickedView, InputMethodManager.SHOW_FORCED);
            imm.hideSoftInputFromWindow(clickedView.getWindowToken(), 0);
        }
    }

    /**
     * 弹窗确认注销
     */
    private void showDialog() {
        // Reset on every open, so a new dialog always starts at the typing step, even if an
        // earlier dialog reached the second step.
        agreeInputChecked = false;
        View v = LayoutInflater.from(this).inflate(R.layout.wm_dialog_unregister, null);
        alertDialog = new AlertDialog.Builder(this).setView(v).create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
        Window window = alertDialog.getWindow();
        if (window != null) {
            // Clearing FLAG_ALT_FOCUSABLE_IM lets the dialog's EditText receive the soft keyboard,
            // and ALWAYS_VISIBLE opens the keyboard together with the dialog.
            window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
        final EditText etMessage = (EditText) v.findViewById(R.id.et_message);
        final TextView tvMessage = (TextView) v.findViewById(R.id.tv_message);
        String agree = getString(R.string.wm_unregister_dialog_i_agree);
        // The message resource must embed the agree phrase, because start is the index of its
        // first occurrence and the colored span covers exactly that phrase.
        String tip1 = getString(R.string.wm_unregister_dialog_message, agree);
        SpannableString spannableString = new SpannableString(tip1);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(0xff009788);
        int start = tip1.indexOf(agree);
        spannableString.setSpan(colorSpan, start, start + agree.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        tvMessage.setText(spannableString);
        final TextView tvSure = (TextView) v.findViewById(R.id.tv_sure);
        TextView tvCancel = (TextView) v.findViewById(R.id.tv_cancel);
        // Confirm starts disabled. The text watcher below enables it only while the input equals
        // the phrase.
        tvSure.setClickable(false);
        etMessage.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                String input = charSequence.toString();
                // Exact, case-sensitive match with no trimming, so the phrase plus a trailing
                // space keeps confirm grey and unclickable.
                if (getString(R.string.wm_unregister_dialog_i_agree).equals(input)) {
                    tvSure.setTextColor(0xff009788);
                    tvSure.setClickable(true);
                } else {
                    tvSure.setTextColor(0xffcccccc);
                    tvSure.setClickable(false);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // On the first step, a click whose input does not match does nothing. On the
                // second step, every click sends the request, so repeated clicks can post it more
                // than once.
                if (!agreeInputChecked) {// 如果还没有成功输入同意文字
                    String input = etMessage.getText().toString();
                    // 通过校验
                    if (getString(R.string.wm_unregister_dialog_i_agree).equals(input)) {
                        agreeInputChecked = true;// 标记通过
                        hideKeyboard(UnregisterActivity.this, tvSure);// 隐藏键盘
                        // The input text is left unchanged when hidden, so confirm stays clickable
                        // and the next click reaches unregister().
                        etMessage.setVisibility(View.GONE);
                        tvMessage.setText(getString(R.string.wm_unregister_dialog_second_tip));// 修改提示内容
                    }
                } else {// 已经成功输入同意文字则直接请求注销接口
                    unregister();
                }
            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancelling does not reset agreeInputChecked; the reset happens when showDialog
                // opens the next dialog.
                hideKeyboard(UnregisterActivity.this, tvCancel);// 隐藏键盘
                alertDialog.dismiss();
            }
        });
    }

    /**
     * 注销账号
     */
    private void unregister() {
        String packageName = getPackageName();
        Map<String, String> params = new HashMap<>();
        params.put("packageName", packageName);
        params.put("accessToken", UserInfoManager.getAccessToken());
        HttpUtil.post(Api.UNREGISTER, null, params, new HttpUtil.Callback() {
            @Override
            public void onStart() {
                LoadingUtil.showLoading(UnregisterActivity.this, getString(R.string.wm_progress_dialog_unregister_loading));
            }

            @Override
            public void onSuccess(String body) {
                LogUtil.e(logTag, body);
                LoadingUtil.dismissLoading();
                UnregisterBean bean = UserJsonUtil.parseUnregisterResult(body);
                if (bean.isSucc()) {
                    if (alertDialog != null) {
                        alertDialog.dismiss();
                    }
                    // Logout runs before the saved login hints are reset, then the screen reports
                    // success and closes.
                    UserManager.getInstance().logout();
                    // 清除相关数据
                    SPUtil.putInt("wm_last_login_way", -1);// 最后的登录方式
                    SPUtil.putInt("lastLoginWay", -1);// 最后的登录方式
                    // Clears the stored phone number, just as -1 clears both last-login-way keys
                    // above.
                    SPUtil.putString("wm_last_login_phone_number", null);// 最后的登录手机号
                    ToastUtil.show(getString(R.string.wm_unregister_dialog_success));
                    // The caller receives RESULT_OK only on a confirmed deletion; any other exit
                    // leaves the default result.
                    setResult(Activity.RESULT_OK);
                    finish();
                } else {
                    // On a failure response the dialog stays open on its second step, so another
                    // confirm click retries.
                    ToastUtil.show(bean.getMsg());
                }
            }

            @Override
            public void onError() {
                LoadingUtil.dismissLoading();
                // The dialog also stays open after a network error, allowing a retry from the same
                // step.
                ToastUtil.show(getString(R.string.wm_unregister_dialog_error));
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wm_activity_unregister);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        TextView tvContent = (TextView) findViewById(R.id.tv_content);
        // Falls back to the built-in company name when the launching intent supplies none or an
        // empty string.
        String companyName = getIntent().getStringExtra("companyName");
        if (TextUtils.isEmpty(companyName)) {
            companyName = getString(R.string.wm_company_name);
        }
        tvContent.setText(getString(R.string.wm_unregister_content_6, companyName));

        final Button btNext = (Button) findViewById(R.id.bt_next);
        CheckBox cbOK = (CheckBox) findViewById(R.id.cb_ok);
        cbOK.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // The button stays clickable while unchecked and only turns grey, so a click then
                // shows the agree tip instead of the dialog.
                hasRead = b;
                btNext.setBackgroundColor(b ? 0xff009788 : 0xff999999);
            }
        });
        btNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (hasRead) {
                    showDialog();
                } else {
                    ToastUtil.show(getString(R.string.wm_unregister_agree_tip));
                }
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        // 防劫持检查
        AntiHijackingUtil.check(CommonConfig.getInstance().getContext());
    }
}
