// Stand-in for the Alipay SDK's PayTask (the SDK is not served here and there is no Alipay to pay
// through): payV2 always answers that the order was not paid (resultStatus 4000).
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean isShowLoading) {
        // Never opens Alipay, unlike the SDK, and ignores isShowLoading.
        Map<String, String> answer = new HashMap<>();
        answer.put("resultStatus", "4000");
        answer.put("result", "");
        answer.put("memo", "unpaid");
        return answer;
    }
}
