/*
 * Has getters only, so its fields can be filled only by code that sets fields directly, such as a
 * JSON library. Any field the reply leaves out stays null.
 */
package com.wm.common.user.bean;

/** The reply of a search for the account that paid an order: its login platform, pay account and user id. */
public class FindAccountBean extends BaseBean {

    private String loginPlatform;
    private String payAccount;
    private String userId;

    public String getLoginPlatform() {
        return loginPlatform;
    }

    public String getPayAccount() {
        return payAccount;
    }

    public String getUserId() {
        return userId;
    }
}
