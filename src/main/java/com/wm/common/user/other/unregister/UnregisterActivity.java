/*
 * Lets a signed-in user delete their account through three gates: a checkbox on the screen, a
 * dialog where the exact agree phrase must be typed, and a second confirming click that sends the
 * request. The checkbox listener keeps hasRead, which the next button checks before opening the
 * dialog. Inside the dialog, agreeInputChecked tells the first confirm click from the second.
 * Stored login details are cleared only after the server reports success, and the activity then
 * finishes with RESULT_OK, so the caller can tell a completed unregister from a back press.
 */
package com.wm.common.user.other.unregister;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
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

import com.wm.common.R;
import com.wm.common.user.Api;
import com.wm.common.user.info.UserInfoManager;
import com.wm.common.util.LoadingUtil;
import com.wm.common.util.LogUtil;
import com.wm.common.util.NetUtil;
import com.wm.common.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * @desc: 注销
 */
public class UnregisterActivity extends AppCompatActivity {

    private final static String logTag = "unregister";

    /**
     * Kept as a field so the cancel button and the network success callback can dismiss the same
     * dialog; each showDialog call replaces it.
     */
    private AlertDialog alertDialog;

    /**
     * Follows the checkbox and starts false; while false, the next button only shows a toast
     * instead of opening the dialog.
     */
    private boolean hasRead;

    /**
     * False while the dialog waits for the typed phrase, true once the phrase was accepted and the
     * next confirm click should send the request.
     */
    private boolean agreeInputChecked;

    /**
     * Hides the soft keyboard attached to the view's window token; nothing is done when no input
     * method service is returned.
     */
    private void hideKeyboard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);

        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    private void showDialog() {
        // Reset on every call so a reopened dialog starts again at the typing step rather than
        // going straight to the request.
        agreeInputChecked = false;
        View v = LayoutInflater.from(this).inflate(R.layout.wm_dialog_unregister, null);
        alertDialog = new AlertDialog.Builder(this)
                .setView(v)
                .create();

        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();

        Window window = alertDialog.getWindow();

        if (window != null) {
            // Clearing FLAG_ALT_FOCUSABLE_IM and asking for an always-visible soft input lets the
            // phrase field in the custom view use the keyboard once the dialog shows.
            window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }

        final EditText etMessage = v.findViewById(R.id.et_message);
        final TextView tvMessage = v.findViewById(R.id.tv_message);

        // The message embeds the agree phrase, and the span colours the first place it appears so
        // the user sees what to type; e.g. a 4-character phrase found at index 10 colours indexes
        // 10 through 13.
        String message = getString(R.string.wm_unregister_dialog_message,
                getString(R.string.wm_unregister_dialog_i_agree));
        SpannableString spannableString = new SpannableString(message);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#009788"));

        int startIndex = message.indexOf(getString(R.string.wm_unregister_dialog_i_agree));
        spannableString.setSpan(colorSpan,
                startIndex,
                startIndex + getString(R.string.wm_unregister_dialog_i_agree).length(),
                Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        tvMessage.setText(spannableString);

        final TextView sure = v.findViewById(R.id.tv_sure);
        TextView cancel = v.findViewById(R.id.tv_cancel);

        sure.setClickable(false);

        etMessage.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String str = s.toString();

                // Exact, case-sensitive match with no trimming, so the phrase plus a trailing
                // space turns the button grey again.
                if (getString(R.string.wm_unregister_dialog_i_agree).equals(str)) {
                    sure.setTextColor(Color.parseColor("#009788"));
                    sure.setClickable(true);
                } else {
                    sure.setTextColor(Color.parseColor("#CCCCCC"));
                    sure.setClickable(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // First stage: the typed text is checked again here, so a click while it does not
                // match changes nothing; on a match the keyboard and field are hidden and the
                // second warning replaces the message.
                if (!agreeInputChecked) {
                    String str = etMessage.getText().toString();

                    if (getString(R.string.wm_unregister_dialog_i_agree).equals(str)) {
                        agreeInputChecked = true;

                        hideKeyboard(UnregisterActivity.this, sure);
                        etMessage.setVisibility(View.GONE);
                        tvMessage.setText(getString(R.string.wm_unregister_dialog_second_tip));
                    }
                } else {
                    // Second stage, reached only after the phrase was accepted in this dialog.
                    unregister();
                }
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden before dismissing so it does not stay up over the
                // activity.
                hideKeyboard(UnregisterActivity.this, cancel);
                alertDialog.dismiss();
            }
        });
    }

    /**
     * Sends the app's package name and the current access token; the dialog stays open under the
     * loading indicator while the request runs.
     */
    private void unregister() {
        String packageName = getPackageName();
        Map<String, Object> args = new HashMap<>();
        args.put("packageName", packageName);
        args.put("accessToken", UserInfoManager.getInstance().getAccessToken());

        NetUtil.post(Api.UNREGISTER, null, args, new NetUtil.Callback() {
            @Override
            public void onStart() {
                LoadingUtil.showLoading(UnregisterActivity.this, getString(R.string.wm_progress_dialog_unregister_loading));
            }

            @Override
            public void onSuccess(String result) {
                LogUtil.e(logTag, result);
                // Loading is dismissed on both outcomes before any toast appears.
                LoadingUtil.dismissLoading();

                UnregisterBean unregisterBean = UnregisterUtil.parseUnregisterResult(result);

                if (unregisterBean.isSucc()) {
                    if (alertDialog != null) {
                        alertDialog.dismiss();
                    }

                    // Login info is cleared only on a confirmed success, so a rejected or failed
                    // request leaves the user signed in.
                    UserInfoManager.getInstance().clearLoginInfo();

                    ToastUtil.show(getString(R.string.wm_unregister_dialog_success));
                    setResult(Activity.RESULT_OK);
                    finish();
                } else {
                    // Server-side rejection: the server's own message is shown and the dialog
                    // stays open for another try.
                    ToastUtil.show(unregisterBean.getMsg());
                }
            }

            @Override
            public void onError(String error) {
                LoadingUtil.dismissLoading();
                // Network failure shows a fixed message; the dialog and stored login are left as
                // they were.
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
            public void onClick(View v) {
                finish();
            }
        });

        final Button btNext = findViewById(R.id.bt_next);
        CheckBox checkBox = findViewById(R.id.cb_ok);
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The colour only signals the state; the next button's click handler is what
                // enforces it through hasRead.
                hasRead = isChecked;

                btNext.setBackgroundColor(isChecked ? Color.parseColor("#009788") : Color.parseColor("#999999"));
            }
        });

        btNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (hasRead) {
                    showDialog();
                } else {
                    ToastUtil.show(getString(R.string.wm_unregister_agree_tip));
                }
            }
        });
    }
}
