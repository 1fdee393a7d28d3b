/*
 * Parses the map that Alipay's authV2 returns into a status and a table of fields, and carries the
 * Activity and UserManager.Callback of the login it answers. The constructor does all the parsing
 * once. The getters only look up fields, returning null for any key the result lacked.
 */
package com.wm.alipay.bean;

import android.app.Activity;
import android.text.TextUtils;

import com.wm.common.user.UserManager;

import java.util.HashMap;
import java.util.Map;

/**
 * The answer of Alipay's authV2: resultStatus ("9000" is done), and in result the fields
 * "key=value&..." of the grant (result_code, auth_code, user_id, alipay_open_id).
 */
public class AliAuthResultBean {

    private final String resultStatus;
    private final Map<String, String> fields = new HashMap<>();
    private Activity activity;
    private UserManager.Callback callback;

    /** removeBrackets strips the quotes or braces that may wrap each value. */
    public AliAuthResultBean(Map<String, String> result, boolean removeBrackets) {
        resultStatus = result.get("resultStatus");
        String text = result.get("result");
        // A missing or empty result leaves fields empty, so every field getter returns null, while
        // resultStatus is still kept.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        for (String pair : text.split("&")) {
            int equals = pair.indexOf('=');
            // A pair without '=' is skipped. A repeated key keeps its last value.
            if (equals < 0) {
                continue;
            }
            String value = pair.substring(equals + 1);
            // The first and last characters are dropped when the value opens with a quote or a
            // brace, so auth_code="x" yields x and {y} yields y.
            if (removeBrackets && value.length() >= 2 && (value.startsWith("\"") || value.startsWith("{"))) {
                value = value.substring(1, value.length() - 1);
            }
            fields.put(pair.substring(0, equals), value);
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResultCode() {
        return fields.get("result_code");
    }

    public String getAuthCode() {
        return fields.get("auth_code");
    }

    public String getUser_id() {
        return fields.get("user_id");
    }

    public String getAlipayOpenId() {
        return fields.get("alipay_open_id");
    }

    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public UserManager.Callback getCallback() {
        return callback;
    }

    public void setCallback(UserManager.Callback callback) {
        this.callback = callback;
    }
}
