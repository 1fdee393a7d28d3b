/*
 * Builds a non-cancelable feedback form dialog for one named function, checks its two text fields
 * and posts the entries as form parameters to the address from FeedbackManager. createDialog must
 * run first, because it stores the activity, function name, dialog and field references that
 * commit, verifyInput, show and dismiss all read. A send click runs verifyInput and then the POST.
 * The POST callbacks drive a loading indicator and a toast, and close the dialog on a "200" code.
 * The caller's Callback only learns which button was pressed.
 */
package com.wm.common.feedback;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.wm.common.CommonConfig;
import com.wm.common.R;
import com.wm.common.util.AppInfoUtil;
import com.wm.common.util.HttpUtil;
import com.wm.common.util.LoadingUtil;
import com.wm.common.util.LogUtil;
import com.wm.common.util.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * des    功能反馈弹窗。
 */
public class FunctionFeedbackDialog {

    private static final String TAG = FunctionFeedbackDialog.class.getSimpleName();

    /**
     * Set by createDialog. It supplies strings, the package name and the loading indicator's host,
     * so it must be the activity showing the dialog.
     */
    private Activity activity;
    private String functionName;
    private AlertDialog functionFeedbackDialog;
    private EditText etContent;
    private EditText etContact;

    /**
     * 提交。
     */
    private void commit() {
        if (verifyInput()) {
            Map<String, String> params = new HashMap<>(10);
            params.put("product_name", CommonConfig.getInstance().getAppName());
            params.put("package_name", activity.getPackageName());
            params.put("device_type", AppInfoUtil.getDeviceType());
            params.put("product_type", "Android");
            // The function name is wrapped in # marks ahead of the typed text. For example,
            // function "Crop" with text "blurry" gives "#Crop#：blurry", so each entry names its
            // function.
            params.put("comments", "#" + functionName + "#：" + etContent.getText().toString());
            // The timestamp uses the device's local time and default locale, in the form
            // 2000-01-31 13:05:09.
            params.put("comments_date", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date()));
            params.put("feedback_email", etContact.getText().toString());
            params.put("device_id", "null");
            params.put("product_version", AppInfoUtil.getVersionName(activity));
            params.put("region", AppInfoUtil.getRegionCode());
            params.put("product_language", AppInfoUtil.getLanguageCode());
            // onStart shows the loading indicator, and both onError and onSuccess dismiss it.
            HttpUtil.post(FeedbackManager.getInstance().getFeedbackUrl(), null, params, new HttpUtil.Callback() {
                @Override
                public void onError() {
                    LoadingUtil.dismissLoading();
                    ToastUtil.show(activity.getString(R.string.wm_network_error));
                }

                @Override
                public void onStart() {
                    LoadingUtil.showLoading(activity, activity.getString(R.string.wm_feedback_commit_loading_text));
                }

                @Override
                public void onSuccess(String s) {
                    LogUtil.e(TAG, s);
                    LoadingUtil.dismissLoading();
                    // A response that is not JSON or has no "code" key falls back to "-1", which
                    // takes the failure branch.
                    String code;
                    try {
                        code = new JSONObject(s).getString("code");
                    } catch (JSONException e) {
                        e.printStackTrace();
                        code = "-1";
                    }
                    // Only a code of exactly "200" closes the form. Any other code leaves it open
                    // with its text, so the user can send again.
                    if (TextUtils.equals(code, "200")) {
                        ToastUtil.show(activity.getString(R.string.wm_feedback_success));
                        if (functionFeedbackDialog != null) {
                            functionFeedbackDialog.dismiss();
                        }
                    } else {
                        ToastUtil.show(activity.getString(R.string.wm_feedback_fail));
                    }
                }
            });
        }
    }

    /**
     * 验证输入。
     */
    private boolean verifyInput() {
        // Content is required; a blank box shows a tip and stops the send.
        if (TextUtils.isEmpty(etContent.getText().toString())) {
            ToastUtil.show(activity.getString(R.string.wm_feedback_content_input_tip));
            return false;
        }
        String contact = etContact.getText().toString();
        // Contact is optional, but when given it must be exactly 11 characters: empty or 11
        // passes, while 10 or 12 fails with a toast. Only the length is checked, not which
        // characters are used.
        if (TextUtils.isEmpty(contact) || contact.length() == 11) {
            return true;
        }
        ToastUtil.show(activity.getString(R.string.wm_phone));
        return false;
    }

    /**
     * 创建弹窗。
     */
    public FunctionFeedbackDialog createDialog(Activity activity, String functionName, final Callback callback) {
        this.activity = activity;
        this.functionName = functionName;
        View dialogView = LayoutInflater.from(activity).inflate(R.layout.wm_dialog_function_feedback, null);
        functionFeedbackDialog = new AlertDialog.Builder(activity).setView(dialogView).create();
        // Back press and outside taps do not close it. Only the cancel button, a "200" reply or
        // dismiss() does.
        functionFeedbackDialog.setCancelable(false);
        etContent = dialogView.findViewById(R.id.et_desc);
        etContact = dialogView.findViewById(R.id.et_contact);
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.tv_cancel) {
                    functionFeedbackDialog.dismiss();
                    if (callback != null) {
                        callback.onCancel();
                    }
                } else if (v.getId() == R.id.tv_send) {
                    commit();
                    // onSend fires as soon as commit returns, before any reply and even when
                    // verifyInput rejected the input, so it reports only the button press.
                    if (callback != null) {
                        callback.onSend();
                    }
                }
            }
        };
        dialogView.findViewById(R.id.tv_cancel).setOnClickListener(onClickListener);
        dialogView.findViewById(R.id.tv_send).setOnClickListener(onClickListener);
        return this;
    }

    /**
     * 关闭。
     */
    public void dismiss() {
        // The null check makes dismiss and show do nothing until createDialog has run.
        if (functionFeedbackDialog != null) {
            functionFeedbackDialog.dismiss();
        }
    }

    /**
     * 显示。
     */
    public void show() {
        if (functionFeedbackDialog != null) {
            functionFeedbackDialog.show();
        }
    }

    public interface Callback {

        void onCancel();

        void onSend();
    }
}
