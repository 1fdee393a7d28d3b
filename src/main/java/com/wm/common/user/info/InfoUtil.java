/*
 * Pulls the bought functions out of a user-info reply as JSON text, for storing through
 * UserInfoManager.saveFunctions. A "functions" key inside "data" wins over one at the top. For
 * example {"data":{"functions":[…]}} gives that array, while {"data":{},"functions":[…]} gives the
 * top one. Text that is not JSON, or a "functions" value that is not an array, gives "[]".
 */
package com.wm.common.user.info;

import com.wm.common.user.util.UserJsonUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** The functions the user has bought, as the user API returns and the app stores them. */
public final class InfoUtil {

    private InfoUtil() {
    }

    /** The "functions" array of a user-info reply (in its "data" or at its top), as JSON text. */
    public static String getFunctions(String response) {
        try {
            JSONObject json = new JSONObject(response);
            JSONObject data = json.optJSONObject("data");
            // When "data" has a "functions" key that is not an array, the top-level array is not
            // tried and the result is "[]".
            JSONArray functions = data != null && data.has("functions")
                    ? data.optJSONArray("functions") : json.optJSONArray("functions");
            return functions == null ? "[]" : functions.toString();
        } catch (Exception e) {
            return "[]";
        }
    }

    public static List<FunctionBean> parseFunctions() {
        return new ArrayList<>(UserJsonUtil.parseFunctions());
    }
}
