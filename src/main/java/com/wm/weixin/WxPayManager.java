/*
 * Starts a WeChat in-app payment and routes its outcome back to the caller. A pay call checks that
 * the per-item prices add up to the total in cents, makes sure the WeChat app can pay and the user
 * is logged in, posts an order to the backend, and on success hands the returned prepay fields to
 * the SDK on a background thread. The caller's activity, callback, items and price are held in
 * static fields between that request and payCallback, which must be fed the SDK's response. That
 * method reports and tracks the result and clears the state, either at once or after a delayed
 * user-info refresh.
 */
package com.wm.weixin;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.pm.PackageInfo;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.wm.common.CommonConfig;
import com.wm.common.analysis.BriefAnalysisManager;
import com.wm.common.pay.PayAdapter;
import com.wm.common.pay.PayConstant;
import com.wm.common.pay.PayInfoBean;
import com.wm.common.pay.PayUtil;
import com.wm.common.user.Api;
import com.wm.common.user.UserInfoManager;
import com.wm.common.user.UserManager;
import com.wm.common.user.auth.AuthAdapter;
import com.wm.common.user.auth.TokenAuthManager;
import com.wm.common.user.track.InnerPayTrackUtil;
import com.wm.common.user.util.UserCommonUtil;
import com.wm.common.util.LoadingUtil;
import com.wm.common.util.NetUtil;
import com.wm.common.util.SPUtil;
import com.wm.common.util.TimeUtils;
import com.wm.common.util.ToastUtil;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：微信支付
 */
public final class WxPayManager implements PayAdapter {
    public static final String TAG = "WxPayManager";

    /**
     * Replaced with a fresh instance on every pay call that gets past validation. The order
     * response and detachWxapi use whichever instance was created last.
     */
    public IWXAPI iwxapi;

    /**
     * Static state shared between a pay call and the later payCallback. It is set just before the
     * login check and read when the SDK reports back, then reset to null or 0 once the outcome has
     * been delivered. A second pay call overwrites these fields, so only one payment can be
     * tracked at a time.
     */
    public static WeakReference<Activity> payCallActivity;
    public static PayAdapter.Callback payCallback;
    public static List<PayInfoBean> payInfoBeans;
    public static double price;
    /**
     * Taken from each order response and passed to tracking. Unlike the fields above it is never
     * reset, so it holds the last order's id until the next response.
     */
    public static String outTradeId;

    private WxPayManager() {
    }

    /**
     * Holder idiom: INSTANCE is built when getInstance first touches this class, and the JVM does
     * that once and thread-safely.
     */
    public static final class WxPayManagerHolder {
        public static final WxPayManager INSTANCE = new WxPayManager();
    }

    public static WxPayManager getInstance() {
        return WxPayManagerHolder.INSTANCE;
    }

    /**
     * Multiplies through decimal strings so that prices convert to whole cents exactly, then
     * truncates. With doubles, 0.29 * 100 is 28.999999999999996 and would truncate to 28, while
     * "0.29" * "100.0" gives 29.000, so 29. Fractions below a cent are dropped, e.g. 1.005 gives
     * 100.
     */
    private int getProduct(double v1, int v2) {
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.multiply(b2).intValue();
    }

    @Override
    public void pay(Activity activity, List<PayInfoBean> infoBeans, double price, String desc,
            Callback callback, String source, Map<String, String> extral) {
        // Delegates with the sign-API flag taken from PayConstant.
        pay(activity, infoBeans, price, desc, callback, source, extral, PayConstant.IS_USE_NEW_SIGN_API);
    }

    @Override
    public void pay(Activity activity, List<PayInfoBean> payInfoBeans, double price,
            String payDesc, PayAdapter.Callback callback, String source,
            Map<String, String> extral, boolean isNewSignApi, boolean doubleEnded) {
        // the sign API switch always follows PayConstant here
        pay(activity, payInfoBeans, price, payDesc, callback, source, extral,
                PayConstant.IS_USE_NEW_SIGN_API, doubleEnded, "");
    }

    /**
     * Order flow without the doubleEnded field. It throws IllegalArgumentException before any side
     * effect if the filtered item list is empty, the price is not positive, an item price is
     * negative, or the item cents do not sum to the price cents.
     */
    public void pay(Activity activity, List<PayInfoBean> list, double price,
            String payDesc, PayAdapter.Callback callback, String callSrc, Map<String, String> extral,
            boolean isNewSignApi) {
        // From here on, only the list returned by PayUtil is validated, stored and sent, not the
        // caller's list.
        List<PayInfoBean> payInfoBeans = PayUtil.checkPurchasingTypeIsNumAndSubscribe(list);
        if (payInfoBeans.size() == 0) {
            throw new IllegalArgumentException("payInfoBeans size must greater than 0");
        }

        if (price <= 0) {
            throw new IllegalArgumentException("price must greater than 0");
        }

        // Example: items at 6.0 and 3.9 give 600 + 390 = 990 cents, which matches a price of 9.9.
        // A price of 9.95 (995 cents) would throw.
        int totalFee = 0;
        for (PayInfoBean payInfoBean : payInfoBeans) {
            if (payInfoBean.getPrice() < 0) {
                throw new IllegalArgumentException("func price cant less than 0");
            } else {
                totalFee += getProduct(payInfoBean.getPrice(), 100);
            }
        }
        if (totalFee != getProduct(price, 100)) {
            throw new IllegalArgumentException("func total price not equal price");
        }

        iwxapi = WXAPIFactory.createWXAPI(activity, null);
        iwxapi.registerApp(CommonConfig.getInstance().getWxAppId());

        // When the app is missing or its API level is below the pay minimum, a toast is shown. The
        // method then returns without touching the static state or the callback.
        if (!iwxapi.isWXAppInstalled()
                || iwxapi.getWXAppSupportAPI() < com.tencent.mm.opensdk.constants.Build.PAY_SUPPORTED_SDK_INT) {
            ToastUtil.show(activity.getString(R.string.wm_wx_auth_not_support));
            return;
        }

        // State is stored before the login branch, so it is in place on whichever path leads to
        // the order request.
        payCallActivity = new WeakReference(activity);
        payCallback = callback;
        WxPayManager.payInfoBeans = payInfoBeans;
        WxPayManager.price = price;
        // When not logged in, the user logs in first and, on success, the whole flow restarts
        // through the seven-argument overload. That repeats validation and rereads the sign flag
        // from PayConstant. Login cancel and error do nothing, so the pay callback hears nothing
        // in those cases.
        if (!UserInfoManager.isLogin()) {
            UserManager.Callback c = new UserManager.Callback() {
                @Override
                public void onSuccess() {
                    pay(activity, payInfoBeans, price, payDesc, callback, callSrc, extral);
                }

                @Override
                public void onCancel() {

                }

                @Override
                public void onError() {

                }
            };
            WxManager.getInstance().login(activity, c);
            return;
        }

        Map<String, Object> params = new HashMap<>();

        // Install time and first-launch time are added only when non-zero. attach joins them as
        // install-active, so with only an install time it ends in a bare hyphen, and it is omitted
        // when both are empty.
        PackageInfo info = UserCommonUtil.getPackageInfo();
        if (info != null) {

            long firstTime = SPUtil.getLong("wm_first_launch_time", 0);
            long install_time = info.firstInstallTime;
            String install = install_time == 0 ? "" : TimeUtils.millis2String(install_time);
            String active = firstTime == 0 ? "" : TimeUtils.millis2String(firstTime);
            if (!TextUtils.isEmpty(install)) {
                params.put("install_time", install);
            }
            if (!TextUtils.isEmpty(active)) {
                params.put("activeDate", active);
            }

            String attach = "";
            if (!TextUtils.isEmpty(install) || !TextUtils.isEmpty(active)) {
                attach = install + "-" + active;
            }

            if (!TextUtils.isEmpty(attach)) {
                params.put("attach", attach);
            }
        }

        params.put("appid", CommonConfig.getInstance().getWxAppId());
        params.put("body", PayUtil.getPayDesc(payDesc));
        params.put("spbill_create_ip", PayUtil.getLocalHostIP());

        // Fixes the decimal point to '.' whatever the device locale and always shows two decimals,
        // e.g. 9.9 is sent as 9.90. The same string goes into the signature, so the two match.
        DecimalFormat format = new DecimalFormat("0.00");
        DecimalFormatSymbols symbols = new DecimalFormatSymbols();
        symbols.setDecimalSeparator('.');
        format.setDecimalFormatSymbols(symbols);
        params.put("total_fee", format.format(price));
        params.put("vipType", "1");
        String openUserId = UserInfoManager.getOpenId();
        params.put("userId", openUserId);
        String packageName = activity.getPackageName();
        params.put("packageName", packageName);
        params.put("functions", PayUtil.wrapPayInfo(payInfoBeans));
        // The signature covers the nonce, timestamp, open id, package name, the vipType value "1"
        // and the formatted price. Each of these must equal the value sent in params.
        if (isNewSignApi) {
            String noncestr = Api.genNonceStr();
            String stamp = Api.getTimeStamp();
            params.put("noncestr", noncestr);
            params.put("timestamp", stamp);
            params.put("sign",
                    Api.paySign(noncestr, stamp, openUserId, packageName, "1", format.format(price),
                            0));
        }
        // Caller extras are applied last and overwrite any key above with the same name. Each
        // value is cast to String.
        if (extral != null && extral.size() > 0) {
            Iterator iterator = extral.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry entry = (Map.Entry) iterator.next();
                params.put((String) entry.getKey(), (String) entry.getValue());
            }
        }

        // The flag chooses the endpoint as well as whether the sign fields were added above.
        NetUtil.post(isNewSignApi ? PayConstant.WX_PAY_NEW : PayConstant.WX_PAY, null, params, new NetUtil.Callback() {
            @Override
            public void onStart() {
                LoadingUtil.showLoading(activity,
                        activity.getString(R.string.wm_progress_dialog_pay_loading));
            }

            @Override
            public void onSuccess(String response) {
                Log.e(TAG, response);
                LoadingUtil.dismissLoading();

                // The order id is stored whatever succ says, so later tracking uses the id from
                // this response.
                final WXPayOrderBean payOrderBean = JsonUtil.parsePayOrderResult(response);
                outTradeId = payOrderBean.getOutTradeId();
                // On success, the prepay fields are copied into a PayReq and sent from a new
                // background thread, and the result arrives later through payCallback. On failure,
                // the server message is toasted and the caller gets onError, while the static
                // state stays set.
                if (payOrderBean.isSucc()) {
                    Runnable runnable = new Runnable() {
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
                    };
                    new Thread(runnable).start();
                } else {
                    ToastUtil.show(payOrderBean.getMsg());
                    if (payCallback != null) {
                        payCallback.onError();
                    }
                }
            }

            @Override
            public void onError(String error) {
                // A network failure dismisses the loading dialog and reports onError, leaving the
                // static state as set.
                LoadingUtil.dismissLoading();
                ToastUtil.show(activity.getString(R.string.wm_network_error));
                if (payCallback != null) {
                    payCallback.onError();
                }
            }
        });
    }

    /**
     * Same flow as the eight-argument overload, plus a doubleEnded flag sent to the server as the
     * string "true" or "false".
     */
    private void pay(Activity activity, List<PayInfoBean> list, double price, String payDesc,
        Callback callback, String callSrc, Map<String, String> extral, boolean isNewSignApi,
        boolean doubleEnded, String extraArg) {
        List<PayInfoBean> payInfoBeans = PayUtil.checkPurchasingTypeIsNumAndSubscribe(list);
        if (payInfoBeans.size() == 0) {
            throw new IllegalArgumentException("payInfoBeans size must greater than 0");
        }

        if (price <= 0) {
            throw new IllegalArgumentException("price must greater than 0");
        }

        int totalFee = 0;
        for (PayInfoBean payInfoBean : payInfoBeans) {
            if (payInfoBean.getPrice() < 0) {
                throw new IllegalArgumentException("func price cant less than 0");
            } else {
                totalFee += getProduct(payInfoBean.getPrice(), 100);
            }
        }
        if (totalFee != getProduct(price, 100)) {
            throw new IllegalArgumentException("func total price not equal price");
        }

        iwxapi = WXAPIFactory.createWXAPI(activity, null);
        iwxapi.registerApp(CommonConfig.getInstance().getWxAppId());

        if (!iwxapi.isWXAppInstalled()
                || iwxapi.getWXAppSupportAPI() < com.tencent.mm.opensdk.constants.Build.PAY_SUPPORTED_SDK_INT) {
            ToastUtil.show(activity.getString(R.string.wm_wx_auth_not_support));
            return;
        }

        payCallActivity = new WeakReference(activity);
        payCallback = callback;
        WxPayManager.payInfoBeans = payInfoBeans;
        WxPayManager.price = price;
        if (!UserInfoManager.isLogin()) {
            UserManager.Callback c = new UserManager.Callback() {
                @Override
                public void onSuccess() {
                    // The retry goes through the public nine-argument overload, which forwards
                    // PayConstant's sign flag rather than the true passed here.
                    pay(activity, payInfoBeans, price, payDesc, callback, callSrc, extral, true, doubleEnded);
                }

                @Override
                public void onCancel() {

                }

                @Override
                public void onError() {

                }
            };
            WxManager.getInstance().login(activity, c);
            return;
        }

        Map<String, Object> params = new HashMap<>();

        PackageInfo info = UserCommonUtil.getPackageInfo();
        if (info != null) {

            long firstTime = SPUtil.getLong("wm_first_launch_time", 0);
            long install_time = info.firstInstallTime;
            String install = install_time == 0 ? "" : TimeUtils.millis2String(install_time);
            String active = firstTime == 0 ? "" : TimeUtils.millis2String(firstTime);
            if (!TextUtils.isEmpty(install)) {
                params.put("install_time", install);
            }
            if (!TextUtils.isEmpty(active)) {
                params.put("activeDate", active);
            }

            String attach = "";
            if (!TextUtils.isEmpty(install) || !TextUtils.isEmpty(active)) {
                attach = install + "-" + active;
            }

            if (!TextUtils.isEmpty(attach)) {
                params.put("attach", attach);
            }
        }

        params.put("appid", CommonConfig.getInstance().getWxAppId());
        params.put("body", PayUtil.getPayDesc(payDesc));
        params.put("spbill_create_ip", PayUtil.getLocalHostIP());

        DecimalFormat format = new DecimalFormat("0.00");
        DecimalFormatSymbols symbols = new DecimalFormatSymbols();
        symbols.setDecimalSeparator('.');
        format.setDecimalFormatSymbols(symbols);
        params.put("total_fee", format.format(price));
        params.put("vipType", "1");
        String openUserId = UserInfoManager.getOpenId();
        params.put("userId", openUserId);
        String packageName = activity.getPackageName();
        params.put("packageName", packageName);
        params.put("functions", PayUtil.wrapPayInfo(payInfoBeans));
        params.put("doubleEnded", doubleEnded + "");

        params.put("functions", PayUtil.wrapPayInfo(payInfoBeans));
        if (isNewSignApi) {
            String noncestr = Api.genNonceStr();
            String stamp = Api.getTimeStamp();
            params.put("noncestr", noncestr);
            params.put("timestamp", stamp);
            params.put("sign",
                    Api.paySign(noncestr, stamp, openUserId, packageName, "1", format.format(price),
                            0));
        }
        if (extral != null && extral.size() > 0) {
            Iterator iterator = extral.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry entry = (Map.Entry) iterator.next();
                params.put((String) entry.getKey(), (String) entry.getValue());
            }
        }

        // Response handling below matches the eight-argument overload.
        NetUtil.post(isNewSignApi ? PayConstant.WX_PAY_NEW : PayConstant.WX_PAY, null, params, new NetUtil.Callback() {
            @Override
            public void onStart() {
                LoadingUtil.showLoading(activity,
                        activity.getString(R.string.wm_progress_dialog_pay_loading));
            }

            @Override
            public void onSuccess(String response) {
                Log.e(TAG, response);
                LoadingUtil.dismissLoading();

                final WXPayOrderBean payOrderBean = JsonUtil.parsePayOrderResult(response);
                outTradeId = payOrderBean.getOutTradeId();
                if (payOrderBean.isSucc()) {
                    Runnable runnable = new Runnable() {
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
                    };
                    new Thread(runnable).start();
                } else {
                    ToastUtil.show(payOrderBean.getMsg());
                    if (payCallback != null) {
                        payCallback.onError();
                    }
                }
            }

            @Override
            public void onError(String error) {
                LoadingUtil.dismissLoading();
                ToastUtil.show(activity.getString(R.string.wm_network_error));
                if (payCallback != null) {
                    payCallback.onError();
                }
            }
        });
    }

    /**
     * Must be called with the SDK's response to the PayReq sent by pay, and relies on the static
     * state stored there. Every outcome except the delayed-update path clears that state at the
     * end.
     */
    public void payCallback(BaseResp resp) {
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                // On ERR_OK the items are saved locally before any server refresh.
                UserInfoManager.saveFunctions(payInfoBeans);
                // With the update service on, the method returns early, so the reset at its end is
                // skipped and requestVipInfoAndDelay clears the state itself.
                if (PayConstant.IS_USE_PAY_UPDATE_SERVICE) {
                    // state is cleared once the delayed user info update finishes
                    requestVipInfoAndDelay();
                    return;
                } else {
                    InnerPayTrackUtil.trackWechat("success", this.price, this.outTradeId,
                            this.payInfoBeans);
                    if (payCallback != null) {
                        payCallback.onSuccess();
                    }
                }
                break;

            // default sits with ERR_SENT_FAILED, so any code other than ERR_OK and
            // ERR_USER_CANCEL, such as ERR_COMM or ERR_AUTH_DENIED, is handled as a failure.
            default:
            case BaseResp.ErrCode.ERR_SENT_FAILED:
                InnerPayTrackUtil.trackWechat("fail", this.price, this.outTradeId, this.payInfoBeans);
                // The toast needs a live activity reference. If the activity was collected the
                // toast is skipped, but the callback still fires.
                if (payCallActivity != null && payCallActivity.get() != null) {
                    ToastUtil.show(payCallActivity.get()
                            .getString(R.string.wm_pay_dialog_pay_fail));
                }
                if (payCallback != null) {
                    payCallback.onError();
                }
                break;

            case BaseResp.ErrCode.ERR_USER_CANCEL:
                InnerPayTrackUtil.trackWechat("cancel", this.price, this.outTradeId, this.payInfoBeans);
                if (payCallActivity != null && payCallActivity.get() != null) {
                    ToastUtil.show(payCallActivity.get()
                            .getString(R.string.wm_pay_dialog_pay_cancel));
                }
                if (payCallback != null) {
                    payCallback.onCancel();
                }
                break;
        }
        // Reset so that a later response finds no stored callback or items.
        payCallActivity = null;
        payCallback = null;
        price = 0;
        payInfoBeans = null;
    }

    /**
     * True only when the stored activity reference still holds an activity that is not destroyed.
     * It guards every show and dismiss of the dialog.
     */
    private boolean isActivityIsAlive() {
        return payCallActivity != null && payCallActivity.get() != null
                && !payCallActivity.get().isDestroyed();
    }

    /**
     * Shows a confirming dialog, waits 3000 ms, then refreshes user info and reports the payment
     * result once that refresh finishes. If the activity is already gone, it only logs an
     * analytics event naming which reference was missing and returns, without calling the callback
     * or clearing state.
     */
    private void requestVipInfoAndDelay() {
        if (payCallActivity == null || payCallActivity.get() == null || payCallActivity.get()
                .isDestroyed()) {
            JSONObject jsonObject = new JSONObject();
            try {
                Activity activity = payCallActivity != null ? payCallActivity.get() : null;
                jsonObject.put("reason", "WxPayManager payCallActivity=" + (payCallActivity == null
                        ? "null" : "hasValue") + "payCallActivity.get()"
                        + (activity != null ? "hasValue" : "null"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            BriefAnalysisManager.getInstance()
                    .onNetpowerAnalysisEvent("pay_success_update_failure", jsonObject);
            return;
        }

        final AlertDialog alertDialog = LoadingUtil.createLoading(payCallActivity.get(),
                payCallActivity.get()
                        .getString(R.string.wm_progress_dialog_pay_loading_confirm));

        // Showing is posted to the UI thread and is skipped if the activity died in the meantime.
        payCallActivity.get().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (alertDialog != null && isActivityIsAlive()) {
                    alertDialog.show();
                }
            }
        });

        // new Handler() binds to the calling thread's Looper, so this method must run on a thread
        // that has one.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                // Each outcome of the refresh dismisses the dialog when possible, notifies the
                // caller and clears the static state, so the caller hears exactly once on this
                // path.
                TokenAuthManager.getInstance()
                        .updateUserInfo(new AuthAdapter.Callback() {

                            @Override
                            public void onSuccess() {
                                if (alertDialog != null && isActivityIsAlive()) {
                                    alertDialog.dismiss();
                                }

                                // Success is tracked only after the refresh succeeds, using the
                                // state still held in the static fields.
                                InnerPayTrackUtil.trackWechat("success", price, outTradeId, payInfoBeans);

                                if (payCallback != null) {
                                    payCallback.onSuccess();
                                }

                                payCallActivity = null;
                                payCallback = null;
                                price = 0;
                                payInfoBeans = null;
                            }

                            @Override
                            public void onError(String msg) {
                                // A failed refresh reports onError to the caller even though the
                                // SDK returned ERR_OK.
                                if (payCallback != null) {
                                    payCallback.onError();
                                }

                                if (alertDialog != null && isActivityIsAlive()) {
                                    alertDialog.dismiss();
                                }
                                ToastUtil.show(msg);

                                payCallActivity = null;
                                payCallback = null;
                                price = 0;
                                payInfoBeans = null;
                            }

                            @Override
                            public void onCancel() {
                                if (payCallback != null) {
                                    payCallback.onCancel();
                                }

                                if (alertDialog != null && isActivityIsAlive()) {
                                    alertDialog.dismiss();
                                }

                                payCallActivity = null;
                                payCallback = null;
                                price = 0;
                                payInfoBeans = null;
                            }
                        }, true);
            }
        }, 3000);
    }

    /**
     * Detaches only the most recently created IWXAPI, and does nothing if no pay call has created
     * one.
     */
    public void detachWxapi() {
        if (iwxapi != null) {
            iwxapi.detach();
        }
    }
}
