/*
 * Turns reply strings into beans. The login parser is written here, and the other four hand off to
 * UserJsonUtil.parseResult with the matching bean class.
 */
package com.wm.common.user.auth.util;

import com.google.gson.Gson;
import com.wm.common.user.auth.bean.CodeBean;
import com.wm.common.user.auth.bean.LoginBean;
import com.wm.common.user.auth.bean.RegisterBean;
import com.wm.common.user.auth.bean.ResetPwdBean;
import com.wm.common.user.auth.bean.VerifyPhoneBean;
import com.wm.common.user.util.UserJsonUtil;

import org.json.JSONObject;

/** Reads the replies of the account API: {"succ", "msg", "data": {...}}. */
public final class AuthUtil {

    private AuthUtil() {
    }

    /**
     * Never returns null. If the text is not JSON or has no data object, an empty LoginBean
     * carries the outcome, and a parse error gives succ false with the exception's message.
     */
    public static LoginBean parseLoginResult(String result) {
        LoginBean bean = null;
        boolean succ = false;
        String msg;
        try {
            JSONObject json = new JSONObject(result);
            JSONObject data = json.optJSONObject("data");
            if (data != null) {
                // Gson reads the user from data only. succ and msg are then set from the top level
                // and override any data fields with the same names.
                bean = new Gson().fromJson(data.toString(), LoginBean.class);
            }
            // optBoolean gives false when succ is missing.
            succ = json.optBoolean("succ");
            msg = json.optString("msg");
        } catch (Exception e) {
            // Reaching here leaves succ false, even if data was already parsed into bean.
            msg = e.getMessage();
        }
        if (bean == null) {
            bean = new LoginBean();
        }
        bean.setSucc(succ);
        bean.setMsg(msg);
        return bean;
    }

    public static CodeBean parseCodeResult(String result) {
        return UserJsonUtil.parseResult(result, CodeBean.class);
    }

    public static RegisterBean parseRegisterResult(String result) {
        return UserJsonUtil.parseResult(result, RegisterBean.class);
    }

    public static ResetPwdBean parseResetPwdResult(String result) {
        return UserJsonUtil.parseResult(result, ResetPwdBean.class);
    }

    public static VerifyPhoneBean parseVerifyPhoneResult(String result) {
        return UserJsonUtil.parseResult(result, VerifyPhoneBean.class);
    }
}
