// Stand-in for the com.wm SDK's account, pay and analytics servers, which can't be had here: a
// small HTTP server on 127.0.0.1 that keeps users in memory, records every order (PayApi) but
// never sees one paid (nothing is ever granted), and stores the analytics events it receives.
// The app reaches it through CommonConfig's server base address. Run: java standin.SdkServer PORT
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.GZIPInputStream;

public final class SdkServer {

    private static final String USER_API = "/appPay/api/user/info/";

    private final HttpServer server;
    private final Map<String, JsonObject> users = new ConcurrentHashMap<>();
    private final List<JsonObject> events = Collections.synchronizedList(new ArrayList<>());
    private final AccountApi accounts = new AccountApi(users);
    private final PayApi pay = new PayApi();
    public final FeedbackApi feedback = new FeedbackApi();
    /** The analytics SDK's A/B, attribution, user-id, OAID-certificate and IP-location servers. */
    public final AnalyticsApi analytics = new AnalyticsApi();

    private SdkServer(HttpServer server) {
        this.server = server;
    }

    /** Starts on 127.0.0.1:port (0 picks a free port). */
    public static SdkServer start(int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        SdkServer sdkServer = new SdkServer(http);
        http.createContext("/", sdkServer::handle);
        DocServer.register(http);
        http.start();
        return sdkServer;
    }

    public static void main(String[] args) throws IOException {
        SdkServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8977);
        System.out.println("SDK stand-in server at " + server.url());
    }

    /** The base address to give CommonConfig, ending in "/". */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** The account endpoints' state: SMS codes sent, paid orders. */
    public AccountApi accounts() {
        return accounts;
    }

    /** The pay endpoints' state: the orders placed. */
    public PayApi pay() {
        return pay;
    }

    /** The analytics events received so far, oldest first. */
    public List<JsonObject> events() {
        synchronized (events) {
            return new ArrayList<>(events);
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body = readAll(exchange.getRequestBody());
        JsonObject reply;
        try {
            if (path.equals("/api/log/event")) {
                events.add(JsonParser.parseString(gunzipFormPart(exchange, body)).getAsJsonObject());
                reply = new JsonObject();
                reply.addProperty("state", 200);
            } else if (path.startsWith(FeedbackApi.PATH)) {
                reply = feedback.handle(path, exchange.getRequestHeaders().getFirst("Content-Type"), body);
            } else if (AccountApi.PATHS.contains(path)) {
                reply = accounts.handle(path, request(exchange, body));
            } else if (path.contains("/order/")) {
                reply = pay.order(path, request(exchange, body));
            } else if (path.startsWith(USER_API)) {
                reply = user(path.substring(USER_API.length()), request(exchange, body));
            } else if ((reply = analytics.answer(exchange, body)) == null) {
                reply = fail(404, "no such API: " + path);
            }
        } catch (RuntimeException e) {
            reply = fail(400, "bad request: " + e);
        }
        byte[] out = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        exchange.sendResponseHeaders(200, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    /** login (mobile, password), registered, threePartiesLogin (openId) and the user-info refresh. */
    private JsonObject user(String api, JsonObject request) {
        switch (api) {
            case "login": {
                for (JsonObject user : users.values()) {
                    if (text(request, "mobile").equals(text(user, "mobile"))
                            && text(request, "password").equals(text(user, "password"))) {
                        return ok(user);
                    }
                }
                return fail(400, "手机号或密码错误");
            }
            case "registered":
                return ok(newUser("mobile", text(request, "mobile"), text(request, "password")));
            case "threePartiesLogin": {
                String openId = text(request, "loginPlatform") + ":" + text(request, "openId");
                for (JsonObject user : users.values()) {
                    if (openId.equals(text(user, "openId"))) {
                        return ok(user);
                    }
                }
                return ok(newUser("openId", openId, ""));
            }
            default: {
                // The user-info refresh: a device without an account gets a new one.
                JsonObject user = users.get(text(request, "userId"));
                if (user == null) {
                    return ok(newUser("mobile", "", ""));
                }
                if (!text(request, "accessToken").equals(text(user, "accessToken"))) {
                    return fail(401, "登录已过期，请重新登录");
                }
                return ok(user);
            }
        }
    }

    private JsonObject newUser(String key, String value, String password) {
        JsonObject user = new JsonObject();
        user.addProperty("userId", UUID.randomUUID().toString().replace("-", "").substring(0, 12));
        user.addProperty("accessToken", UUID.randomUUID().toString());
        user.addProperty(key, value);
        user.addProperty("password", password);
        user.addProperty("isR", false);
        user.addProperty("timeExpire", "");
        user.addProperty("timeStart", "");
        user.addProperty("vipType", "");
        user.addProperty("isSync", false);
        user.addProperty("isNewUser", 1);
        user.addProperty("createDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
        users.put(user.get("userId").getAsString(), user);
        return user;
    }

    private static JsonObject ok(JsonObject user) {
        JsonObject data = user.deepCopy();
        data.remove("password");
        data.add("functions", new JsonArray());
        JsonObject reply = new JsonObject();
        reply.addProperty("succ", true);
        reply.addProperty("statusCode", 200);
        reply.addProperty("msg", "ok");
        reply.addProperty("time", System.currentTimeMillis());
        reply.add("data", data);
        return reply;
    }

    static JsonObject fail(int statusCode, String msg) {
        JsonObject reply = new JsonObject();
        reply.addProperty("succ", false);
        reply.addProperty("statusCode", statusCode);
        reply.addProperty("msg", msg);
        reply.addProperty("time", System.currentTimeMillis());
        return reply;
    }

    static String text(JsonObject json, String key) {
        return json.has(key) && !json.get(key).isJsonNull() ? json.get(key).getAsString() : "";
    }

    /** A POST's JSON body, or a GET's query parameters. */
    private static JsonObject request(HttpExchange exchange, byte[] body) {
        if (body.length > 0) {
            return JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        JsonObject params = new JsonObject();
        String rawQuery = exchange.getRequestURI().getRawQuery();
        for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
            String[] keyValue = pair.split("=", 2);
            params.addProperty(keyValue[0], keyValue.length > 1 ? URLDecoder.decode(keyValue[1], StandardCharsets.UTF_8) : "");
        }
        return params;
    }

    /** The gzip-compressed "body" part of a multipart form, unpacked. */
    private static String gunzipFormPart(HttpExchange exchange, byte[] body) throws IOException {
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + 9);
        String raw = new String(body, StandardCharsets.ISO_8859_1);
        int part = raw.indexOf("name=\"body\"");
        int start = raw.indexOf("\r\n\r\n", part) + 4;
        int end = raw.indexOf("\r\n" + boundary, start);
        byte[] gz = raw.substring(start, end).getBytes(StandardCharsets.ISO_8859_1);
        return new String(readAll(new GZIPInputStream(new ByteArrayInputStream(gz))), StandardCharsets.UTF_8);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try (InputStream stream = in) {
            return stream.readAllBytes();
        }
    }
}
