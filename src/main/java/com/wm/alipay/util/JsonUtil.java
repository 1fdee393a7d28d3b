/*
 * Turns the pay-signing reply into an AliPayOrderBean.
 */
package com.wm.alipay.util;

import com.wm.alipay.bean.AliPayOrderBean;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonUtil {

    private JsonUtil() {
    }

    /** The pay-signing reply: succ, statusCode, msg, time and the order string in data. */
    public static AliPayOrderBean parseAliPayOrderResult(String s) {
        AliPayOrderBean bean = new AliPayOrderBean();
        // The base fields are filled first. If the JSON parse below then fails, msg is overwritten
        // with the parser's error text and data stays null.
        com.wm.weixin.JsonUtil.parseBaseResult(s, bean);
        try {
            bean.setData(new JSONObject(s).optString("data"));
        } catch (JSONException e) {
            bean.setMsg(e.getMessage());
        }
        return bean;
    }
}
