package com.wm.common;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * The SDK's configuration, set up once by the app at start. Every server the SDK calls is reached
 * through {@link #getBaseUrl()}: {@link #setBaseUrl(String)} points all of them elsewhere.
 */
public final class CommonConfig {

    private static final CommonConfig INSTANCE = new CommonConfig();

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
        this.baseUrl = baseUrl.endsWith("/") ? baseUrl : baseUrl + "/";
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
}
