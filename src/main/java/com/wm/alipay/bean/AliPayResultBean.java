/*
 * Pairs the raw payV2 answer with the context of the purchase it settles. The constructor copies
 * the three fixed keys, and the caller sets the source, screen, callbacks, VIP type, price and pay
 * items before handing the bean on. Only getOut_trade_no parses anything; every other member is
 * plain storage.
 */
package com.wm.alipay.bean;

import android.app.Activity;

import com.wm.common.pay.PayAdapter;
import com.wm.common.pay.PayInfoBean;
import com.wm.common.user.UserManager;

import org.json.JSONObject;

import java.util.List;
import java.util.Map;

/**
 * The answer of Alipay's payV2 (resultStatus "9000" paid, "6001" cancelled; result, memo), with
 * the purchase it answers.
 */
public class AliPayResultBean {

    private final String resultStatus;
    private final String result;
    private final String memo;
    private String source;
    private Activity activity;
    private UserManager.Callback callback;
    private PayAdapter.Callback payCallback;
    private String vipType;
    /**
     * Stays 0.0 until setPrice runs.
     */
    private double price;
    private List<PayInfoBean> payInfoBeans;

    public AliPayResultBean(Map<String, String> rawResult) {
        // Keys absent from rawResult leave the matching field null.
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
        memo = rawResult.get("memo");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    public String getMemo() {
        return memo;
    }

    /** The order number in result's alipay_trade_app_pay_response; "" when there is none. */
    public String getOut_trade_no() {
        try {
            // For a result of {"alipay_trade_app_pay_response":{"out_trade_no":"A"}} this returns
            // A. A response object without out_trade_no gives the empty string from optString.
            return new JSONObject(result).getJSONObject("alipay_trade_app_pay_response").optString("out_trade_no");
        } catch (Exception e) {
            // A null result, text that is not JSON, or a missing response object all throw and end
            // here.
            return "";
        }
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public UserManager.Callback getCallback() {
        return callback;
    }

    public void setCallback(UserManager.Callback callback) {
        this.callback = callback;
    }

    public PayAdapter.Callback getPayCallback() {
        return payCallback;
    }

    public void setPayCallback(PayAdapter.Callback payCallback) {
        this.payCallback = payCallback;
    }

    public String getVipType() {
        return vipType;
    }

    public void setVipType(String vipType) {
        this.vipType = vipType;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public List<PayInfoBean> getPayInfoBeans() {
        return payInfoBeans;
    }

    public void setPayInfoBeans(List<PayInfoBean> payInfoBeans) {
        this.payInfoBeans = payInfoBeans;
    }
}
