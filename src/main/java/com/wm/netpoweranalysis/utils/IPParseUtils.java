/*
 * Finds the device's location from its public IP by querying a map web service, and keeps the
 * parsed result in the shared static bean. requestIpParse(boolean) first tries the reply stored in
 * SPUtil under "ip_location" through getIPInfo. Only when that yields no value does it send a GET
 * to IP_PARSE_URL plus KEY1. The NetUtil callback passes a successful reply to parseIPInfo2 with
 * isSave true, which stores the raw reply and builds a TencentIPLocationBean. Bad statuses,
 * malformed live replies and network errors go to requestAgain, which allows one retry with KEY2
 * under the isCouldReRequest flag that each fresh request sets.
 */
package com.wm.netpoweranalysis.utils;

import android.text.TextUtils;

import com.wm.common.bean.IPLocation;
import com.wm.common.bean.IPLocationBean;
import com.wm.common.bean.TencentIPLocationBean;
import com.wm.common.util.LogUtil;
import com.wm.common.util.NetUtil;
import com.wm.common.util.SPUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * ip定位
 */

public class IPParseUtils {

    public static final String TAG = IPParseUtils.class.getSimpleName();
    /**
     * Key appended to IP_PARSE_URL for the first request of each requestIpParse(boolean) call.
     */
    public static String KEY1 = "YOUR_TENCENT_MAP_KEY";
    /**
     * Key for the single retry; while it is empty, requestAgain does nothing, so a failed first
     * request is not repeated.
     */
    public static String KEY2 = "";
    public static String IP_PARSE_URL = "https://apis.map.qq.com/ws/location/v1/ip?key=";
    /**
     * Last parsed location, shared by every method here; once it reports a value, both parse
     * methods return it unchanged without reading their input.
     */
    public static IPLocation bean;
    /**
     * Set to true before each first request and cleared by requestAgain, so at most one retry
     * follows each first request.
     */
    public static boolean isCouldReRequest;

    /**
     * Rebuilds the location from the stored raw reply without writing it back; when nothing is
     * stored, parseIPInfo2 skips parsing and returns bean as it already was.
     */
    public static IPLocation getIPInfo() {
        String json = SPUtil.getString("ip_location");
        return parseIPInfo2(json, false);
    }

    // {
    // "status":0,"message":"query ok",
    // "result":{
    // "ip":"203.0.113.245",
    // "location":{"lat":27.607781,"lng":112.227097},
    // "ad_info":{"nation":"中国","province":"湖南省","city":"长沙市","district":"天心区","adcode":"430111"}
    // }
    // }

    public static IPLocation parseIPInfo2(String jsonStr, boolean isSave) {
        // Parses only while no location is held; otherwise jsonStr is ignored and the existing
        // bean is returned, so a new reply cannot replace a valid one.
        if (null == bean || !bean.isHasValue()) {
            LogUtil.e(TAG, "parseIPInfo2---->" + jsonStr);
            try {
                // An empty or null string skips parsing entirely and triggers no retry.
                if (!TextUtils.isEmpty(jsonStr)) {
                    JSONObject json = new JSONObject(jsonStr);
                    String status = "";
                    if (json.has("status")) {
                        // getString also turns a numeric status into text, so both 0 and "0" in
                        // the reply match the check below.
                        status = json.getString("status");
                        if ("0".equals(status) && json.has("result")) {
                            TencentIPLocationBean bean1 = new TencentIPLocationBean();
                            if (isSave) {
                                // The raw reply, not the parsed bean, is stored, and this happens
                                // before the fields are read; getIPInfo parses it again later.
                                SPUtil.putString("ip_location", jsonStr);
                            }
                            JSONObject result = json.getJSONObject("result");
                            // Every field is optional; a missing one is simply left unset on the
                            // bean.
                            if (result.has("ip")) {
                                bean1.setIp(result.getString("ip"));
                            }
                            if (result.has("location")) {
                                TencentIPLocationBean.Location location1 = new TencentIPLocationBean.Location();
                                JSONObject location = result.getJSONObject("location");
                                if (location.has("lat")) {
                                    // Numeric coordinates are read in their text form, e.g.
                                    // 27.607781 becomes "27.607781".
                                    location1.setLat(location.getString("lat"));
                                }
                                if (location.has("lng")) {
                                    location1.setLng(location.getString("lng"));
                                }
                                bean1.setLocation(location1);
                            }
                            if (result.has("ad_info")) {
                                JSONObject ad_info = result.getJSONObject("ad_info");
                                TencentIPLocationBean.AdInfo adInfo = new TencentIPLocationBean.AdInfo();
                                if (ad_info.has("nation")) {
                                    adInfo.setNation(ad_info.getString("nation"));
                                }
                                if (ad_info.has("province")) {
                                    adInfo.setProvince(ad_info.getString("province"));
                                }
                                if (ad_info.has("city")) {
                                    adInfo.setCity(ad_info.getString("city"));
                                }
                                if (ad_info.has("district")) {
                                    adInfo.setDistrict(ad_info.getString("district"));
                                }
                                if (ad_info.has("adcode")) {
                                    adInfo.setAdcode(ad_info.getString("adcode"));
                                }
                                bean1.setAdInfo(adInfo);
                            }
                            LogUtil.e(TAG, "message: 定位信息解析成功, TencentIPLocationBean.toString() = " + bean1.toString());
                            // bean is replaced only after all present fields are read, so a
                            // JSONException part way through leaves it untouched.
                            bean = bean1;
                        } else {
                            // A status other than "0", or status "0" without a result, is logged
                            // and leads to the one permitted retry, even when the reply came from
                            // the store.
                            reTry(json, status);
                        }

                    } else {
                        // A reply with no status field takes the same retry path, with a fixed
                        // text logged in place of the status.
                        reTry(json, "data = null or \"\"");
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // Only live replies (isSave true) trigger a retry on malformed JSON; a malformed
                // stored reply is just skipped.
                if (isSave) requestAgain();
            }
        }
        return bean;
    }

    /**
     * Logs the reply's message field, if present, beside the given status text, then hands over to
     * requestAgain.
     */
    public static void reTry(JSONObject json, String infoStr) throws JSONException {
        String infocodeStr = "";
        if (json.has("message")) {
            infocodeStr = json.getString("message");
        }
        LogUtil.e(TAG, "message:" + infocodeStr + "  status:" + infoStr);
        requestAgain();
    }


    /**
     * Parses a different, flat reply format in which status "1" means success and province, city,
     * adcode and rectangle sit at the top level, filling an IPLocationBean. A null string becomes
     * "", which the JSONObject constructor rejects, so it ends in the catch block; unlike
     * parseIPInfo2, malformed JSON here never triggers a retry.
     */
    public static IPLocation parseIPInfo(String jsonStr, boolean isSave) {
        if (null == bean || !bean.isHasValue()) {
            String infoStr = "";
            String infocodeStr = "";
            IPLocationBean bean1 = new IPLocationBean();
            try {
                JSONObject json = new JSONObject(jsonStr == null ? "" : jsonStr);
                if (json.has("status")) {
                    if ("1".equals(json.getString("status"))) {
                        if (isSave) {
                            SPUtil.putString("ip_location", jsonStr);
                        }
                        if (json.has("province")) {
                            bean1.setProvince(json.getString("province"));
                        }
                        if (json.has("city")) {
                            bean1.setCity(json.getString("city"));
                        }
                        if (json.has("adcode")) {
                            bean1.setAdcode(json.getString("adcode"));
                        }
                        if (json.has("rectangle")) {
                            bean1.setRectangle(json.getString("rectangle"));
                        }
                        bean = bean1;
                    } else {
                        if (json.has("info")) {
                            infoStr = json.getString("info");
                        }
                        if (json.has("infocode")) {
                            infocodeStr = json.getString("infocode");
                        }
                        LogUtil.e(TAG, "info:" + infoStr + "  infocode:" + infocodeStr);
                        // Any status other than "1" is logged with the info and infocode fields
                        // before the retry; a reply without a status does nothing.
                        requestAgain();
                    }
                }


            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return bean;
    }

    public static void requestAgain() {
        // Both must hold: the flag is still set from the first request, and a second key is
        // configured.
        if (isCouldReRequest && !TextUtils.isEmpty(KEY2)) {
            LogUtil.e(TAG, "requestAgain()");
            // Cleared before the retry is sent, so when the retry fails too and calls back here,
            // nothing more is requested.
            isCouldReRequest = false;
            requestIpParse(IP_PARSE_URL + KEY2);
        }
    }

    public static void requestIpParse() {
        requestIpParse(true);
    }

    /**
     * With isCanUseSpCache true, the stored reply is tried first and the network is used only if
     * it yields no location; with false, a request is always made, though parseIPInfo2 still keeps
     * an existing valid bean.
     */
    public static void requestIpParse(boolean isCanUseSpCache) {
        if (isCanUseSpCache) {
            // When nothing is stored, getIPInfo returns bean itself, so this assignment leaves it
            // unchanged.
            bean = getIPInfo();
            if (null == bean || !bean.isHasValue()) {
                isCouldReRequest = true;
                requestIpParse(IP_PARSE_URL + KEY1);
            }
        } else {
            isCouldReRequest = true;
            requestIpParse(IP_PARSE_URL + KEY1);
        }
    }

    /**
     * The outcome reaches bean only through the callback below; this method itself returns
     * nothing.
     */
    public static void requestIpParse(String ip_parse_url) {
        NetUtil.get(ip_parse_url, null, new NetUtil.Callback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String response) {
                LogUtil.e(TAG, response);
                // isSave true stores a good reply and lets malformed JSON trigger the retry.
                parseIPInfo2(response, true);
            }

            @Override
            public void onError(String errMsg) {
                // A network failure uses the same single retry as a bad reply.
                requestAgain();
            }
        });
    }
}
