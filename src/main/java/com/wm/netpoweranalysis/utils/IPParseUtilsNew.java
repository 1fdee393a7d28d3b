/*
 * Finds the device's location from its public IP by trying up to three web services in turn,
 * keeping the parsed result in the shared static bean and the raw reply in SPUtil under
 * "ip_location_new". requestIpParse first rebuilds the location from that saved reply through
 * getIPInfo. Only without a value does it send a GET to the service chosen by requestType. The
 * callback passes the reply to that service's parser; failed statuses, malformed live replies and
 * network errors call requestAgain, which moves requestType on and restarts requestIpParse. Any
 * parser that finds a city also sets it on CommonConfig.
 */
package com.wm.netpoweranalysis.utils;

import android.text.TextUtils;

import com.wm.common.CommonConfig;
import com.wm.common.bean.IPLocation;
import com.wm.common.bean.IPLocationBean1;
import com.wm.common.bean.IPLocationBean2;
import com.wm.common.bean.IPLocationBean3;
import com.wm.common.util.LogUtil;
import com.wm.common.util.NetUtil;
import com.wm.common.util.SPUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class IPParseUtilsNew {

    public static final String TAG = IPParseUtilsNew.class.getSimpleName();
    /**
     * First service; TOKEN is appended to it, and its replies are read by parseIPInfo.
     */
    public static String IP_PARSE_URL_1 = "https://www.douyacun.com/api/openapi/geo/location?token=";
    public static String TOKEN = "YOUR_API_TOKEN";
    /**
     * Second service, asked for Chinese place names; its replies are read by parseIPInfo2.
     */
    public static String IP_PARSE_URL_2 = "http://ip-api.com/json/?lang=zh-CN";
    /**
     * Third and last service, whose replies are read by parseIPInfo3.
     */
    public static String IP_PARSE_URL_3 = "http://whois.pconline.com.cn/ipJson.jsp?json=true";
    /**
     * Last parsed location, shared by all parsers; once it reports a value, every parser returns
     * it without reading its input.
     */
    public static IPLocation bean;
    /**
     * Starts at 1 and increases as each service fails; once every service has failed it goes back
     * to 1, so a later call starts the chain again.
     */
    public static int requestType = 1;

    /**
     * Picks the parser by which marker key the saved reply has, checked in the order code, status,
     * pro, so a reply holding both code and status goes to parseIPInfo. It returns null when
     * nothing is stored, when the text is not a JSON object, or when none of the three keys is
     * present. The parsers run with isSave false, so nothing is written back.
     */
    public static IPLocation getIPInfo() {
        String json = SPUtil.getString("ip_location_new");
        if (TextUtils.isEmpty(json)) {
            return null;
        } else {
            try {
                JSONObject result = new JSONObject(SPUtil.getString("ip_location_new"));
                if (result.has("code")) {
                    // 第一个
                    return parseIPInfo(SPUtil.getString("ip_location_new"), false);
                } else if (result.has("status")) {
                    // 第二个
                    return parseIPInfo2(SPUtil.getString("ip_location_new"), false);
                } else if (result.has("pro")) {
                    // 第三个
                    return parseIPInfo3(SPUtil.getString("ip_location_new"), false);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    /**
     * Reads the first service's format: an integer code where 0 means success, with the fields
     * inside a nested data object. A null string becomes "", which the JSONObject constructor
     * rejects, so it ends in the catch block.
     */
    public static IPLocation parseIPInfo(String jsonStr, boolean isSave) {
        if (null == bean || !bean.isHasValue()) {
            LogUtil.e(TAG, "parseIPInfo---->" + jsonStr);
            IPLocationBean1 bean1 = new IPLocationBean1();
            try {
                JSONObject json = new JSONObject(jsonStr == null ? "" : jsonStr);
                int status = -1;
                if (json.has("code")) {
                    // getInt also accepts a numeric string, but a non-numeric code throws and is
                    // handled as malformed JSON.
                    status = json.getInt("code");
                    if (0 == status) {
                        if (isSave) {
                            // The whole raw reply is stored before its fields are read, and it is
                            // stored even when data is missing.
                            SPUtil.putString("ip_location_new", jsonStr);
                        }
                        if (json.has("data")) {
                            JSONObject data = json.getJSONObject("data");
                            if (data.has("country")) {
                                bean1.setCountry(data.getString("country"));
                            }
                            if (data.has("province")) {
                                bean1.setProvince(data.getString("province"));
                            }
                            if (data.has("city")) {
                                bean1.setCity(data.getString("city"));
                                // Also pushes the city into the app-wide CommonConfig, and this
                                // happens when the saved reply is read as well.
                                CommonConfig.getInstance().setCity(data.getString("city"));
                            }
                            if (data.has("ip")) {
                                bean1.setIp(data.getString("ip"));
                            }
                            if (data.has("zipcode")) {
                                bean1.setZipcode(data.getString("zipcode"));
                            }
                            if (data.has("latitude")) {
                                bean1.setLatitude(data.getString("latitude"));
                            }
                            if (data.has("longitude")) {
                                bean1.setLongitude(data.getString("longitude"));
                            }
                        }
                        LogUtil.e(TAG, "message: 定位信息解析成功, IPLocationBean.toString() = " + bean1.toString());
                        // Reached for any code 0 reply; without a data object, the bean is
                        // published with every field unset.
                        bean = bean1;
                    } else {
                        // A nonzero code is logged with the reply's message and moves on to the
                        // next service.
                        reTry(json, "" + status);
                    }
                } else {
                    // A reply with no code at all also moves straight to the next service,
                    // whatever isSave is.
                    requestAgain();
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // Malformed JSON moves to the next service only for a live reply (isSave true); a
                // malformed saved reply is just skipped.
                if (isSave) requestAgain();
            }
        }
        return bean;
    }

    /**
     * Reads the second service's format, where status "success" marks a usable reply and the
     * fields sit at the top level. Per the sample in the callback, a failed reply carries status
     * "fail" and a message such as "rate limited", which reTry logs.
     */
    public static IPLocation parseIPInfo2(String jsonStr, boolean isSave) {
        if (null == bean || !bean.isHasValue()) {
            LogUtil.e(TAG, "parseIPInfo2---->" + jsonStr);
            try {
                // An empty reply is ignored here without moving to the next service, unlike in
                // parseIPInfo3.
                if (!TextUtils.isEmpty(jsonStr)) {
                    JSONObject json = new JSONObject(jsonStr);
                    String status = "";
                    if (json.has("status")) {
                        status = json.getString("status");
                        if ("success".equals(status)) {
                            IPLocationBean2 bean1 = new IPLocationBean2();
                            if (isSave) {
                                // Only a "success" reply is saved, so a rate-limited answer never
                                // ends up in the store.
                                SPUtil.putString("ip_location_new", jsonStr);
                            }
                            if (json.has("country")) {
                                bean1.setCountry(json.getString("country"));
                            }
                            if (json.has("regionName")) {
                                bean1.setRegionName(json.getString("regionName"));
                            }
                            if (json.has("city")) {
                                bean1.setCity(json.getString("city"));
                                CommonConfig.getInstance().setCity(json.getString("city"));
                            }
                            if (json.has("query")) {
                                bean1.setQuery(json.getString("query"));
                            }
                            if (json.has("lat")) {
                                // Numeric coordinates such as 38.4763 are read in their text form,
                                // "38.4763".
                                bean1.setLat(json.getString("lat"));
                            }
                            if (json.has("lon")) {
                                bean1.setLon(json.getString("lon"));
                            }
                            LogUtil.e(TAG, "message: 定位信息解析成功, IPLocationBean.toString() = " + bean1.toString());
                            bean = bean1;
                        } else {
                            reTry(json, status);
                        }
                    } else {
                        // A reply with no status field takes the same route as a failed one, with
                        // a fixed text logged in place of the status.
                        reTry(json, "data = null or \"\"");
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                if (isSave) requestAgain();
            }
        }
        return bean;
    }

    /**
     * Reads the third service's format, which has no success flag: any non-empty JSON object is
     * saved (when isSave is true) and becomes bean, filled from whichever of pro, city, cityCode,
     * ip and region are present.
     */
    public static IPLocation parseIPInfo3(String jsonStr, boolean isSave) {
        if (null == bean || !bean.isHasValue()) {
            LogUtil.e(TAG, "parseIPInfo3---->" + jsonStr);
            try {
                if (!TextUtils.isEmpty(jsonStr)) {
                    JSONObject json = new JSONObject(jsonStr);
                    IPLocationBean3 bean1 = new IPLocationBean3();
                    if (isSave) {
                        SPUtil.putString("ip_location_new", jsonStr);
                    }
                    if (json.has("pro")) {
                        bean1.setPro(json.getString("pro"));
                    }
                    if (json.has("city")) {
                        bean1.setCity(json.getString("city"));
                        CommonConfig.getInstance().setCity(json.getString("city"));
                    }
                    if (json.has("cityCode")) {
                        bean1.setCityCode(json.getString("cityCode"));
                    }
                    if (json.has("ip")) {
                        bean1.setIp(json.getString("ip"));
                    }
                    if (json.has("region")) {
                        bean1.setRegion(json.getString("region"));
                    }
                    LogUtil.e(TAG, "message: 定位信息解析成功, IPLocationBean.toString() = " + bean1.toString());
                    bean = bean1;
                } else {
                    // An empty reply skips to the next service; requestType becomes 4, so no URL
                    // matches, requesting stops and requestType goes back to 1.
                    requestAgain();
                }
            } catch (JSONException e) {
                e.printStackTrace();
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
     * Each call advances exactly one service with no guard. Because requestIpParse re-reads the
     * saved reply first, a success stored in the meantime ends the chain without another request.
     */
    public static void requestAgain() {
        LogUtil.e(TAG, "requestAgain()");
        ++requestType;
        requestIpParse();
    }

    public static void requestIpParse() {
        // Assigning the result replaces bean, so when nothing is stored it becomes null and a
        // service is queried even if an earlier bean held a value.
        bean = getIPInfo();
        if (null == bean || !bean.isHasValue()) {
            // Values above 3 end the chain with bean still null and set requestType back to 1.
            switch (requestType) {
                case 1:
                    requestIpParse(IP_PARSE_URL_1 + TOKEN);
                    break;
                case 2:
                    requestIpParse(IP_PARSE_URL_2);
                    break;
                case 3:
                    requestIpParse(IP_PARSE_URL_3);
                    break;
                default:
                    requestType = 1;
                    break;
            }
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
                // Parses by the current requestType, the same value that chose the URL; a value
                // outside 1 to 3 leaves the reply unread.
                switch (requestType) {
                    case 1:
                        // isSave true makes the parser store a good reply and treat malformed JSON
                        // as a failure that moves to the next service.
                        parseIPInfo(response, true);
                        break;
                    case 2:
                        parseIPInfo2(response, true);
                        // 中文成功返回
                        //{
                        //"status": "success",
                        //"country": "中国",
                        //"countryCode": "CN",
                        //"region": "NX",
                        //"regionName": "宁夏",
                        //"city": "银川市",
                        //"zip": "",
                        //"lat": 38.4763,
                        //"lon": 106.2751,
                        //"timezone": "Asia/Shanghai",
                        //"isp": "中国电信股份有限公司宁夏分公司",
                        //"org": "中国电信股份有限公司宁夏分公司",
                        //"as": "AS23724 IDC, China Telecommunications Corporation",
                        //"query": "203.0.113.59"
                        //}

                        // 中文报错返回值
                        //{
                        //    "status": "fail",
                        //    "country": "",
                        //    "countryCode": "",
                        //    "region": "",
                        //    "regionName": "",
                        //    "city": "",
                        //    "zip": "",
                        //    "lat": 0,
                        //    "lon": 0,
                        //    "timezone": "",
                        //    "isp": "",
                        //    "org": "",
                        //    "as": "",
                        //    "query": "203.0.113.5",
                        //    "message": "rate limited"
                        //}
                        break;
                    case 3:
                        parseIPInfo3(response, true);
                        // 成功返回
                        //{
                        //    "addr": "宁夏 中国电信",
                        //    "pro": "宁夏回族自治区",
                        //    "proCode": "640000",
                        //    "city": "银川市",
                        //    "cityCode": "640100",
                        //    "region": "",
                        //    "regionCode": "0",
                        //    "err": ""
                        //}
                        break;
                }
            }

            @Override
            public void onError(String errMsg) {
                // A network error advances to the next service in the same way a failed reply
                // does.
                requestAgain();
            }
        });
    }
}
