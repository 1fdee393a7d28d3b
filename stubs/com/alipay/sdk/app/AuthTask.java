// Stand-in for the Alipay SDK's AuthTask (the SDK is not served here and the Alipay app is not on
// this machine): authV2 answers as the device's Alipay user who agreed to the login. That user
// gets an id once per process; each grant gets a fresh auth code carrying it, which the SDK
// stand-in server's write-off (standin.AccountApi) accepts once.
package com.alipay.sdk.app;

import android.app.Activity;
import android.net.Uri;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

public class AuthTask {

    private static final String USER_ID = String.format(Locale.ROOT, "2088%012d", (long) (new Random().nextDouble() * 1e12));

    public AuthTask(Activity activity) {
    }

    /** authInfo is the app's "key=value&..." request; the answer's result is the grant in the same form. */
    public Map<String, String> authV2(String authInfo, boolean isShowLoading) {
        // Answers success at once and ignores isShowLoading, where the Alipay SDK sends the user
        // to Alipay to agree to the login first.
        String appId = Uri.parse("alipay://auth?" + authInfo).getQueryParameter("app_id");
        String openId = UUID.nameUUIDFromBytes((appId + "/" + USER_ID).getBytes(StandardCharsets.UTF_8))
                .toString().replace("-", "");
        String authCode = USER_ID + "." + UUID.randomUUID().toString().replace("-", "");
        Map<String, String> answer = new HashMap<>();
        answer.put("resultStatus", "9000");
        answer.put("memo", "");
        answer.put("result", "success=true&result_code=200&app_id=" + appId + "&auth_code=" + authCode
                + "&scope=kuaijie&alipay_open_id=" + openId + "&user_id=" + USER_ID + "&target_id=1");
        return answer;
    }
}
