/*
 * Fills result beans from a server JSON reply. parseBaseResult copies the common status fields
 * (succ, statusCode, msg, time) into any BaseBean. parsePayOrderResult runs it first, then reads
 * the prepay fields from the nested "data" object into a new WXPayOrderBean.
 */
package com.wm.weixin;

import com.wm.common.user.bean.BaseBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：JSONObject和bean的转化
 */

public final class JsonUtil {

    /**
     * 解析一个结果
     *
     * @param s       信息
     * @param message bean
     */
    public static void parseBaseResult(String s, BaseBean message) {
        // A null bean is ignored silently, and the reply is not parsed at all.
        if (message == null) {
            return;
        }
        // Keys are read in order, and any missing or mistyped key stops the rest. For example, a
        // reply without "msg" keeps succ and statusCode but leaves msg and time at their defaults.
        try {
            JSONObject jsonObject = new JSONObject(s);
            message.setSucc(jsonObject.getBoolean("succ"));
            message.setStatusCode(jsonObject.getInt("statusCode"));
            message.setMsg(jsonObject.getString("msg"));
            message.setTime(jsonObject.getLong("time"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static WXPayOrderBean parsePayOrderResult(String s) {
        WXPayOrderBean payOrderResultBean = new WXPayOrderBean();
        parseBaseResult(s, payOrderResultBean);
        // The string is parsed a second time. If "data" or one of its keys is missing, the later
        // fields stay unset, but the bean is still returned with its base fields.
        try {
            JSONObject jsonObject = new JSONObject(s);
            JSONObject jsonObject2 = jsonObject.getJSONObject("data");
            payOrderResultBean.setPackageName(jsonObject2.getString("package"));
            payOrderResultBean.setAppid(jsonObject2.getString("appid"));
            payOrderResultBean.setSign(jsonObject2.getString("sign"));
            payOrderResultBean.setPartnerid(jsonObject2.getString("partnerid"));
            payOrderResultBean.setPrepayid(jsonObject2.getString("prepayid"));
            payOrderResultBean.setNoncestr(jsonObject2.getString("noncestr"));
            payOrderResultBean.setTimestamp(jsonObject2.getString("timestamp"));
            payOrderResultBean.setOutTradeId(jsonObject2.getString("outTradeId"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return payOrderResultBean;
    }
}
