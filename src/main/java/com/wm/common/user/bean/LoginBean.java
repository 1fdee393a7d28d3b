/*
 * Flat holder of a login reply. succ and msg have setters, while the user fields have getters only
 * and are filled by Gson from the data object, as AuthUtil does. Dates and vipType stay as the
 * server's strings. isNewUser is a String here but an int in RegisterBean.
 */
package com.wm.common.user.bean;

import com.google.gson.annotations.SerializedName;

/** The reply of a login or user-info request: the envelope and the user in its "data". */
public class LoginBean {

    private boolean succ;
    private String msg;
    private String userId;
    private String accessToken;
    private String timeExpire;
    private String timeStart;
    /**
     * Maps the JSON keys isR and isSync onto fields named r and sync, so their getters read as
     * isR() and isSync().
     */
    @SerializedName("isR")
    private boolean r;
    @SerializedName("isSync")
    private boolean sync;
    private String isNewUser;
    private String createDate;
    private String vipType;

    public boolean isSucc() {
        return succ;
    }

    public void setSucc(boolean succ) {
        this.succ = succ;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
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

    public String getTimeStart() {
        return timeStart;
    }

    /** Whether the user is VIP. */
    public boolean isR() {
        return r;
    }

    public boolean isSync() {
        return sync;
    }

    public String getIsNewUser() {
        return isNewUser;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getVipType() {
        return vipType;
    }
}
