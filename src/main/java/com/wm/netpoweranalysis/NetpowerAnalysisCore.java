package com.wm.netpoweranalysis;

import android.content.Context;

import com.wm.common.CommonConfig;
import com.wm.common.util.AppInfoUtil;
import com.wm.common.util.LogUtil;
import com.wm.msa.Msa;
import com.wm.netpoweranalysis.abTest.AbTestManager;
import com.wm.netpoweranalysis.installReferrer.InstallReferrerUtil;
import com.wm.netpoweranalysis.installReferrer.InstallSourceEventUtils;
import com.wm.netpoweranalysis.utils.IPParseUtilsNew;
import com.wm.netpoweranalysis.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The project's own analytics: each event goes, with the app's, the device's and the SDK's common
 * parameters, to the Netpower server's event log. It exists once {@link #init()} has run,
 * which the SDK does after the user agrees to the privacy policy.
 */
public final class NetpowerAnalysisCore {

    private static final String TAG = "NetpowerAnalysisCore";
    private static volatile NetpowerAnalysisCore instance;

    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final AtomicInteger requestId = new AtomicInteger();

    private NetpowerAnalysisCore() {
    }

    public static synchronized void init() {
        if (instance == null) {
            instance = new NetpowerAnalysisCore();
            start(CommonConfig.getInstance().getContext());
        }
    }

    /**
     * The SDK's requests at start, once a process: the OAID, the install referrer and source, the
     * public IP, the A/B test data, the IP location and the server's user id. Runs on the main
     * thread, whose looper the install-source and A/B callbacks use.
     */
    private static void start(Context context) {
        Msa.init(context, "");
        InstallReferrerUtil.getInstance().init(context);
        InstallSourceEventUtils.getInstance().sendInstallSourceEvent();
        InstallSourceEventUtils.getInstance().initNetIp();
        AbTestManager.getInstance().requestAbTestData(AppInfoUtil.getPackageName());
        IPParseUtilsNew.requestIpParse();
        Utils.requestUserInfo();
    }

    /** Null until {@link #init()}. */
    public static NetpowerAnalysisCore getInstance() {
        return instance;
    }

    /** The analytics parameters that go with a pay order, as extra order parameters. */
    public java.util.HashMap<String, String> payAnalysisHashMap() {
        return new java.util.HashMap<>(CommonConfig.getInstance().getCommonNetpowerParams());
    }

    /** Sends the event in the background; a failed upload is only logged. */
    public void uploadData(String eventName, JSONObject properties) {
        final String body;
        try {
            JSONObject event = new JSONObject();
            event.put("event", eventName);
            event.put("properties", properties);
            event.put("common", new JSONObject(CommonConfig.getInstance().getCommonNetpowerParams()));
            event.put("time", System.currentTimeMillis());
            event.put("sessionId", Utils.SESSION_ID);
            body = event.toString();
        } catch (JSONException e) {
            LogUtil.e(TAG, e.toString());
            return;
        }
        executor.execute(() -> {
            try {
                JSONObject event = new JSONObject(body);
                event.put("eventCount", Utils.getEventCountByName(eventName));
                event.put("app", Utils.getAppInfo());
                event.put("device", Utils.getDeviceInfoNew());
                event.put("userId", Utils.getUserIdFromServer());
                event.put("abTest", Utils.trackParamsBean.getAbTestLabels());
                event.put("installSource", Utils.trackParamsBean.getInstallSource());
                event.put("updateSource", Utils.trackParamsBean.getUpdateSource());
                event.put("ip", Utils.trackParamsBean.getIp());
                new NetpowerTrackUtil().upload(NetPowerAnalysisConstants.getDomain() + "api/log/event",
                        requestId.incrementAndGet(), event.toString(), new NetpowerTrackUtil.Callback() {
                            @Override
                            public void onStart() {
                            }

                            @Override
                            public void onError(int id, String errorMessage) {
                                LogUtil.e(TAG, eventName + " not sent: " + errorMessage);
                            }

                            @Override
                            public void onSuccess(int id, String request, String response) {
                                LogUtil.e(TAG, eventName + " sent");
                            }
                        });
            } catch (Exception e) {
                LogUtil.e(TAG, eventName + " not sent: " + e);
            }
        });
    }
}
