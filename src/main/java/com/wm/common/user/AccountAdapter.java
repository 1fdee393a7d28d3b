/*
 * Contract that the login dialogs reach. login reports to a UserManager.Callback. The pay
 * overloads grow step by step from a VIP type alone, to an explicit price, then a pay description,
 * then the doubleEnded flag. source and params are passed through from the caller.
 */
package com.wm.common.user;

import android.app.Activity;

import java.util.Map;

/** A third-party account (WeChat, Alipay, ...) that can log the user in and pay for a VIP. */
public interface AccountAdapter {

    void login(Activity activity, UserManager.Callback callback);

    void pay(Activity activity, String vipType, UserManager.Callback callback, String source, Map<String, String> params);

    void pay(Activity activity, String vipType, double price, UserManager.Callback callback, String source, Map<String, String> params);

    void pay(Activity activity, String vipType, double price, UserManager.Callback callback, String source, Map<String, String> params, String payDesc);

    void pay(Activity activity, String vipType, double price, UserManager.Callback callback, String source, Map<String, String> params, String payDesc, boolean doubleEnded);
}
