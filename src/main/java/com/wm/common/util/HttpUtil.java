/*
 * Runs HTTP GET and POST calls, one new thread per attempt, and reports back to the caller through
 * Callback. Every public get and post goes through requestWrap. requestWrap wraps the caller's
 * Callback so it can read the JSON reply: it stores a new accessToken, refreshes the token on
 * statusCode 1001, and maps succ to onSuccess or onError. The raw request builds the connection,
 * adds signing fields to POST bodies, wraps them in JSON with a head object, logs an
 * InterfaceEvent with the response code, and retries through RetryHelper after a non-200 code or
 * an exception. testDNS separately checks whether a host resolves.
 */
package com.wm.common.util;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.wm.common.CommonConfig;
import com.wm.common.analysis.BriefAnalysisManager;
import com.wm.common.user.Api;
import com.wm.common.user.UserManager;
import com.wm.common.user.auth.AccessTokenUtils;
import com.wm.common.user.info.UserInfoManager;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.URL;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

@Deprecated
public final class HttpUtil {
    private static final String TAG = "HttpUtil";
    private static final String POST = "POST";
    private static final String GET = "GET";
    /**
     * Bound to the main looper, so the callbacks posted through it run on the main thread whatever
     * thread started the request.
     */
    private static final Handler handler = new Handler(Looper.getMainLooper());

    private HttpUtil() {
    }

    /**
     * Sends no body and uses the 4000 ms default timeout, by way of the five-argument request and
     * requestWrap.
     */
    public static void get(String url, Map<String, String> headers, Callback callback) {
        request(url, GET, headers, null, callback);
    }

    /**
     * outTime is in milliseconds and is used as both the connect and the read timeout.
     */
    public static void post(String url, int outTime, Map<String, String> headers, Map<String, String> postData, Callback callback) {
        requestWrap(url, outTime, POST, headers, postData, callback);
    }


    /**
     * Same as the other post but with the 4000 ms default timeout.
     */
    public static void post(String url, Map<String, String> headers, Map<String, String> postData, Callback callback) {
        request(url, POST, headers, postData, callback);
    }


    /**
     * Makes one attempt on a new thread. callback is the requestWrap wrapper on a first call and
     * on every retry. After a token refresh it is the caller's own callback. onStart is posted
     * before connecting, so a caller sees it once per attempt.
     */
    private static void request(final String url, final int outTime, final String method,
                                final Map<String, String> headers,
                                final Map<String, String> params,
                                final Callback callback) {
        // Created on each call of this method, so each attempt, retries included, gets a new
        // RetryHelper instance for this url.
        final RetryHelper retryHelper = new RetryHelper(url);
        // Holds the reply body. readLine drops line breaks, so a multi-line reply arrives as one
        // joined string.
        final StringBuilder sb = new StringBuilder();
        new Thread(new Runnable() {
            @Override
            public void run() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) callback.onStart();
                    }
                });

                HttpURLConnection conn = null;
                BufferedReader reader = null;
                try {
                    URL urlObj = new URL(url);
                    LogUtil.e(TAG, url);
                    conn = (HttpURLConnection) urlObj.openConnection();
                    conn.setConnectTimeout(outTime);
                    conn.setReadTimeout(outTime);
                    conn.setRequestMethod(method);
                    // The caller's headers are sent for every method; the JSON content type and
                    // the body are set only for POST.
                    if (headers != null) {
                        Set<String> headerKeys = headers.keySet();
                        for (String headerKey : headerKeys) {
                            conn.addRequestProperty(headerKey, headers.get(headerKey));
                        }
                    }
                    if (method.equals(POST)) {
                        conn.setDoOutput(true);
                        conn.setDoInput(true);
                        conn.setUseCaches(false);
                        conn.addRequestProperty("Content-Type", "application/json;charset=utf-8");
                        // getOutputStream connects, and request properties can't be added after
                        // that, which is why Content-Type is set just above. The body is UTF-8 to
                        // match that header.
                        BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(conn.getOutputStream(), StandardCharsets.UTF_8));
                        // Sent as the "head" object inside the body. If one put throws, the keys
                        // after it are left out.
                        JSONObject head = new JSONObject();
                        try {
                            head.put("versioncode", AppInfoUtil.getVersionCode());
                            head.put("packagename", AppInfoUtil.getPackageName());
                            head.put("flavorName", CommonConfig.getInstance().getFlavor());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        Map<String, String> newParams = null;
                        String noncestr = Api.genNonceStr();
                        String timestamp = Api.getTimeStamp();
                        // With no caller map, a new map holds only the signing fields. With a
                        // caller map, the fields are added into the caller's own map unless it
                        // already has a non-empty sign. So a repeated call with the same map keeps
                        // the first noncestr, timestamp and sign.
                        if (params == null) {
                            newParams = new HashMap<>();
                            newParams.put("noncestr", noncestr);
                            newParams.put("timestamp", timestamp);
                            newParams.put("sign", Api.sign(noncestr, timestamp));
                        } else {
                            if (!params.containsKey("sign") || TextUtils.isEmpty(params.get("sign"))) {
                                params.put("noncestr", noncestr);
                                params.put("timestamp", timestamp);
                                params.put("sign", Api.sign(noncestr, timestamp));
                            }
                        }

                        // Caller keys go at the top level and head is put last, so a caller key
                        // named "head" is replaced by it.
                        String paramsJson = createParamsJson(params == null ? newParams : params, head);
                        LogUtil.e(TAG, paramsJson);
                        writer.write(paramsJson);
                        writer.close();
                    }
                    final JSONObject jsonObject = new JSONObject();
                    try {
                        // The event name is the last path part without its query: a URL ending in
                        // /user/login?x=1 gives "login".
                        String subJsonName = url.substring(url.lastIndexOf("/") + 1);
                        if (subJsonName.contains("?")) {
                            subJsonName = subJsonName.split("\\?")[0];
                        }
                        jsonObject.put("InterfaceEvent", subJsonName);
                        jsonObject.put("code", conn.getResponseCode());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Sent whenever getResponseCode returns, non-200 codes included. A connection
                    // failure throws before this line and skips the event.
                    BriefAnalysisManager.getInstance().onNetpowerAnalysisEvent("InterfaceEvent", jsonObject);
                    // Only 200 counts as success. Any other code, including other 2xx codes, goes
                    // to the retry path.
                    if (conn.getResponseCode() == 200) {
                        InputStream in = conn.getInputStream();
                        // Decodes with the platform default charset, while the request body is
                        // written as UTF-8.
                        reader = new BufferedReader(new InputStreamReader(in));
                        String line;
                        while ((line = reader.readLine()) != null) {
                            sb.append(line);
                        }
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (callback != null) {
                                    callback.onSuccess(sb.toString());
                                }
                            }
                        });
                    } else {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (callback != null) {
                                    // While RetryHelper reports it is not over its limit, the
                                    // request runs again through retry; after that, onError is
                                    // called. A URL containing "-v6" turns IPv6 off in
                                    // CommonConfig and is retried with every "-v6" removed:
                                    // "a-v6/b" becomes "a/b". This whole check sits inside
                                    // callback != null, so with no callback nothing is retried.
                                    if (!retryHelper.isOverLimitMaxCount()) {
                                        retryHelper.retry(() -> {
                                            if (url.contains("-v6")) {
                                                CommonConfig.getInstance().setUseIPv6(false);
                                            }
                                            request(url.contains("-v6") ? url.replace("-v6", "") : url, outTime, method, headers, params, callback);
                                        });
                                    } else {
                                        callback.onError();
                                    }

                                }
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                // Same retry rule as for a non-200 reply, reached by any exception
                                // from URL parsing, connecting, writing or reading.
                                if (!retryHelper.isOverLimitMaxCount()) {
                                    retryHelper.retry(() -> {
                                        if (url.contains("-v6")) {
                                            CommonConfig.getInstance().setUseIPv6(false);
                                        }
                                        request(url.contains("-v6") ? url.replace("-v6", "") : url, outTime, method, headers, params, callback);
                                    });
                                } else {
                                    callback.onError();
                                }

                            }
                        }
                    });
                    e.printStackTrace();
                } finally {
                    // The success runnable only reads sb, which is complete by now, so closing the
                    // stream and disconnecting here can't affect it.
                    if (reader != null) {
                        try {
                            reader.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            }
        }).start();
    }

    /**
     * Returns "" for null params, but this class only calls it with a non-null map.
     */
    private static String createParamsJson(Map<String, String> params, JSONObject head) {
        if (params == null) {
            return "";
        }
        Set<String> keys = params.keySet();
        JSONObject json = new JSONObject();
        try {
            for (String key : keys) {
                json.put(key, params.get(key));
            }
            json.put("head", head);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    /**
     * Fixes the timeout at 4000 ms and goes through requestWrap, so these calls get the reply
     * parsing and token handling.
     */
    private static void request(final String url, final String method,
                                final Map<String, String> headers,
                                final Map<String, String> params,
                                final Callback callback) {
        requestWrap(url, 4000, method, headers, params, callback);
    }

    /**
     * The wrapper's onSuccess picks the outcome. A null, empty or non-JSON body gives onError.
     * succ true or missing gives onSuccess with the raw string. succ false with statusCode 1001
     * starts a token refresh. succ false with another statusCode gives onSuccess, so the caller
     * must check succ itself. succ false with no statusCode gives onError.
     */
    private static void requestWrap(final String url, final int outTime, final String method,
                                    final Map<String, String> headers,
                                    final Map<String, String> params,
                                    final Callback callback) {
        request(url, outTime, method, headers, params, new Callback() {
            @Override
            public void onStart() {
                if (callback != null)
                    callback.onStart();
            }

            @Override
            public void onSuccess(String result) {
                try {
                    // A null result becomes "", which the JSONObject constructor rejects, ending
                    // in onError through the catch below.
                    JSONObject jsonObject = new JSONObject(result == null ? "" : result);
                    // Runs before succ is checked, so a token inside data is stored even from a
                    // reply whose succ is false.
                    if (NetUtil.IS_UPDATE_ACCESS_TOKEN && jsonObject.has("data")) {
                        JSONObject data = null;
                        try {
                            data = jsonObject.getJSONObject("data");
                        } catch (Exception e) {
                            // "data" is not an object: skip the token update
                        }
                        if (data != null && data.has("accessToken")) {
                            String newAccessToken = data.getString("accessToken");
                            // Only a non-empty token that differs from the stored one is saved.
                            if (!TextUtils.isEmpty(newAccessToken) && !newAccessToken.equals(UserInfoManager.getInstance().getAccessToken())) {
                                LogUtil.e(TAG, "更新accessToken");
                                UserInfoManager.getInstance().setAccessToken(newAccessToken);
                            }
                        }
                    }

                    if (jsonObject.has("succ")) {
                        boolean succ = jsonObject.getBoolean("succ");
                        if (succ == false) {
                            if (jsonObject.has("statusCode")) {
                                int statusCode = jsonObject.getInt("statusCode");
                                // After a token refresh, the call goes to the raw request with the
                                // caller's callback, so the repeated response skips this wrapper's
                                // parsing. If the refresh fails, the caller gets onError.
                                if (1001 == statusCode) {
                                    LogUtil.e(TAG, "access_token 已失效，开始更新accessToken");
                                    AccessTokenUtils.updateAccessToken(new UserManager.Callback() {
                                        @Override
                                        public void onSuccess() {
                                            LogUtil.e(TAG, "accessToken重新获取成功");
                                            request(url, outTime, method, headers, params, callback);
                                        }

                                        @Override
                                        public void onError() {
                                            LogUtil.e(TAG, "accessToken重新获取失败");
                                            if (callback != null)
                                                callback.onError();
                                        }

                                        @Override
                                        public void onCancel() {

                                        }
                                    });
                                } else {
                                    if (callback != null)
                                        callback.onSuccess(result);
                                }
                            } else {
                                if (callback != null)
                                    callback.onError();
                            }
                        }

                        // Exactly one of the two succ branches runs, since succ is read once as a
                        // boolean.
                        if (succ) {
                            if (callback != null)
                                callback.onSuccess(result);
                        }
                    } else {
                        if (callback != null)
                            callback.onSuccess(result);
                    }
                } catch (JSONException e) {
                    // Also reached when succ or statusCode holds a value of the wrong type, since
                    // getBoolean and getInt throw then.
                    if (callback != null)
                        callback.onError();
                    e.printStackTrace();
                }
            }

            @Override
            public void onError() {
                if (callback != null)
                    callback.onError();
            }
        });
    }

    // Resolves the host on a worker thread, waiting at most one second
    public static boolean testDNS(String host) {
        // Returns false when the host doesn't resolve, when anything throws, or when resolution is
        // still running after the wait. The worker thread is not stopped and may finish later.
        DNSResolver r;
        try {
            r = new DNSResolver(host);
            Thread t = new Thread(r);
            t.start();
            // Waits up to 1000 ms. An InterruptedException from join falls into the empty catch
            // and gives false.
            t.join(1000);
            if (r.get() != null) {
                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * onStart is posted once per attempt, so retries and a token refresh make it fire again before
     * the final onSuccess or onError.
     */
    public interface Callback {
        void onStart();

        void onSuccess(String result);

        void onError();
    }

    private static class DNSResolver implements Runnable {
        private InetAddress addr;
        private String host;

        public DNSResolver(String domain) {
            this.host = domain;
        }

        /**
         * Synchronized with set, so an address written by the worker thread is visible to the
         * thread that ran join.
         */
        public synchronized InetAddress get() {
            return addr;
        }

        /**
         * An unknown host leaves addr null, which testDNS reports as false.
         */
        public void run() {
            try {
                InetAddress ads = InetAddress.getByName(host);
                this.set(ads);
            } catch (UnknownHostException e) {
            }
        }

        public synchronized void set(InetAddress address) {
            this.addr = address;
        }
    }

}
