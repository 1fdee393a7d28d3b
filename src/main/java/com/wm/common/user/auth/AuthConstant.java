/*
 * Holds the server URLs for the auth calls, each built by appending a fixed path to Api.BASE_URL;
 * the user-info URL also appends the token login name from CommonConfig. The field initializers
 * read both values once, when the class loads. Call wrapApi after either value changes, or callers
 * keep posting to the old URLs.
 */
package com.wm.common.user.auth;

import com.wm.common.CommonConfig;
import com.wm.common.user.Api;

public class AuthConstant {
    private AuthConstant() {

    }

    public static String BASE_URL = Api.BASE_URL;
    public static String LOGIN = BASE_URL + "appPay/api/user/info/login";
    public static String CODE = BASE_URL + "appPay/api/app/sms/getSecurityCode";
    public static String VERIFY_PHONE = BASE_URL + "appPay/api/app/sms/confirmSecurityCode";
    public static String RESET_PWD = BASE_URL + "appPay/api/user/info/resetPassword";
    public static String REGISTER = BASE_URL + "appPay/api/user/info/registered";
    public static String THIRD_LOGIN = BASE_URL + "appPay/api/user/info/threePartiesLogin";
    public static String UPDATE_USER_INFO = BASE_URL + "appPay/api/user/info/" + CommonConfig.getInstance().getTokenLoginName();

    /**
     * Recomputes every field exactly as the initializers do, so an endpoint added to one list must
     * be added to the other.
     */
    public static void wrapApi() {
        BASE_URL = Api.BASE_URL;
        LOGIN = BASE_URL + "appPay/api/user/info/login";
        CODE = BASE_URL + "appPay/api/app/sms/getSecurityCode";
        VERIFY_PHONE = BASE_URL + "appPay/api/app/sms/confirmSecurityCode";
        RESET_PWD = BASE_URL + "appPay/api/user/info/resetPassword";
        REGISTER = BASE_URL + "appPay/api/user/info/registered";
        THIRD_LOGIN = BASE_URL + "appPay/api/user/info/threePartiesLogin";
        UPDATE_USER_INFO = BASE_URL + "appPay/api/user/info/" + CommonConfig.getInstance().getTokenLoginName();
    }
}
