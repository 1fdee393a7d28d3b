// Part of the SDK server stand-in (see SdkServer): the WeChat and Alipay pay-signing endpoints.
// Each order is recorded as placed and signed for the pay app, and stays unpaid: no pay app here
// pays it and the user-info API never grants VIP for it. A test reads the orders with orders().
package standin;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

public final class PayApi {

    private final List<JsonObject> orders = Collections.synchronizedList(new ArrayList<>());

    /** The orders placed so far (the request's parameters and "outTradeId"), oldest first; all unpaid. */
    public List<JsonObject> orders() {
        synchronized (orders) {
            return new ArrayList<>(orders);
        }
    }

    /** Records the order and answers its signature for WeChat (weixin) or Alipay (alipay). */
    JsonObject order(String path, JsonObject request) {
        String outTradeId = UUID.randomUUID().toString().replace("-", "");
        JsonObject order = request.deepCopy();
        order.addProperty("outTradeId", outTradeId);
        order.addProperty("payWay", path.contains("/weixin/") ? "weixin" : "alipay");
        orders.add(order);
        JsonObject reply = new JsonObject();
        reply.addProperty("succ", true);
        reply.addProperty("statusCode", 200);
        reply.addProperty("msg", "ok");
        reply.addProperty("time", System.currentTimeMillis());
        if (path.contains("/weixin/")) {
            JsonObject data = new JsonObject();
            data.addProperty("package", "Sign=WXPay");
            data.addProperty("appid", SdkServer.text(request, "appid"));
            data.addProperty("partnerid", "standin");
            data.addProperty("prepayid", outTradeId);
            data.addProperty("noncestr", SdkServer.text(request, "noncestr"));
            data.addProperty("timestamp", SdkServer.text(request, "timestamp"));
            data.addProperty("sign", SdkServer.text(request, "sign"));
            data.addProperty("outTradeId", outTradeId);
            reply.add("data", data);
        } else {
            reply.addProperty("data", "out_trade_no=" + outTradeId + "&total_amount=" + SdkServer.text(request, "total_amount"));
        }
        return reply;
    }
}
