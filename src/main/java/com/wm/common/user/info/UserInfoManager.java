/*
 * A singleton face over the static com.wm.common.user.UserInfoManager. Every instance method
 * forwards to the static method of the same name and keeps no state of its own, so callers holding
 * the instance and callers using the static class see the same login, VIP, token and profile
 * values. The instance exists only so the state can be passed around as an object. Login and
 * refresh replies, register replies, bought functions and single profile fields are written
 * through it, and clearLoginInfo drops the login through the same store.
 */
package com.wm.common.user.info;

import com.wm.common.user.auth.bean.LoginBean;
import com.wm.common.user.auth.bean.RegisterBean;

/**
 * The signed-in user. It keeps its state in the same stored keys as the static
 * {@link com.wm.common.user.UserInfoManager}, so a change made through either is read through both.
 */
public final class UserInfoManager {

    /**
     * Built when the class loads, so getInstance never returns null and needs no locking.
     */
    private static final UserInfoManager INSTANCE = new UserInfoManager();

    private UserInfoManager() {
    }

    public static UserInfoManager getInstance() {
        return INSTANCE;
    }

    public boolean isLogin() {
        return com.wm.common.user.UserInfoManager.isLogin();
    }

    public boolean isVip() {
        return com.wm.common.user.UserInfoManager.isVip();
    }

    public String getUserId() {
        return com.wm.common.user.UserInfoManager.getUserId();
    }

    public String getAccessToken() {
        return com.wm.common.user.UserInfoManager.getAccessToken();
    }

    public void setAccessToken(String accessToken) {
        com.wm.common.user.UserInfoManager.setAccessToken(accessToken);
    }

    public String getTimeStart() {
        return com.wm.common.user.UserInfoManager.getTimeStart();
    }

    public String getTimeExpire() {
        return com.wm.common.user.UserInfoManager.getTimeExpire();
    }

    /**
     * Saves the user that a login (isRefresh false) or a user-info refresh (true) returned; either
     * way the user id is stored as the user id.
     */
    public void saveLoginInfo(LoginBean loginBean, boolean isRefresh) {
        com.wm.common.user.UserInfoManager.saveLoginInfo(loginBean, false);
    }

    /** Stores the functions the user has bought, as the JSON text {@link InfoUtil#getFunctions} gives. */
    public void saveFunctions(String functions) {
        // The stored text is what UserJsonUtil.parseFunctions reads back through the static
        // manager's getFunctions, so it should be a JSON array of functions. Text it can't read
        // there yields an empty list.
        com.wm.common.user.UserInfoManager.saveFunctions(functions);
    }

    public void saveRegisterInfo(RegisterBean registerBean) {
        com.wm.common.user.UserInfoManager.saveRegisterInfo(registerBean);
    }

    public void setOpenId(String openId) {
        com.wm.common.user.UserInfoManager.setOpenId(openId);
    }

    public void setPhone(String phone) {
        com.wm.common.user.UserInfoManager.setPhone(phone);
    }

    public void setNickname(String nickname) {
        com.wm.common.user.UserInfoManager.setNickname(nickname);
    }

    /** 1 Alipay, 2 WeChat, 3 phone, 4 QQ, 5 Weibo, 6 Huawei. */
    public int getLastLoginWay() {
        return com.wm.common.user.UserInfoManager.getLastLoginWay();
    }

    public void setLastLoginWay(int lastLoginWay) {
        com.wm.common.user.UserInfoManager.setLastLoginWay(lastLoginWay);
    }

    public void clearLoginInfo() {
        com.wm.common.user.UserInfoManager.clearLoginInfo();
    }
}
