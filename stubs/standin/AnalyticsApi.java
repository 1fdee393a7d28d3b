// Stand-in for the analytics SDK's outside servers, served by SdkServer: the A/B test server (the
// tasks a test gives it, per app), the install attribution and user-id servers (ids kept per
// device), the OAID certificate server (a certificate it issues per package) and the public-IP and
// IP-location services (the asking address, placed from a small table of its own).
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public final class AnalyticsApi {

    /** Address prefix: country, province, city, city code, latitude, longitude. */
    private static final String[][] LOCATIONS = {
            {"127.", "中国", "北京", "北京市", "110100", "39.9042", "116.4074"},
            {"192.168.", "中国", "上海", "上海市", "310100", "31.2304", "121.4737"},
            {"10.", "中国", "广东", "深圳市", "440300", "22.5431", "114.0579"},
    };

    private final Map<String, JsonArray> abTasks = new ConcurrentHashMap<>();
    private final Map<String, String> attributions = new ConcurrentHashMap<>();
    private final List<JsonObject> callbacks = Collections.synchronizedList(new ArrayList<>());
    private final Map<String, String> userIds = new ConcurrentHashMap<>();
    private final AtomicInteger certificates = new AtomicInteger();

    /** Gives the A/B server the tasks ({taskId, clientAbInfoVOs}) it answers for the app. */
    public void putAbTasks(String appId, JsonArray tasks) {
        abTasks.put(appId, tasks);
    }

    /** The install-source callbacks received so far, oldest first. */
    public List<JsonObject> callbacks() {
        synchronized (callbacks) {
            return new ArrayList<>(callbacks);
        }
    }

    /** The user id given to each device. */
    public Map<String, String> userIds() {
        return userIds;
    }

    public int certificatesIssued() {
        return certificates.get();
    }

    /** The reply to one of these APIs, or null when the path is none of theirs. */
    JsonObject answer(HttpExchange exchange, byte[] body) {
        String path = exchange.getRequestURI().getPath();
        String query = String.valueOf(exchange.getRequestURI().getQuery());
        String ip = exchange.getRemoteAddress().getAddress().getHostAddress();
        String[] place = locate(ip);
        JsonObject reply = new JsonObject();
        switch (path) {
            case "/ab/ab/client/info": {
                if (!signed(exchange)) {
                    return result(reply, "code", 401, "request_token 无效");
                }
                String appId = json(body).get("appId").getAsString();
                reply.add("data", abTasks.getOrDefault(appId, new JsonArray()));
                return result(reply, "code", 200, "ok");
            }
            case "/attribute/att/np/callback/v2": {
                if (!signed(exchange)) {
                    return result(reply, "code", 401, "request_token 无效");
                }
                JsonObject request = json(body);
                callbacks.add(request);
                String device = request.get("oaid").getAsString() + "/" + request.get("androidId").getAsString();
                JsonObject data = new JsonObject();
                data.addProperty("installSource", attributions.computeIfAbsent(device,
                        d -> request.get("installSource").getAsString()));
                data.addProperty("status", 200);
                reply.add("data", data);
                return result(reply, "code", 200, "ok");
            }
            case "/api/log/plat/user": {
                JsonObject request = json(body);
                JsonObject deviceInfo = request.getAsJsonObject("deviceInfo");
                String device = deviceInfo.get("androidId").getAsString() + "/" + request.get("pseudoID").getAsString();
                JsonObject data = new JsonObject();
                data.addProperty("userId", userIds.computeIfAbsent(device, d -> newId()));
                data.addProperty("deviceId", AccountApi.md5(device));
                reply.add("data", data);
                return result(reply, "state", 200, "ok");
            }
            case "/api/apiExternal/oaid/certificate": {
                if (!query.startsWith("bundle=")) {
                    return result(reply, "code", 400, "bundle 为空");
                }
                String subject = query + ";serial=" + certificates.incrementAndGet() + ";issued=" + System.currentTimeMillis();
                JsonObject certificate = new JsonObject();
                // The PEM armor wraps Base64 of plain text, not of a DER-encoded X.509
                // certificate, so a certificate parser given it rejects it.
                certificate.addProperty("certificate", "-----BEGIN CERTIFICATE-----\n"
                        + Base64.getMimeEncoder().encodeToString(subject.getBytes(StandardCharsets.UTF_8))
                        + "\n-----END CERTIFICATE-----\n");
                JsonArray data = new JsonArray();
                data.add(certificate);
                reply.add("data", data);
                return result(reply, "code", 200, "ok");
            }
            case "/api/openapi/geo/location":
                // The app's token is a placeholder that this service never issued.
                return result(reply, "code", 401, "token 无效");
            // The public IP-location service that this reply mimics answers fail with reserved
            // range for 127., 10. and 192.168. addresses. Here those are the only addresses placed
            // in a city, and every other address gets that failure.
            case "/json/":
                reply.addProperty("query", ip);
                if (place == null) {
                    return result(reply, "status", "fail", "reserved range");
                }
                reply.addProperty("country", place[1]);
                reply.addProperty("regionName", place[2]);
                reply.addProperty("city", place[3]);
                reply.addProperty("lat", Double.parseDouble(place[5]));
                reply.addProperty("lon", Double.parseDouble(place[6]));
                // A success from the real service also carries fields such as countryCode, region,
                // timezone and isp, which are left out here.
                return result(reply, "status", "success", "");
            case "/ipJson.jsp":
                reply.addProperty("ip", ip);
                reply.addProperty("pro", place == null ? "" : place[2]);
                reply.addProperty("city", place == null ? "" : place[3]);
                reply.addProperty("cityCode", place == null ? "" : place[4]);
                reply.addProperty("region", "");
                reply.addProperty("err", place == null ? "noprovince" : "");
                return reply;
            case "/cityjson":
                reply.addProperty("cip", ip);
                reply.addProperty("cid", place == null ? "CN" : place[4]);
                reply.addProperty("cname", place == null ? "CHINA" : place[3]);
                return reply;
            default:
                return null;
        }
    }

    private static String[] locate(String ip) {
        for (String[] place : LOCATIONS) {
            if (ip.startsWith(place[0])) {
                return place;
            }
        }
        return null;
    }

    /** The analytics servers' request check: request_token is the MD5 of "n" + request_id + "p". */
    private static boolean signed(HttpExchange exchange) {
        String id = exchange.getRequestHeaders().getFirst("request_id");
        return id != null && AccountApi.md5("n" + id + "p").equals(exchange.getRequestHeaders().getFirst("request_token"));
    }

    private static JsonObject result(JsonObject reply, String key, Object status, String message) {
        if (status instanceof Number) {
            reply.addProperty(key, (Number) status);
        } else {
            reply.addProperty(key, (String) status);
        }
        reply.addProperty("message", message);
        return reply;
    }

    private static JsonObject json(byte[] body) {
        return JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
    }

    private static String newId() {
        return UUID.randomUUID().toString().replace("-", "").substring(0, 16);
    }
}
