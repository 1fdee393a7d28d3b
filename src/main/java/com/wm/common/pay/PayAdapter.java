/*
 * Contract for a payment channel that charges for a list of functions at one total price and
 * reports the outcome through exactly the three exits of Callback. The longer overload adds the
 * isNewSignApi and doubleEnded flags, whose handling lies with the implementations.
 */
package com.wm.common.pay;

import android.app.Activity;

import java.util.List;
import java.util.Map;

/**
 * 描述：按功能购买的支付方式（微信、支付宝）。
 */
public interface PayAdapter {

    void pay(Activity activity, List<PayInfoBean> payInfoBeans, double price, String desc, Callback callback,
             String source, Map<String, String> extra);

    void pay(Activity activity, List<PayInfoBean> payInfoBeans, double price, String desc, Callback callback,
             String source, Map<String, String> extra, boolean isNewSignApi, boolean doubleEnded);

    interface Callback {
        void onSuccess();

        void onCancel();

        void onError();
    }
}
