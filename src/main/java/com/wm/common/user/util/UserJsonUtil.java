/*
 * Converts user-API replies into beans and converts the stored functions list to and from JSON
 * with Gson. parseResult flattens a reply's "data" object and its envelope fields into one bean.
 * It never throws for bad input; it yields a bean that carries only the error text. The functions
 * pair works against the text that UserInfoManager stores, so createFunctions output read back by
 * parseFunctions yields an equal list.
 */
package com.wm.common.user.util;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.wm.common.user.bean.CodeBean;
import com.wm.common.user.bean.FindAccountBean;
import com.wm.common.user.bean.FunctionBean;
import com.wm.common.user.bean.LoginBean;
import com.wm.common.user.bean.RegisterBean;
import com.wm.common.user.bean.ResetPwdBean;
import com.wm.common.user.bean.UnregisterBean;
import com.wm.common.user.bean.VerifyPhoneBean;
import com.wm.common.user.UserInfoManager;

import java.util.ArrayList;
import java.util.List;

/** Reads and writes the replies and stored lists of the user API. */
public final class UserJsonUtil {

    private UserJsonUtil() {
    }

    /** The stored functions, as a list that callers may add to; empty when none are stored. */
    public static List<FunctionBean> parseFunctions() {
        try {
            // The anonymous TypeToken subclass keeps the element type, so Gson builds FunctionBean
            // objects rather than maps.
            List<FunctionBean> list = new Gson().fromJson(UserInfoManager.getFunctions(),
                    new TypeToken<ArrayList<FunctionBean>>() {
                    }.getType());
            // Gson yields null when nothing is stored, and stored text of "null" (what
            // createFunctions writes for a null list) also comes back as null. Both fall through
            // to the empty list.
            if (list != null) {
                return list;
            }
        } catch (RuntimeException ignored) {
        }
        return new ArrayList<>();
    }

    public static String createFunctions(List<FunctionBean> functions) {
        // Writes the list as a JSON array for UserInfoManager.saveFunctions.
        return new Gson().toJson(functions);
    }

    public static LoginBean parseLoginResult(String result) {
        return parseResult(result, LoginBean.class);
    }

    public static RegisterBean parseRegisterResult(String result) {
        return parseResult(result, RegisterBean.class);
    }

    public static ResetPwdBean parseResetPwdResult(String result) {
        return parseResult(result, ResetPwdBean.class);
    }

    public static VerifyPhoneBean parseVerifyPhoneResult(String result) {
        return parseResult(result, VerifyPhoneBean.class);
    }

    public static CodeBean parseCodeResult(String result) {
        return parseResult(result, CodeBean.class);
    }

    public static FindAccountBean parseFindAccountResult(String result) {
        return parseResult(result, FindAccountBean.class);
    }

    public static UnregisterBean parseUnregisterResult(String result) {
        return parseResult(result, UnregisterBean.class);
    }

    /**
     * A reply {"succ", "statusCode", "msg", "time", "data": {...}} as one bean of type: the fields of
     * its "data" with those of the envelope. A reply that can't be read gives a failed bean with the
     * reason as its message.
     */
    public static <T> T parseResult(String result, Class<T> type) {
        JsonObject fields = new JsonObject();
        try {
            // Throws for text that is not JSON or is not a JSON object (a top-level array, for
            // example). The catch below turns that into a bean.
            JsonObject json = JsonParser.parseString(result).getAsJsonObject();
            JsonElement data = json.get("data");
            if (data != null && data.isJsonObject()) {
                // When "data" is missing or is not an object (an array or a string), only the
                // envelope fields reach the bean.
                fields = data.getAsJsonObject();
            }
            for (String key : new String[]{"succ", "statusCode", "msg", "time"}) {
                if (json.has(key)) {
                    // add replaces a key already in data, so envelope fields win. For example
                    // {"msg":"ok","data":{"msg":"x","userId":"7"}} gives msg "ok" and userId "7".
                    fields.add(key, json.get(key));
                }
            }
            return new Gson().fromJson(fields, type);
        } catch (RuntimeException e) {
            fields = new JsonObject();
            // Only "msg" is set, so "succ" and the other fields keep their defaults. A null
            // exception message becomes the text "null".
            fields.addProperty("msg", String.valueOf(e.getMessage()));
            return new Gson().fromJson(fields, type);
        }
    }
}
