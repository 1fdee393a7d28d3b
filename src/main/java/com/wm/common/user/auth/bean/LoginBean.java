/*
 * Adds the mobile field to the shared login reply; AuthUtil's Gson call fills it from the reply's
 * data object.
 */
package com.wm.common.user.auth.bean;

/** The reply of a login or user-info request, with the user's phone number. */
public class LoginBean extends com.wm.common.user.bean.LoginBean {

    private String mobile;

    public String getMobile() {
        return mobile;
    }
}
