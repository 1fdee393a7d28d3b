/*
 * Refreshes the signed-in user's data from the server using the stored access token and user ID,
 * then saves the reply to UserInfoManager. The login flows call it with a null callback; payment
 * flows pass isPaySuccessCallback true. For a payment, a failed refresh is retried once; if the
 * retry also fails, a static flag is set and the user sees a toast. A later successful payment
 * refresh clears that flag. Each failure, and each successful payment refresh, also sends an
 * analytics event.
 */
package com.wm.common.user.auth;

import android.content.Context;
import android.text.TextUtils;

import com.wm.common.CommonConfig;
import com.wm.common.R;
import com.wm.common.analysis.BriefAnalysisManager;
import com.wm.common.user.auth.bean.LoginBean;
import com.wm.common.user.auth.util.AuthUtil;
import com.wm.common.user.info.InfoUtil;
import com.wm.common.user.info.UserInfoManager;
import com.wm.common.util.LogUtil;
import com.wm.common.util.NetUtil;
import com.wm.common.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TokenAuthManager {

    private static final String TAG = TokenAuthManager.class.getSimpleName();
    /**
     * Set only by the final failure of a payment refresh and cleared only by a successful one, so
     * ordinary refreshes leave it unchanged.
     */
    private static boolean isPaySuccessUpdateFailure;

    private static class TokenAuthManagerHolder {
        private static final TokenAuthManager INSTANCE = new TokenAuthManager();
    }

    private TokenAuthManager() {

    }

    public static TokenAuthManager getInstance() {
        return TokenAuthManagerHolder.INSTANCE;
    }

    /**
     * Lets callers ask whether the latest payment refresh ended in failure. The answer stays true
     * until a later payment refresh succeeds.
     */
    public static boolean isIsPaySuccessUpdateFailure() {
        return isPaySuccessUpdateFailure;
    }

    /**
     * Sends the pay_success_update_failure event, turning a null or empty reason into the text
     * "null". It runs on every failed refresh, payment or not, and also on payment success with
     * the whole response as the reason.
     */
    private void netpowerTrack(String reason) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("reason", TextUtils.isEmpty(reason) ? "null" : reason);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        BriefAnalysisManager.getInstance().onNetpowerAnalysisEvent("pay_success_update_failure", obj);
    }

    public void updateUserInfo(final AuthAdapter.Callback callback) {
        updateUserInfo(callback, false);
    }

    /**
     * Entry point for payment flows; it starts at updateCount 0, which allows one retry.
     */
    public void updateUserInfo(final AuthAdapter.Callback callback, boolean isPaySuccessCallback) {
        updateUserInfo(callback, isPaySuccessCallback, 0);
    }

    /**
     * updateCount counts attempts already made: 0 allows one retry, 1 allows none. Trace for a
     * payment: (cb, true, 0) fails, which recurses with (cb, true, 1); if that also fails, the
     * flag is set, the toast shows and cb.onError runs once. The callback therefore sees only the
     * final outcome, and non-payment refreshes never retry.
     */
    public void updateUserInfo(final AuthAdapter.Callback callback, final boolean isPaySuccessCallback, final int updateCount) {
        // Uses the context held by CommonConfig, so it can run without an Activity.
        final Context context = CommonConfig.getInstance().getContext();
        Map<String, Object> bodyMap = new HashMap<>();
        bodyMap.put("accessToken", UserInfoManager.getInstance().getAccessToken());
        bodyMap.put("packageName", context.getPackageName());
        bodyMap.put("userId", UserInfoManager.getInstance().getUserId());
        bodyMap.put("isPaySuccessCallback", isPaySuccessCallback);
        // UPDATE_USER_INFO ends with the token login name captured when AuthConstant last built
        // its URLs.
        NetUtil.post(AuthConstant.UPDATE_USER_INFO, null, bodyMap, new NetUtil.Callback() {
            @Override
            public void onError(String result) {
                netpowerTrack("onError=>" + result);
                // after a payment, retry once before reporting failure
                if (isPaySuccessCallback && updateCount == 0) {
                    updateUserInfo(callback, true, 1);
                } else {
                    if (isPaySuccessCallback) {
                        isPaySuccessUpdateFailure = true;
                        ToastUtil.show(CommonConfig.getInstance().getContext().getString(R.string.wm_pay_success_update_failure));
                    }
                    if (callback != null) {
                        callback.onError(result);
                    }
                }
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String result) {
                LogUtil.e(TAG, "updateUserInfo:" + result);
                LoginBean loginBean = AuthUtil.parseLoginResult(result);
                if (loginBean.isSucc()) {
                    // Passes true to saveLoginInfo here, while the login flows pass false.
                    UserInfoManager.getInstance().saveLoginInfo(loginBean, true);
                    UserInfoManager.getInstance().saveFunctions(InfoUtil.getFunctions(result));
                    if (callback != null) {
                        callback.onSuccess();
                    }
                    // A successful payment refresh clears the failure flag and still sends the
                    // event, with the full result as its reason.
                    if (isPaySuccessCallback) {
                        isPaySuccessUpdateFailure = false;
                        netpowerTrack(result);
                    }
                } else {
                    netpowerTrack("onSuccess=>" + loginBean.getMsg());
                    // A reply whose isSucc is false is handled like a network error: one retry for
                    // payments, then the flag, the toast and onError with the server message.
                    if (isPaySuccessCallback && updateCount == 0) {
                        updateUserInfo(callback, true, 1);
                    } else {
                        if (isPaySuccessCallback) {
                            isPaySuccessUpdateFailure = true;
                            ToastUtil.show(CommonConfig.getInstance().getContext().getString(R.string.wm_pay_success_update_failure));
                        }
                        if (callback != null) {
                            callback.onError(loginBean.getMsg());
                        }
                    }
                }
            }
        });
    }
}
