/*
 * Reports how the app was installed to an attribution backend and retries with persisted state.
 * sendInstallSourceEvent runs once per instance: with an OAID it calls sendInstallSource,
 * otherwise it polls for the OAID on the static handler and ends with activeEvent.
 * sendInstallSource posts device and app data to the backend, or requests a stored activation link
 * when the backend earlier returned one. Failures and status 201 call the private sendRetryEvent,
 * which lowers a stored retry count and reposts message 1 with a growing delay. Retry count, retry
 * URL, ad platform and resolved install source live in SPUtil, and initNetIp separately fills
 * REMOTE_IP through message 3.
 */
package com.wm.netpoweranalysis.installReferrer;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.wm.common.CommonConfig;
import com.wm.common.analysis.BriefAnalysisManager;
import com.wm.common.util.IdUtil;
import com.wm.common.util.LogUtil;
import com.wm.common.util.NetUtil;
import com.wm.common.util.SPUtil;
import com.wm.netpoweranalysis.DataPersistence;
import com.wm.netpoweranalysis.NetPowerAnalysisConstants;
import com.wm.netpoweranalysis.NetpowerAnalysisCore;
import com.wm.netpoweranalysis.utils.Utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * description:安装渠道事件管理类
 */
public class InstallSourceEventUtils {
    /**
     * Lazy singleton used by the handler and the callbacks.
     */
    public static InstallSourceEventUtils INSTANCE;
    /**
     * OAID poll budget shared by all instances. Message 2 reschedules itself while the OAID is
     * empty and this is above 0, giving at most three extra 1.5 s polls; it is only ever
     * decremented.
     */
    public static int RETRY_GET_OAID_COUNT = 3;
    /**
     * Set only through message 3 from initNetIp, and stays null until that thread delivers a
     * non-null address.
     */
    public static String REMOTE_IP;

    //非投放的商店渠道
    public static String[] INSTALL_SOURCE_CHANNELS = {"baidu", "huawei", "oppo", "qihu360", "samsung", "tencent", "vivo", "xiaomi", "wandoujia", "meizu", "googleplay"};

    /**
     * Reloaded from "wm_sp_update_install_source" on each sendInstallSourceEvent call. It is
     * overwritten with the flavor before a backend post and with the server's installSource on
     * success.
     */
    public String UPDATE_INSTALL_SOURCE;
    /**
     * Guards sendInstallSourceEvent so the send or poll chain starts at most once per instance.
     */
    public boolean isInit = false;

    /**
     * Fixed at construction by checkPutinChannel; true when the flavor is not one of
     * INSTALL_SOURCE_CHANNELS.
     */
    public final boolean isPutinChannel;//是否是后续投放的包

    /**
     * The no-argument Handler binds to the Looper of the thread that initializes this class, so
     * that thread must have one and every message runs there. Message codes: 1 retries
     * sendInstallSource, 2 polls for the OAID, and 3 carries the IP string from initNetIp.
     */
    public static final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    getInstance().sendInstallSource();
                    break;
                case 2:
                    // Example: if the OAID is still empty at each check, polls run 1.5 s apart
                    // while the count goes 3→2→1→0, then activeEvent fires even without an OAID.
                    if (RETRY_GET_OAID_COUNT > 0 && TextUtils.isEmpty(IdUtil.getOAID())) {
                        getInstance().sendRetryEvent(2, 1500L);
                        RETRY_GET_OAID_COUNT--;
                    } else {
                        getInstance().activeEvent();
                    }
                    break;
                case 3:
                    // A null address from initNetIp fails this check and leaves REMOTE_IP
                    // unchanged.
                    if (msg.obj instanceof String) {
                        setRemoteIp((String) msg.obj);
                        LogUtil.e("NetpowerTrackUtil", "REMOTE_IP=" + REMOTE_IP);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    public InstallSourceEventUtils() {
        isPutinChannel = checkPutinChannel();
    }

    private void changeInstallSourceInitToTrue() {
        SPUtil.putBoolean("wm_sp_is_install_source_init", true);
    }

    /**
     * Computes the delay in seconds from the stored retry count c: with r = 5 - c it is 2·(r³ + r²
     * + r + 3). The private sendRetryEvent lowers c first, so the first failure (5→4) waits 2·6 =
     * 12 s, and 4→3 gives r=2 and 2·17 = 34 s. Once c is 0, r=5 gives 2·158 = 316 s.
     */
    private long getDelayTime() {
        int retryCount = 5 - getRetryCount();
        int time = retryCount * retryCount * retryCount + retryCount * retryCount + retryCount + 3;
        return time * 2;
    }

    private String getRetryAdPlatform() {
        return SPUtil.getString("wm_sp_retry_ad_platform");
    }

    private int getRetryCount() {
        return SPUtil.getInt("wm_sp_retry_install_source", 0);
    }


    private String getRetryUrl() {
        return SPUtil.getString("wm_sp_retry_url");
    }


    private boolean isInstallSourceInit() {
        return SPUtil.getBoolean("wm_sp_is_install_source_init", false);
    }

    /**
     * Retries remain while the persisted count is positive.
     */
    private boolean isSendInstallSourceEvent() {
        return getRetryCount() > 0;
    }


    /**
     * Stores the count clamped at 0 but returns the unclamped value, so it returns -1 when the
     * stored count was already 0.
     */
    private int reduceRetryCount() {
        int retryCount = getRetryCount();
        retryCount = retryCount - 1;
        saveRetryCount(Math.max(retryCount, 0));
        return retryCount;
    }

    private void reduceRetryCountToZero() {
        SPUtil.putInt("wm_sp_retry_install_source", 0);
    }

    private void saveRetryAdPlatform(String adPlatname) {
        SPUtil.putString("wm_sp_retry_ad_platform", adPlatname);
    }

    private void saveRetryCount(int count) {
        SPUtil.putInt("wm_sp_retry_install_source", count);
    }


    private void saveRetryUrl(String url) {
        SPUtil.putString("wm_sp_retry_url", url);
    }

    /**
     * Counts calls across launches. The first call reports isNewUser true with requestCount 0 and
     * stores 1; later calls report false with the running count.
     */
    private void sendAdNewUserEvent() {
        JSONObject jb = new JSONObject();
        int requestCount = SPUtil.getInt("wm_is_first_active", 0);
        boolean isNewUser = requestCount == 0;
        try {
            jb.put("isNewUser", isNewUser);
            jb.put("requestCount", requestCount);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SPUtil.putInt("wm_is_first_active", requestCount + 1);
        NetpowerAnalysisCore.getInstance().uploadData("wm_ad_plan_new_user", jb);
    }

    /**
     * Chooses the path by the stored retry URL. An empty URL means post to the backend; a set URL
     * means an earlier status 201 supplied an activation link to call instead.
     */
    @Deprecated
    private void sendInstallSource() {
        if (TextUtils.isEmpty(getRetryUrl())) {
            sendInstallSourceEventToNetpower();
        } else {
            sendInstallSourceEventToThirdAdPlatform();
        }
    }

    private void sendInstallSourceEventToNetpower() {
        // The first run arms five retries and marks the state initialized, so later runs reuse
        // whatever count is left.
        if (!isInstallSourceInit()) {
            saveRetryCount(5);
            changeInstallSourceInitToTrue();
        }
        //是否是后续包更新进来的
        boolean isUpdate = Utils.trackParamsBean.isUpdate();

        // With no retries left the post is skipped, unless the update flag is set, in which case
        // it is sent regardless of the count. Before posting, the current flavor is recorded as
        // the install source in all three places, so it stands even if the request fails.
        if (!isSendInstallSourceEvent() && !isUpdate) {
            return;
        } else {
            SPUtil.putString("wm_sp_update_install_source", CommonConfig.getInstance().getFlavor());
            UPDATE_INSTALL_SOURCE = CommonConfig.getInstance().getFlavor();
            DataPersistence.getInstance().setInstallSourceChannel(CommonConfig.getInstance().getFlavor());

        }
        String url;
        url = NetPowerAnalysisConstants.getDomain() + "attribute/att/np/callback/v2";
        HashMap<String, Object> jsonObject = new HashMap<>();
        jsonObject.put("userId", Utils.trackParamsBean.getUserId());
        jsonObject.put("androidId", IdUtil.getAndroidID_md5());
        jsonObject.put("oaid", IdUtil.getOAID());
        // A flavor not in the store list is reported as "putin" instead of its own name.
        jsonObject.put("installSource", isPutinChannel() ? "putin" : CommonConfig.getInstance().getFlavor());
        jsonObject.put("appVersion", Utils.trackParamsBean.getAppVersion());
        jsonObject.put("appVersionCode", Utils.trackParamsBean.getAppVersionCode());
        jsonObject.put("appPackage", Utils.trackParamsBean.getAppBundle());
        jsonObject.put("category", Utils.trackParamsBean.getCategory());
        jsonObject.put("deviceBrand", Utils.trackParamsBean.getDeviceBrand());
        jsonObject.put("deviceModels", Utils.trackParamsBean.getDeviceModels());
        jsonObject.put("os", Utils.trackParamsBean.getOs());
        jsonObject.put("osVersion", Utils.trackParamsBean.getOsVersion());
        jsonObject.put("country", Utils.trackParamsBean.getNation());
        jsonObject.put("province", Utils.trackParamsBean.getProvince());
        jsonObject.put("city", Utils.trackParamsBean.getCity());
        jsonObject.put("oaid_md5", IdUtil.getOAID_MD5());
        jsonObject.put("language", Utils.trackParamsBean.getLanguage());
        jsonObject.put("ip", Utils.trackParamsBean.getIp());
        jsonObject.put("latitude", Utils.trackParamsBean.getLatitude());
        jsonObject.put("longitude", Utils.trackParamsBean.getLongitude());
        jsonObject.put("active_time", System.currentTimeMillis());
        HashMap token = new HashMap<>();
        // Each request gets a fresh UUID and a token built by Utils.md5Encrypt from that id
        // wrapped in fixed "n" and "p" strings.
        String request_id = UUID.randomUUID().toString();
        token.put("request_id", request_id);
        token.put("request_token", Utils.md5Encrypt("n" + request_id + "p"));
        NetUtil.post(url, token, jsonObject, new NetUtil.Callback() {
            @Override
            public void onError(String e) {
                // A network error spends one retry and reschedules message 1 after getDelayTime.
                sendRetryEvent();
            }

            @Override
            public void onSuccess(String result) {
                try {
                    // A null result becomes "", which makes the JSONObject constructor throw, so
                    // the catch below stops all retries.
                    JSONObject jb = new JSONObject(result == null ? "" : result);
                    if (jb.has("data")) {
                        JSONObject data = jb.getJSONObject("data");
                        if (data.has("installSource")) {
                            String is = data.getString("installSource");
                            if (!TextUtils.isEmpty(is) && !TextUtils.equals("null", is)) {
                                // A server answer of "putin", in any case, is replaced with the
                                // local flavor before it is stored.
                                if (is.equalsIgnoreCase("putin")) {
                                    is = CommonConfig.getInstance().getFlavor();
                                }
                                UPDATE_INSTALL_SOURCE = is;
                                SPUtil.putString("wm_sp_update_install_source", is);//本地保存
                                DataPersistence.getInstance().setInstallSourceChannel(is);
                                DataPersistence.getInstance().saveInstallSourceChannelToHiddenFile(is);//持久化保存
                            }
                        }
                        if (data.has("callback")) {
                            String callbackdata = data.getString("callback");
                            DataPersistence.getInstance().setCallbackData(callbackdata);//本地保存
                            DataPersistence.getInstance().saveCallbackDataToHiddenFile(callbackdata);//持久化保存
                        }
                        // Without a "status" key nothing is reset or rescheduled, so the stored
                        // count stays and this response posts no retry.
                        if (data.has("status")) {
                            int status = data.getInt("status");
                            switch (status) {
                                // Status 200 means success. The ad payload, when present and
                                // non-empty, is persisted and counted through sendAdNewUserEvent,
                                // then all retry state is cleared.
                                case 200:
                                    if (data.has("ad")) {
                                        String ad = data.getString("ad");
                                        if (!TextUtils.isEmpty(ad)) {
                                            DataPersistence.getInstance().setAdData(ad);
                                            DataPersistence.getInstance().saveAdDataToHiddenFile(ad);
                                            sendAdNewUserEvent();
                                        }
                                    }
                                    getInstance().reduceRetryCountToZero();
                                    saveRetryUrl("");
                                    saveRetryAdPlatform("");
                                    break;
                                // Storing activationLink makes the next sendInstallSource take the
                                // third-party path instead of posting here again.
                                case 201:
                                    if (data.has("activationLink")) {
                                        String activationLink = data.getString("activationLink");
                                        saveRetryUrl(activationLink);
                                    }
                                    if (data.has("adPlatName")) {
                                        String adPlatName = data.getString("adPlatName");
                                        saveRetryAdPlatform(adPlatName);
                                    }
                                    sendRetryEvent();
                                    break;
                                // Status 202 and any other status end retries but keep the stored
                                // URL and platform.
                                case 202:
                                    getInstance().reduceRetryCountToZero();
                                    break;
                                default:
                                    getInstance().reduceRetryCountToZero();
                                    break;
                            }
                        }
                    }
                } catch (JSONException e) {
                    getInstance().reduceRetryCountToZero();
                    e.printStackTrace();
                }
            }

            @Override
            public void onStart() {

            }
        });
    }

    private void sendInstallSourceEventToThirdAdPlatform() {
        // There is nothing to do when retries are used up or no link is stored; the count is
        // zeroed either way.
        if (!isSendInstallSourceEvent() || TextUtils.isEmpty(getRetryUrl())) {
            reduceRetryCountToZero();
            return;
        }
        // Any successful response clears the retry state, whatever its body; errors retry with the
        // same backoff as the backend path.
        NetUtil.get(getRetryUrl(), null, new NetUtil.Callback() {
            @Override
            public void onError(String e) {
                sendRetryEvent();
            }

            @Override
            public void onSuccess(String result) {
                getInstance().reduceRetryCountToZero();
                saveRetryUrl("");
                saveRetryAdPlatform("");
            }

            @Override
            public void onStart() {

            }
        });
    }


    /**
     * Builds the same device and app payload as the backend post, marks the app active in SPUtil,
     * and reports it as np_callback_event through two analysis calls.
     */
    public void activeEvent() {
        JSONObject jb = new JSONObject();
        try {
            jb.put("userId", Utils.trackParamsBean.getUserId());
            jb.put("androidId", IdUtil.getAndroidID_md5());
            jb.put("oaid", IdUtil.getOAID());
            jb.put("installSource", InstallSourceEventUtils.getInstance().isPutinChannel() ? "putin" : CommonConfig.getInstance().getFlavor());
            jb.put("appVersion", Utils.trackParamsBean.getAppVersion());
            jb.put("appVersionCode", Utils.trackParamsBean.getAppVersionCode());
            jb.put("appPackage", Utils.trackParamsBean.getAppBundle());
            jb.put("category", Utils.trackParamsBean.getCategory());
            jb.put("deviceBrand", Utils.trackParamsBean.getDeviceBrand());
            jb.put("deviceModels", Utils.trackParamsBean.getDeviceModels());
            jb.put("os", Utils.trackParamsBean.getOs());
            jb.put("osVersion", Utils.trackParamsBean.getOsVersion());
            jb.put("country", Utils.trackParamsBean.getNation());
            jb.put("province", Utils.trackParamsBean.getProvince());
            jb.put("city", Utils.trackParamsBean.getCity());
            jb.put("oaid_md5", IdUtil.getOAID_MD5());
            jb.put("language", Utils.trackParamsBean.getLanguage());
            jb.put("ip", Utils.trackParamsBean.getIp());
            jb.put("latitude", Utils.trackParamsBean.getLatitude());
            jb.put("longitude", Utils.trackParamsBean.getLongitude());
            jb.put("active_time", System.currentTimeMillis());
            //只判断一次
            long time = Utils.trackParamsBean.getFirstInstallTime() - Utils.trackParamsBean.getLastUpdateTime();//未更新过时，这两个时间戳相同
            // isInstallNewUser is worked out only on the first call ever: it is true there if the
            // install and last update times are equal. The flag is then cleared, so every later
            // call reports false. A JSONException midway still sends the partial payload.
            boolean isInstallNewUser = SPUtil.getBoolean("wm_is_install_user", true);
            if (isInstallNewUser) {
                isInstallNewUser = time == 0;
                SPUtil.putBoolean("wm_is_install_user", false);
            }
            jb.put("isInstallNewUser", isInstallNewUser);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        SPUtil.putBoolean("wm_net_power_analysis_is_active", true);
        BriefAnalysisManager.getInstance().onAnalysisCommonEvent(CommonConfig.getInstance().getContext(), "np_callback_event", "np_callback_event", Utils.getMapForJson(jb.toString()), Utils.getStringMapForJson(jb.toString()), 111);
        BriefAnalysisManager.getInstance().baiduAnalysisEvent("np_callback_event", "np_callback_event", Utils.getStringMapForJson(jb.toString()));
    }

    //判断是否为投放的渠道
    public boolean checkPutinChannel() {
        // Starts as true and flips only when the flavor matches a store channel, ignoring case.
        // For example, flavor "Huawei" gives false and an unlisted flavor gives true.
        boolean isPutin = true;
        for (String channel : INSTALL_SOURCE_CHANNELS) {
            if (!TextUtils.isEmpty(channel) && channel.equalsIgnoreCase(CommonConfig.getInstance().getFlavor())) {
                isPutin = false;
            }
        }
        return isPutin;
    }

    /**
     * Fetches the public IP on a new thread and hands it to mHandler as message 3, so REMOTE_IP is
     * written on the handler's thread. Non-200 responses and IO errors leave it unchanged.
     */
    public void initNetIp() {
        new Thread() {
            @Override
            public void run() {
                try {
                    URL url = new URL(CommonConfig.getInstance().toBaseUrl("http://pv.sohu.com/cityjson?ie=utf-8"));
                    HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                    if (connection.getResponseCode() == 200) {
                        InputStream inputStream = connection.getInputStream();
                        BufferedReader in = new BufferedReader(new InputStreamReader(inputStream, "utf-8"));
                        StringBuilder sb = new StringBuilder();

                        String line;
                        while ((line = in.readLine()) != null) {
                            sb.append(line + "\n");
                        }
                        inputStream.close();
                        // Takes the text from the first "{" through the first "}", so the body
                        // must hold one flat JSON object. With no braces, json stays null and so
                        // does the address.
                        int jsonStart = sb.indexOf("{");
                        int jsonEnd = sb.indexOf("}");
                        String json = null;
                        if (jsonStart >= 0 && jsonEnd >= 0) {
                            json = sb.substring(jsonStart, jsonEnd + 1);
                        }
                        String ipAddr = null;
                        if (!TextUtils.isEmpty(json)) {
                            try {
                                JSONObject ipJson = new JSONObject(json);
                                // optString gives "" when "cip" is absent, so an empty string can
                                // be delivered as the IP.
                                ipAddr = ipJson.optString("cip");
                            } catch (JSONException e1) {
                                e1.printStackTrace();
                            }
                        }
                        Message msg = new Message();
                        msg.what = 3;
                        msg.obj = ipAddr;
                        mHandler.sendMessage(msg);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    public void sendInstallSourceEvent() {
        // Runs before the guard, so every call refreshes the cached source from storage even when
        // the rest is skipped.
        UPDATE_INSTALL_SOURCE = SPUtil.getString("wm_sp_update_install_source");
        if (isInit) return;
        isInit = true;

        // With no OAID yet, this starts the message-2 poll, which ends in activeEvent rather than
        // sendInstallSource.
        if (!TextUtils.isEmpty(IdUtil.getOAID())) {
            sendInstallSource();
        } else {
            sendRetryEvent(2, 2000L);
        }
    }

    /**
     * Posts an empty message with the given code to mHandler after delayedTime milliseconds.
     */
    public void sendRetryEvent(int what, long delayedTime) {
        mHandler.sendEmptyMessageDelayed(what, delayedTime);
    }

    /**
     * Creation is checked twice, with the second check under the class lock, so concurrent first
     * callers share one instance.
     */
    public static InstallSourceEventUtils getInstance() {
        if (null == INSTANCE) {
            synchronized (InstallSourceEventUtils.class) {
                if (null == INSTANCE) {
                    INSTANCE = new InstallSourceEventUtils();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Spends one retry, then schedules message 1 after getDelayTime seconds, converted to
     * milliseconds.
     */
    private void sendRetryEvent() {
        getInstance().reduceRetryCount();
        sendRetryEvent(1, getDelayTime() * 1000L);
    }

    public static String getRemoteIp() {
        return REMOTE_IP;
    }

    public static void setRemoteIp(String remoteIp) {
        REMOTE_IP = remoteIp;
    }

    public String getUpdateInstallSource() {
        return UPDATE_INSTALL_SOURCE;
    }

    public boolean isPutinChannel() {
        return isPutinChannel;
    }
}
