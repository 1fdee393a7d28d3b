/*
 * Reads the last login way that LoginDialogV2.saveLoginType stores under the "wm_last_login_way"
 * key.
 */
package com.wm.common.user.view.loginDialog.mvp;

import com.wm.common.util.SPUtil;

/**
 * The way the user last logged in: 0 code, 1 password, 2 one-key, 3 WeChat, 4 Alipay, 5 Weibo,
 * 6 QQ, 7 Huawei; -1 before any login.
 */
public final class LastLoginPresenter {

    private LastLoginPresenter() {
    }

    public static int getLastLoginway() {
        return SPUtil.getInt("wm_last_login_way", -1);
    }
}
