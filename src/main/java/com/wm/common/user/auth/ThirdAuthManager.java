/*
 * Logs a user in with an identity from a third-party platform. The caller supplies an openId and a
 * loginWay number, which getLoginPlatform maps to the platform code sent to THIRD_LOGIN. On
 * success an analytics event records whether the user is new, the response is stored in
 * UserInfoManager, ads are torn down for VIP users and a TokenAuthManager refresh is started with
 * a null callback.
 */
package com.wm.common.user.auth;

import android.app.Activity;
import android.text.TextUtils;

import com.wm.common.CommonConfig;
import com.wm.common.R;
import com.wm.common.ad.AdManager;
import com.wm.common.analysis.BriefAnalysisManager;
import com.wm.common.user.auth.bean.LoginBean;
import com.wm.common.user.auth.util.AuthUtil;
import com.wm.common.user.info.InfoUtil;
import com.wm.common.user.info.UserInfoManager;
import com.wm.common.util.LoadingUtil;
import com.wm.common.util.LogUtil;
import com.wm.common.util.NetUtil;
import com.wm.common.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ThirdAuthManager {

    private static final String TAG = ThirdAuthManager.class.getSimpleName();

    private static class ThirdAuthManagerHolder {
        private static final ThirdAuthManager INSTANCE = new ThirdAuthManager();
    }

    private ThirdAuthManager() {

    }

    public static ThirdAuthManager getInstance() {
        return ThirdAuthManagerHolder.INSTANCE;
    }

    /**
     * Maps 1 to ALI, 2 to WX, 4 to QQ and 5 to WB. Any other value, including 3 which the phone
     * flow stores, yields an empty string that is still sent.
     */
    private String getLoginPlatform(int loginWay) {
        String platform = "";
        if (loginWay == 1) {
            platform = "ALI";
        } else if (loginWay == 2) {
            platform = "WX";
        } else if (loginWay == 4) {
            platform = "QQ";
        } else if (loginWay == 5) {
            platform = "WB";
        }
        return platform;
    }

    /**
     * For loginWay 1 the nickname argument carries the Alipay user ID. It is sent as aliUserId
     * and, when not empty, stored as the open ID in place of openId. No input is checked before
     * posting.
     */
    public void login(final Activity activity, final String openId, final int loginWay, final String nickname, final AuthAdapter.Callback callback) {
        Map<String, Object> bodyMap = new HashMap<>();
        bodyMap.put("openId", openId);
        bodyMap.put("loginPlatform", getLoginPlatform(loginWay));
        bodyMap.put("packageName", activity.getPackageName());
        bodyMap.put("platformType", CommonConfig.getInstance().getFlavor());
        // 1 = Alipay login
        if (loginWay == 1) {
            bodyMap.put("aliUserId", nickname);
        }
        NetUtil.post(AuthConstant.THIRD_LOGIN, null, bodyMap, new NetUtil.Callback() {
            @Override
            public void onError(String result) {
                LoadingUtil.dismissLoading();
                ToastUtil.show(activity.getString(R.string.wm_network_error));
                if (callback != null) {
                    callback.onError(result);
                }
            }

            // No loading dialog is shown here, yet both outcomes still call dismissLoading.
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String result) {
                LogUtil.e(TAG, result);
                LoadingUtil.dismissLoading();
                LoginBean loginBean = AuthUtil.parseLoginResult(result);
                if (loginBean.isSucc()) {
                    // is new user
                    try {
                        JSONObject obj = new JSONObject();
                        // isNewPeople takes getIsNewUser from the response. A JSONException only
                        // skips this event, and the login still completes.
                        obj.put("isNewPeople", loginBean.getIsNewUser());
                        BriefAnalysisManager.getInstance().onNetpowerAnalysisEvent("login_success", obj);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    UserInfoManager.getInstance().setNickname(nickname);
                    if (loginWay == 1 && !TextUtils.isEmpty(nickname)) {
                        UserInfoManager.getInstance().setOpenId(nickname);
                    } else {
                        UserInfoManager.getInstance().setOpenId(openId);
                    }
                    UserInfoManager.getInstance().saveLoginInfo(loginBean, false);
                    UserInfoManager.getInstance().saveFunctions(InfoUtil.getFunctions(result));
                    UserInfoManager.getInstance().setLastLoginWay(loginWay);
                    UserInfoManager.getInstance().setPhone(loginBean.getMobile());
                    // isVip is read after the response has been saved and the last login way set.
                    // For VIP users the banner and native ads are destroyed at once.
                    if (UserInfoManager.getInstance().isVip()) {
                        AdManager.getInstance().destroyBanner();
                        AdManager.getInstance().destroyNative();
                    }
                    TokenAuthManager.getInstance().updateUserInfo(null);
                    if (callback != null) {
                        callback.onSuccess();
                    }
                } else {
                    // A server-side failure only toasts the message. Neither onSuccess nor onError
                    // reaches the callback, unlike a network error, which calls onError.
                    ToastUtil.show(loginBean.getMsg());
                }
            }
        });
    }
}
