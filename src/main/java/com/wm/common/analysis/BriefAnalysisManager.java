/*
 * Routes analytics events to several reporting back ends inherited from AnalysisManager, with a
 * bit mask choosing the back ends for each call. Every general event ends in the seven-argument
 * onAnalysisCommonEvent. It drops empty values, merges shared network and VIP fields, builds a
 * Bundle and two JSON copies from the string map, and calls each back end whose bit is set.
 * Ad-click and pay events first build paired object and string maps through the nested generators.
 * Pay events send three back ends through that common path, then feed the other four directly so
 * the amount can be typed for each target. The singleton keeps VIP duration data and the last user
 * id between calls, reusing them for three minutes after a refresh unless the user id changes.
 */
package com.wm.common.analysis;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.text.TextUtils;

import com.wm.common.CommonConfig;
import com.wm.common.user.UserManager;
import com.wm.common.user.info.FunctionBean;
import com.wm.common.user.info.InfoUtil;
import com.wm.common.user.info.UserInfoManager;
import com.wm.common.user.track.TrackUserUtil;
import com.wm.common.user.util.UserCommonUtil;
import com.wm.common.util.AppUtils;
import com.wm.common.util.LogUtil;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The inherited logFirebaseEvent, onHuaweiEvent and other on*Event methods receive the parameters
 * built here; this class decides which of them get each event and in what form.
 */
public class BriefAnalysisManager extends AnalysisManager implements Analysis{

    private final static String TAG = BriefAnalysisManager.class.getSimpleName();

    /**
     * Holds the three forms built from one string map: a Bundle for logFirebaseEvent and
     * onHuaweiEvent, a JSONObject for onDatarangersAnalysisEvent and a separate JSONObject for
     * onNetpowerAnalysisEvent. All three fields are null when there was no string map. Because the
     * two JSON objects are separate, the pay path can store the amount as a double in one and as
     * cents in the other.
     */
    static class BundleAndJSONObject{

        Bundle bundleParams;
        JSONObject jsonObject;
        JSONObject netPowerJsonObject;

        public BundleAndJSONObject(Bundle bundleParams, JSONObject jsonObject, JSONObject netPowerJsonObject) {
            this.bundleParams = bundleParams;
            this.jsonObject = jsonObject;
            this.netPowerJsonObject = netPowerJsonObject;
        }

        @Override
        public String toString() {
            return "BundleAndJSONObject{" +
                    "bundleParams=" + bundleParams +
                    ", jsonObject=" + jsonObject +
                    ", netPowerJsonObject=" + netPowerJsonObject +
                    '}';
        }
    }

    /**
     * Parameter keys for ad-click events; AD_MATERIAL_ID and AD_VERTISEMENT_ID are put only into
     * the string map.
     */
    interface AdClickKey {
        String AD_TYPE = "ad_type";
        String AD_PLATFORM = "ad_platform";
        String AD_SOURCE = "ad_source";
        String AD_STATUS = "ad_status";
        String AD_MATERIAL_ID="materialId";
        String AD_VERTISEMENT_ID="advertisementId";
        String AD_REQUEST_ID="ad_id";//服务器需要的以 ad_开头的 广告id 与改 materialId，advertisementId 对应

    }

    /**
     * Parameter keys of the purchase event; PURCHASE is also used as the event key itself.
     */
    interface PayKey{
        String PURCHASE = "purchase";
        String PURCHASE_AMOUNT = "purchase_amount";
        String PURCHASE_MODE = "purchase_mode";
        String PURCHASE_LENGTH = "purchase_length";
        String PURCHASE_STATE = "purchase_state";
        String PURCHASE_SOURCE = "purchase_source";
        String PURCHASE_INSTALL_TIME = "install_time";
        String PURCHASE_LAST_UPDATE_TIME ="last_update_time" ;
        String PURCHASE_CURRENT_TIME = "current_pay_time";
        String PURCHASE_TIMES = "purchase_times";
        String PURCHASE_DISCOUNT = "purchase_discount";
        String PURCHASE_ORDER = "purchase_order";
        String PURCHASE_USERID ="purchase_user_id";
    }

    /**
     * Key of the single-entry map given to onDatarangersEventPurchase on a successful payment; it
     * differs from PayKey.PURCHASE_ORDER.
     */
    interface PurchaseExtraKey {
        String PURCHASE_ORDER = "purchase_out_trade_no";
    }


    /**
     * 公共额外统计网速相关数据
     */
    private Map<String, String> commonNetpowerParams;

    /**
     * 上次记录VIP相关数据的时间
     */
    private long lastTimeMillis;
    private JSONArray vipFunctionsParamArray;
    /**
     * Shared between calls: holds the startTime and endTime last written by refreshVipParam, and
     * is reused as vip_duration until the next refresh. A key is overwritten only when a new
     * non-empty value arrives.
     */
    private JSONObject vipDurationParam;
    /**
     * Last non-empty user id seen by getVipInfo; a different id from UserInfoManager forces a
     * refresh.
     */
    private String userId;
    private boolean isHasFunction;

    /**
     * Created lazily by getInstance.
     */
    private static BriefAnalysisManager INSTANCE;

    /**
     * Creates the instance on the first call under the class lock. The second null check stops a
     * thread that waited on the lock from creating another one.
     */
    public static BriefAnalysisManager getInstance() {
        if (INSTANCE == null) {
            synchronized (BriefAnalysisManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new BriefAnalysisManager();
                }
            }
        }
        return INSTANCE;
    }

    @Override
    public void init() {
        // 统计GenuineEvent正品包数据
        super.init();
        // Mask 0xFF sets bits 1 through 128, so GenuineEvent reaches every back end in the
        // dispatch. It goes through the String-map overload, so addVipInfo is false.
        onAnalysisCommonEvent(CommonConfig.getInstance().getContext(), "GenuineEvent","GenuineEvent",getNetpowerAnalysisCommonData(),  0xFF);

    }

    /**
     * 统计广告点击
     * @param eventKey          事件key
     * @param adType            广告位
     * @param adPlatform        广告平台 （agdtn,mg）
     * @param adStatus          广告状态(请求, 填充，展示等)
     * @param adSource          广告来源
     * @param materialId        素材id
     * @param advertisementId   广告id
     * @param requestId         广告请求id
     * */
    public void onAnalysisAdClickEvent(String eventKey, String adType, String adPlatform, String adStatus, String adSource, String materialId, String advertisementId, String requestId) {
        // Delegates with adFlag set to false.
        this.onAnalysisAdClickEvent(eventKey, adType, adPlatform, adStatus, adSource, false, materialId, advertisementId, requestId);
    }

    /**
     * 统计广告点击
     * @param eventKey          事件key
     * @param adType            广告位
     * @param adPlatform        广告平台 （agdtn,mg）
     * @param adStatus          广告状态(请求, 填充，展示等)
     * @param adSource          广告来源
     * @param adFlag            标记( 是否按钮点击)
     * @param materialId        素材id
     * @param advertisementId   广告id
     * @param requestId         广告请求id
     **/
    @Override
    public void onAnalysisAdClickEvent(String eventKey,
                                       String adType,
                                       String adPlatform,
                                       String adStatus,
                                       String adSource,
                                       boolean adFlag,
                                       String materialId,
                                       String advertisementId,
                                       String requestId) {
        // Both maps stay null if a generator throws. The event is still dispatched, carrying at
        // most the shared parameters merged in downstream.
        Map<String, String> stringParams = null;
        Map<String, Object> objParams = null;
        try {
            // The string map carries materialId and advertisementId on top of the five keys in the
            // object map. Only back ends fed from the string map (Bundle, JSON and the Baidu
            // methods) see those two ids.
            stringParams = AdClickGenerator.generatorAdClickMapWithString(adType, adPlatform, adStatus, adSource,materialId,advertisementId,requestId);
            objParams = AdClickGenerator.generatorAdClickMapWithObject(adType, adPlatform, adStatus, adSource,requestId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 0xFB is 0xFF without bit 4, so ad clicks reach every back end except
        // onDatarangersAnalysisEvent. With addVipInfo false, only isLogin and isVip are attached.
        onAnalysisCommonEvent(CommonConfig.getInstance().getContext(), eventKey,null,objParams, stringParams, 0xFB);

    }

    /**
     * 统计事件
     * @param context   上下文
     * @param eventKey  事件key
     * @param flags     埋点开关掩码
     * @param params    参数
     * */
    public void onAnalysisCommonEvent(Context context, String eventKey, String eventValue, Map<String, String> params, int flags) {
        // Defaults addVipInfo to false.
        onAnalysisCommonEvent(context, eventKey,eventValue, params, flags, false);
    }

    /**
     * 统计事件
     * @param context  上下文
     * @param eventKey      事件key
     * @param flags      埋点标识符
     * @param params       参数(String 参数)
     * @param addVipInfo    是否需要VIP参数
     * */
    public void onAnalysisCommonEvent(Context context, String eventKey,String eventValue, Map<String, String> params, int flags, boolean addVipInfo) {
        // Copies the string map into a new object map so the object-based back ends get the same
        // entries. The original map is also passed on as the string map. A null params gives an
        // empty object map and a null string map.
        Map<String, Object> objParams = new HashMap<>();
        if (params != null) {
            for (Map.Entry entry : params.entrySet()) {
                String key = (String) entry.getKey();
                String value = (String) entry.getValue();
                objParams.put(key, value);
            }
        }
        onAnalysisCommonEvent(context,eventKey, eventValue,objParams, params, flags, addVipInfo);
    }

    /**
     * 统计事件
     * @param context   上下文
     * @param  event_key     事件key
     * @param  flags       埋点标识符
     * @param  objParams   参数(Object 参数, String参数)
     * @param  ssParams
     * */
    public void onAnalysisCommonEvent(Context context, String event_key,String eventValue, Map<String, Object> objParams, Map<String, String> ssParams, int flags) {
        // Defaults addVipInfo to false.
        onAnalysisCommonEvent(context,event_key,eventValue, objParams,ssParams, flags, false);
    }

    /**
     * 闭合eventkey 的接口，调用分析工具的所有接口都会调用到这里
     **/
    @Override
    public void onAnalysisCommonEvent(Context context, String event_key, String eventValue, Map<String, Object> objParams, Map<String, String> ssParams, int flags, boolean addVipInfo) {
        // Both filters return new maps, or null for null, so the merging below never alters the
        // caller's maps. objParams loses null values; ssParams loses null and empty strings.
        objParams = removeInValidSOParams(objParams);
        ssParams = removeInValidSSParams(ssParams);

        // Shared CommonConfig parameters are copied in after filtering, and a string map is
        // created for them if the caller gave none. Entries added from here on are not filtered.
        // Later puts win on key clashes, so VIP fields and then getNetpowerAnalysisCommonData
        // entries override the CommonConfig ones.
        if (CommonConfig.getInstance().getCommonNetpowerParams() != null && CommonConfig.getInstance().getCommonNetpowerParams().size() > 0) {
            if (ssParams == null) {
                ssParams = new HashMap<>();
            }
            ssParams.putAll(CommonConfig.getInstance().getCommonNetpowerParams());
        }

        // 为普通统计添加vip相关数据
        addExtraParams(objParams, ssParams, addVipInfo);
        // 为网速统计添加相关数据
        addExtraNetpowerParams(objParams, ssParams);

        // Built from the string map only. If that map is still null (no caller map and no
        // CommonConfig parameters), all three fields are null and the Bundle and JSON back ends
        // receive null.
        BundleAndJSONObject bundleAndJSONObject = generatorBundleAndJSONObject(ssParams);

        // Each bit of flags selects one back end on its own. For example, flags 88 = 8 + 16 + 64
        // selects onTalkingdataAnalysisEvent, the Baidu methods and onUmengEvent.
        if ((flags & 1) == 1) {
            logFirebaseEvent(event_key, bundleAndJSONObject.bundleParams);
            LogUtil.e(TAG, "firebase 埋点  1");
        }

        if ((flags & 2) == 2) {
            onHuaweiEvent(event_key, bundleAndJSONObject.bundleParams);
            LogUtil.e(TAG, "华为埋点  2");
        }

        if ((flags & 4) == 4) {
            onDatarangersAnalysisEvent(event_key, bundleAndJSONObject.jsonObject);
            LogUtil.e(TAG, "datarangers埋点  4");
        }

        if ((flags & 8) == 8) {
            // onTalkingdataAnalysisEvent and onUmengEvent receive the object map, whose values may
            // be non-strings, such as the pay amount as a Double.
            onTalkingdataAnalysisEvent(event_key, eventValue,objParams);
            LogUtil.e(TAG, "talkingdata埋点  8");
        }

        if ((flags & 16) == 16) {
            // More than five string parameters are split by baiduAnalysisEvent into numbered
            // events; five or fewer go out as one event under the plain key. For example, 7
            // parameters become key1 with five entries and key2 with two.
            if (ssParams != null && ssParams.size() > 5) {
                baiduAnalysisEvent(event_key, eventValue, ssParams);
            } else {
                onBaiduAnalysisEvent(CommonConfig.getInstance().getContext(), event_key, eventValue, 1, ssParams);
            }
            LogUtil.e(TAG, "百度分析埋点  16");
        }

        if ((flags & 32) == 32) {

            LogUtil.e(TAG, "网幂埋点  32");
            // Receives the second JSON copy, which is independent of the one given to
            // onDatarangersAnalysisEvent.
            onNetpowerAnalysisEvent(event_key, bundleAndJSONObject.netPowerJsonObject);
        }

        if ((flags & 64) == 64) {
            LogUtil.e(TAG, "umeng埋点  64");
            onUmengEvent(event_key, objParams);
        }
    }

    /**
     * 为普通统计添加VIP相关数据
     * */
    private void addExtraParams(Map<String, Object> objParams, Map<String, String> ssParams, boolean addVipInfo) {
        // getVipInfo always returns isLogin and isVip, and adds vip_duration only when asked and
        // the user is logged in. Entries go only into maps that are non-null; a null map stays
        // null.
        Map<String, String> vipInfo = getVipInfo(addVipInfo);
        for (Map.Entry entry : vipInfo.entrySet()) {
            String key = (String) entry.getKey();
            String value = (String) entry.getValue();
            if (objParams != null) {
                objParams.put(key, value);
            }
            if (ssParams != null) {
                ssParams.put(key, value);
            }
        }
    }

    /**
     *为网速统计添加公共数据
     * */
    private void addExtraNetpowerParams(Map<String, Object> objParams, Map<String, String> ssParams) {
        // If getNetpowerAnalysisCommonData returns null, both maps are left unchanged.
        Map<String, String> commonNetPowerData = getNetpowerAnalysisCommonData();
        if (commonNetPowerData == null) {
            return;
        }
        for (Map.Entry entry : commonNetPowerData.entrySet()) {
            String key = (String) entry.getKey();
            String value = (String) entry.getValue();
            if (objParams != null) {
                objParams.put(key, value);
            }
            if (ssParams != null) {
                ssParams.put(key, value);
            }
        }
    }

    // 根据SS参数生成bundle和json和netpower对象
    private BundleAndJSONObject generatorBundleAndJSONObject(Map<String, String> stringParams) {
        // Null input gives a holder with three null fields rather than null, so callers can read
        // its fields without checking the holder.
        if (stringParams == null) {
            return new BundleAndJSONObject(null, null, null);
        }
        Bundle bundle = new Bundle();
        JSONObject jsonObject = new JSONObject();
        JSONObject netPowerJsonObject = new JSONObject();
        // One try covers the whole loop, so a failing put ends it and all three outputs keep only
        // the entries added so far; JSONObject.put rejects a null key.
        try {
            for (Map.Entry entry : stringParams.entrySet()) {
                String key = (String) entry.getKey();
                String value = (String) entry.getValue();
                bundle.putString(key, value);
                jsonObject.put(key, value);
                netPowerJsonObject.put(key, value);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogUtil.e(TAG, "genratorParams" + bundle.toString() + "\n" + jsonObject.toString()+"\n"+netPowerJsonObject.toString());
        return new BundleAndJSONObject(bundle, jsonObject, netPowerJsonObject);
    }


    /**
     * 统计支付事件
     * @param  purchaseState     支付结果状态 cancel,start,fail,success,notPay
     * @param  purchaseMode      支付模式
     * @param  purchaseLength    支付 时间长短
     * @param  purchaseAmount    支付金额
     * @param  purchaseOrder     订单
     * @param  purchaseSource    购买来源
     * @param  purchaseTimes     购买次数
     * @param  purchaseDiscount  购买折扣
     */
    public void onAnalysisPayEvent(String purchaseState, String purchaseMode, String purchaseLength, double purchaseAmount, String purchaseOrder, String purchaseSource, String purchaseTimes, String purchaseDiscount) {
        // Defaults payVipDuration to true, so pay events carry vip_duration when the user is
        // logged in and duration data exists.
        onAnalysisPayEvent(purchaseState,purchaseMode,purchaseLength,purchaseAmount,purchaseOrder,purchaseSource,purchaseTimes,purchaseDiscount,true);
    }
    /**
     * 统计支付事件
     * @param  purchaseState     支付结果状态 cancel,start,fail,success,notPay
     * @param  purchaseMode      支付模式
     * @param  purchaseLength    支付 时间长短
     * @param  purchaseAmount    支付金额
     * @param  purchaseOrder     订单
     * @param  purchaseSource    购买来源
     * @param  purchaseTimes     购买次数
     * @param  purchaseDiscount  购买折扣
     * @param  payVipDuration    是否附带VIP时长数据
     */
    @Override
    public void onAnalysisPayEvent(String purchaseState, String purchaseMode, String purchaseLength, double purchaseAmount, String purchaseOrder, String purchaseSource, String purchaseTimes, String purchaseDiscount, boolean payVipDuration) {


        // Example: purchaseAmount 9.9 gives purchaseAmountF "9.90" and purchaseAmountI 990, that
        // is, cents rounded to the nearest integer. The object map and the
        // onDatarangersAnalysisEvent JSON get 9.9 as a double; the string map, Bundle and
        // onNetpowerAnalysisEvent JSON get 990.
        String purchaseAmountF = new DecimalFormat("0.00").format(purchaseAmount);
        // 以分为单位的金额
        int purchaseAmountI = (int) Math.round(purchaseAmount * 100);
        Map<String, String> stringParams = null;
        Map<String, Object> objParams = null;
        // If a generator throws, either map may be null, and the steps below then run with that
        // null map.
        try {
            objParams = PayGenerator.generatorPayMapWithObject(purchaseState, purchaseMode, purchaseLength, purchaseOrder, purchaseSource, purchaseTimes, purchaseDiscount);
            // Parsing the two-decimal string rounds the object-map amount to cents; for example,
            // 9.999 becomes "10.00" and then 10.0.
            objParams.put(PayKey.PURCHASE_AMOUNT, Double.valueOf(purchaseAmountF));
            stringParams = PayGenerator.generatorPayMapWithString(purchaseState, purchaseMode, purchaseLength, purchaseOrder, purchaseSource, purchaseTimes, purchaseDiscount);
            stringParams.put(PayKey.PURCHASE_AMOUNT, Integer.toString(purchaseAmountI));
        } catch (Exception e) {
            e.printStackTrace();
        }


        LogUtil.e(TAG, "firebase 埋点  1");
        LogUtil.e(TAG, "华为埋点  2");
        LogUtil.e(TAG, "datarangers埋点  4");
        // 88 = 8 + 16 + 64, so the common path sends only to onTalkingdataAnalysisEvent, the Baidu
        // methods and onUmengEvent. The other four back ends are called below with amounts typed
        // for each target. The common path worked on filtered copies, so stringParams is still
        // unmerged here.
        onAnalysisCommonEvent(CommonConfig.getInstance().getContext(), PayKey.PURCHASE,null, objParams, stringParams, 88);

        // Repeats the common path's merge on these maps, because that path worked on copies.
        // Unlike there, the values are not filtered first.
        if (CommonConfig.getInstance().getCommonNetpowerParams() != null && CommonConfig.getInstance().getCommonNetpowerParams().size() > 0) {
            if (stringParams == null) {
                stringParams = new HashMap<>();
            }
            stringParams.putAll(CommonConfig.getInstance().getCommonNetpowerParams());
        }

        // payVipDuration decides whether vip_duration is attached for the four back ends below;
        // the common call above always used false.
        addExtraParams(objParams, stringParams, payVipDuration);
        addExtraNetpowerParams(objParams, stringParams);

        BundleAndJSONObject generatorParams = generatorBundleAndJSONObject(stringParams);
        // The Bundle amount becomes an int in cents, replacing the string form that
        // generatorBundleAndJSONObject put there.
        if (generatorParams!=null && generatorParams.bundleParams != null) {
            if (generatorParams.bundleParams.containsKey(PayKey.PURCHASE_AMOUNT)) {
                generatorParams.bundleParams.remove(PayKey.PURCHASE_AMOUNT);
            }
            generatorParams.bundleParams.putInt(PayKey.PURCHASE_AMOUNT, purchaseAmountI);
        }
        // The onDatarangersAnalysisEvent JSON instead gets the amount as a double in whole
        // currency units, such as 9.9.
        if (generatorParams!=null && generatorParams.jsonObject != null) {
            if (generatorParams.jsonObject.has(PayKey.PURCHASE_AMOUNT)) {
                generatorParams.jsonObject.remove(PayKey.PURCHASE_AMOUNT);
            }
            try {
                generatorParams.jsonObject.put(PayKey.PURCHASE_AMOUNT, Double.parseDouble(purchaseAmountF));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // generatorBundleAndJSONObject always returns a holder, so generatorParams is non-null
        // here, though its fields may be null.
        logFirebaseEvent(PayKey.PURCHASE, generatorParams.bundleParams);
        onHuaweiEvent(PayKey.PURCHASE, generatorParams.bundleParams);
        Map<String, String> payStateParams = null;
        // The state chooses the onDatarangersAnalysisEvent call. "cancel" sends only
        // purchase_cancel. "success" sends payment_success_custom and passes the order under
        // purchase_out_trade_no. Any other state, such as start or fail, reaches only
        // onDatarangersEventPurchase, with a null map and a false success flag.
        if ("cancel".equals(purchaseState)) {
            onDatarangersAnalysisEvent("purchase_cancel", generatorParams.jsonObject);
        } else {
            if ("success".equals(purchaseState)) {
                if(generatorParams.jsonObject!=null){
                    LogUtil.e(TAG, generatorParams.jsonObject.toString());
                }

                onDatarangersAnalysisEvent("payment_success_custom", generatorParams.jsonObject);
                payStateParams = new HashMap<>();
                payStateParams.put(PurchaseExtraKey.PURCHASE_ORDER, purchaseOrder);
            }
            // With the 9.9 example, the last argument is 9.9 when TrackUserUtil.isOriginPrice is
            // true; otherwise it is 9.9 * 100, roughly 990.0, unrounded.
            onDatarangersEventPurchase(payStateParams, "purchase", purchaseLength, purchaseSource, 1, purchaseMode, "￥",
                    "success".equals(purchaseState),
                    TrackUserUtil.isOriginPrice ? Double.parseDouble(purchaseAmountF) : (Double.parseDouble(purchaseAmountF) * 100));
        }

        LogUtil.e(TAG, "网幂埋点  32");
        // Runs only when a string map existed; here the amount is stored as the int in cents, such
        // as 990.
        if (generatorParams.netPowerJsonObject!=null) {
            try {
                if (generatorParams.netPowerJsonObject.has(PayKey.PURCHASE_AMOUNT)) {
                    generatorParams.netPowerJsonObject.remove(PayKey.PURCHASE_AMOUNT);
                }
                generatorParams.netPowerJsonObject.put(PayKey.PURCHASE_AMOUNT, purchaseAmountI);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The threshold check uses the unrounded purchaseAmount, not the cents value; below
            // it, no purchase event reaches onNetpowerAnalysisEvent.
            if (purchaseAmount>=CommonConfig.getInstance().getMinUploadPrice()) {
                onNetpowerAnalysisEvent("purchase", generatorParams.netPowerJsonObject);
            }

            // For this single package name, a successful payment of at least 50.0 also sends
            // key_behavior with no parameters. This still depends on the netpower JSON existing,
            // even though that JSON is not passed.
            if ("com.sampledev.textscanner".equalsIgnoreCase(AppUtils.getAppPackageName())){
                if (purchaseAmount>=50.0 && "success".equals(purchaseState))
                {
                    onNetpowerAnalysisEvent("key_behavior", null);
                }
            }
        }
    }


    /**
     * Builds the purchase parameters twice: once with typed values (long times) and once as
     * strings. The caller adds the amount. Install and update times come from
     * UserCommonUtil.getPackageInfo() and are left out when it returns null; the user id is left
     * out when empty.
     */
    static class PayGenerator {
        private synchronized static Map<String, Object> generatorPayMapWithObject(String purchaseState,
                                                                                  String purchaseMode,
                                                                                  String purchaseLength,
                                                                                  String purchaseOrder,
                                                                                  String purchaseSource,
                                                                                  String purchaseTimes,
                                                                                  String purchaseDiscount) {
            Map<String, Object> objParams = new HashMap<>(9);
            objParams.put(PayKey.PURCHASE_MODE, purchaseMode);;
            objParams.put(PayKey.PURCHASE_LENGTH, purchaseLength);
            objParams.put(PayKey.PURCHASE_STATE, purchaseState);
            objParams.put(PayKey.PURCHASE_SOURCE, purchaseSource);
            objParams.put(PayKey.PURCHASE_TIMES, purchaseTimes);
            objParams.put(PayKey.PURCHASE_DISCOUNT, purchaseDiscount);
            objParams.put(PayKey.PURCHASE_ORDER, purchaseOrder);
            PackageInfo packageInfo = UserCommonUtil.getPackageInfo();
            if (packageInfo != null) {
                objParams.put(PayKey.PURCHASE_INSTALL_TIME, packageInfo.firstInstallTime);
                objParams.put(PayKey.PURCHASE_LAST_UPDATE_TIME, packageInfo.lastUpdateTime);
            }
            // Each map reads its own System.currentTimeMillis(), so the two current_pay_time
            // values can differ by a few milliseconds.
            objParams.put(PayKey.PURCHASE_CURRENT_TIME, System.currentTimeMillis());
            String userId = UserInfoManager.getInstance().getUserId();
            if (!TextUtils.isEmpty(userId)) {
                objParams.put(PayKey.PURCHASE_USERID, userId);
            }
            return objParams;
        }

        private synchronized static Map<String, String> generatorPayMapWithString(String purchaseState,
                                                                                  String purchaseMode,
                                                                                  String purchaseLength,
                                                                                  String purchaseOrder,
                                                                                  String purchaseSource,
                                                                                  String purchaseTimes,
                                                                                  String purchaseDiscount) {
            Map<String, String> stringParams = new HashMap<>(9);
            stringParams.put(PayKey.PURCHASE_MODE, purchaseMode);
            stringParams.put(PayKey.PURCHASE_LENGTH, purchaseLength);
            stringParams.put(PayKey.PURCHASE_STATE, purchaseState);
            stringParams.put(PayKey.PURCHASE_SOURCE, purchaseSource);
            stringParams.put(PayKey.PURCHASE_TIMES, purchaseTimes);
            stringParams.put(PayKey.PURCHASE_DISCOUNT, purchaseDiscount);
            stringParams.put(PayKey.PURCHASE_ORDER, purchaseOrder);
            PackageInfo packageInfo = UserCommonUtil.getPackageInfo();
            if (packageInfo != null) {
                stringParams.put(PayKey.PURCHASE_INSTALL_TIME, String.valueOf(packageInfo.firstInstallTime));
                stringParams.put(PayKey.PURCHASE_LAST_UPDATE_TIME, String.valueOf(packageInfo.lastUpdateTime));
            }
            stringParams.put(PayKey.PURCHASE_CURRENT_TIME, String.valueOf(System.currentTimeMillis()));
            String userId = UserInfoManager.getInstance().getUserId();
            if (!TextUtils.isEmpty(userId)) {
                stringParams.put(PayKey.PURCHASE_USERID, userId);
            }
            return stringParams;
        }
    }
    /**
     * 自定义生成广告点击统计参数map
     */

    static class AdClickGenerator {
        /**
         * 生成单个广告点击的Object参数的MAP统计
         *
         * @param adType          广告位
         * @param adPlatform      广告平台
         * @param adStatus        广告状态
         * @param adSource        广告来源
         * @param adId            广告请求id
         * @return Map<String, Object>
         */
        private synchronized static Map<String, Object> generatorAdClickMapWithObject(String adType, String adPlatform, String adStatus, String adSource, String adId) {
            Map<String, Object> objParams = new HashMap<>(5);
            objParams.put(AdClickKey.AD_TYPE, adType);
            objParams.put(AdClickKey.AD_PLATFORM, adPlatform);
            objParams.put(AdClickKey.AD_SOURCE, adSource);
            objParams.put(AdClickKey.AD_STATUS, adStatus);
            objParams.put(AdClickKey.AD_REQUEST_ID, adId);
            return objParams;
        }

        /**
         * 生成单个广告点击的String参数的MAP统计
         *
         * @param adType          广告位
         * @param adPlatform      广告平台
         * @param adStatus        广告状态
         * @param adSource        广告来源
         * @param materialId      素材id
         * @param advertisementId 广告id
         * @param adId            广告请求id
         * @return Map<String, String>
         */
        private synchronized static Map<String, String> generatorAdClickMapWithString(String adType, String adPlatform, String adStatus, String adSource,String materialId,String advertisementId,String adId) {
            // Null or empty ids survive here but are dropped by removeInValidSSParams, so an ad
            // click without a materialId simply lacks that key.
            Map<String, String> stringParams = new HashMap<>(5);
            stringParams.put(AdClickKey.AD_TYPE, adType);
            stringParams.put(AdClickKey.AD_PLATFORM, adPlatform);
            stringParams.put(AdClickKey.AD_SOURCE, adSource);
            stringParams.put(AdClickKey.AD_STATUS, adStatus);
            stringParams.put(AdClickKey.AD_REQUEST_ID, adId);
            stringParams.put(AdClickKey.AD_MATERIAL_ID, materialId);
            stringParams.put(AdClickKey.AD_VERTISEMENT_ID, advertisementId);
            return stringParams;
        }


    }


    // 去除值为null的参数
    private Map<String, Object> removeInValidSOParams(Map<String, Object> avtiveValue) {
        // Null in gives null out; otherwise the result is a new map, so the caller's map is never
        // altered.
        if (avtiveValue == null) {
            return null;
        }
        Map<String, Object> filteredValue = new HashMap<>();
        for (Map.Entry entry : avtiveValue.entrySet()) {
            String key = (String) entry.getKey();
            Object value = entry.getValue();
            if (value != null) {
                filteredValue.put(key, value);
            }
        }
        return filteredValue;
    }

    // 去除值为空的参数
    private Map<String, String> removeInValidSSParams(Map<String, String> avtiveValue) {
        // Also drops empty strings, so an empty value from the caller's map never reaches a back
        // end.
        if (avtiveValue == null) {
            return null;
        }
        Map<String, String> filteredValue = new HashMap<>();
        for (Map.Entry entry : avtiveValue.entrySet()) {
            String key = (String) entry.getKey();
            String value = (String) entry.getValue();
            if (!TextUtils.isEmpty(value)) {
                filteredValue.put(key, value);
            }
        }
        return filteredValue;
    }


    /*
     * 百度分析按每5个参数拆分成多个事件上传
     */
    public void baiduAnalysisEvent(String  eventKey, String eventValue, Map<String, String> stringParams) {
        // Sends the parameters in events of five, with eventKey suffixed 1, 2 and so on. For
        // example, 12 parameters under "open" become open1 and open2 with five each and open3 with
        // two. HashMap iteration order decides which parameters share an event. One try covers the
        // loop, so an exception skips the remaining chunks.
        try {
            Map<String, String> mapInfo = null;
            int mapUnit = 1;
            for (Map.Entry entry : stringParams.entrySet()) {
                String key = (String) entry.getKey();
                String value = (String) entry.getValue();
                if (mapInfo == null) {
                    mapInfo = new HashMap<>();
                }
                // Colons are stripped from the signMd5 value only.
                if (TextUtils.equals("signMd5", key)) {
                    value = value.replaceAll(":", "");
                }
                mapInfo.put(key, value);
                // A full chunk is sent at once, and mapInfo is reset to null so the next entry
                // starts a new chunk.
                if (mapInfo.size() == 5) {
                    onBaiduAnalysisEvent(CommonConfig.getInstance().getContext(), eventKey + mapUnit, eventValue, 1, mapInfo);
                    mapUnit++;
                    mapInfo = null;
                }
            }
            // Sends the leftover chunk of one to four entries. When the count is an exact multiple
            // of five, mapInfo is null here and nothing more is sent.
            if (mapInfo != null && mapInfo.size() > 0) {
                onBaiduAnalysisEvent(CommonConfig.getInstance().getContext(), eventKey + mapUnit, eventValue, 1, mapInfo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 获取VIP上传数据
     * @param containVipDuration 是否包含功能过期和开始时间上传数据
     * */
    private Map<String, String> getVipInfo(boolean containVipDuration) {


        // isLogin and isVip are always present, as "true" or "false".
        Map<String, String> vipInfoParams = new HashMap<>();
        vipInfoParams.put("isLogin", String.valueOf(UserManager.getInstance().isLogin()));
        vipInfoParams.put("isVip", String.valueOf(UserManager.getInstance().isVip()));
        // Logged-out users, and calls without duration, get only those two entries, and the cached
        // duration state is left untouched.
        if (!UserManager.getInstance().isLogin()) {
            return vipInfoParams;
        }
        if (!containVipDuration) {
            return vipInfoParams;
        }
        if (vipDurationParam == null) {
            vipDurationParam = new JSONObject();
        }
        if (vipFunctionsParamArray == null) {
            vipFunctionsParamArray = new JSONArray();
        }
        boolean needUpdate = false;
        // An empty current user id never counts as a user change, so the cached userId keeps its
        // last value. needUpdate forces a refresh whatever the elapsed time.
        if (!TextUtils.isEmpty(UserInfoManager.getInstance().getUserId())) {
            if (!UserInfoManager.getInstance().getUserId().equals(userId)) {
                userId = UserInfoManager.getInstance().getUserId();
                needUpdate = true;
            }
        }
        if (needUpdate) {
            refreshVipParam(vipInfoParams);
        } else {
            // 3 * 60 * 1000 = 180000 ms. lastTimeMillis starts at 0, so the first logged-in call
            // with duration always refreshes. Within the window, the cached vipDurationParam is
            // reused if it holds a start or end time.
            if ((System.currentTimeMillis() - lastTimeMillis) > 3 * 60 * 1000) {
                refreshVipParam(vipInfoParams);
            } else {
                try {
                    if (vipDurationParam.has("startTime") || vipDurationParam.has("endTime")) {
                        vipInfoParams.put("vip_duration", vipDurationParam.toString());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return vipInfoParams;
    }

    /**
     * 刷新功能会员上传数据修改的内容
     * */
    private void refreshVipParam(Map<String, String> vipInfo) {
        // Rebuilds the duration data from UserInfoManager and InfoUtil.parseFunctions(). If the
        // list is empty, nothing is written, vip_duration is not added, and lastTimeMillis is not
        // moved, so the three-minute window is not restarted.
        List<FunctionBean> functionBeanList = InfoUtil.parseFunctions();
        String timeStart = UserInfoManager.getInstance().getTimeStart();
        String timeExpire = UserInfoManager.getInstance().getTimeExpire();
        isHasFunction = false;
        if (functionBeanList.size() > 0) {
            try {
                if (!TextUtils.isEmpty(timeStart)) {
                    vipDurationParam.put("startTime", timeStart);
                }
                if (!TextUtils.isEmpty(timeExpire)) {
                    vipDurationParam.put("endTime", timeExpire);
                }

                // Each bean yields one JSON object holding only its non-empty fields and a
                // positive useNumber; the object is appended even when all its fields are empty.
                for (FunctionBean functionBean : functionBeanList) {
                    JSONObject vipFunctionParam = new JSONObject();
                    if (!TextUtils.isEmpty(functionBean.getFunctionId())) {
                        isHasFunction = true;
                        vipFunctionParam.put("functionId", functionBean.getFunctionId());
                    }
                    if (!TextUtils.isEmpty(functionBean.getPurchasingType())) {
                        isHasFunction = true;
                        vipFunctionParam.put("purchasingType", functionBean.getPurchasingType());
                    }
                    if (!TextUtils.isEmpty(functionBean.getTimeStart())) {
                        isHasFunction = true;
                        vipFunctionParam.put("timeStart", functionBean.getTimeStart());
                    }
                    if (!TextUtils.isEmpty(functionBean.getTimeExpire())) {
                        isHasFunction = true;
                        vipFunctionParam.put("timeExpire", functionBean.getTimeExpire());
                    }
                    if (functionBean.getUseNumber() > 0) {
                        isHasFunction = true;
                        vipFunctionParam.put("useNumber", functionBean.getUseNumber());
                    }

                    vipFunctionsParamArray.put(vipFunctionParam);
                }
                // vip_duration is the string form of vipDurationParam, added only when it has
                // startTime or endTime; it may carry values from an earlier refresh.
                if (vipDurationParam.has("startTime") || vipDurationParam.has("endTime")) {
                    vipInfo.put("vip_duration", vipDurationParam.toString());
                }
                // lastTimeMillis is set only after the loop finishes, so a JSON exception leaves
                // the window where it was.
                lastTimeMillis = System.currentTimeMillis();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
