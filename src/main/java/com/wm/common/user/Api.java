/*
 * Holds the account and pay endpoints as public static strings built from one base address, plus
 * helpers that make a request's nonce, time stamp and MD5 signature. The static block fills the
 * endpoints once, when the class loads. If the base address changes, wrapApi must be called again,
 * or every endpoint keeps the old prefix. A signed request takes genNonceStr and getTimeStamp
 * first and passes those same two values to sign or paySign, so the signature matches what is
 * sent.
 */
package com.wm.common.user;

import com.wm.common.CommonConfig;
import com.wm.common.util.MD5Util;

import java.util.Random;

/**
 * The account and pay server's base address and the request signatures. BASE_URL follows
 * {@link CommonConfig#getBaseUrl()}; {@link #wrapApi()} re-reads it.
 */
public final class Api {

    public static String BASE_URL = CommonConfig.getInstance().getBaseUrl();
    public static String LOGIN;
    public static String CODE;
    public static String VERIFY_PHONE;
    public static String RESET_PWD;
    public static String REGISTER;
    public static String FIND_ACCOUNT;
    public static String UNREGISTER;
    public static String WX_PAY;
    public static String ALI_PAY;
    /** WeChat's OAuth token and user-info APIs, reached through the same base address. */
    public static String GET_WX_TOKEN;
    public static String GET_WX_USER_INFO;

    private static final String NONCE_CHARS = "abcdefghijklmnopqrstuvwxyz0123456789";

    static {
        wrapApi();
    }

    private Api() {
    }

    /**
     * Sets BASE_URL first, because every following line builds on that field. The paths have no
     * leading slash, so the base address is expected to end with one.
     */
    public static void wrapApi() {
        BASE_URL = CommonConfig.getInstance().getBaseUrl();
        LOGIN = BASE_URL + "appPay/api/user/info/login";
        CODE = BASE_URL + "appPay/api/app/sms/getSecurityCode";
        VERIFY_PHONE = BASE_URL + "appPay/api/app/sms/confirmSecurityCode";
        RESET_PWD = BASE_URL + "appPay/api/user/info/resetPassword";
        REGISTER = BASE_URL + "appPay/api/user/info/registered";
        FIND_ACCOUNT = BASE_URL + "appPay/api/user/account/findByOrder";
        UNREGISTER = BASE_URL + "appPay/api/user/account/unregister";
        WX_PAY = BASE_URL + "appPay/api/weixin/order/sign";
        ALI_PAY = BASE_URL + "appPay/api/alipay/order/sign";
        GET_WX_TOKEN = BASE_URL + "sns/oauth2/access_token";
        GET_WX_USER_INFO = BASE_URL + "sns/userinfo";
    }

    /** A random 32-character string that makes each signed request unique. */
    public static String genNonceStr() {
        // Each of the 32 characters is drawn independently from the 36 lowercase letters and
        // digits, so there are 36^32 possible strings.
        Random random = new Random();
        StringBuilder builder = new StringBuilder(32);
        for (int i = 0; i < 32; i++) {
            builder.append(NONCE_CHARS.charAt(random.nextInt(NONCE_CHARS.length())));
        }
        return builder.toString();
    }

    /** Seconds since the epoch. */
    public static String getTimeStamp() {
        // Integer division drops the milliseconds: for example, 1700000000123 ms gives
        // "1700000000".
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    /** Signs a request: the MD5 of its nonce, time stamp and the app's package name. */
    public static String sign(String noncestr, String timestamp) {
        // The key=value pairs are joined with & in alphabetical key order: noncestr, packageName,
        // timestamp. The package name comes from the config's context, so that context must be set
        // before signing.
        return MD5Util.MD5ToLow32("noncestr=" + noncestr + "&packageName="
                + CommonConfig.getInstance().getContext().getPackageName() + "&timestamp=" + timestamp);
    }

    /** Signs an order request: the MD5 of its fields in key order. payWay is 0 WeChat, 1 Alipay. */
    public static String paySign(String noncestr, String timestamp, String userId, String packageName,
                                 String vipType, String totalFee, int payWay) {
        // The keys are again in alphabetical order. totalFee goes in as the caller's string, so
        // its exact form, such as "9.9" versus "9.90", changes the hash.
        return MD5Util.MD5ToLow32("noncestr=" + noncestr + "&packageName=" + packageName + "&payWay=" + payWay
                + "&timestamp=" + timestamp + "&totalFee=" + totalFee + "&userId=" + userId + "&vipType=" + vipType);
    }
}
