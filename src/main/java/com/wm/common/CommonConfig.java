/*
 * Holds the SDK's settings in one process-wide instance. The app fills it with chained setters,
 * each of which returns the instance, and every other class reads it through getInstance. Strings
 * start empty and prices start at 0 until set. setBaseUrl is the one setter with side effects: it
 * normalizes the address and then calls wrapApi on the user Api, AuthConstant and PayConstant.
 * toBaseUrl applies the same base to any full address.
 */
package com.wm.common;

import android.app.Activity;
import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * The SDK's configuration, set up once by the app at start. Every server the SDK calls is reached
 * through {@link #getBaseUrl()}: {@link #setBaseUrl(String)} points all of them elsewhere.
 */
public final class CommonConfig {

    /**
     * Created eagerly when the class loads, so getInstance always returns this one object, with no
     * locking.
     */
    private static final CommonConfig INSTANCE = new CommonConfig();

    /**
     * setContext stores the application context here, so this field never holds an Activity alive.
     */
    private Context context;
    private String flavor = "";
    private String appName = "";
    private String deliveryId = "";
    private String tokenLoginName = "";
    private String baseUrl = "";
    private boolean debug;
    private boolean useIPv6;
    private String oaid = "";
    private String city = "";
    private double minUploadPrice;
    private String wxAppId = "";
    private String wxSecret = "";
    private String aliAppId = "";
    private String aliPid = "";
    private String aliRSA2 = "";
    private Class<? extends Activity> phoneLoginActivity;
    /**
     * The plan prices below start at 0.0 and are stored and returned as given, with no range
     * check.
     */
    private double oneDayPrice;
    private double threeDaysPrice;
    private double sevenDaysPrice;
    private double oneMonthPrice;
    private double threeMonthsPrice;
    private double sixMonthsPrice;
    private double oneYearPrice;
    private double twoYearsPrice;
    private double permanentPrice;
    /**
     * Final and handed out live by getCommonNetpowerParams. putCommonNetpowerParam replaces any
     * value already stored under the same key.
     */
    private final Map<String, String> commonNetpowerParams = new HashMap<>();

    private CommonConfig() {
    }

    public static CommonConfig getInstance() {
        return INSTANCE;
    }

    public Context getContext() {
        return context;
    }

    public CommonConfig setContext(Context context) {
        // A null context throws NullPointerException here.
        this.context = context.getApplicationContext();
        return this;
    }

    public String getFlavor() {
        return flavor;
    }

    public CommonConfig setFlavor(String flavor) {
        this.flavor = flavor;
        return this;
    }

    public String getAppName() {
        return appName;
    }

    public CommonConfig setAppName(String appName) {
        this.appName = appName;
        return this;
    }

    /** The ad delivery this install came from, added to order descriptions; none here. */
    public String getDeliveryId() {
        return deliveryId;
    }

    /** The last path segment of the user-info refresh API. */
    public String getTokenLoginName() {
        return tokenLoginName;
    }

    public CommonConfig setTokenLoginName(String tokenLoginName) {
        this.tokenLoginName = tokenLoginName;
        return this;
    }

    /** The base address of the SDK's servers, ending in "/". */
    public String getBaseUrl() {
        return baseUrl;
    }

    /** Points the account, pay and analytics APIs at baseUrl. */
    public CommonConfig setBaseUrl(String baseUrl) {
        // A base without a trailing slash gets one, so paths can be appended directly: x becomes
        // x/ and x/ stays as it is. A null baseUrl throws here.
        this.baseUrl = baseUrl.endsWith("/") ? baseUrl : baseUrl + "/";
        // The wrapApi calls follow the assignment, so any of them that consults getBaseUrl sees
        // the new value. Every call of setBaseUrl runs all three again.
        com.wm.common.user.Api.wrapApi();
        com.wm.common.user.auth.AuthConstant.wrapApi();
        com.wm.common.pay.PayConstant.wrapApi();
        return this;
    }

    /**
     * An outside server's fixed address moved onto the base address, path and query kept, so that
     * the SDK's own server (or its stand-in) answers it; unchanged while no base address is set.
     */
    public String toBaseUrl(String url) {
        int path = url.indexOf('/', url.indexOf("://") + 3);
        return baseUrl.isEmpty() || path < 0 ? url : baseUrl + url.substring(path + 1);
    }

    public boolean isDebug() {
        return debug;
    }

    public CommonConfig setDebug(boolean debug) {
        this.debug = debug;
        return this;
    }

    public boolean isUseIPv6() {
        return useIPv6;
    }

    /**
     * This setter, setOaid and setCity return nothing, so they cannot be chained.
     */
    public void setUseIPv6(boolean useIPv6) {
        this.useIPv6 = useIPv6;
    }

    public String getOaid() {
        return oaid;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }

    public void setCity(String city) {
        this.city = city;
    }

    /** Parameters added to every Netpower analytics event. */
    public Map<String, String> getCommonNetpowerParams() {
        // The live map, not a copy; AnalysisManager copies it before use.
        return commonNetpowerParams;
    }

    public CommonConfig putCommonNetpowerParam(String key, String value) {
        commonNetpowerParams.put(key, value);
        return this;
    }

    /** Purchases below this amount are not reported to the analytics purchase events. */
    public double getMinUploadPrice() {
        return minUploadPrice;
    }

    public String getWxAppId() {
        return wxAppId;
    }

    public CommonConfig setWxAppId(String wxAppId) {
        this.wxAppId = wxAppId;
        return this;
    }

    public String getWxSecret() {
        return wxSecret;
    }

    public CommonConfig setWxSecret(String wxSecret) {
        this.wxSecret = wxSecret;
        return this;
    }

    public String getAliAppId() {
        return aliAppId;
    }

    public CommonConfig setAliAppId(String aliAppId) {
        this.aliAppId = aliAppId;
        return this;
    }

    public String getAliPid() {
        return aliPid;
    }

    public CommonConfig setAliPid(String aliPid) {
        this.aliPid = aliPid;
        return this;
    }

    /** The app's Alipay RSA2 private key (PKCS8, base64) that signs the login request; empty for none. */
    public String getAliRSA2() {
        return aliRSA2;
    }

    public CommonConfig setAliRSA2(String aliRSA2) {
        this.aliRSA2 = aliRSA2;
        return this;
    }

    /** The screen of the phone-number login, or null when the app offers none. */
    public Class<? extends Activity> getPhoneLoginActivity() {
        return phoneLoginActivity;
    }

    public CommonConfig setPhoneLoginActivity(Class<? extends Activity> phoneLoginActivity) {
        this.phoneLoginActivity = phoneLoginActivity;
        return this;
    }

    public double getOneDayPrice() {
        return oneDayPrice;
    }

    public CommonConfig setOneDayPrice(double oneDayPrice) {
        this.oneDayPrice = oneDayPrice;
        return this;
    }

    public double getThreeDaysPrice() {
        return threeDaysPrice;
    }

    public CommonConfig setThreeDaysPrice(double threeDaysPrice) {
        this.threeDaysPrice = threeDaysPrice;
        return this;
    }

    public double getSevenDaysPrice() {
        return sevenDaysPrice;
    }

    public CommonConfig setSevenDaysPrice(double sevenDaysPrice) {
        this.sevenDaysPrice = sevenDaysPrice;
        return this;
    }

    public double getOneMonthPrice() {
        return oneMonthPrice;
    }

    public CommonConfig setOneMonthPrice(double oneMonthPrice) {
        this.oneMonthPrice = oneMonthPrice;
        return this;
    }

    public double getThreeMonthsPrice() {
        return threeMonthsPrice;
    }

    public CommonConfig setThreeMonthsPrice(double threeMonthsPrice) {
        this.threeMonthsPrice = threeMonthsPrice;
        return this;
    }

    public double getSixMonthsPrice() {
        return sixMonthsPrice;
    }

    public CommonConfig setSixMonthsPrice(double sixMonthsPrice) {
        this.sixMonthsPrice = sixMonthsPrice;
        return this;
    }

    public double getOneYearPrice() {
        return oneYearPrice;
    }

    public CommonConfig setOneYearPrice(double oneYearPrice) {
        this.oneYearPrice = oneYearPrice;
        return this;
    }

    public double getTwoYearsPrice() {
        return twoYearsPrice;
    }

    public CommonConfig setTwoYearsPrice(double twoYearsPrice) {
        this.twoYearsPrice = twoYearsPrice;
        return this;
    }

    public double getPermanentPrice() {
        return permanentPrice;
    }

    public CommonConfig setPermanentPrice(double permanentPrice) {
        this.permanentPrice = permanentPrice;
        return this;
    }
}
