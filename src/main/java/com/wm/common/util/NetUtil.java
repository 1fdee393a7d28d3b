/*
 * Sends HTTP GET and POST requests, each on its own new worker thread, and delivers onStart,
 * onSuccess and onError through a main-looper Handler. The public get and post methods go through
 * requestWrap. Its wrapper callback parses each 200 body as JSON, saves any new data.accessToken,
 * and on statusCode 1001 refreshes the token and replays the request. The inner request does the
 * I/O, signs POST bodies, reports the interface name and HTTP code to analytics, and retries
 * failures through RetryHelper. isNetworkConnected is a separate check that only reads the active
 * network state.
 */
package com.wm.common.util;

import android.Manifest;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.wm.common.CommonConfig;
import com.wm.common.R;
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
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public final class NetUtil {
    private static final String TAG = "NetUtil";
    private static final String GET = "GET";
    private static final String POST = "POST";
    /**
     * Main-looper Handler, so every callback raised by the worker thread, and every retry
     * decision, runs on the main thread.
     */
    private static final Handler handler = new Handler(Looper.getMainLooper());
    // 设置是否需要自动更新accesstoken
    public static boolean IS_UPDATE_ACCESS_TOKEN = true;

    /**
     * Returns false only when the permission check passes, a ConnectivityManager exists, and the
     * active network is absent or neither connected nor connecting. Both early exits report
     * connected.
     */
    public static boolean isNetworkConnected()  {
        if (!HiddenFileUtils.isHasPermission(Manifest.permission.ACCESS_NETWORK_STATE)) {
            return true;
        }

        ConnectivityManager connectivity = (ConnectivityManager) CommonConfig.getInstance().getContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity == null) {
            return true;
        }

        NetworkInfo networkInfo = connectivity.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnectedOrConnecting();
    }

    private NetUtil() {
    }

    /**
     * GET requests send the header map but no body and no signature; paramsMap is only used on
     * the POST path in the worker request.
     */
    public static void get(String url, Map<String, String> headerMap, Callback callback) {
        request(url, GET, headerMap, null, callback);
    }

    public static void get(String url, Map<String, String> headerMap, Map<String, Object> paramsMap, Callback callback) {
        request(url, GET, headerMap, paramsMap, callback);
    }

    public static void post(String url,
                            Map<String, String> headerMap,
                            Map<String, Object> paramsMap,
                            Callback callback) {
        request(url, POST, headerMap, paramsMap, callback);
    }

    /**
     * The timeout is in milliseconds and is used for both the connect and the read timeout. The
     * other entry points use 8000.
     */
    public static void post(String url,
                            int timeout,
                            Map<String, String> headerMap,
                            Map<String, Object> paramsMap,
                            Callback callback) {
        requestWrap(url, timeout, POST, headerMap, paramsMap, callback);
    }

    private static void request(String url, String requestWay, Map<String, String> headerMap, Map<String, Object> paramsMap, Callback callback) {
        requestWrap(url, 8000, requestWay, headerMap, paramsMap, callback);
    }

    /**
     * Wraps the caller's callback so each 200 response body is checked for an accessToken and an
     * error status before the caller sees it. onStart and onError pass straight through. Retries
     * on transport or HTTP failure happen only in the inner request; this layer adds the
     * token-refresh replay.
     */
    private static void requestWrap(String url, int timeout, String requestWay, Map<String, String> headerMap, Map<String, Object> paramsMap, Callback callback) {
        request(url, timeout, requestWay, headerMap, paramsMap, new Callback() {
            @Override
            public void onSuccess(String data) {
                LogUtil.e(TAG, "data:" + data);
                // A null body becomes an empty string, which JSONObject rejects, so the caller
                // gets the parse-error message instead of a null.
                if (data == null) {
                    data = "";
                }
                //解析
                try {
                    JSONObject dataObject = new JSONObject(data);
                    // 返回的data中带有accessToken时，更新本地保存的accessToken
                    if (IS_UPDATE_ACCESS_TOKEN) {
                        // getJSONObject throws when data is missing or is not an object (a string
                        // or an array, for example). hasDataObject is therefore true only for an
                        // object-valued data field.
                        boolean hasDataObject;
                        try {
                            dataObject.getJSONObject(NetUtil.NetKey.DATA);
                            hasDataObject = true;
                        } catch (Exception e) {
                            // data不是JSON对象时跳过
                            hasDataObject = false;
                        }
                        if (hasDataObject && dataObject.has(NetUtil.NetKey.DATA)) {
                            JSONObject json = dataObject.getJSONObject(NetUtil.NetKey.DATA);
                            if (json.has(NetUtil.NetKey.ACCESS_TOKEN)) {
                                String newAccessToken = json.getString(NetUtil.NetKey.ACCESS_TOKEN);

                                // The stored token is replaced only when the new one is non-empty
                                // and differs, so repeated responses carrying the same token cause
                                // no writes.
                                if (!TextUtils.isEmpty(newAccessToken) && !newAccessToken.equals(UserInfoManager.getInstance().getAccessToken())) {
                                    LogUtil.e(TAG, "更新accessToken");
                                    //更新本地的accessToken
                                    UserInfoManager.getInstance().setAccessToken(newAccessToken);
                                }
                            }
                        }
                    }

                    // A response without succ, or with succ true, goes to onSuccess unchanged;
                    // only succ false is inspected further.
                    if (dataObject.has(NetKey.SUCC)) {
                        boolean dataObjectBoolean = dataObject.getBoolean(NetKey.SUCC);
                        if (!dataObjectBoolean) {
                            // When succ is false, statusCode takes priority over msg. If neither
                            // key is present, the caller receives no callback at all.
                            if (dataObject.has(NetKey.STATUS_CODE)) {
                                int statusCode = dataObject.getInt(NetKey.STATUS_CODE);
                                // On refresh success, the raw request is replayed with the
                                // caller's own callback, so the replayed response skips this
                                // wrapper's token and succ handling. On refresh failure the caller
                                // gets onError; on cancel the caller hears nothing.
                                if (StatusCode.ACCESS_TOKEN_INVALID == statusCode) {
                                    LogUtil.e(TAG, "access_token 已失效，开始更新accessToken");
                                    //表示accessToken失效了
                                    // 调用后台接口更新accessToken
                                    AccessTokenUtils.updateAccessToken(new UserManager.Callback() {
                                        @Override
                                        public void onSuccess() {
                                            LogUtil.e(TAG, "accessToken重新获取成功");
                                            //更新成功后，重新请求该接口
                                            request(url, timeout, requestWay, headerMap, paramsMap, callback);
                                        }

                                        @Override
                                        public void onError() {
                                            LogUtil.e(TAG, "accessToken重新获取失败");
                                            if (callback != null) {
                                                callback.onError("accessToken失效，重新请求登录信息失败");
                                            }
                                        }

                                        @Override
                                        public void onCancel() {
                                        }
                                    });
                                } else {
                                    // Any other statusCode with succ false is still reported as
                                    // success and carries the full body, so the caller must read
                                    // statusCode itself.
                                    if (callback != null) {
                                        //成功回调
                                        callback.onSuccess(data);
                                    }
                                }
                            } else if (dataObject.has(NetKey.MSG)) {
                                //失败
                                String msg = dataObject.getString(NetKey.MSG);
                                if (callback != null) {
                                    callback.onError(String.valueOf(msg));
                                }
                            }
                        } else {
                            if (callback != null) {
                                //成功回调
                                callback.onSuccess(data);
                            }
                        }
                    } else {
                        if (callback != null) {
                            //成功回调
                            callback.onSuccess(data);
                        }
                    }
                } catch (JSONException e) {
                    // Any JSONException ends in a fixed parse-error message. This covers a body
                    // that is not a JSON object and a key whose value cannot be read as the
                    // requested type.
                    if (callback != null) {
                        callback.onError("解析异常");
                    }
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String errorMsg) {
                if (callback != null) {
                    callback.onError(errorMsg);
                }
            }

            @Override
            public void onStart() {
                if (callback != null) {
                    callback.onStart();
                }
            }
        });
    }

    /**
     * Performs one attempt on a new thread: post onStart, configure the connection, write any POST
     * body, read the response into sb, then post the outcome. A retry calls this method again with
     * the same callback. onStart therefore fires once per attempt, and through requestWrap each
     * retried response still goes through the wrapper's parsing.
     */
    private static void request(String url, int timeout, String requestWay, Map<String, String> headerMap, final Map<String, Object> paramsMap, final Callback callback) {

        // A new helper is made per attempt and keyed by the url argument. The count it reads and
        // raises is stored outside it, so attempts for the same url share one count.
        RetryHelper retryHelper = new RetryHelper(url);

        // 数据容器
        final StringBuilder sb = new StringBuilder();
        // 请求子线程
        new Thread(new Runnable() {
            @Override
            public void run() {

                // Posted rather than called, so onStart may run after the worker has already begun
                // connecting.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            //开始请求了
                            callback.onStart();
                        }
                    }
                });

                //链接
                HttpURLConnection connection = null;
                //读取
                BufferedReader streamReader = null;
                try {
                    // 创建URL

                    URL mURL = new URL(CommonConfig.getInstance().toBaseUrl(url));
                    LogUtil.e(TAG, "URL" + url);

                    // 打开连接
                    connection = (HttpURLConnection) mURL.openConnection();
                    // 设置连接超时
                    connection.setConnectTimeout(timeout);
                    // 设置读取超时
                    connection.setReadTimeout(timeout);
                    // 设置请求方式
                    connection.setRequestMethod(requestWay);

                    //如果有Head参数,就添加Head
                    if (headerMap != null) {
                        for (String key : headerMap.keySet()) {
                            String value = headerMap.get(key);
                            // addRequestProperty appends. A Content-Type supplied in headerMap is
                            // therefore sent alongside the JSON Content-Type added for POST, not
                            // replaced by it.
                            connection.addRequestProperty(key, value);
                        }
                    }

                    // POST 请求设置header和参数
                    if (POST.equals(requestWay)) {
                        // Post 请求要加此设置 允许输出（写入）
                        connection.setDoOutput(true);
                        // 允许读取
                        connection.setDoInput(true);
                        // 不使用缓存
                        connection.setUseCaches(false);
                        //在提交JSON参数的时候.一定要设置header-Type为application/json
                        connection.addRequestProperty("Content-Type", "application/json;charset=utf-8");

                        //添加数据
                        // 以文本输出流的方式将参数发送出去
                        BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(connection.getOutputStream(), StandardCharsets.UTF_8));

                        // Client info sent as the head object of every POST body. If a put throws,
                        // the later puts are skipped, but the fields already put are still sent.
                        JSONObject head = new JSONObject();
                        try {
                            head.put("versioncode", AppInfoUtil.getVersionCode());
                            head.put("packagename", AppInfoUtil.getPackageName());
                            head.put("flavorName", CommonConfig.getInstance().getFlavor());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // 签名相关
                        String noncestr = Api.genNonceStr();
                        String timestamp = Api.getTimeStamp();
                        Map<String, Object> param = null;
                        // A fresh noncestr, timestamp and sign are generated on each attempt. With
                        // no params, a new map holds only these three. Otherwise they go into the
                        // caller's map, and only when it lacks a non-null sign, so a retry or
                        // token replay reuses the signature added on the first attempt.
                        if (paramsMap == null) {
                            param = new HashMap<>();
                            //签名
                            param.put("noncestr", noncestr);
                            param.put("timestamp", timestamp);
                            param.put("sign", Api.sign(noncestr, timestamp));
                        } else {
                            // 参数中未带签名时补充签名
                            if (!paramsMap.containsKey("sign") || paramsMap.get("sign") == null) {
                                //签名
                                paramsMap.put("noncestr", noncestr);
                                paramsMap.put("timestamp", timestamp);
                                paramsMap.put("sign", Api.sign(noncestr, timestamp));
                            }
                        }

                        // Either paramsMap is non-null here or param was just built. The body is
                        // therefore always a JSON object, never the empty string that
                        // createParamsJson returns for null.
                        String json = createParamsJson(paramsMap == null ? param : paramsMap, head);
                        LogUtil.e(TAG, json);

                        writer.write(json);
                        // 清理
                        writer.close();
                    }

                    // 开始读取数据
                    InputStream inputStream = connection.getInputStream();
                    // InputStreamReader uses the platform default charset, and readLine drops line
                    // breaks: a body of the two lines { and } reaches the callback as {}. For HTTP
                    // codes of 400 and above getInputStream throws, so those responses go to the
                    // catch block rather than to the non-200 branch.
                    streamReader = new BufferedReader(new InputStreamReader(inputStream));
                    String line;
                    while ((line = streamReader.readLine()) != null) {
                        // 记录读取内容
                        sb.append(line);
                    }

                    //打点上报请求的接口和返回码

                    JSONObject json = new JSONObject();
                    try {
                        // The event name is the last path segment of the unmodified url argument,
                        // without its query. For example, user/login?id=3 gives login, and a url
                        // with no slash is used whole.
                        int lastSlashIndex = url.lastIndexOf("/");
                        String interfaceNameWithArgs = url.substring(lastSlashIndex + 1);
                        // 处理 URL 中的参数部分（如果存在）
                        if (interfaceNameWithArgs.contains("?")) {
                            interfaceNameWithArgs = interfaceNameWithArgs.split("\\?")[0];
                        }
                        json.put("InterfaceEvent", interfaceNameWithArgs);
                        json.put("code", connection.getResponseCode());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // Sent only after the body was read without an exception, so failures caught
                    // below produce no analytics event.
                    BriefAnalysisManager.getInstance().onNetpowerAnalysisEvent("InterfaceEvent", json);

                    // 读取结束，判断请求状态
                    if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        // Only exactly 200 counts as success. sb is complete before the post, so
                        // the callback gets the whole body.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (callback != null) {
                                    //成功请求
                                    callback.onSuccess(sb.toString());
                                }
                            }
                        });

                    } else {
                        // 如果不成功
                        HttpURLConnection finalConnection = connection;
                        // Other codes below 400, such as 204, land here. Once the retry limit is
                        // passed, the caller gets the code followed by the network-error string.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (callback != null) {
                                    try {
                                        //重试
                                        if (!retryHelper.isOverLimitMaxCount()){
                                            // 这个url能重试，请回call重新请求下
                                            retryHelper.retry(()-> {
                                                // A url containing -v6 switches the global config
                                                // off IPv6 and retries with -v6 removed; for
                                                // example, login-v6 becomes login. Because
                                                // RetryHelper is keyed by url, the shortened url
                                                // starts its own retry count.
                                                if (url.contains("-v6")){
                                                    // 当前使用的是ipv6的ip。设置重试使用ipv4
                                                    CommonConfig.getInstance().setUseIPv6(false);
                                                }
                                                request(url.contains("-v6")?url.replace("-v6",""):url,timeout, requestWay, headerMap, paramsMap, callback);
                                            });
                                        }else {
                                            //不成功的错误码
                                            callback.onError(finalConnection.getResponseCode() + CommonConfig.getInstance().getContext().getString(R.string.wm_network_error));
                                        }
                                    } catch (IOException e) {
                                        // Reading the response code on the main thread can throw.
                                        // The caller then gets the network-error text without a
                                        // code.
                                        callback.onError(CommonConfig.getInstance().getContext().getString(R.string.wm_network_error));
                                        e.printStackTrace();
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

                                // Every caught exception takes the same retry path as a non-200
                                // response. This includes a malformed url, a timeout, or an HTTP
                                // code of 400 or above, and it ends with the plain network-error
                                // message.
                                if (!retryHelper.isOverLimitMaxCount()){
                                    // 这个url能重试，请回call重新请求下
                                    retryHelper.retry(()-> {
                                        if (url.contains("-v6")){
                                            // 当前使用的是ipv6的ip。设置重试使用ipv4
                                            CommonConfig.getInstance().setUseIPv6(false);
                                        }
                                        request(url.contains("-v6")?url.replace("-v6",""):url,timeout, requestWay, headerMap, paramsMap, callback);
                                    });
                                }else {
                                    callback.onError(CommonConfig.getInstance().getContext().getString(R.string.wm_network_error));
                                }

                            }
                        }
                    });
                    e.printStackTrace();
                } finally {
                    try {
                        if (streamReader != null) {
                            streamReader.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }
        }).start();
    }

    /**
     * Copies every entry into a new JSONObject, then adds head last, so a parameter named head is
     * overwritten. A null value is left out, because org.json put with a null value removes the
     * key. Returns an empty string only for a null map.
     */
    private static String createParamsJson(Map<String, Object> paramsMap, JSONObject json) {
        if (paramsMap == null) {
            return "";
        }
        Set<String> keys = paramsMap.keySet();
        JSONObject jsonObject = new JSONObject();
        try {
            for (String key : keys) {
                jsonObject.put(key, paramsMap.get(key));
            }
            jsonObject.put("head", json);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject.toString();
    }

    /**
     * The inner request calls these on the main thread. onStart fires once per attempt, so it can
     * repeat when retries happen.
     */
    public interface Callback {
        void onStart();

        void onSuccess(String data);

        void onError(String errorMsg);
    }

    /**
     * Response keys read by the wrapper callback: succ, statusCode and msg at the top level, and
     * accessToken inside data.
     */
    public interface NetKey {
        String SUCC = "succ";
        String STATUS_CODE = "statusCode";
        String DATA = "data";
        String MSG = "msg";
        String ACCESS_TOKEN = "accessToken";
    }

    /**
     * The statusCode value that makes the wrapper refresh the token and replay the request.
     */
    public interface StatusCode {
        int ACCESS_TOKEN_INVALID = 1001;
    }
}
