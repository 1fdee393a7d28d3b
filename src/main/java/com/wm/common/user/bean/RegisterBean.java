/*
 * Read-only holder of a register reply. Unlike LoginBean it has no setters for succ and msg, so
 * both must come from the parsed text itself.
 */
package com.wm.common.user.bean;

import com.google.gson.annotations.SerializedName;

/** The reply of a register request: the envelope and the new user in its "data". */
public class RegisterBean {

    private boolean succ;
    private String msg;
    private String userId;
    private String accessToken;
    private String timeExpire;
    @SerializedName("isR")
    private boolean r;
    @SerializedName("isSync")
    private boolean sync;
    /**
     * An int here, so a reply that sends a non-numeric string for this key fails to parse, while
     * LoginBean reads the same key as a String.
     */
    private int isNewUser;
    private String createDate;

    public boolean isSucc() {
        return succ;
    }

    public String getMsg() {
        return msg;
    }

    public String getUserId() {
        return userId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getTimeExpire() {
        return timeExpire;
    }

    public boolean isR() {
        return r;
    }

    public boolean isSync() {
        return sync;
    }

    public int getIsNewUser() {
        return isNewUser;
    }

    public String getCreateDate() {
        return createDate;
    }
}
