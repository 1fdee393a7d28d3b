/*
 * Sends a text feedback form to the feedback URL via HttpUtil.post, together with app and device
 * metadata, and closes the screen when the server replies with code "200". A separate button opens
 * a mail-app chooser addressed to a fixed mailbox, with the app name and version as the subject.
 * Every time the screen stops, an anti-hijacking check runs with the application context.
 */
package com.wm.common.feedback;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.wm.common.CommonConfig;
import com.wm.common.R;
import com.wm.common.util.AntiHijackingUtil;
import com.wm.common.util.AppInfoUtil;
import com.wm.common.util.HttpUtil;
import com.wm.common.util.LoadingUtil;
import com.wm.common.util.LogUtil;
import com.wm.common.util.NetUtil;
import com.wm.common.util.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedbackActivity extends AppCompatActivity implements View.OnClickListener {

    private static final String TAG = FeedbackActivity.class.getSimpleName();

    /**
     * Fixed recipient of the mailto link built in jumpEmail.
     */
    private static final String EMAIL = "help@mailbox.example";

    private EditText content, contact;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wm_activity_feedback);

        content = findViewById(R.id.et_feedback_content);
        contact = findViewById(R.id.et_contact);

        findViewById(R.id.iv_close).setOnClickListener(this);
        findViewById(R.id.btn_commit).setOnClickListener(this);
        findViewById(R.id.email).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_close) {
            finish();
        } else if (view.getId() == R.id.btn_commit) {
            commit();
        } else if (view.getId() == R.id.email) {
            jumpEmail();
        }
    }

    private void commit() {
        if (!NetUtil.isNetworkConnected()) {
            ToastUtil.show(getString(R.string.wm_internet_connection_unavailable));
            return;
        }
        // Input is validated only after connectivity passes, so offline users see just the network
        // toast.
        if (verifyInput()) {
            Map<String, String> params = new HashMap<>(10);
            params.put("product_name", CommonConfig.getInstance().getAppName());
            params.put("package_name", getPackageName());
            params.put("device_type", AppInfoUtil.getDeviceType());
            params.put("product_type", "Android");
            params.put("comments", content.getText().toString());
            // Device-local time formatted as year-month-day and 24-hour time, in the default
            // locale.
            params.put("comments_date", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date()));
            params.put("feedback_email", contact.getText().toString());
            // Sent as the literal text "null", not as a missing value.
            params.put("device_id", "null");
            params.put("product_version", AppInfoUtil.getVersionName(this));
            params.put("region", AppInfoUtil.getRegionCode());
            params.put("product_language", AppInfoUtil.getLanguageCode());
            HttpUtil.post(FeedbackManager.getInstance().getFeedbackUrl(), null, params, new HttpUtil.Callback() {

                @Override
                public void onStart() {
                    // The loading indicator is shown from onStart, and both onError and onSuccess
                    // dismiss it.
                    LoadingUtil.showLoading(FeedbackActivity.this, getString(R.string.wm_feedback_commit_loading_text));
                }

                @Override
                public void onError() {
                    LoadingUtil.dismissLoading();
                    ToastUtil.show(getString(R.string.wm_network_error));
                }

                @Override
                public void onSuccess(String result) {
                    LogUtil.e(TAG, result);
                    LoadingUtil.dismissLoading();
                    String code;
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        code = jsonObject.getString("code");
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // A non-JSON reply or one without "code" becomes "-1", which leads to the
                        // failure toast.
                        code = "-1";
                    }
                    if (TextUtils.equals(code, "200")) {
                        ToastUtil.show(getString(R.string.wm_feedback_success));
                        // The screen closes only on success; a failure keeps the typed text so the
                        // user can retry.
                        FeedbackActivity.this.finish();
                    } else {
                        ToastUtil.show(getString(R.string.wm_feedback_fail));
                    }
                }

            });
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Runs on every stop, including when the mail chooser opened from this screen covers it.
        AntiHijackingUtil.check(CommonConfig.getInstance().getContext());
    }

    private void jumpEmail() {
        // Together, mailto and ACTION_SENDTO limit the chooser to apps that handle email; the
        // subject reads as the app name followed by "<version>".
        Uri uri = Uri.parse("mailto:" + EMAIL);
        Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
        intent.putExtra(Intent.EXTRA_SUBJECT, CommonConfig.getInstance().getAppName() + "<" + AppInfoUtil.getVersionName(this) + ">");
        startActivity(Intent.createChooser(intent, getString(R.string.wm_feedback_please_select_email_app)));
    }

    private boolean verifyInput() {
        String tip = null;
        String feedback = content.getText().toString();
        String contactValue = contact.getText().toString();
        if (TextUtils.isEmpty(feedback)) {
            tip = getString(R.string.wm_feedback_content_input_tip);
        } else if (TextUtils.isEmpty(contactValue)) {
            tip = getString(R.string.wm_feedback_contact_input_tip);
        } else {
            String regEx = "^[a-zA-Z0-9_-]+@[a-zA-Z0-9_-]+(\\.[a-zA-Z0-9_-]+)+$";
            if (!contactValue.matches(regEx))
                tip = getString(R.string.wm_feedback_contact_input_not_match);
        }
        if (tip != null) {
            ToastUtil.show(tip);
            return false;
        }
        return true;
    }

}
