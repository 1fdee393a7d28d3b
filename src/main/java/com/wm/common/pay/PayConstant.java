/*
 * Holds payment endpoint addresses as mutable statics built from Api.BASE_URL, plus two switches
 * that choose the newer sign and pay-check interfaces. The addresses are computed once when the
 * class loads. If Api.BASE_URL changes afterwards, wrapApi must be called to rebuild them;
 * otherwise they keep the old base.
 */
package com.wm.common.pay;

import com.wm.common.user.Api;

/**
 * des    购买使用的地址，如购买时的签名。
 */
public final class PayConstant {

    /**
     * A copy of Api.BASE_URL taken when this class first loads, not a live link to it.
     */
    public static String BASE_URL = Api.BASE_URL;
    /**
     * 微信支付签名，默认值是旧的支付签名
     */
    public static String WX_PAY = BASE_URL + "appPay/api/weixin/order/sign";
    /**
     * 支付宝支付签名，默认值是旧的支付签名
     */
    public static String ALI_PAY = BASE_URL + "appPay/api/alipay/order/sign";
    /**
     * 微信支付签名，新的支付签名
     */
    public static String WX_PAY_NEW = BASE_URL + "appPay/api/weixin/order/getSignature";
    /**
     * 支付宝支付签名，新的支付签名
     */
    public static String ALI_PAY_NEW = BASE_URL + "appPay/api/alipay/order/getSignature";
    /**
     * 是否使用新的付费签名接口
     */
    public static boolean IS_USE_NEW_SIGN_API = true;
    /**
     * 是否使用新的付费校验接口
     */
    public static boolean IS_USE_PAY_UPDATE_SERVICE = true;
    /**
     * 华为支付。
     */
    public static String HUAWEI_PAY = BASE_URL + "appPay/api/huawei/orderPost";
    public static String ALI_WRITE_OFF = BASE_URL + "appPay/api/alipay/common/writeOffAuthCode";

    private PayConstant() {
    }

    /**
     * 设置是否启用新的支付接口。
     *
     * @param status true：启用，false：不启用
     */
    public static void setIsUseNewSignApi(boolean status) {
        // A plain static write with no synchronization. The value seen by later reads changes;
        // anything already computed from the old value does not.
        PayConstant.IS_USE_NEW_SIGN_API = status;
    }

    /**
     * 设置是否使用付费校验接口
     *
     * @param status true：启用，false：不启用
     */
    public static void setIsUsePayUpdateService(boolean status) {
        PayConstant.IS_USE_PAY_UPDATE_SERVICE = status;
    }

    /**
     * Recomputes all seven address fields from the current Api.BASE_URL and leaves both switches
     * untouched. Each path is appended without a separator, so the base must supply any trailing
     * slash.
     */
    public static void wrapApi() {
        BASE_URL = Api.BASE_URL;
        WX_PAY = BASE_URL + "appPay/api/weixin/order/sign";
        ALI_PAY = BASE_URL + "appPay/api/alipay/order/sign";
        WX_PAY_NEW = BASE_URL + "appPay/api/weixin/order/getSignature";
        ALI_PAY_NEW = BASE_URL + "appPay/api/alipay/order/getSignature";
        HUAWEI_PAY = BASE_URL + "appPay/api/huawei/orderPost";
        ALI_WRITE_OFF = BASE_URL + "appPay/api/alipay/common/writeOffAuthCode";
    }
}
