/*
 * Runs sign-in and VIP purchase through the Alipay SDK for the account layer. Sign-in builds a
 * signed auth string from the configured ids and RSA key, then runs AuthTask on a worker thread.
 * The result goes to the shared static mHandler, which asks the server to turn the auth code into
 * a user id and then logs in through ThirdAuthManager. A purchase resolves a price from the VIP
 * type, posts an order request, runs PayTask on a worker thread with the returned order string,
 * and posts the outcome to mHandler. The handler refreshes user info, checking up to three times
 * with delays, before it notifies the caller's callback; paying needs a logged-in user, so login
 * runs first when there is none.
 */
package com.wm.alipay;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.pm.PackageInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.AuthTask;
import com.alipay.sdk.app.PayTask;
import com.wm.alipay.bean.AliAuthResultBean;
import com.wm.alipay.bean.AliPayOrderBean;
import com.wm.alipay.bean.AliPayResultBean;
import com.wm.alipay.util.Base64Util;
import com.wm.alipay.util.JsonUtil;
import com.wm.common.CommonConfig;
import com.wm.common.analysis.BriefAnalysisManager;
import com.wm.common.pay.PayConstant;
import com.wm.common.user.AccountAdapter;
import com.wm.common.user.Api;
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

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Singleton adapter with no instance fields. All shared state lives in static members (mHandler,
 * the constants), so every instance method works the same way whichever reference calls it.
 */
@Deprecated
public final class AliManager implements AccountAdapter {
    /**
     * Log tag used by every LogUtil call in this class, including those inside the handler and the
     * HTTP callbacks.
     */
    public static final String TAG = AliManager.class.getSimpleName();

    // 固定的
    public static final String TARGET_ID = "1";
    /**
     * Message what codes sent to mHandler. AUTH_FINISH always carries an AliAuthResultBean and
     * PAY_FINISH an AliPayResultBean; handleMessage drops a message whose obj is not the matching
     * type.
     */
    public static final int AUTH_FINISH = 1001;
    public static final int PAY_FINISH = 1002;

    /**
     * One handler shared by every login and payment. The no-argument Handler constructor binds it
     * to the Looper of the thread that initializes AliManager, so worker-thread results are
     * processed there. A new Handler() created inside handleMessage binds to that same thread.
     */
    public static Handler mHandler = new AliHandler();

    private AliManager() {
    }

    /**
     * The instance is created when AliManagerHolder is first initialized, and JVM class
     * initialization guarantees this happens exactly once, even under concurrent first calls.
     */
    public static AliManager getInstance() {
        return AliManagerHolder.INSTANCE;
    }


    public static class AliManagerHolder {
        public static final AliManager INSTANCE = new AliManager();
    }

    /**
     * Private constructor, so only AliManager itself can create this handler; mHandler is the only
     * instance made here.
     */
    public static class AliHandler extends Handler {
        private AliHandler() {
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The bean in msg.obj carries the activity and the callback, because the static
            // handler has no other way to know whom to notify.
            switch (msg.what) {
                case PAY_FINISH:
                    // instanceof is also false for a null obj, so a message without a bean is
                    // dropped silently.
                    if (!(msg.obj instanceof AliPayResultBean)) {
                        return;
                    }
                    final AliPayResultBean resultBean = (AliPayResultBean) msg.obj;
                    final Activity activity = resultBean.getActivity();
                    LogUtil.e(TAG, resultBean.getResultStatus() + "--" + resultBean.getResult() + "--" + resultBean.getMemo());
                    UserManager.Callback callback = resultBean.getCallback();
                    // On status "9000" the VIP type is saved locally before any server check. That
                    // saved value is the state isVip reads later during requestVipInfoAndDelay.
                    if (TextUtils.equals(resultBean.getResultStatus(), "9000")) {
                        // 开通成功
                        UserInfoManager.saveVipInfo(resultBean.getVipType());
                        // With the update service on, success is reported only after
                        // requestVipInfoAndDelay confirms VIP with the server, starting at try 0.
                        // With it off, success is tracked and the callback fires at once.
                        if (PayConstant.IS_USE_PAY_UPDATE_SERVICE) {
                            requestVipInfoAndDelay(activity, resultBean, callback, 0);
                        } else {
                            TrackUserUtil.trackAlipay("success", resultBean.getVipType(), resultBean.getPrice(), resultBean.getOut_trade_no(), resultBean.getSource());
                            if (callback != null) {
                                callback.onSuccess();
                            }
                        }
                    } else {
                        // Every other status, cancel included, takes the same refresh path with
                        // tryNum -1. That path never retries and ends after one second in a cancel
                        // or failure report.
                        requestVipInfoAndDelay(activity, resultBean, callback, -1);
                    }
                    break;
                case AUTH_FINISH:
                    if (!(msg.obj instanceof AliAuthResultBean)) {
                        return;
                    }
                    final AliAuthResultBean authResult = (AliAuthResultBean) msg.obj;
                    final Activity activity1 = authResult.getActivity();
                    // Both the status "9000" and the result code "200" must match. Any other
                    // combination shows the login-failure toast and never calls the caller's
                    // callback.
                    if (TextUtils.equals(authResult.getResultStatus(), "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                        // At least one of the user id and the open id is needed to identify the
                        // account. With both empty, login is not attempted.
                        if (TextUtils.isEmpty(authResult.getUser_id()) && TextUtils.isEmpty(authResult.getAlipayOpenId())) {
                            ToastUtil.show(activity1.getString(R.string.wm_ali_login_fail));
                        } else {
                            // 账号销号申请
                            writeOff(activity1, authResult.getAuthCode(), new WriteOffCallback() {
                                // Server write-off succeeded. Its userId is used when non-empty;
                                // an empty one (the default writeOff passes when data has no
                                // userId) falls back to the id from the auth result.
                                @Override
                                public void onSuccess(String userId) {
                                    ThirdAuthManager.getInstance().login(activity1, authResult.getAlipayOpenId(), 1, TextUtils.isEmpty(userId) ? authResult.getUser_id() : userId, UserManager.toAuthCallback(authResult.getCallback()));
                                }

                                // Write-off failed. Login still goes ahead with the auth result's
                                // own ids, so sign-in does not depend on the write-off request.
                                // The request is then repeated once, after 3 s, with a null
                                // callback, so the second attempt only shows loading and possibly
                                // a network toast.
                                @Override
                                public void onError() {
                                    BriefAnalysisManager.getInstance().onNetpowerAnalysisEvent("write_off_fail",null);
                                    ThirdAuthManager.getInstance().login(activity1, authResult.getAlipayOpenId(), 1, authResult.getUser_id(), UserManager.toAuthCallback(authResult.getCallback()));

                                    // This Handler binds to the looper that is running
                                    // handleMessage, so the delayed retry runs on the same thread
                                    // as the handler.
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            writeOff(activity1, authResult.getAuthCode(), null);
                                        }
                                    }, 3000);
                                }
                            });
                        }
                    } else {
                        ToastUtil.show(activity1.getString(R.string.wm_ali_login_fail));
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Builds the auth string as "<url-encoded params>&sign=<url-encoded signature>". The signature
     * covers the same map sorted by key with raw values, so the two halves differ in order and
     * encoding but not in content.
     */
    @Override
    public void login(final Activity activity, UserManager.Callback callback) {
        // sign_type becomes RSA2 when an RSA2 key is configured, otherwise RSA. The same
        // configured key string is what getSign signs with.
        boolean isShowAliRsa2 = !TextUtils.isEmpty(CommonConfig.getInstance().getAliRSA2());
        Map<String, String> authInfoMap = buildAuthInfoMap(CommonConfig.getInstance().getAliPid(), CommonConfig.getInstance().getAliAppId(), isShowAliRsa2);
        String info = buildOrderParam(authInfoMap);
        String sign = getSign(authInfoMap, CommonConfig.getInstance().getAliRSA2());
        // For example, the result reads like "app_id=…&pid=…&…&sign_type=RSA2&sign=…", with the
        // signed part appended last.
        final String authInfo = info + "&" + sign;
        Runnable authRunnable = new Runnable() {
            @Override
            public void run() {
                // 构造AuthTask 对象
                AuthTask authTask = new AuthTask(activity);
                // 调用授权接口，获取授权结果
                Map<String, String> result = authTask.authV2(authInfo, true);
                LogUtil.e(TAG, result.toString());
                Message msg = new Message();
                msg.what = AUTH_FINISH;
                // The raw SDK result map is wrapped together with the activity and the callback,
                // so the static handler can show UI and report back to this caller.
                AliAuthResultBean resultBean = new AliAuthResultBean(result, true);
                resultBean.setActivity(activity);
                resultBean.setCallback(callback);
                msg.obj = resultBean;
                // 在子线程中准备Looper并进入循环
                Looper.prepare();
                // The message is processed by mHandler on mHandler's own looper, not on the looper
                // prepared on this worker thread.
                mHandler.sendMessage(msg);
                Looper.loop();
            }
        };
        // authV2 waits for the user to finish authorizing, so the whole flow runs on a new thread
        // instead of the caller's thread.
        Thread authThread = new Thread(authRunnable);
        authThread.start();
    }

    /**
     * Asks the server to resolve an Alipay auth code into a user id. The callback may be null;
     * then only the loading dialog and, on network failure, a toast appear. Success needs "succ"
     * true and a "data" key, and the userId read from data defaults to "".
     */
    public static void writeOff(final Activity activity, String authCode, final WriteOffCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("appId", CommonConfig.getInstance().getAliAppId());
        params.put("packageName", CommonConfig.getInstance().getContext().getPackageName());
        params.put("authCode", authCode);
        HttpUtil.post(PayConstant.ALI_WRITE_OFF, null,params, new HttpUtil.Callback() {
            @Override
            public void onStart() {
                // Loading is shown when the request starts. Both the error and the success paths
                // dismiss it before doing anything else.
                LoadingUtil.showLoading(activity, activity.getString(R.string.wm_progress_dialog_login_loading));
            }

            @Override
            public void onError() {
                LoadingUtil.dismissLoading();
                // A network failure toasts and then reports onError. The JSON failure paths below
                // report onError without a toast.
                ToastUtil.show(activity.getString(R.string.wm_network_error));
                if (callback!=null){
                    callback.onError();
                }
            }

            @Override
            public void onSuccess(String response) {
                LogUtil.e(TAG, "ali_writeOff:" + response);
                LoadingUtil.dismissLoading();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // A missing "succ" reads as false, so a response without it counts as an
                    // error.
                    if (jsonObject.optBoolean("succ", false)){
                        if (callback!=null){
                            // "data" must be present for success. A "succ" true response without
                            // it is reported as an error, and login then falls back to the auth
                            // result's ids.
                            if (jsonObject.has("data")){
                                callback.onSuccess(jsonObject.optJSONObject("data").optString("userId", ""));
                            } else {
                                callback.onError();
                            }
                        }
                    } else {
                        if (callback!=null){
                            callback.onError();
                        }
                    }
                } catch (JSONException e) {
                    // A body that is not a JSON object is treated like a rejected write-off.
                    e.printStackTrace();
                    if (callback!=null){
                        callback.onError();
                    }
                }
            }
        });
    }

    /**
     * Price 0 means "use the configured price for vipType", because the resolving pay treats only
     * a positive price as an override.
     */
    @Override
    public void pay(Activity activity, String vipType, UserManager.Callback callback, String source, Map<String, String> extraParams) {
        pay(activity, vipType, 0, callback, source, extraParams);
    }

    /**
     * Delegates to the nine-argument pay, which also sends doubleEnded. Whether the signed new
     * order API is used comes from PayConstant.IS_USE_NEW_SIGN_API.
     */
    @Override
    public void pay(Activity activity, String vipType, double price, final UserManager.Callback callback, String source, Map<String, String> extraParams, String payTypeDesc, boolean needProtocol){
        pay(activity, vipType, price, callback, source, extraParams, PayConstant.IS_USE_NEW_SIGN_API, payTypeDesc, needProtocol);
    }

    /**
     * Same as the overload above, but it goes through the eight-argument pay, so no doubleEnded
     * field is sent.
     */
    @Override
    public void pay(Activity activity, String vipType, double price, UserManager.Callback callback, String source, Map<String, String> extraParams, String payTypeDesc) {
        pay(activity, vipType, price, callback, source, extraParams, PayConstant.IS_USE_NEW_SIGN_API, payTypeDesc);
    }

    /**
     * Passes an empty payTypeDesc, so the order subject comes from UserCommonUtil.getPayDesc with
     * an empty description.
     */
    @Override
    public void pay(Activity activity, String vipType, double price, UserManager.Callback callback, String source, Map<String, String> extraParams) {
        pay(activity, vipType, price, callback, source, extraParams, PayConstant.IS_USE_NEW_SIGN_API, "");
    }

    /**
     * Confirmation flow with a protocol flag and an empty payTypeDesc.
     */
    public void payWithConfirm(Activity activity, String vipType, double price, UserManager.Callback callback, String source, Map<String, String> extraParams, boolean needProtocol){
        payWithConfirmCommon(activity, vipType, price, callback, source, extraParams, "", needProtocol);
    }

    /**
     * Confirmation flow with a description and needProtocol false.
     */
    public void payWithConfirm(Activity activity, String vipType, double price, UserManager.Callback callback, String source, Map<String, String> extraParams, String payTypeDesc) {
        payWithConfirmCommon(activity, vipType, price, callback, source, extraParams, payTypeDesc, false);
    }

    /**
     * Confirmation flow with neither a description nor the protocol flag.
     */
    public void payWithConfirm(Activity activity, String vipType, double price, UserManager.Callback callback, String source, Map<String, String> extraParams) {
        payWithConfirm(activity, vipType, price, callback, source, extraParams, "");
    }

    /**
     * Shows the app's pay dialog with the resolved price instead of ordering straight away. A
     * logged-out user first gets the login dialog, and the pay dialog opens only after a
     * successful login; cancel and error from that dialog do nothing.
     */
    public void payWithConfirmCommon(Activity activity, String vipType, double price, UserManager.Callback callback, String source, Map<String, String> extraParams, String payTypeDesc, boolean needProtocol) {
        double vipPrice = 0;
        // vipType must not be null, since a switch on a null String throws NullPointerException.
        // An unknown type leaves the price at 0 unless an explicit price is given.
        switch (vipType) {
            case "1":
                vipPrice = CommonConfig.getInstance().getOneMonthPrice();
                break;
            case "3":
                vipPrice = CommonConfig.getInstance().getThreeMonthsPrice();
                break;
            case "6":
                vipPrice = CommonConfig.getInstance().getSixMonthsPrice();
                break;
            case "12":
                vipPrice = CommonConfig.getInstance().getOneYearPrice();
                break;
            case "24":
                vipPrice = CommonConfig.getInstance().getTwoYearsPrice();
                break;
            case "13":
                vipPrice = CommonConfig.getInstance().getPermanentPrice();
                break;
            case "-1":
                vipPrice = CommonConfig.getInstance().getOneDayPrice();
                break;
            case "-3":
                vipPrice = CommonConfig.getInstance().getThreeDaysPrice();
                break;
            case "-7":
                vipPrice = CommonConfig.getInstance().getSevenDaysPrice();
                break;
        }
        // A positive explicit price wins. For example, vipType "12" with price 98.0 uses 98.0,
        // while price 0 keeps the configured one-year price.
        if (price > 0) {
            vipPrice = price;
        }
        if(UserInfoManager.isLogin()){
            // PayDialog.payWay is static state read by the pay dialog. It is set right before each
            // show so the dialog opens with this value.
            PayDialog.payWay = 1;
            UserManager.getInstance().getPayDialog(activity, vipType, vipPrice, callback, source, extraParams, payTypeDesc, needProtocol).show();
        } else {
            // A final copy is needed because vipPrice is reassigned above, and the anonymous
            // callback can only capture effectively final locals.
            final double finalPrice = vipPrice;
            UserManager.getInstance().getLoginDialogV2(activity, new UserManager.Callback() {
                @Override
                public void onSuccess() {
                    PayDialog.payWay = 1;
                    UserManager.getInstance().getPayDialog(activity, vipType, finalPrice, callback, source, extraParams, payTypeDesc, needProtocol).show();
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
     * Requests an order from the server and launches the SDK payment with the returned order
     * string. Logged-in permanent VIPs are stopped with a toast. A logged-out user goes through
     * login first, and this flow is then re-entered through the seven-argument overload, which
     * reads useNewApi from PayConstant again instead of using this call's value.
     */
    public void pay(Activity activity, String vipType, double price, final UserManager.Callback callback, String source, Map<String, String> extraParams, boolean useNewApi, String payTypeDesc) {
        double vipPrice = 0;
        // Same vipType-to-price table as payWithConfirmCommon and the nine-argument pay. Keep all
        // three copies in step.
        switch (vipType) {
            case "1":
                vipPrice = CommonConfig.getInstance().getOneMonthPrice();
                break;
            case "3":
                vipPrice = CommonConfig.getInstance().getThreeMonthsPrice();
                break;
            case "6":
                vipPrice = CommonConfig.getInstance().getSixMonthsPrice();
                break;
            case "12":
                vipPrice = CommonConfig.getInstance().getOneYearPrice();
                break;
            case "24":
                vipPrice = CommonConfig.getInstance().getTwoYearsPrice();
                break;
            case "13":
                vipPrice = CommonConfig.getInstance().getPermanentPrice();
                break;
            case "-1":
                vipPrice = CommonConfig.getInstance().getOneDayPrice();
                break;
            case "-3":
                vipPrice = CommonConfig.getInstance().getThreeDaysPrice();
                break;
            case "-7":
                vipPrice = CommonConfig.getInstance().getSevenDaysPrice();
                break;
        }
        if (price > 0) {
            vipPrice = price;
        }
        // Login is checked before the permanent-VIP check, so a logged-out user is always sent to
        // login first.
        if (UserInfoManager.isLogin()) {
            if (UserManager.getInstance().isPermanentVip()) {
                ToastUtil.show(activity.getString(R.string.wm_pay_dialog_permanent_vip_tip));
                return;
            }
            Map<String, String> params = new HashMap<>();
            // Install and first-launch times are sent only when PackageInfo is available. A zero
            // timestamp counts as unknown and its field is left out.
            PackageInfo packageInfo = UserCommonUtil.getPackageInfo();
            if (packageInfo != null) {
                long firstLaunchTime = SPUtil.getLong("wm_first_launch_time", 0);
                long firstInstallTime = packageInfo.firstInstallTime;
                String install_time = firstInstallTime == 0 ? "" : TimeUtils.millis2String(firstInstallTime);
                String activeDate = firstLaunchTime == 0 ? "" : TimeUtils.millis2String(firstLaunchTime);
                if (!TextUtils.isEmpty(install_time)) {
                    params.put("install_time", install_time);
                }
                if (!TextUtils.isEmpty(activeDate)) {
                    params.put("activeDate", activeDate);
                }
                String body = "";
                // body joins both times with "-" and keeps the dash when one is missing. For
                // example, only an install time T gives "T-" and only a launch time D gives "-D".
                // body is omitted only when both are unknown.
                if (!TextUtils.isEmpty(install_time) || !TextUtils.isEmpty(activeDate)) {
                    body = install_time + "-" + activeDate;
                }
                if (!TextUtils.isEmpty(body)) {
                    params.put("body", body);
                }
            }
            params.put("app_id", CommonConfig.getInstance().getAliAppId());
            params.put("subject", UserCommonUtil.getPayDesc(vipType, payTypeDesc));
            // The amount always has two decimals and a '.' separator whatever the locale, so 9.9
            // becomes "9.90", never "9,90". This same formatted string is also what gets signed
            // below.
            DecimalFormat decimalFormat = new DecimalFormat("0.00");
            DecimalFormatSymbols symbols = new DecimalFormatSymbols();
            symbols.setDecimalSeparator('.');
            decimalFormat.setDecimalFormatSymbols(symbols);
            params.put("total_amount", decimalFormat.format(vipPrice));
            params.put("vipType", vipType);
            // The open id is both sent as userId and used in the signature, so the two always
            // match.
            String userId = UserInfoManager.getOpenId();
            params.put("userId", userId);
            String packageName = activity.getPackageName();
            params.put("packageName", packageName);
            // The new API adds a nonce, a timestamp and a signature over nonce, timestamp, user
            // id, package, VIP type and amount. The old API sends none of these and posts to
            // Api.ALI_PAY instead.
            if (useNewApi) {
                String genNonceStr = Api.genNonceStr();
                String timeStamp = Api.getTimeStamp();
                params.put("noncestr", genNonceStr);
                params.put("timestamp", timeStamp);
                String sign = Api.paySign(genNonceStr, timeStamp, userId, packageName, vipType, decimalFormat.format(vipPrice), 1);
                params.put("sign",sign);
            }
            // Extra entries are written last, so a key that repeats one built above replaces the
            // built value.
            if (extraParams != null && extraParams.size() > 0) {
                for (Map.Entry<String, String> entry : extraParams.entrySet()) {
                    params.put(entry.getKey(), entry.getValue());
                }
            }
            String url = useNewApi ? PayConstant.ALI_PAY_NEW : Api.ALI_PAY;
            // Copied into a final local for the payment thread, because vipPrice is reassigned and
            // cannot be captured.
            final double finalPrice = vipPrice;
            HttpUtil.post(url, null, params, new HttpUtil.Callback() {
                @Override
                public void onStart() {
                    LoadingUtil.showLoading(activity, activity.getString(R.string.wm_progress_dialog_pay_loading));
                }

                @Override
                public void onError() {
                    LoadingUtil.dismissLoading();
                    // A network failure only dismisses loading and toasts; the caller's callback
                    // is never invoked on this path.
                    ToastUtil.show(activity.getString(R.string.wm_network_error));
                }

                @Override
                public void onSuccess(String response) {
                    LogUtil.e(TAG, "aliPay:" + response);
                    LoadingUtil.dismissLoading();
                    // 调用接口成功
                    final AliPayOrderBean aliPayOrderBean = JsonUtil.parseAliPayOrderResult(response);
                    // Only a successful order response starts the SDK payment. Otherwise the
                    // server's msg is toasted and the callback is not called.
                    if (aliPayOrderBean.isSucc()) {
                        Runnable payRunnable = new Runnable() {

                            @Override
                            public void run() {
                                // payV2 waits for the user to finish paying, so it runs on a new
                                // thread. Its result map is wrapped with the source, activity,
                                // callback, VIP type and resolved price, which the handler needs
                                // for tracking and reporting.
                                PayTask alipay = new PayTask(activity);
                                Map<String, String> result = alipay.payV2(aliPayOrderBean.getData(), true);
                                Message msg = new Message();
                                msg.what = PAY_FINISH;
                                AliPayResultBean rangeBean = new AliPayResultBean(result);
                                rangeBean.setSource(source);
                                rangeBean.setActivity(activity);
                                rangeBean.setCallback(callback);
                                rangeBean.setVipType(vipType);
                                rangeBean.setPrice(finalPrice);
                                msg.obj = rangeBean;
                                mHandler.sendMessage(msg);
                            }
                        };
                        Thread payThread = new Thread(payRunnable);
                        payThread.start();
                    } else {
                        ToastUtil.show(aliPayOrderBean.getMsg());
                    }
                }
            });
        } else {
            // Login here is the Alipay sign-in above. On success the original price, not vipPrice,
            // is passed on, so the configured price is looked up again; login cancel or error ends
            // the purchase silently.
            login(activity, new UserManager.Callback() {
                @Override
                public void onSuccess() {
                    pay(activity, vipType, price, callback, source, extraParams, payTypeDesc);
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
     * Same flow as the eight-argument pay, plus a doubleEnded field holding needProtocol as "true"
     * or "false". A login fallback re-enters through the interface overload that takes
     * needProtocol, which again reads useNewApi from PayConstant.
     */
    public void pay(Activity activity, String vipType, double price, final UserManager.Callback callback, String source, Map<String, String> extraParams, boolean useNewApi, String payTypeDesc, boolean needProtocol) {
        double vipPrice = 0;
        switch (vipType) {
            case "1":
                vipPrice = CommonConfig.getInstance().getOneMonthPrice();
                break;
            case "3":
                vipPrice = CommonConfig.getInstance().getThreeMonthsPrice();
                break;
            case "6":
                vipPrice = CommonConfig.getInstance().getSixMonthsPrice();
                break;
            case "12":
                vipPrice = CommonConfig.getInstance().getOneYearPrice();
                break;
            case "24":
                vipPrice = CommonConfig.getInstance().getTwoYearsPrice();
                break;
            case "13":
                vipPrice = CommonConfig.getInstance().getPermanentPrice();
                break;
            case "-1":
                vipPrice = CommonConfig.getInstance().getOneDayPrice();
                break;
            case "-3":
                vipPrice = CommonConfig.getInstance().getThreeDaysPrice();
                break;
            case "-7":
                vipPrice = CommonConfig.getInstance().getSevenDaysPrice();
                break;
        }
        if (price > 0) {
            vipPrice = price;
        }
        // Logged-out users skip everything below and go to login first, just as in the
        // eight-argument pay.
        if (UserInfoManager.isLogin()) {
            if (UserManager.getInstance().isPermanentVip()) {
                ToastUtil.show(activity.getString(R.string.wm_pay_dialog_permanent_vip_tip));
                return;
            }
            Map<String, String> params = new HashMap<>();
            PackageInfo packageInfo = UserCommonUtil.getPackageInfo();
            if (packageInfo != null) {
                long firstLaunchTime = SPUtil.getLong("wm_first_launch_time", 0);
                long firstInstallTime = packageInfo.firstInstallTime;
                String install_time = firstInstallTime == 0 ? "" : TimeUtils.millis2String(firstInstallTime);
                String activeDate = firstLaunchTime == 0 ? "" : TimeUtils.millis2String(firstLaunchTime);
                if (!TextUtils.isEmpty(install_time)) {
                    params.put("install_time", install_time);
                }
                if (!TextUtils.isEmpty(activeDate)) {
                    params.put("activeDate", activeDate);
                }
                String body = "";
                if (!TextUtils.isEmpty(install_time) || !TextUtils.isEmpty(activeDate)) {
                    body = install_time + "-" + activeDate;
                }
                if (!TextUtils.isEmpty(body)) {
                    params.put("body", body);
                }
            }
            params.put("app_id", CommonConfig.getInstance().getAliAppId());
            params.put("subject", UserCommonUtil.getPayDesc(vipType, payTypeDesc));
            DecimalFormat decimalFormat = new DecimalFormat("0.00");
            DecimalFormatSymbols symbols = new DecimalFormatSymbols();
            symbols.setDecimalSeparator('.');
            decimalFormat.setDecimalFormatSymbols(symbols);
            params.put("total_amount", decimalFormat.format(vipPrice));
            params.put("vipType", vipType);
            String userId = UserInfoManager.getOpenId();
            params.put("userId", userId);
            String packageName = activity.getPackageName();
            params.put("packageName", packageName);
            // doubleEnded is a plain field only; it is not part of the signature computed below.
            params.put("doubleEnded",needProtocol + "");
            if (useNewApi) {
                String genNonceStr = Api.genNonceStr();
                String timeStamp = Api.getTimeStamp();
                params.put("noncestr", genNonceStr);
                params.put("timestamp", timeStamp);
                String sign = Api.paySign(genNonceStr, timeStamp, userId, packageName, vipType, decimalFormat.format(vipPrice), 1);
                params.put("sign",sign);
            }
            if (extraParams != null && extraParams.size() > 0) {
                for (Map.Entry<String, String> entry : extraParams.entrySet()) {
                    params.put(entry.getKey(), entry.getValue());
                }
            }
            // The URL choice mirrors useNewApi: the signed endpoint from PayConstant, or
            // Api.ALI_PAY with no signature fields.
            String url = useNewApi ? PayConstant.ALI_PAY_NEW : Api.ALI_PAY;
            final double finalPrice = vipPrice;
            HttpUtil.post(url, null, params, new HttpUtil.Callback() {
                @Override
                public void onStart() {
                    LoadingUtil.showLoading(activity, activity.getString(R.string.wm_progress_dialog_pay_loading));
                }

                @Override
                public void onError() {
                    LoadingUtil.dismissLoading();
                    ToastUtil.show(activity.getString(R.string.wm_network_error));
                }

                @Override
                public void onSuccess(String response) {
                    LogUtil.e(TAG, "aliPay:" + response);
                    LoadingUtil.dismissLoading();
                    // 调用接口成功
                    final AliPayOrderBean aliPayOrderBean = JsonUtil.parseAliPayOrderResult(response);
                    if (aliPayOrderBean.isSucc()) {
                        Runnable payRunnable = new Runnable() {

                            @Override
                            public void run() {
                                // As in the eight-argument pay, payV2 blocks this new thread and
                                // the outcome is handed to mHandler as a PAY_FINISH message.
                                PayTask alipay = new PayTask(activity);
                                Map<String, String> result = alipay.payV2(aliPayOrderBean.getData(), true);
                                Message msg = new Message();
                                msg.what = PAY_FINISH;
                                AliPayResultBean rangeBean = new AliPayResultBean(result);
                                rangeBean.setSource(source);
                                rangeBean.setActivity(activity);
                                rangeBean.setCallback(callback);
                                rangeBean.setVipType(vipType);
                                rangeBean.setPrice(finalPrice);
                                msg.obj = rangeBean;
                                mHandler.sendMessage(msg);
                            }
                        };
                        Thread payThread = new Thread(payRunnable);
                        payThread.start();
                    } else {
                        ToastUtil.show(aliPayOrderBean.getMsg());
                    }
                }
            });
        } else {
            // A successful login re-enters with needProtocol kept and the original price, so the
            // configured price is resolved again.
            login(activity, new UserManager.Callback() {
                @Override
                public void onSuccess() {
                    pay(activity, vipType, price, callback, source, extraParams, payTypeDesc, needProtocol);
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
     * Ten fixed keys, of which only app_id, pid and sign_type vary. The map is therefore never
     * empty, which getSign and buildOrderParam depend on when they read the last key.
     */
    private Map<String, String> buildAuthInfoMap(String pid, String appId, boolean isShowAliRsa2) {
        Map<String, String> keyValues = new HashMap<>();
        keyValues.put("app_id", appId);
        keyValues.put("pid", pid);
        // 固定值 com.alipay.account.auth
        keyValues.put("apiname", "com.alipay.account.auth");
        // 固定值
        keyValues.put("app_name", "mc");
        // 固定值 openservice
        keyValues.put("biz_type", "openservice");
        // 固定值 APP_FAST_LOGIN
        keyValues.put("product_id", "APP_FAST_LOGIN");
        // 固定值 kuaijie
        keyValues.put("scope", "kuaijie");
        // 固定值1
        keyValues.put("target_id", TARGET_ID);
        // 固定值 AUTHACCOUNT
        keyValues.put("auth_type", "AUTHACCOUNT");
        // Only the label changes here. sign always uses SHA256withRSA whatever this value is.
        keyValues.put("sign_type", isShowAliRsa2 ? "RSA2" : "RSA");

        return keyValues;
    }

    /**
     * Sorts the keys, joins raw key=value pairs with '&', signs the result, URL-encodes the Base64
     * signature and returns "sign=<encoded>". If signing returns null, the result is just "sign=".
     * For example, keys {pid, app_id} give the signed content "app_id=A&pid=P".
     */
    private String getSign(Map<String, String> parameter, String rsa2) {
        List<String> keys = new ArrayList<>(parameter.keySet());
        Collections.sort(keys);
        StringBuilder authInfo = new StringBuilder();
        // The loop stops one entry early and the last pair is appended after it, so no trailing
        // '&' is produced. An empty map would fail at keys.get(-1).
        for (int i = 0; i < keys.size() - 1; i++) {
            String key = keys.get(i);
            String value = parameter.get(key);
            authInfo.append(buildKeyValue(key, value, false))
                    .append("&");
        }
        String lastKey = keys.get(keys.size() - 1);
        String lastValue = parameter.get(lastKey);
        authInfo.append(buildKeyValue(lastKey, lastValue, false));
        String sign = sign(authInfo.toString(), rsa2);
        try {
            // URL-encoding is needed because Base64 output may contain '+', '/' and '=', which
            // would otherwise break the query string.
            sign = !TextUtils.isEmpty(sign) ? URLEncoder.encode(sign, "UTF-8") : "";
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            sign = "";
        }
        sign = "sign=" + sign;
        return sign;
    }

    /**
     * Same join as getSign, but in HashMap iteration order and with URL-encoded values. Its order
     * therefore does not have to match the sorted order used for signing.
     */
    private String buildOrderParam(Map<String, String> map) {
        List<String> keys = new ArrayList<>(map.keySet());
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < keys.size() - 1; i++) {
            String key = keys.get(i);
            String value = map.get(key);
            sb.append(buildKeyValue(key, value, true));
            sb.append("&");
        }
        String tailKey = keys.get(keys.size() - 1);
        String tailValue = map.get(tailKey);
        sb.append(buildKeyValue(tailKey, tailValue, true));
        return sb.toString();
    }

    /**
     * With encoding, an empty value yields "key=" and an UnsupportedEncodingException falls back
     * to the raw value. Without encoding the value is appended as is, and StringBuilder writes a
     * null as "null".
     */
    private String buildKeyValue(String key, String value, boolean isEncode) {
        StringBuilder sb = new StringBuilder();
        sb.append(key);
        sb.append("=");
        if (isEncode) {
            try {
                if (!TextUtils.isEmpty(value)) {
                    sb.append(URLEncoder.encode(value, "UTF-8"));
                }
            } catch (UnsupportedEncodingException e) {
                sb.append(value);
            }
        } else {
            sb.append(value);
        }
        return sb.toString();
    }

    /**
     * rsa is a Base64 PKCS#8 private key. The UTF-8 bytes of content are signed with SHA256withRSA
     * and Base64-encoded. Any failure, such as a key that will not decode or parse, is caught, and
     * null is returned.
     */
    private String sign(String content, String rsa) {
        try {
            PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(
                    Base64Util.decode(rsa));
            KeyFactory keyf = KeyFactory.getInstance("RSA");
            PrivateKey priKey = keyf.generatePrivate(keySpec);
            java.security.Signature signature = java.security.Signature.getInstance("SHA256WithRSA");
            signature.initSign(priKey);
            signature.update(content.getBytes(StandardCharsets.UTF_8));
            byte[] signed = signature.sign();
            return Base64Util.encode(signed);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * writeOff result. onSuccess receives data.userId, which may be empty; onError covers network,
     * parse and rejection failures alike.
     */
    public interface WriteOffCallback{
        void onSuccess(String userId);
        void onError();
    }

    /**
     * Shows a confirm dialog, waits 1 s (or 2 s when tryNum > 0), refreshes user info, then
     * reports to the callback by status. For a paid order that still lacks VIP, it retries as try
     * 1 and then try 2. For example: try 0 after 1 s, then try 1 after 2 s, then try 2 after 2 s,
     * about 5 s of waiting plus request time. Callers must pass tryNum -1 or 0.
     */
    public static void requestVipInfoAndDelay(final Activity activity, final AliPayResultBean resultBean, final UserManager.Callback callback, final int tryNum) {
        // 9000 表示订单支付成功，6001 表示用户中途取消
        // tryNum：-1 表示支付未返回9000，0~2 表示支付成功后第几次查询会员状态
        if (activity != null) {
            // A new dialog is created for each attempt, which is why every retry branch dismisses
            // its own dialog before scheduling the next attempt.
            final AlertDialog alertDialog = LoadingUtil.createLoading(activity, activity.getString(R.string.wm_progress_dialog_pay_loading_confirm));
            // 这里loading必须要设置在ui线程
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Showing is skipped when the activity is gone, because a window cannot be
                    // attached to a destroyed activity.
                    if (alertDialog!=null && isActivityIsAlive(activity)) {
                        alertDialog.show();
                    }
                }
            });
            // 延迟后刷新用户信息
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The three callbacks of this refresh decide what gets reported. Each retry
                    // branch returns early, so the callback fires exactly once per payment.
                    TokenAuthManager.getInstance().updateUserInfo(new AuthAdapter.Callback() {
                        @Override
                        public void onSuccess() {
                            // The payment status, not the refresh outcome, chooses the branch.
                            // "9000" is then confirmed against isVip, and every unlisted status
                            // counts as a failure.
                            switch (resultBean.getResultStatus()) {
                                case "9000":
                                    if (UserInfoManager.isVip()) {
                                        TrackUserUtil.trackAlipay("success", resultBean.getVipType(), resultBean.getPrice(), resultBean.getOut_trade_no(), resultBean.getSource());
                                        if (callback != null) {
                                            callback.onSuccess();
                                        }
                                    } else {
                                        // VIP still missing after a paid order: tries 0 and 1
                                        // schedule the next attempt.
                                        if (tryNum == 0) {
                                            if (alertDialog!=null && isActivityIsAlive(activity)) {
                                                alertDialog.dismiss();
                                            }
                                            requestVipInfoAndDelay(activity, resultBean, callback, 1);
                                            return;
                                        } else if (tryNum == 1) {
                                            if (alertDialog!=null && isActivityIsAlive(activity)) {
                                                alertDialog.dismiss();
                                            }
                                            requestVipInfoAndDelay(activity, resultBean, callback, 2);
                                            return;
                                        } else if (tryNum == 2) {
                                            // At try 2, success is reported anyway, together with
                                            // a toast that the update failed. A paid order
                                            // therefore always ends in onSuccess on this refresh
                                            // path.
                                            TrackUserUtil.trackAlipay("success", resultBean.getVipType(), resultBean.getPrice(), resultBean.getOut_trade_no(), resultBean.getSource());
                                            if (isActivityIsAlive(activity)) {
                                                ToastUtil.show(activity.getString(R.string.wm_pay_success_update_failure));
                                            }
                                            if (callback != null) {
                                                callback.onSuccess();
                                            }
                                        }
                                    }
                                    break;
                                case "6001":
                                    // A cancel is tracked and reported as onCancel even though the
                                    // refresh succeeded.
                                    TrackUserUtil.trackAlipay("cancel", resultBean.getVipType(), resultBean.getPrice(), resultBean.getOut_trade_no(), resultBean.getSource());
                                    ToastUtil.show(activity.getString(R.string.wm_pay_dialog_pay_cancel));
                                    if (callback != null) {
                                        callback.onCancel();
                                    }
                                    break;
                                default:
                                    // Any other status is tracked as a failure and reported as
                                    // onError with a failure toast.
                                    TrackUserUtil.trackAlipay("fail", resultBean.getVipType(), resultBean.getPrice(), resultBean.getOut_trade_no(), resultBean.getSource());
                                    ToastUtil.show(activity.getString(R.string.wm_pay_dialog_pay_fail));
                                    if (callback != null) {
                                        callback.onError();
                                    }
                                    break;
                            }
                            // Dismisses after every outcome that did not schedule a retry.
                            if (alertDialog!=null && isActivityIsAlive(activity)) {
                                alertDialog.dismiss();
                            }
                        }

                        @Override
                        public void onCancel() {
                            // A cancelled refresh after a paid order still retries up to try 2. At
                            // try 2, or for unpaid orders, it falls through and reports onCancel.
                            if (TextUtils.equals(resultBean.getResultStatus(), "9000")) {
                                if (!UserInfoManager.isVip()) {
                                    if (tryNum == 0) {
                                        if (alertDialog!=null && isActivityIsAlive(activity)) {
                                            alertDialog.dismiss();
                                        }
                                        requestVipInfoAndDelay(activity, resultBean, callback, 1);
                                        return;
                                    } else if (tryNum == 1) {
                                        if (alertDialog!=null && isActivityIsAlive(activity)) {
                                            alertDialog.dismiss();
                                        }
                                        requestVipInfoAndDelay(activity, resultBean, callback, 2);
                                        return;
                                    }
                                }
                            }
                            if (callback != null) {
                                callback.onCancel();
                            }
                            if (alertDialog!=null && isActivityIsAlive(activity)) {
                                alertDialog.dismiss();
                            }
                        }

                        @Override
                        public void onError(String msg) {
                            // A failed refresh follows the same retry rule as a cancelled one.
                            // After the retries it reports onError and toasts the message from the
                            // refresh.
                            if (TextUtils.equals(resultBean.getResultStatus(), "9000")) {
                                if (!UserInfoManager.isVip()) {
                                    if (tryNum == 0) {
                                        if (alertDialog!=null && isActivityIsAlive(activity)) {
                                            alertDialog.dismiss();
                                        }
                                        requestVipInfoAndDelay(activity, resultBean, callback, 1);
                                        return;
                                    } else if (tryNum == 1) {
                                        if (alertDialog!=null && isActivityIsAlive(activity)) {
                                            alertDialog.dismiss();
                                        }
                                        requestVipInfoAndDelay(activity, resultBean, callback, 2);
                                        return;
                                    }
                                }
                            }
                            if (callback != null) {
                                callback.onError();
                            }
                            if (alertDialog!=null && isActivityIsAlive(activity)) {
                                alertDialog.dismiss();
                            }
                            ToastUtil.show(msg);
                        }
                    }, true);
                }
            }, tryNum > 0 ? 2000 : 1000);
        } else {
            // Without an activity, no dialog is shown and the callback is never called. Only an
            // analytics event records the case.
            JSONObject jsonObject = new JSONObject();
            String s = activity == null ? "null" : "hasValue";
            try {
                jsonObject.put("reason", "AliManager activity=" + s);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            BriefAnalysisManager.getInstance().onNetpowerAnalysisEvent("pay_success_update_failure",jsonObject);
        }
    }

    /**
     * True only for a non-null activity that is not destroyed. It guards every dialog show and
     * dismiss, and the toast at try 2.
     */
    public static boolean isActivityIsAlive(Activity activity){
        return activity != null && !activity.isDestroyed();
    }
}
