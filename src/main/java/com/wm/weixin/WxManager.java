/*
 * Runs WeChat sign-in, payment and web-page sharing through the WeChat open SDK, behind the
 * account and share adapter interfaces. Sign-in has three steps: login sends an auth request and
 * stores the activity and callback in static fields; getWxTaken then trades the returned code for
 * a token and openid; getWxUserInfo fetches the nickname and unionid and hands them to
 * ThirdAuthManager. The pay overloads first store source, activity, callback and vipType in static
 * fields, then post an order to the server and launch a PayReq with the server's answer. The SDK
 * result comes back into payCallback, which refreshes user info through requestVipInfoAndDelay,
 * retrying up to twice, before it reports. All this state is static and shared by one login and
 * one payment at a time, so a new call overwrites whatever the previous one left.
 */
package com.wm.weixin;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.pm.PackageInfo;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.wm.common.CommonConfig;
import com.wm.common.analysis.BriefAnalysisManager;
import com.wm.common.pay.PayConstant;
import com.wm.common.user.AccountAdapter;
import com.wm.common.user.Api;
import com.wm.common.user.ShareAdapter;
import com.wm.common.user.UserInfoManager;
import com.wm.common.user.UserManager;
import com.wm.common.user.auth.AuthAdapter;
import com.wm.common.user.auth.ThirdAuthManager;
import com.wm.common.user.auth.TokenAuthManager;
import com.wm.common.user.track.TrackUserUtil;
import com.wm.common.user.util.UserCommonUtil;
import com.wm.common.user.view.PayDialog;
import com.wm.common.util.HttpUtil;
import com.wm.common.util.LoadingUtil;
import com.wm.common.util.LogUtil;
import com.wm.common.util.SPUtil;
import com.wm.common.util.TimeUtils;
import com.wm.common.util.ToastUtil;

import java.lang.ref.WeakReference;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description 微信相关单例
 */
@Deprecated
public final class WxManager implements AccountAdapter, ShareAdapter {
    /**
     * Set by login and read by getWxUserInfo, which wraps it for ThirdAuthManager and then clears
     * it. It is static so the later, separately triggered token exchange can still reach it.
     */
    public static UserManager.Callback loginCallback;
    /**
     * Held weakly so this static field does not keep the activity alive. Every read checks both
     * the reference and get() for null. It supplies the context for loading dialogs, toasts and
     * ThirdAuthManager.login.
     */
    public static WeakReference<Activity> loginCallActivity;
    /**
     * Written by the pay overloads just before an order is posted. It is then reported by
     * trackWechat. payWithConfirmCommon does not set it.
     */
    public static double price;
    /**
     * Set by every pay entry point. payCallback ignores results while it is null, and
     * requestVipInfoAndDelay sets it back to null once a final outcome has been delivered.
     */
    public static String vipType;
    /**
     * Cleared together with vipType and source once requestVipInfoAndDelay has delivered a final
     * result.
     */
    public static UserManager.Callback payCallback;
    /**
     * Hosts the confirmation dialog during the post-payment refresh. If it is null or collected
     * when the result arrives, no caller callback fires at all.
     */
    public static WeakReference<Activity> payCallActivity;
    /** 订单号 */
    public static String outTradeId;
    /**
     * Passed through unchanged to trackWechat for every outcome, and cleared with vipType after
     * the final report.
     */
    public static String source;
    /**
     * Replaced on every pay call that reaches the install check. The background thread uses it to
     * send the PayReq, and detachWxapi uses it. login and shareUrl build their own local instances
     * instead.
     */
    public IWXAPI iwxapi;
    public final String TAG = "WxManager";

    /**
     * Private so the holder's single instance is the only one.
     */
    private WxManager() {
    }

    /**
     * The JVM initializes WxManagerHolder once, on the first call, so the instance is built lazily
     * without explicit locking.
     */
    public static WxManager getInstance() {
        return WxManagerHolder.INSTANCE;
    }

    /**
     * Appends the current millisecond count to the type, so "webpage" becomes "webpage" followed
     * by the millis digits. A null type yields only the digits.
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * 获取手机IP地址
     * @return 返回IP地址
     */
    private String getLocalHostIP() {
        // Walks the interfaces in the order the platform enumerates them and returns the first
        // address that is IPv4 and not loopback. It returns an empty string if there is none or on
        // SocketException, and that empty string is then sent as spbill_create_ip.
        try {
            Enumeration<NetworkInterface> nis = NetworkInterface.getNetworkInterfaces();
            // 如果存在多个网络IP 则取第一个IP地址（一般来说，不会存在多个有效IP）
            while (nis.hasMoreElements()) {
                NetworkInterface ni = nis.nextElement();
                Enumeration<InetAddress> ias = ni.getInetAddresses();
                while (ias.hasMoreElements()) {
                    InetAddress ia = ias.nextElement();
                    // 排除127.0.0.1及IPV6地址
                    if (!ia.isLoopbackAddress() && ia instanceof Inet4Address) {
                        return ia.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Second request of the login chain. Both "nickname" and "unionid" must be present, because
     * getString throws JSONException for a missing key, and that leads to the failure toast.
     */
    private void getWxUserInfo(final String accessToken, String openId) {
        HttpUtil.get(Api.GET_WX_USER_INFO + "?access_token=" + accessToken + "&openid=" + openId, null, new HttpUtil.Callback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String result) {
                LogUtil.e(TAG, "wxUserInfo:" + result);
                try {
                    JSONObject object = new JSONObject(result);
                    final String nickName = object.getString("nickname");
                    final String unionId = object.getString("unionid");
                    // If the activity has been collected by now, the user info is dropped and
                    // neither the login nor the callback runs.
                    if (loginCallActivity != null && loginCallActivity.get() != null) {
                        // 2 为微信登录方式
                        ThirdAuthManager.getInstance().login(loginCallActivity.get(), unionId, 2, nickName, UserManager.toAuthCallback(loginCallback));
                        // Cleared after the hand-off so a later token exchange cannot pass the
                        // same callback again.
                        loginCallback = null;
                    }
                } catch (JSONException e) {
                    // Malformed or incomplete JSON ends the login here: the loading dialog opened
                    // in getWxTaken is closed and a failure toast is shown.
                    LoadingUtil.dismissLoading();
                    if (loginCallActivity != null && loginCallActivity.get() != null) {
                        ToastUtil.show(loginCallActivity.get().getString(R.string.wm_wx_login_fail));
                    }
                    e.printStackTrace();
                }
            }

            @Override
            public void onError() {
                LoadingUtil.dismissLoading();
                if (loginCallActivity != null && loginCallActivity.get() != null) {
                    ToastUtil.show(loginCallActivity.get().getString(R.string.wm_wx_login_fail));
                }
            }
        });
    }

    /**
     * Called with the code that WeChat returns after login's SendAuth request. It exchanges the
     * code with grant_type authorization_code, using the app id and secret from CommonConfig, then
     * chains into getWxUserInfo. The loading dialog opened in onStart is closed only on the
     * failure paths here.
     */
    public void getWxTaken(final String code) {
        HttpUtil.get(Api.GET_WX_TOKEN + "?appid=" + CommonConfig.getInstance().getWxAppId() + "&secret=" + CommonConfig.getInstance().getWxSecret() + "&code=" + code + "&grant_type=authorization_code", null, new HttpUtil.Callback() {
            @Override
            public void onStart() {
                // The loading dialog is shown only when the login activity is still available.
                // Without it the exchange still runs, just silently.
                if (loginCallActivity != null && loginCallActivity.get() != null) {
                    LoadingUtil.showLoading(loginCallActivity.get(), loginCallActivity.get().getString(R.string.wm_progress_dialog_login_loading));
                }
            }

            @Override
            public void onSuccess(String result) {
                LogUtil.e(TAG, "wxToken received");
                try {
                    JSONObject object = new JSONObject(result);
                    // Both access_token and openid are required. An error body without them throws
                    // JSONException and takes the failure branch below.
                    final String accessToken = object.getString("access_token");
                    final String openId = object.getString("openid");
                    getWxUserInfo(accessToken, openId);
                } catch (JSONException e) {
                    LoadingUtil.dismissLoading();
                    if (loginCallActivity != null && loginCallActivity.get() != null) {
                        ToastUtil.show(loginCallActivity.get().getString(R.string.wm_wx_login_fail));
                    }
                    e.printStackTrace();
                }
            }

            @Override
            public void onError() {
                LoadingUtil.dismissLoading();
                if (loginCallActivity != null && loginCallActivity.get() != null) {
                    ToastUtil.show(loginCallActivity.get().getString(R.string.wm_wx_login_fail));
                }
            }
        });
    }

    @Override
    public void login(Activity context, UserManager.Callback callback) {
        // A fresh API object is created here with signature checking off, and registered with the
        // configured app id. It does not touch the iwxapi field.
        IWXAPI iwxapi = WXAPIFactory.createWXAPI(context, CommonConfig.getInstance().getWxAppId(), false);
        iwxapi.registerApp(CommonConfig.getInstance().getWxAppId());
        // Same gate as pay and shareUrl: WeChat must be installed and report an API level of at
        // least PAY_SUPPORTED_SDK_INT. Otherwise only a toast appears and the callback is never
        // called.
        if (iwxapi.isWXAppInstalled() && iwxapi.getWXAppSupportAPI() >= Build.PAY_SUPPORTED_SDK_INT) {
            // The state is stored before sendReq so the asynchronous result path can find the
            // activity and callback.
            loginCallActivity = new WeakReference<>(context);
            loginCallback = callback;
            final SendAuth.Req req = new SendAuth.Req();
            // The user-info scope is requested because getWxUserInfo later needs the nickname and
            // unionid.
            req.scope = "snsapi_userinfo";
            req.state = "snsapi_login_lnint";
            iwxapi.sendReq(req);
        } else {
            ToastUtil.show(context.getString(R.string.wm_wx_auth_not_support));
        }
    }

    /**
     * A price of 0 makes the chained overload fall back to the configured price for the vipType.
     */
    @Override
    public void pay(Activity context, String vipType, UserManager.Callback callback, String soucre, Map<String, String> params) {
        pay(context, vipType, 0, callback, soucre, params);
    }

    /**
     * The result always goes to WxPayManager first. It is handled here only while vipType is set,
     * that is, while a payment started through this class is still open. ERR_OK first saves the
     * VIP info locally. It then either syncs with the server starting at index 0, or reports
     * success at once. Failure and cancel refresh user info once, with index -1, before they
     * report.
     */
    public void payCallback(BaseResp baseResp) {
        WxPayManager.getInstance().payCallback(baseResp);
        if (vipType == null) return;
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                UserInfoManager.saveVipInfo(vipType);
                // With the update service off, success is reported at once. This path does not go
                // through the cleanup that clears vipType, payCallback and source.
                if (PayConstant.IS_USE_PAY_UPDATE_SERVICE) {
                    //请求送会员同步
                    requestVipInfoAndDelay(baseResp.errCode, 0);
                } else {
                    TrackUserUtil.trackWechat("success", vipType, price, outTradeId, source);
                    if (payCallback != null) {
                        payCallback.onSuccess();
                    }
                }
                break;
            case BaseResp.ErrCode.ERR_SENT_FAILED:
                // Index -1 means a 1000 ms delay and no retries, because retries apply only to
                // ERR_OK.
                requestVipInfoAndDelay(baseResp.errCode, -1);
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                requestVipInfoAndDelay(baseResp.errCode, -1);
                break;
            // Any other code is ignored and leaves the shared payment state as it is.
            default:

                break;
        }
    }

    /**
     * 请求会员同步
     * @param errCode  返回码
     * @param delayIndex  需要间隔的时间下标
     */
    private void requestVipInfoAndDelay(final int errCode, final int delayIndex) {
        // Each call shows a confirmation dialog, waits, and calls updateUserInfo. The wait is 1000
        // ms for index -1 or 0 and 2000 ms for index 1 or 2. For ERR_OK, while the user is not yet
        // VIP, index 0 and 1 close their dialog and call this method again with index + 1. So the
        // checks run at about 1 s, then 2 s after the first refresh answers, then 2 s after the
        // second. At index 2, onSuccess reports success anyway with an extra toast, while onCancel
        // and onError pass straight to the caller's onCancel or onError.
        LogUtil.e(TAG, "支付完成，更新用户信息");
        LogUtil.e("testPay", "retryCount=" + delayIndex);
        LogUtil.e("testPay", "startTime=" + System.currentTimeMillis());
        // Without an activity there is nowhere to show the dialog. The method only records a
        // "pay_success_update_failure" analytics event and returns, so the caller is never called
        // back and the static payment state stays set.
        if (payCallActivity == null || payCallActivity.get() == null) {
            JSONObject jsonObject = new JSONObject();
            try {
                // Records which part was missing. A collected activity gives "WxManager
                // payCallActivity=hasValuepayCallActivity.get()null", and a null reference gives
                // "null" for both parts.
                String reason = "WxManager payCallActivity=" + (payCallActivity == null ? "null" : "hasValue") + "payCallActivity.get()" + (payCallActivity == null || payCallActivity.get() == null ? "null" : "hasValue");
                jsonObject.put("reason", reason);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            BriefAnalysisManager.getInstance().onNetpowerAnalysisEvent("pay_success_update_failure", jsonObject);
            return;
        }
        // The dialog is built on the calling thread but shown through runOnUiThread, and only if
        // the activity has not been destroyed by then.
        final AlertDialog alertDialog = LoadingUtil.createLoading(payCallActivity.get(), payCallActivity.get().getString(R.string.wm_progress_dialog_pay_loading_confirm));
        payCallActivity.get().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (alertDialog != null && isActivityIsAlive()) {
                    alertDialog.show();
                }
            }
        });
        //首次在1秒之后执行下面的，重试时间隔2秒
        long delayTimer = 1000;
        // Retries (index 1 and 2) wait 2000 ms. The first sync attempt (index 0) and the failure
        // or cancel refresh (index -1) wait 1000 ms.
        if (delayIndex > 0) {
            delayTimer = 2000;
        }
        // Handler() with no argument binds to the current thread's Looper. This method, including
        // its recursive calls from the updateUserInfo callbacks, must therefore run on a thread
        // that has one.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Refreshes the user info from the server. Exactly one of the three callbacks
                // below decides whether to retry or to report the original WeChat result.
                TokenAuthManager.getInstance().updateUserInfo(new AuthAdapter.Callback() {
                    @Override
                    public void onSuccess() {
                        // The switch is on the original WeChat code in errCode, not on the refresh
                        // result; the refresh only serves to confirm VIP status.
                        switch (errCode) {
                            case BaseResp.ErrCode.ERR_OK:
                                //更新VIP信息成功后再执行回调
                                if (!UserInfoManager.isVip()) {
                                    // Each attempt closes its own dialog before recursing, because
                                    // the next call creates a new one. The return skips the final
                                    // cleanup so vipType, payCallback and source survive for the
                                    // next attempt.
                                    if (delayIndex == 0) {
                                        if (alertDialog != null && isActivityIsAlive()) {
                                            alertDialog.dismiss();
                                        }
                                        requestVipInfoAndDelay(errCode, delayIndex + 1);
                                        return;
                                    } else if (delayIndex == 1) {
                                        if (alertDialog != null && isActivityIsAlive()) {
                                            alertDialog.dismiss();
                                        }
                                        requestVipInfoAndDelay(errCode, delayIndex + 1);
                                        return;
                                    } else if (delayIndex == 2) {
                                        // Third attempt and still not VIP: the payment is tracked
                                        // as a success and the caller gets onSuccess, along with a
                                        // toast saying the VIP update failed.
                                        TrackUserUtil.trackWechat("success", vipType, price, outTradeId, source);
                                        if (payCallActivity != null && payCallActivity.get() != null) {
                                            ToastUtil.show(payCallActivity.get().getString(R.string.wm_pay_success_update_failure));
                                        }
                                        if (payCallback != null) {
                                            payCallback.onSuccess();
                                        }
                                    }
                                } else {
                                    // VIP status is confirmed, so success is reported directly.
                                    TrackUserUtil.trackWechat("success", vipType, price, outTradeId, source);
                                    if (payCallback != null) {
                                        payCallback.onSuccess();
                                    }
                                }
                                break;
                            case BaseResp.ErrCode.ERR_SENT_FAILED:
                                // A send failure is reported only after the refresh, tracked as
                                // "fail", with a toast and onError.
                                TrackUserUtil.trackWechat("fail", vipType, price, outTradeId, source);
                                if (payCallActivity != null && payCallActivity.get() != null) {
                                    ToastUtil.show(payCallActivity.get().getString(R.string.wm_pay_dialog_pay_fail));
                                }
                                if (payCallback != null) {
                                    payCallback.onError();
                                }
                                break;
                            case BaseResp.ErrCode.ERR_USER_CANCEL:
                                // A user cancel is tracked as "cancel", with a toast and onCancel
                                // on the caller.
                                TrackUserUtil.trackWechat("cancel", vipType, price, outTradeId, source);
                                if (payCallActivity != null && payCallActivity.get() != null) {
                                    ToastUtil.show(payCallActivity.get().getString(R.string.wm_pay_dialog_pay_cancel));
                                }
                                if (payCallback != null) {
                                    payCallback.onCancel();
                                }
                                break;
                            default:

                                break;
                        }
                        // Final cleanup for every outcome that did not retry. vipType is cleared
                        // so a stray later payCallback returns early. price, outTradeId and
                        // payCallActivity are left as they are.
                        if (alertDialog != null && isActivityIsAlive()) {
                            alertDialog.dismiss();
                        }
                        LogUtil.e("testPay", "endTime=" + System.currentTimeMillis());
                        vipType = null;
                        payCallback = null;
                        source = null;
                    }

                    @Override
                    public void onCancel() {
                        // A cancelled refresh retries an unconfirmed ERR_OK at index 0 and 1, just
                        // like onSuccess. Every other case ends in the caller's onCancel, whatever
                        // the WeChat code was, and nothing is tracked.
                        switch (errCode) {
                            case BaseResp.ErrCode.ERR_OK:
                                if (!UserInfoManager.isVip()) {
                                    if (delayIndex == 0) {
                                        if (alertDialog != null && isActivityIsAlive()) {
                                            alertDialog.dismiss();
                                        }
                                        requestVipInfoAndDelay(errCode, delayIndex + 1);
                                        return;
                                    } else if (delayIndex == 1) {
                                        if (alertDialog != null && isActivityIsAlive()) {
                                            alertDialog.dismiss();
                                        }
                                        requestVipInfoAndDelay(errCode, delayIndex + 1);
                                        return;
                                    }
                                }
                                break;
                            case BaseResp.ErrCode.ERR_SENT_FAILED:

                                break;
                            case BaseResp.ErrCode.ERR_USER_CANCEL:

                                break;
                            default:

                                break;
                        }
                        if (payCallback != null) {
                            payCallback.onCancel();
                        }
                        if (alertDialog != null && isActivityIsAlive()) {
                            alertDialog.dismiss();
                        }
                        vipType = null;
                        payCallback = null;
                        source = null;
                    }

                    @Override
                    public void onError(String msg) {
                        // A failed refresh retries the same way. It then ends in the caller's
                        // onError, whatever the WeChat code was, and shows the refresh's own error
                        // message as a toast.
                        switch (errCode) {
                            case BaseResp.ErrCode.ERR_OK:
                                if (!UserInfoManager.isVip()) {
                                    if (delayIndex == 0) {
                                        if (alertDialog != null && isActivityIsAlive()) {
                                            alertDialog.dismiss();
                                        }
                                        requestVipInfoAndDelay(errCode, delayIndex + 1);
                                        return;
                                    } else if (delayIndex == 1) {
                                        if (alertDialog != null && isActivityIsAlive()) {
                                            alertDialog.dismiss();
                                        }
                                        requestVipInfoAndDelay(errCode, delayIndex + 1);
                                        return;
                                    }
                                }
                                break;
                            case BaseResp.ErrCode.ERR_SENT_FAILED:

                                break;
                            case BaseResp.ErrCode.ERR_USER_CANCEL:

                                break;
                            default:

                                break;
                        }
                        if (payCallback != null) {
                            payCallback.onError();
                        }
                        if (alertDialog != null && isActivityIsAlive()) {
                            alertDialog.dismiss();
                        }
                        ToastUtil.show(msg);
                        vipType = null;
                        payCallback = null;
                        source = null;
                    }
                }, true);
            }
        }, delayTimer);

    }

    /**
     * True only when the weak reference still holds an activity that is not destroyed. It guards
     * every show and dismiss, so a dialog is never touched on a dead window.
     */
    private boolean isActivityIsAlive() {
        return !(payCallActivity == null || payCallActivity.get() == null || payCallActivity.get().isDestroyed());
    }



    /**
     * Unlike pay, this path shows a confirmation PayDialog and never posts an order itself.
     * doubleEnded defaults to false here.
     */
    public void payWithConfirm(Activity context, String vipType, double price, UserManager.Callback callback, String source, Map<String, String> params) {
        payWithConfirm(context, vipType, price, callback, source, params, false);
    }

    /**
     * Variant carrying payInfo for the dialog, with doubleEnded false.
     */
    public void payWithConfirm(Activity context, String vipType, double price, UserManager.Callback callback, String source, Map<String, String> params, String payInfo) {
        payWithConfirmCommon(context, vipType, price, callback, source, params, payInfo, false);
    }

    /**
     * Variant with an empty payInfo and an explicit doubleEnded flag.
     */
    public void payWithConfirm(Activity context, String vipType, double price, UserManager.Callback callback, String source, Map<String, String> params, boolean doubleEnded) {
        payWithConfirmCommon(context, vipType, price, callback, source, params, "", doubleEnded);
    }

    /**
     * Stores the shared payment state and picks the price from the same vipType table as pay. A
     * positive price overrides it: vipType "3" with price 0 uses getThreeMonthsPrice, while "3"
     * with 19.9 uses 19.9. An unlisted code with price 0 gives 0. A null vipType throws
     * NullPointerException at the String switch. The static price and iwxapi are not set here.
     */
    public void payWithConfirmCommon(Activity context, String vipType, double price, UserManager.Callback callback, String source, Map<String, String> params, String payInfo, boolean doubleEnded) {
        WxManager.source = source;
        payCallActivity = new WeakReference<>(context);
        payCallback = callback;
        WxManager.vipType = vipType;
        double payprice;
        switch (vipType) {
            case "-1":
                payprice = CommonConfig.getInstance().getOneDayPrice();
                break;
            case "-3":
                payprice = CommonConfig.getInstance().getThreeDaysPrice();
                break;
            case "-7":
                payprice = CommonConfig.getInstance().getSevenDaysPrice();
                break;
            case "1":
                payprice = CommonConfig.getInstance().getOneMonthPrice();
                break;
            case "3":
                payprice = CommonConfig.getInstance().getThreeMonthsPrice();
                break;
            case "6":
                payprice = CommonConfig.getInstance().getSixMonthsPrice();
                break;
            case "12":
                payprice = CommonConfig.getInstance().getOneYearPrice();
                break;
            case "24":
                payprice = CommonConfig.getInstance().getTwoYearsPrice();
                break;
            case "13":
                payprice = CommonConfig.getInstance().getPermanentPrice();
                break;
            default:
                payprice = 0f;
                break;
        }
        if (price > 0) {
            payprice = price;
        }

        // PayDialog.payWay is a static field set to 2 just before each dialog is shown. A user who
        // is not logged in sees the login dialog first. The pay dialog follows only on login
        // success, and login cancel or error ends everything without calling the callback.
        if (UserInfoManager.isLogin()) {
            PayDialog.payWay = 2;
            UserManager.getInstance().getPayDialog(context, vipType, payprice, callback, source, params, payInfo, doubleEnded).show();
        } else {
            // An effectively final copy lets the anonymous login callback capture the resolved
            // price.
            final double finalPayprice = payprice;
            UserManager.getInstance().getLoginDialogV2(context, new UserManager.Callback() {
                @Override
                public void onSuccess() {
                    PayDialog.payWay = 2;
                    UserManager.getInstance().getPayDialog(context, vipType, finalPayprice, callback, source, params, payInfo, doubleEnded).show();
                }

                @Override
                public void onCancel() {

                }

                @Override
                public void onError() {

                }
            }).show();
        }
    }

    /**
     * The sign mode comes from PayConstant.IS_USE_NEW_SIGN_API, and payInfo defaults to empty.
     */
    @Override
    public void pay(Activity context, String vipType, double price, UserManager.Callback callback, String source, Map<String, String> params) {
        pay(context, vipType, price, callback, source, params, PayConstant.IS_USE_NEW_SIGN_API, "");
    }

    @Override
    public void pay(Activity context, String vipType, double price, UserManager.Callback callback, String source, Map<String, String> params, String payInfo) {
        pay(context, vipType, price, callback, source, params, PayConstant.IS_USE_NEW_SIGN_API, payInfo);
    }

    /**
     * Routes to the nine-argument pay so doubleEnded is sent with the order.
     */
    @Override
    public void pay(Activity context, String vipType, double price, UserManager.Callback callback, String source, Map<String, String> params, String payInfo, boolean doubleEnded) {
        pay(context, vipType, price, callback, source, params, PayConstant.IS_USE_NEW_SIGN_API, payInfo, doubleEnded);
    }

    /**
     * The static state is stored before any check, so it stays set even when the permanent-VIP
     * guard returns early. A logged-in user gets a price, the install gate, an order form, a
     * server post, and finally a PayReq. Otherwise WeChat login runs first, and on success the
     * seven-argument override retries, using IS_USE_NEW_SIGN_API rather than the newSignApi passed
     * here.
     */
    public void pay(Activity context, String vipType, double price, UserManager.Callback callback, String source, Map<String, String> params, boolean newSignApi, String payInfo) {
        WxManager.source = source;
        payCallActivity = new WeakReference<>(context);
        payCallback = callback;
        WxManager.vipType = vipType;
        if (UserInfoManager.isLogin()) {
            // Already permanent VIP: only a toast appears, and the callback is not called.
            if (UserManager.getInstance().isPermanentVip()) {
                ToastUtil.show(context.getString(R.string.wm_pay_dialog_permanent_vip_tip));
                return;
            }
            double payprice;

            switch (vipType) {
                case "-1":
                    payprice = CommonConfig.getInstance().getOneDayPrice();
                    break;
                case "-3":
                    payprice = CommonConfig.getInstance().getThreeDaysPrice();
                    break;
                case "-7":
                    payprice = CommonConfig.getInstance().getSevenDaysPrice();
                    break;
                case "1":
                    payprice = CommonConfig.getInstance().getOneMonthPrice();
                    break;
                case "3":
                    payprice = CommonConfig.getInstance().getThreeMonthsPrice();
                    break;
                case "6":
                    payprice = CommonConfig.getInstance().getSixMonthsPrice();
                    break;
                case "12":
                    payprice = CommonConfig.getInstance().getOneYearPrice();
                    break;
                case "24":
                    payprice = CommonConfig.getInstance().getTwoYearsPrice();
                    break;
                case "13":
                    payprice = CommonConfig.getInstance().getPermanentPrice();
                    break;
                default:
                    payprice = 0f;
                    break;
            }
            // An explicit positive price wins over the table, exactly as in payWithConfirmCommon.
            if (price > 0) {
                payprice = price;
            }

            // The IP is looked up before the install gate, so this runs even if WeChat turns out
            // to be missing.
            String ipAddress = getLocalHostIP();
            // Created with a null app id and registered right afterwards. The instance field is
            // replaced, which is what the background sender thread later reads.
            iwxapi = WXAPIFactory.createWXAPI(context, null);
            iwxapi.registerApp(CommonConfig.getInstance().getWxAppId());
            if (iwxapi.isWXAppInstalled() && iwxapi.getWXAppSupportAPI() >= Build.PAY_SUPPORTED_SDK_INT) {
                // The static price is written only once WeChat is confirmed, so trackWechat
                // reports the amount that was actually ordered.
                this.price = payprice;
                Map<String, String> data = new HashMap<>();
                data.put("appid", CommonConfig.getInstance().getWxAppId());
                data.put("body", UserCommonUtil.getPayDesc(vipType, payInfo));
                data.put("spbill_create_ip", ipAddress);
                // Fixed two decimals with '.' forced as separator, so a comma-decimal locale still
                // sends 9.9 as "9.90" and 0 as "0.00". The same formatted string goes into
                // total_fee and into the sign, which keeps them equal.
                DecimalFormat fmt = new DecimalFormat("0.00");
                DecimalFormatSymbols dfs = new DecimalFormatSymbols();
                dfs.setDecimalSeparator('.');
                fmt.setDecimalFormatSymbols(dfs);
                data.put("total_fee", fmt.format(payprice));
                data.put("vipType", vipType);
                // The user id sent and signed is the value UserInfoManager.getOpenId returns.
                String userId = UserInfoManager.getOpenId();
                data.put("userId", userId);
                String packageName = context.getPackageName();
                data.put("packageName", packageName);

                //增加统计参数attach ：install_time and activeDate
                PackageInfo packageInfo = UserCommonUtil.getPackageInfo();
                // A null PackageInfo skips all the timing fields. A stored value of 0 for
                // "wm_first_launch_time", or an install time of 0, becomes an empty string and is
                // left out. attach joins both with a dash, so if only the install time exists it
                // reads installTimeS + "-", and if both are missing no attach is sent.
                if (packageInfo != null) {
                    //激活时间
                    long activeDate = SPUtil.getLong("wm_first_launch_time", 0);
                    //安装时间
                    long installTime = packageInfo.firstInstallTime;
                    String activeDateS = activeDate == 0 ? "" : TimeUtils.millis2String(activeDate);
                    String installTimeS = installTime == 0 ? "" : TimeUtils.millis2String(installTime);
                    String attachS = "";
                    if (!TextUtils.isEmpty(installTimeS)) {
                        data.put("install_time", installTimeS);
                    }
                    if (!TextUtils.isEmpty(activeDateS)) {
                        data.put("activeDate", activeDateS);
                    }
                    if (!TextUtils.isEmpty(installTimeS) || !TextUtils.isEmpty(activeDateS)) {
                        attachS = installTimeS + "-" + activeDateS;
                    }
                    if (!TextUtils.isEmpty(attachS)) {
                        data.put("attach", attachS);
                    }
                }
                //分配随机数
                if (newSignApi) {
                    // With the new sign API the order carries a nonce, a timestamp and a sign
                    // computed over them, the user id, the package name, the vipType and the
                    // formatted fee. The trailing 0 is passed through to Api.paySign as is.
                    String nonceStr = Api.genNonceStr();
                    String timeStamp = Api.getTimeStamp();
                    data.put("noncestr", nonceStr);
                    data.put("timestamp", timeStamp);
                    data.put("sign", Api.paySign(nonceStr, timeStamp, userId, packageName, vipType, fmt.format(payprice), 0));
                }
                // Caller params are copied last, so a matching key replaces a computed field. The
                // sign was already computed, though, and is not redone.
                if (params != null && params.size() > 0) {
                    Iterator<Map.Entry<String, String>> iterator = params.entrySet().iterator();
                    while (iterator.hasNext()) {
                        Map.Entry<String, String> entry = iterator.next();
                        data.put(entry.getKey(), entry.getValue());
                    }
                }
                // The endpoint depends on newSignApi: PayConstant.WX_PAY_NEW when set, Api.WX_PAY
                // otherwise.
                HttpUtil.post(newSignApi ? PayConstant.WX_PAY_NEW : Api.WX_PAY, null, data, new HttpUtil.Callback() {
                    @Override
                    public void onStart() {
                        LoadingUtil.showLoading(context, context.getString(R.string.wm_progress_dialog_pay_loading));
                    }

                    @Override
                    public void onSuccess(String result) {
                        Log.e(TAG, "wxPay:" + result);
                        LoadingUtil.dismissLoading();
                        // outTradeId is stored even when the order failed, so later tracking
                        // carries whatever id the server returned.
                        final WXPayOrderBean payOrderBean = JsonUtil.parsePayOrderResult(result);
                        outTradeId = payOrderBean.getOutTradeId();
                        if (payOrderBean.isSucc()) {
                            // The PayReq is filled entirely from the server's prepay answer and
                            // sent from a new thread. It reads the iwxapi field when the thread
                            // runs, and a later pay call may have replaced that field.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    PayReq req = new PayReq();
                                    req.appId = payOrderBean.getAppid();
                                    req.partnerId = payOrderBean.getPartnerid();
                                    req.prepayId = payOrderBean.getPrepayid();
                                    req.packageValue = payOrderBean.getPackageName();
                                    req.nonceStr = payOrderBean.getNoncestr();
                                    req.timeStamp = payOrderBean.getTimestamp();
                                    req.sign = payOrderBean.getSign();
                                    iwxapi.sendReq(req);
                                }
                            }).start();
                        } else {
                            // A failed order shows only the server's message. The callback is not
                            // called and the static state stays set.
                            ToastUtil.show(payOrderBean.getMsg());
                        }
                    }

                    @Override
                    public void onError() {
                        LoadingUtil.dismissLoading();
                        ToastUtil.show(context.getString(R.string.wm_network_error));
                    }
                });
            } else {
                ToastUtil.show(context.getString(R.string.wm_wx_auth_not_support));
            }
        } else {
            // After a successful WeChat login the payment is retried with the same arguments;
            // cancel or error ends it silently.
            WxManager.getInstance().login(context, new UserManager.Callback() {
                @Override
                public void onSuccess() {
                    pay(context, vipType, price, callback, source, params, payInfo);
                }

                @Override
                public void onCancel() {

                }

                @Override
                public void onError() {

                }
            });
        }
    }

    /**
     * Same flow as the eight-argument pay, except that doubleEnded is also sent. The login retry
     * goes through the eight-argument override, which takes the sign mode from
     * PayConstant.IS_USE_NEW_SIGN_API.
     */
    public void pay(Activity context, String vipType, double price, UserManager.Callback callback, String source, Map<String, String> params, boolean newSignApi, String payInfo, boolean doubleEnded) {
        WxManager.source = source;
        payCallActivity = new WeakReference<>(context);
        payCallback = callback;
        WxManager.vipType = vipType;
        if (UserInfoManager.isLogin()) {
            if (UserManager.getInstance().isPermanentVip()) {
                ToastUtil.show(context.getString(R.string.wm_pay_dialog_permanent_vip_tip));
                return;
            }
            double payprice;
            switch (vipType) {
                case "-1":
                    payprice = CommonConfig.getInstance().getOneDayPrice();
                    break;
                case "-3":
                    payprice = CommonConfig.getInstance().getThreeDaysPrice();
                    break;
                case "-7":
                    payprice = CommonConfig.getInstance().getSevenDaysPrice();
                    break;
                case "1":
                    payprice = CommonConfig.getInstance().getOneMonthPrice();
                    break;
                case "3":
                    payprice = CommonConfig.getInstance().getThreeMonthsPrice();
                    break;
                case "6":
                    payprice = CommonConfig.getInstance().getSixMonthsPrice();
                    break;
                case "12":
                    payprice = CommonConfig.getInstance().getOneYearPrice();
                    break;
                case "24":
                    payprice = CommonConfig.getInstance().getTwoYearsPrice();
                    break;
                case "13":
                    payprice = CommonConfig.getInstance().getPermanentPrice();
                    break;
                default:
                    payprice = 0f;
                    break;
            }
            if (price > 0) {
                payprice = price;
            }
            String ipAddress = getLocalHostIP();
            iwxapi = WXAPIFactory.createWXAPI(context, null);
            iwxapi.registerApp(CommonConfig.getInstance().getWxAppId());
            if (iwxapi.isWXAppInstalled() && iwxapi.getWXAppSupportAPI() >= Build.PAY_SUPPORTED_SDK_INT) {
                this.price = payprice;
                Map<String, String> data = new HashMap<>();
                data.put("appid", CommonConfig.getInstance().getWxAppId());
                data.put("body", UserCommonUtil.getPayDesc(vipType, payInfo));
                data.put("spbill_create_ip", ipAddress);
                DecimalFormat fmt = new DecimalFormat("0.00");
                DecimalFormatSymbols dfs = new DecimalFormatSymbols();
                dfs.setDecimalSeparator('.');
                fmt.setDecimalFormatSymbols(dfs);
                data.put("total_fee", fmt.format(payprice));
                data.put("vipType", vipType);

                String userId = UserInfoManager.getOpenId();
                data.put("userId", userId);
                String packageName = context.getPackageName();
                data.put("packageName", packageName);
                // The flag is sent as the string "true" or "false".
                data.put("doubleEnded", doubleEnded + "");
                //增加统计参数attach ：install_time and activeDate
                PackageInfo packageInfo = UserCommonUtil.getPackageInfo();
                if (packageInfo != null) {
                    //激活时间
                    long activeDate = SPUtil.getLong("wm_first_launch_time", 0);
                    //安装时间
                    long installTime = packageInfo.firstInstallTime;
                    String activeDateS = activeDate == 0 ? "" : TimeUtils.millis2String(activeDate);
                    String installTimeS = installTime == 0 ? "" : TimeUtils.millis2String(installTime);
                    String attachS = "";
                    if (!TextUtils.isEmpty(installTimeS)) {
                        data.put("install_time", installTimeS);
                    }
                    if (!TextUtils.isEmpty(activeDateS)) {
                        data.put("activeDate", activeDateS);
                    }
                    if (!TextUtils.isEmpty(installTimeS) || !TextUtils.isEmpty(activeDateS)) {
                        attachS = installTimeS + "-" + activeDateS;
                    }
                    if (!TextUtils.isEmpty(attachS)) {
                        data.put("attach", attachS);
                    }
                }
                //分配随机数
                if (newSignApi) {
                    String nonceStr = Api.genNonceStr();
                    String timeStamp = Api.getTimeStamp();
                    data.put("noncestr", nonceStr);
                    data.put("timestamp", timeStamp);
                    data.put("sign", Api.paySign(nonceStr, timeStamp, userId, packageName, vipType, fmt.format(payprice), 0));
                }
                if (params != null && params.size() > 0) {
                    Iterator<Map.Entry<String, String>> iterator = params.entrySet().iterator();
                    while (iterator.hasNext()) {
                        Map.Entry<String, String> entry = iterator.next();
                        data.put(entry.getKey(), entry.getValue());
                    }
                }
                HttpUtil.post(newSignApi ? PayConstant.WX_PAY_NEW : Api.WX_PAY, null, data, new HttpUtil.Callback() {
                    @Override
                    public void onStart() {
                        LoadingUtil.showLoading(context, context.getString(R.string.wm_progress_dialog_pay_loading));
                    }

                    @Override
                    public void onSuccess(String result) {
                        Log.e(TAG, "wxPay:" + result);
                        LoadingUtil.dismissLoading();
                        final WXPayOrderBean payOrderBean = JsonUtil.parsePayOrderResult(result);
                        // As in the other pay overload, the id is saved before isSucc is checked.
                        outTradeId = payOrderBean.getOutTradeId();
                        if (payOrderBean.isSucc()) {
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    PayReq req = new PayReq();
                                    req.appId = payOrderBean.getAppid();
                                    req.partnerId = payOrderBean.getPartnerid();
                                    req.prepayId = payOrderBean.getPrepayid();
                                    req.packageValue = payOrderBean.getPackageName();
                                    req.nonceStr = payOrderBean.getNoncestr();
                                    req.timeStamp = payOrderBean.getTimestamp();
                                    req.sign = payOrderBean.getSign();
                                    iwxapi.sendReq(req);
                                }
                            }).start();
                        } else {
                            ToastUtil.show(payOrderBean.getMsg());
                        }
                    }

                    @Override
                    public void onError() {
                        LoadingUtil.dismissLoading();
                        ToastUtil.show(context.getString(R.string.wm_network_error));
                    }
                });
            } else {
                ToastUtil.show(context.getString(R.string.wm_wx_auth_not_support));
            }
        } else {
            WxManager.getInstance().login(context, new UserManager.Callback() {
                @Override
                public void onSuccess() {
                    pay(context, vipType, price, callback, source, params, payInfo, doubleEnded);
                }

                @Override
                public void onCancel() {

                }

                @Override
                public void onError() {

                }
            });
        }
    }

    /**
     * Shares a link card built from url, title and description, behind the same install and
     * API-level gate as login. The transaction id is "webpage" plus the current millis. No result
     * is handled here.
     */
    @Override
    public void shareUrl(Activity context, String url, String title, String description, int scene) {
        IWXAPI iwxapi = WXAPIFactory.createWXAPI(context, CommonConfig.getInstance().getWxAppId(), false);
        iwxapi.registerApp(CommonConfig.getInstance().getWxAppId());
        if (iwxapi.isWXAppInstalled() && iwxapi.getWXAppSupportAPI() >= Build.PAY_SUPPORTED_SDK_INT) {
            WXWebpageObject webpageObject = new WXWebpageObject();
            webpageObject.webpageUrl = url;
            WXMediaMessage mediaMessage = new WXMediaMessage(webpageObject);
            mediaMessage.title = title;
            mediaMessage.description = description;

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = buildTransaction("webpage");
            req.message = mediaMessage;
            // 1：分享给好友，2：分享到朋友圈
            if (scene == 1) {
                req.scene = SendMessageToWX.Req.WXSceneSession;
            } else if (scene == 2) {
                req.scene = SendMessageToWX.Req.WXSceneTimeline;
            }
            iwxapi.sendReq(req);

        } else {
            ToastUtil.show(context.getString(R.string.wm_wx_auth_not_support));
        }
    }

    /**
     * Detaches only the API object the last pay call created. The local instances from login and
     * shareUrl are not reachable from here.
     */
    public void detachWxapi() {
        if (iwxapi != null) {
            iwxapi.detach();
        }
    }

    /**
     * Holder idiom: INSTANCE is built when this class is first initialized, which happens on the
     * first getInstance call.
     */
    public static class WxManagerHolder {
        public static final WxManager INSTANCE = new WxManager();
    }

}
