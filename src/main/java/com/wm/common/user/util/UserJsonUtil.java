package com.wm.common.user.util;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.wm.common.user.bean.FunctionBean;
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
            List<FunctionBean> list = new Gson().fromJson(UserInfoManager.getFunctions(),
                    new TypeToken<ArrayList<FunctionBean>>() {
                    }.getType());
            if (list != null) {
                return list;
            }
        } catch (RuntimeException ignored) {
        }
        return new ArrayList<>();
    }

    public static String createFunctions(List<FunctionBean> functions) {
        return new Gson().toJson(functions);
    }
}
