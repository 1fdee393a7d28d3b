/*
 * Runs one HTTP request per call on a new background thread, then delivers onStart followed by
 * onSuccess or onError through a static Handler. Both postNet overloads send POST with a 5000 ms
 * connect and read timeout, a UTF-8 JSON body and optional extra headers. The response body is
 * read line by line and joined without line breaks before it is handed over.
 */
package com.wm.netpoweranalysis.abTest;

import android.os.Handler;

import com.wm.common.util.LogUtil;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public class AbTestNetUtil {
    public static AbTestNetUtil INSTANCE;

    public static final String TAG = AbTestNetUtil.class.getSimpleName();

    public static final String POST = "POST";

    public static final String GET = "GET";

    /**
     * The no-argument Handler binds to the Looper of the thread that initializes this class, so
     * the class must first be used on a thread that has one. Every callback then runs on that
     * Looper's thread.
     */
    public static final Handler handler = new Handler();

    public static AbTestNetUtil getInstance() {
        if (INSTANCE == null) {
            synchronized (AbTestNetUtil.class) {
                if (INSTANCE == null) {
                    INSTANCE = new AbTestNetUtil();
                }
            }
        }
        return INSTANCE;
    }

    public void postNet(String addr, String postStr, Callback callback) {
        AbTestNet(addr, 5000, POST, null, postStr, callback);
    }

    public void postNet(String addr, Map<String, String> header, String postStr, Callback callback) {
        AbTestNet(addr, 5000, POST, header, postStr, callback);

    }

    public interface Callback {
        void onSuccess(String result);

        void onError(String errorMsg);

        void onStart();
    }

    /**
     * onStart is posted before any network work. Because posts to one Handler run in the order
     * they were made, it always runs before the result callback.
     */
    private void AbTestNet(String addr, int timeout, String type, Map<String, String> header, String postStr, Callback callback) {
        new Thread(() -> {
            HttpURLConnection connection = null;
            BufferedReader reader = null;
            StringBuilder response = new StringBuilder();
            handler.post(() -> {
                if (callback != null) {
                    callback.onStart();
                }
            });
            try {
                URL url = new URL(addr);
                LogUtil.e(TAG, addr);
                connection = (HttpURLConnection) url.openConnection();
                connection.setConnectTimeout(timeout);
                connection.setReadTimeout(timeout);
                connection.setRequestMethod(type);
                if (POST.equals(type)) {
                    connection.setDoOutput(true);
                    connection.setDoInput(true);
                    connection.setUseCaches(false);
                    // Caller headers are added before Content-Type. addRequestProperty appends
                    // rather than replaces, so a caller-supplied Content-Type would be sent
                    // alongside the JSON one.
                    if (header != null){
                        for (String key : header.keySet()) {
                            connection.addRequestProperty(key, header.get(key));
                        }
                    }
                    connection.addRequestProperty("Content-Type", "application/json;charset=utf-8");
                    // Opening the output stream sends the headers, so every request property must
                    // be set before this line.
                    BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(connection.getOutputStream(), StandardCharsets.UTF_8));
                    LogUtil.e(TAG, postStr);
                    writer.write(postStr);
                    writer.close();
                }
                // Throws for status 400 and above, so those replies end in the catch block, where
                // onError gets the exception message and the logged body is empty.
                InputStream in = connection.getInputStream();
                reader = new BufferedReader(new InputStreamReader(in));
                String line;
                while ((line = reader.readLine()) != null) {
                    response.append(line);
                }

                // Only an exact 200 counts as success; any other code that reaches this point is
                // passed to onError with the body.
                if (connection.getResponseCode() == 200) {
                    handler.post(() -> {
                        LogUtil.e(TAG, "ab测试相关接口返回成功，返回数据：" + response.toString());
                        if (callback != null) {
                            callback.onSuccess(response.toString());
                        }
                    });
                } else {
                    handler.post(() -> {
                        LogUtil.e(TAG, "ab测试相关接口返回失败，返回数据：" + response.toString());
                        if (callback != null) {
                            callback.onError(response.toString());
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
                handler.post(() -> {
                    LogUtil.e(TAG, "ab测试相关接口返回失败，返回数据：" + response.toString());
                    if (callback != null) {
                        callback.onError(e.getMessage());
                    }
                });
            } finally {
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }).start();
    }


}
