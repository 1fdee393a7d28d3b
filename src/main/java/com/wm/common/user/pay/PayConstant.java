/*
 * Builds the WeChat and Alipay order-signing endpoints by appending fixed paths to the shared API
 * base URL.
 */
package com.wm.common.user.pay;

import com.wm.common.user.Api;

public final class PayConstant {

    private PayConstant(){}

    public static String BASE_URL = Api.BASE_URL;

    public static String WX_PAY = BASE_URL + "appPay/api/weixin/order/sign";
    public static String ALI_PAY = BASE_URL + "appPay/api/alipay/order/sign";
}
