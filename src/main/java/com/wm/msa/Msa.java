/*
 * Obtains the device advertising ids (OAID, VAID, AAID) through DemoHelper, which needs a
 * certificate. If a certificate fetch was recorded today, the cached certificate is used.
 * Otherwise a certificate is posted for remotely and stored along with its time. Any failure falls
 * back to the caller's certContent. When DemoHelper reports the ids, the callback stores them in
 * CommonConfig and IdUtil and sets the static flag.
 */
package com.wm.msa;

import android.content.Context;
import android.text.TextUtils;

import com.wm.common.CommonConfig;
import com.wm.common.util.IdUtil;
import com.wm.common.util.NetUtil;
import com.wm.common.util.SPUtil;
import com.wm.common.util.TimeUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class Msa {

    private static final String OAID_CERTIFICATE = "oaid_certificate";
    // 记录最后一次请求时间
    private static final String LAST_REQUEST_TIME = "last_request_oaid_certificate_time";
    // 记录 OAID 是否获取到
    private static boolean isGetOaid;

    private Msa() {}

    /**
     * Exceptions thrown synchronously here are caught and printed, so no ids are reported in that
     * case. The remote branch reads the package name from CommonConfig's context, not the passed
     * context.
     */
    public static void init(Context context, String certContent) {
        try {
            // OAID 获取后的回调
            DemoHelper demoHelper = new DemoHelper(new DemoHelper.AppIdsUpdater() {
                @Override
                public void onIdsValid(String oaid, String vaid, String aaid) {
                    isGetOaid = true;
                    CommonConfig.getInstance().setOaid(oaid);
                    IdUtil.setOAID(oaid);
                    IdUtil.setVAID(vaid);
                    IdUtil.setAAID(aaid);
                }
            });
            // 今天已请求过证书时使用缓存的证书，缓存为空则使用传入的证书
            if (TimeUtils.isToday(SPUtil.getLong(LAST_REQUEST_TIME))) {
                // An empty cached certificate, for example one stored as "" after a response with
                // no certificate field, falls back to certContent.
                if (TextUtils.isEmpty(SPUtil.getString(OAID_CERTIFICATE))) {
                    demoHelper.getDeviceIds(context, certContent);
                } else {
                    demoHelper.getDeviceIds(context, SPUtil.getString(OAID_CERTIFICATE));
                }
            } else {
                // The package name is sent as the bundle query parameter. The outcome is handled
                // only in the callback below.
                NetUtil.post("https://ad.sample.example/api/apiExternal/oaid/certificate?bundle=" + CommonConfig.getInstance().getContext().getPackageName(),
                        null, null, new NetUtil.Callback() {
                            @Override
                            public void onStart() {

                            }

                            @Override
                            public void onSuccess(String responseString) {
                                try {
                                    JSONObject jo = new JSONObject(responseString);
                                    // Only a code of 200 with a non-empty data array is accepted;
                                    // anything else uses certContent.
                                    if (jo.optInt("code") == 200 && jo.optJSONArray("data") != null && jo.optJSONArray("data").length() > 0) {
                                        String certificate = jo.optJSONArray("data").optJSONObject(0).optString("certificate");
                                        SPUtil.putString(OAID_CERTIFICATE, certificate);
                                        // The timestamp is written only on success, so a failed
                                        // fetch is retried on the next init call the same day.
                                        SPUtil.putLong(LAST_REQUEST_TIME, System.currentTimeMillis());
                                        demoHelper.getDeviceIds(context, certificate);
                                    } else {
                                        demoHelper.getDeviceIds(context, certContent);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    // Malformed JSON is treated like a rejected response.
                                    demoHelper.getDeviceIds(context, certContent);
                                }

                            }

                            @Override
                            public void onError(String errorMsg) {
                                demoHelper.getDeviceIds(context, certContent);
                            }
                        });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * True once ids have been reported in this process.
     */
    public static boolean isGetOaid() {
        return isGetOaid;
    }
}
