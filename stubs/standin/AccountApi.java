// Part of the SDK server stand-in (see SdkServer): the account endpoints beyond login and
// register (SMS codes, password reset, account search by order, account removal), Alipay's
// auth-code write-off, and WeChat's OAuth token and user-info APIs, which can't be had here
// either. SMS codes are kept, not sent: a test reads them with smsCode(); a paid order exists
// only when a test adds it with addOrder().
package standin;

import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class AccountApi {

    static final Set<String> PATHS = new HashSet<>(Arrays.asList("/appPay/api/app/sms/getSecurityCode",
            "/appPay/api/app/sms/confirmSecurityCode", "/appPay/api/user/info/resetPassword",
            "/appPay/api/user/account/findByOrder", "/appPay/api/user/account/unregister",
            "/appPay/api/alipay/common/writeOffAuthCode", "/sns/oauth2/access_token", "/sns/userinfo"));

    private final Map<String, JsonObject> users;
    private final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    private final Set<String> verifiedMobiles = ConcurrentHashMap.newKeySet();
    private final Map<String, String> orders = new ConcurrentHashMap<>();
    private final Set<String> usedCodes = ConcurrentHashMap.newKeySet();
    private final Map<String, String> wxTokens = new ConcurrentHashMap<>();

    AccountApi(Map<String, JsonObject> users) {
        this.users = users;
    }

    /** The SMS code last sent to mobile and not yet confirmed, or null. */
    public String smsCode(String mobile) {
        return smsCodes.get(mobile);
    }

    /** Records that userId paid the order orderId. */
    public void addOrder(String orderId, String userId) {
        orders.put(orderId, userId);
    }

    /** The answer to path, one of {@link #PATHS}. */
    JsonObject handle(String path, JsonObject request) {
        switch (path) {
            case "/appPay/api/app/sms/getSecurityCode": {
                String code = String.format("%06d", new Random().nextInt(1_000_000));
                smsCodes.put(SdkServer.text(request, "mobile"), code);
                return ok(null, "验证码已发送");
            }
            case "/appPay/api/app/sms/confirmSecurityCode": {
                String mobile = SdkServer.text(request, "mobile");
                if (!SdkServer.text(request, "securityCode").equals(smsCodes.get(mobile))) {
                    return SdkServer.fail(400, "验证码错误");
                }
                smsCodes.remove(mobile);
                verifiedMobiles.add(mobile);
                return ok(null, "验证成功");
            }
            case "/appPay/api/user/info/resetPassword": {
                JsonObject user = byMobile(SdkServer.text(request, "mobile"));
                if (user == null) {
                    return SdkServer.fail(400, "该手机号未注册");
                }
                if (!verifiedMobiles.remove(SdkServer.text(request, "mobile"))) {
                    return SdkServer.fail(400, "请先验证手机号");
                }
                user.addProperty("password", SdkServer.text(request, "password"));
                return ok(null, "密码已重置");
            }
            case "/appPay/api/user/account/findByOrder": {
                JsonObject user = users.get(orders.getOrDefault(SdkServer.text(request, "orderId"), ""));
                if (user == null) {
                    return SdkServer.fail(400, "未找到该订单");
                }
                String openId = SdkServer.text(user, "openId");
                JsonObject data = new JsonObject();
                data.addProperty("userId", SdkServer.text(user, "userId"));
                data.addProperty("loginPlatform", openId.contains(":") ? openId.substring(0, openId.indexOf(':')) : "");
                data.addProperty("payAccount", SdkServer.text(user, "mobile"));
                return ok(data, "ok");
            }
            case "/appPay/api/user/account/unregister": {
                for (JsonObject user : users.values()) {
                    if (SdkServer.text(request, "accessToken").equals(SdkServer.text(user, "accessToken"))) {
                        users.remove(SdkServer.text(user, "userId"));
                        return ok(null, "账号已注销");
                    }
                }
                return SdkServer.fail(401, "登录已过期，请重新登录");
            }
            case "/appPay/api/alipay/common/writeOffAuthCode": {
                // The Alipay stand-in's auth codes are "<Alipay user id>.<nonce>", good once.
                String authCode = SdkServer.text(request, "authCode");
                if (!authCode.matches("2088\\d{12}\\.\\w+") || !usedCodes.add(authCode)) {
                    return SdkServer.fail(400, "无效的授权码");
                }
                JsonObject data = new JsonObject();
                data.addProperty("userId", authCode.substring(0, authCode.indexOf('.')));
                return ok(data, "ok");
            }
            // Any non-empty code that has not been used before is accepted, and the request's
            // secret is never read. WeChat accepts only a code it issued for that appid, and it
            // also checks the app's secret.
            case "/sns/oauth2/access_token": {
                // WeChat's answer to the code that its app handed the login: one use per code.
                String code = SdkServer.text(request, "code");
                if (SdkServer.text(request, "appid").isEmpty() || code.isEmpty() || !usedCodes.add(code)
                        || !"authorization_code".equals(SdkServer.text(request, "grant_type"))) {
                    return wxError(40029, "invalid code");
                }
                JsonObject reply = new JsonObject();
                String token = UUID.randomUUID().toString().replace("-", "");
                String openId = "o" + md5(SdkServer.text(request, "appid") + "/" + code).substring(0, 27);
                wxTokens.put(token, openId);
                reply.addProperty("access_token", token);
                // WeChat's token lapses after these 7200 seconds. Entries in wxTokens never expire
                // here, so a token stays good for /sns/userinfo for as long as the server runs.
                reply.addProperty("expires_in", 7200);
                reply.addProperty("openid", openId);
                reply.addProperty("scope", "snsapi_userinfo");
                return reply;
            }
            case "/sns/userinfo": {
                String openId = SdkServer.text(request, "openid");
                if (!openId.equals(wxTokens.get(SdkServer.text(request, "access_token")))) {
                    return wxError(40014, "invalid access_token");
                }
                // WeChat's userinfo reply also carries fields such as sex, headimgurl and
                // privilege. This reply gives only openid, a made-up nickname and unionid.
                JsonObject reply = new JsonObject();
                reply.addProperty("openid", openId);
                reply.addProperty("nickname", "微信用户" + openId.substring(openId.length() - 4));
                reply.addProperty("unionid", "u" + md5(openId).substring(0, 27));
                return reply;
            }
            default:
                return null;
        }
    }

    private JsonObject byMobile(String mobile) {
        for (JsonObject user : users.values()) {
            if (!mobile.isEmpty() && mobile.equals(SdkServer.text(user, "mobile"))) {
                return user;
            }
        }
        return null;
    }

    private static JsonObject ok(JsonObject data, String msg) {
        JsonObject reply = new JsonObject();
        reply.addProperty("succ", true);
        reply.addProperty("statusCode", 200);
        reply.addProperty("msg", msg);
        reply.addProperty("time", System.currentTimeMillis());
        if (data != null) {
            reply.add("data", data);
        }
        return reply;
    }

    private static JsonObject wxError(int code, String msg) {
        JsonObject reply = new JsonObject();
        reply.addProperty("errcode", code);
        reply.addProperty("errmsg", msg);
        return reply;
    }

    /** Lower-case hex MD5 of text's UTF-8 bytes (the stand-ins' ids and tokens). */
    static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
