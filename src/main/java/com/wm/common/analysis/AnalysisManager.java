/*
 * Routes events to the analytics back ends. Only the NetpowerAnalysisCore path sends data, and
 * only after init has run; every other sender writes one LogUtil line and returns. Subclasses use
 * the protected senders and getNetpowerAnalysisCommonData. The class keeps no state of its own.
 */
package com.wm.common.analysis;

import android.content.Context;
import android.os.Bundle;

import com.wm.common.CommonConfig;
import com.wm.common.util.LogUtil;
import com.wm.netpoweranalysis.NetpowerAnalysisCore;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends the events to each analytics service. The project's own Netpower service gets them through
 * {@link NetpowerAnalysisCore}; Firebase, Huawei, Datarangers, TalkingData, Baidu and Umeng are
 * outside services that are not part of this app, so their senders only log the event.
 */
public class AnalysisManager {

    private static final String TAG = "AnalysisManager";

    /** Starts the analytics services; call once the user has agreed to the privacy policy. */
    public void init() {
        NetpowerAnalysisCore.init();
    }

    /** Sends an event to the Netpower service; before {@link #init()} it is dropped. */
    public void onNetpowerAnalysisEvent(String eventName, JSONObject params) {
        NetpowerAnalysisCore core = NetpowerAnalysisCore.getInstance();
        // This null check is what drops events sent before init; nothing is queued for later.
        if (core != null) {
            // A null params is sent as an empty JSON object, so the event name still goes out.
            core.uploadData(eventName, params == null ? new JSONObject() : params);
        }
    }

    /** The parameters every Netpower event carries. */
    protected Map<String, String> getNetpowerAnalysisCommonData() {
        // A fresh copy on each call, so a caller can add entries without changing the shared map
        // in CommonConfig.
        return new HashMap<>(CommonConfig.getInstance().getCommonNetpowerParams());
    }

    protected void logFirebaseEvent(String eventName, Bundle params) {
        // Every sender here logs through LogUtil.e with the service name first, so the lines from
        // different services can be told apart.
        LogUtil.e(TAG, "firebase " + eventName + " " + params);
    }

    protected void onHuaweiEvent(String eventName, Bundle params) {
        LogUtil.e(TAG, "huawei " + eventName + " " + params);
    }

    protected void onDatarangersAnalysisEvent(String eventName, JSONObject params) {
        LogUtil.e(TAG, "datarangers " + eventName + " " + params);
    }

    protected void onDatarangersEventPurchase(Map<String, String> extra, String eventName, String length,
                                              String source, int count, String mode, String currency,
                                              boolean success, double amount) {
        // Only the name, extra, the amount with currency appended, and success reach the log;
        // length, source, count and mode are not printed.
        LogUtil.e(TAG, "datarangers " + eventName + " " + extra + " " + amount + currency + " " + success);
    }

    protected void onTalkingdataAnalysisEvent(String key, String value, Map<String, Object> params) {
        LogUtil.e(TAG, "talkingdata " + key + "=" + value + " " + params);
    }

    protected void onBaiduAnalysisEvent(Context context, String key, String value, int count,
                                        Map<String, String> params) {
        LogUtil.e(TAG, "baidu " + key + "=" + value + " x" + count + " " + params);
    }

    protected void onUmengEvent(String eventName, Map<String, Object> params) {
        LogUtil.e(TAG, "umeng " + eventName + " " + params);
    }
}
