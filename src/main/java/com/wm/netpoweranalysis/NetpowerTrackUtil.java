/*
 * Sends a string payload to a URL and reports the outcome through a Callback that carries a
 * caller-chosen request id. The public path, upload and then doPost, gzips the payload with
 * Utils.compressForGzip and wraps it as a multipart form part named "body". It posts that part
 * synchronously on the calling thread through one OkHttpClient held in a static field. doUpload
 * performs the same exchange with HttpURLConnection and sends the text as UTF-8 JSON for POST.
 * Callbacks run on whichever thread made the call.
 */
package com.wm.netpoweranalysis;

import com.wm.common.util.LogUtil;
import com.wm.netpoweranalysis.utils.Utils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public final class NetpowerTrackUtil {

    public static final String TAG = NetpowerTrackUtil.class.getSimpleName();

    public static final String POST = "POST";

    public static final String GET = "GET";

    /**
     * Created by doPost from the first timeout it receives and reused after that, so a later call
     * with a different timeout still gets the first client's limits.
     */
    public static OkHttpClient client;

    /**
     * requestId is passed back unchanged in every result, so one Callback instance can tell
     * several requests apart.
     */
    public interface Callback {

        void onStart();

        void onError(int requestId,String errorMessage);

        void onSuccess(int requestId,String requetsData,String response);
    }

    /**
     * The timeout here is in milliseconds, as HttpURLConnection takes it, unlike getClient, which
     * uses seconds. A request body is written only for POST; any other method sends headers alone.
     */
    private void doUpload(String addr, int timeout, String type, int requestId, String postStr,Callback callback) {
        HttpURLConnection connection = null;
        BufferedReader reader = null;
        StringBuilder response = new StringBuilder();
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
                connection.addRequestProperty("Content-Type", "application/json;charset=utf-8");
                // Opening the output stream sends the request headers, so Content-Type must be
                // added before this line.
                BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(connection.getOutputStream(), StandardCharsets.UTF_8));
                LogUtil.e(TAG, postStr);
                writer.write(postStr);
                writer.close();
            }
            // HttpURLConnection throws here for status 400 and above, so such replies reach the
            // catch block and onError gets the exception message instead of the body. The else
            // branch below sees other non-200 codes, such as 204.
            InputStream in = connection.getInputStream();
            reader = new BufferedReader(new InputStreamReader(in));
            String line;
            while ((line = reader.readLine()) != null) {
                response.append(line);
            }
            if (connection.getResponseCode() == 200) {
                if (callback != null) {
                    callback.onSuccess(requestId,postStr,response.toString());
                }
            } else {
                if (callback != null) {
                    callback.onError(requestId,response.toString());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onError(requestId,e.getMessage());
            }
            e.printStackTrace();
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
    }

    /**
     * The same number of seconds applies separately to connect, read and write. With
     * retryOnConnectionFailure off, a failed connection is reported to the caller instead of being
     * attempted again.
     */
    public static OkHttpClient getClient(int timeout) {
        return new OkHttpClient.Builder()
                .connectTimeout(timeout, TimeUnit.SECONDS)
                .readTimeout(timeout, TimeUnit.SECONDS)
                .writeTimeout(timeout, TimeUnit.SECONDS)
                .retryOnConnectionFailure(false)
                .build();
    }

    /**
     * The fixed 10-second timeout only takes effect if this call is the one that creates the
     * shared client.
     */
    public void upload(String url, int requestId, String postStr, Callback callback) {
        doPost(url,10,requestId,postStr,callback);
    }

    /**
     * Blocks the calling thread until the server replies or a timeout passes. The payload is
     * compressed before sending, while the Callback receives the uncompressed postStr as the
     * request data.
     */
    public static void doPost(String url, int timeout, int requestId, String postStr, Callback callback) {
        if(client == null) {
            client = getClient(timeout);
        }
        //创建要上传的RequestBody数据
        RequestBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("body", "test",
                        RequestBody.create(MediaType.parse("multipart/form-data"), Utils.compressForGzip(postStr))
                )
                .build();
        //拼接请求
        Request request = new Request.Builder().url(url).post(requestBody).build();
        //发起请求
        Call call = client.newCall(request);
        try (Response response = call.execute()) {
            // isSuccessful accepts any code from 200 to 299, a wider test than doUpload's exact
            // 200.
            if (response.isSuccessful()) {
                if (callback != null) {
                    callback.onSuccess(requestId,postStr,response.toString());
                }
            } else {
                if (callback != null) {
                    callback.onError(requestId,response.toString());
                }
            }
        } catch (IOException e) {
            // The Response is closed by the try block, and only IOException is caught, so a
            // runtime failure while compressing reaches the caller.
            if (callback != null) {
                callback.onError(requestId,e.getMessage());
            }
        }
    }

}
