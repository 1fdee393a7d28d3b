/*
 * Starts an Alipay app payment for a list of purchased functions and reports the outcome through a
 * PayAdapter.Callback. A pay call checks that the item prices add up to the total in whole cents,
 * runs a login first if the user is not logged in, and posts the order fields to the server. When
 * the server accepts the order, the SDK's PayTask runs on a background thread. Its result is
 * wrapped in an AliPayResultBean and sent to the shared static handler, which saves functions,
 * optionally refreshes user info after a delay, tracks the outcome and calls the callback. The
 * single instance comes from the holder class, and everything after the network call is driven by
 * NetUtil callbacks and the handler.
 */
package com.wm.alipay;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.pm.PackageInfo;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.wm.alipay.bean.AliPayOrderBean;
import com.wm.alipay.bean.AliPayResultBean;
import com.wm.alipay.util.JsonUtil;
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
import com.wm.common.util.LogUtil;
import com.wm.common.util.NetUtil;
import com.wm.common.util.SPUtil;
import com.wm.common.util.TimeUtils;
import com.wm.common.util.ToastUtil;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lazily created singleton implementing PayAdapter; the private constructor makes getInstance the
 * only way to obtain it.
 */
public class AliPayManager implements PayAdapter {
    
    public static final String TAG = "AliPayManager";
    /**
     * Static and shared by every payment, so it holds no per-call state; each message carries its
     * own AliPayResultBean. The no-argument Handler constructor binds to the Looper of the thread
     * that first initializes this class, so handleMessage and all SDK-result callbacks run on that
     * thread.
     */
    public static final Handler mHandler = new AliPayHandler();
    /**
     * Code the worker thread puts in msg.what; handleMessage acts on no other value.
     */
    public static final int PAY_FINISH = 1002;
    
    /**
     * INSTANCE is created when AliPayManagerHolder is first initialized, which the JVM does once
     * and thread-safely on the first call here.
     */
    public static AliPayManager getInstance() {
        return AliPayManagerHolder.INSTANCE;
    }
    
    private AliPayManager() {
    }
    
    /**
     * Delegates to the ten-argument overload with PayConstant.IS_USE_NEW_SIGN_API as signFlag and
     * an empty reserved string, passing isDoubleEnded through as doubleEnded.
     */
    @Override
    public void pay(Activity activity, List<PayInfoBean> payInfoBeans, double price, String payDesc, Callback payCallback, String source, Map<String, String> extra, boolean useNewSign, boolean isDoubleEnded) {
        pay(activity, payInfoBeans, price, payDesc, payCallback, source, extra, PayConstant.IS_USE_NEW_SIGN_API, isDoubleEnded, "");
    }
    
    /**
     * Delegates to the eight-argument overload with PayConstant.IS_USE_NEW_SIGN_API, so no
     * doubleEnded field is posted on this path.
     */
    @Override
    public void pay(Activity activity, List<PayInfoBean> payInfoBeans, double price, String payDesc, Callback payCallback, String source, Map<String, String> extra) {
        pay(activity, payInfoBeans, price, payDesc, payCallback, source, extra, PayConstant.IS_USE_NEW_SIGN_API);
    }
    
    /**
     * Validates the items, makes sure the user is logged in, then builds and posts the order
     * request; signFlag decides both whether the request is signed and which endpoint receives it.
     * Validation failures throw IllegalArgumentException synchronously before any network work,
     * while network and order errors reach payCallback.onError asynchronously from the NetUtil
     * callback, and the SDK result reaches it through mHandler.
     */
    public void pay(Activity activity, List<PayInfoBean> list, double price, String payDesc, Callback payCallback, String source, Map<String, String> extra, boolean signFlag) {
        // The list returned by PayUtil.checkPurchasingTypeIsNumAndSubscribe, not the caller's
        // list, is what gets validated, posted and stored in the result bean.
        List<PayInfoBean> payInfoBeans = PayUtil.checkPurchasingTypeIsNumAndSubscribe(list);
        if (payInfoBeans.size() == 0) {
            throw new IllegalArgumentException("payInfoBeans size must greater than 0");
        }
        if (price <= 0) {
            throw new IllegalArgumentException("price must greater than 0");
        }
        // Prices are compared in whole cents rather than as doubles; items of 9.9 and 0.1 give 990
        // + 10 = 1000, which matches a price of 10.0 converted to 1000. An item priced 0 is
        // allowed; only negative prices throw.
        int totalPriceFen = 0;
        for (PayInfoBean payInfoBean : payInfoBeans) {
            if (payInfoBean.getPrice() < 0) {
                throw new IllegalArgumentException("func price cant less than 0");
            }
            totalPriceFen += getProduct(payInfoBean.getPrice(), 100);
        }
        
        // getProduct drops any fraction of a cent on both sides, so a price of 10.004 becomes 1000
        // and still matches items totalling 10.00.
        if (totalPriceFen != getProduct(price, 100)) {
            throw new IllegalArgumentException("func total price not equal price");
        }
        
        // When not logged in, login is started and this call returns at once. On login success,
        // pay re-enters through the seven-argument overload, which applies
        // PayConstant.IS_USE_NEW_SIGN_API as signFlag and validates again. Login cancel or error
        // ends the flow without calling payCallback.
        if (!UserInfoManager.isLogin()) {
            AliManager.getInstance().login(activity, new UserManager.Callback() {
                
                @Override
                public void onSuccess() {
                    pay(activity, payInfoBeans, price, payDesc, payCallback, source, extra);
                }
                
                @Override
                public void onCancel() {
                
                }
                
                @Override
                public void onError() {
                
                }
            });
            return;
        }
        // Collects every field posted to the order endpoint.
        Map<String, Object> paramsMap = new HashMap<>();
        PackageInfo packageInfo = UserCommonUtil.getPackageInfo();
        // The time fields are added only when package info is available. A zero timestamp,
        // including the 0 default when wm_first_launch_time was never stored, gives an empty
        // string, and that field is left out.
        if (packageInfo != null) {
            long lastUsedTime = SPUtil.getLong("wm_first_launch_time", 0);
            long firstInstall = packageInfo.firstInstallTime;
            
            // 安装时间
            String format = firstInstall == 0 ? "" : TimeUtils.millis2String(firstInstall);
            // 首次启动应用的时间
            String lastTimeString = lastUsedTime == 0 ? "" : TimeUtils.millis2String((lastUsedTime));
            
            if (!TextUtils.isEmpty(format)) {
                paramsMap.put("install_time", format);
            }
            
            if (!TextUtils.isEmpty(lastTimeString)) {
                paramsMap.put("activeDate", lastTimeString);
            }
            
            // Joins both times with "-" when at least one exists. With only the first-launch time
            // the result starts with "-", and with only the install time it ends with "-".
            String realBody = "";
            if (!TextUtils.isEmpty(format) || !TextUtils.isEmpty(lastTimeString)) {
                realBody = format + "-" + lastTimeString;
            }
            
            if (!TextUtils.isEmpty(realBody)) {
                paramsMap.put("body", realBody);
            }
        }
        
        paramsMap.put("app_id", CommonConfig.getInstance().getAliAppId());
        paramsMap.put("subject", PayUtil.getPayDesc(payDesc)); //订单描述
        
        // Forcing '.' as the separator keeps the amount in the form "12.00" in locales whose
        // default separator is a comma. The same df output feeds both total_amount and the
        // signature, so the posted and signed amounts always agree.
        DecimalFormat df = new DecimalFormat("0.00"); // 格式化
        DecimalFormatSymbols dfs = new DecimalFormatSymbols();
        dfs.setDecimalSeparator('.');
        df.setDecimalFormatSymbols(dfs);
        paramsMap.put("total_amount", df.format(price)); //金额，例如12.00
        // The same literal "1" is passed to Api.paySign below, so the posted vipType and the
        // signed one stay equal only if both are changed together.
        paramsMap.put("vipType", "1");
        String openId = UserInfoManager.getOpenId();
        paramsMap.put("userId", openId); //OpenId
        String packageName = activity.getPackageName();
        paramsMap.put("packageName", packageName); //包名
        paramsMap.put("functions", PayUtil.wrapPayInfo(payInfoBeans)); //开通的功能
        
        //新的支付调用签名
        if (signFlag) {
            // Nonce and timestamp are generated once and used both as posted fields and as sign
            // inputs, so the signed values match the posted ones.
            String nonceStr = Api.genNonceStr();
            String timeStamp = Api.getTimeStamp();
            paramsMap.put("noncestr", nonceStr);
            paramsMap.put("timestamp", timeStamp);
            //vipType默认为1，参与计算签名
            String sign = Api.paySign(nonceStr, timeStamp, openId, packageName, "1", df.format(price), 1);
            paramsMap.put("sign", sign);
        }
        // Extra entries are copied last, so a caller key that is already present, including sign
        // or total_amount, replaces the built value. The sign was computed before this loop from
        // fixed inputs, so it does not cover any extra field.
        if (extra != null && extra.size() > 0) {
            for (Map.Entry<String, String> entry : extra.entrySet()) {
                paramsMap.put(entry.getKey(), entry.getValue());
            }
        }
        
        // onStart shows the loading dialog, and both onError and onSuccess dismiss it before doing
        // anything else.
        NetUtil.post(signFlag ? PayConstant.ALI_PAY_NEW : PayConstant.ALI_PAY, null, paramsMap, new NetUtil.Callback() {
            @Override
            public void onError(String msg) {
                LoadingUtil.dismissLoading();
                ToastUtil.show(activity.getString(R.string.wm_network_error));
                if (payCallback != null) {
                    payCallback.onError();
                }
            }
            
            @Override
            public void onStart() {
                LoadingUtil.showLoading(activity, activity.getString(R.string.wm_progress_dialog_pay_loading));
            }
            
            @Override
            public void onSuccess(String result) {
                LogUtil.e(TAG, result);
                LoadingUtil.dismissLoading();
                // On success the order's data string is the order info handed to PayTask.
                // Otherwise the server's msg is shown as a toast and payCallback.onError is
                // called.
                final AliPayOrderBean aliPayOrderBean = JsonUtil.parseAliPayOrderResult(result);
                if (aliPayOrderBean.isSucc()) {
                    // payV2 blocks until the payment UI returns, so it must not run on the main
                    // thread. Because the handler is static, the result map is wrapped together
                    // with everything handleMessage needs: activity, callback, price, items and
                    // source.
                    Runnable payRunnable = new Runnable() {
                        @Override
                        public void run() {
                            PayTask alipay = new PayTask(activity);
                            String payInfo = aliPayOrderBean.getData();
                            Map<String, String> resultMap = alipay.payV2(payInfo, true);
                            
                            Message msg = new Message();
                            msg.what = PAY_FINISH;
                            
                            AliPayResultBean aliPayResultBean = new AliPayResultBean(resultMap);
                            aliPayResultBean.setSource(source);
                            aliPayResultBean.setActivity(activity);
                            aliPayResultBean.setPayCallback(payCallback);
                            aliPayResultBean.setPrice(price);
                            aliPayResultBean.setPayInfoBeans(payInfoBeans);
                            
                            LogUtil.e(TAG, "alipay  result:" + resultMap.toString());
                            
                            msg.obj = aliPayResultBean;
                            // Hands the bean to the handler's thread, where the outcome is tracked
                            // and the callback is invoked.
                            mHandler.sendMessage(msg);
                        }
                    };
                    
                    
                    // 在子线程中调用支付
                    Thread payThread = new Thread(payRunnable);
                    payThread.start();
                } else {
                    ToastUtil.show(aliPayOrderBean.getMsg());
                    if (payCallback != null) {
                        payCallback.onError();
                    }
                }
            }
        });
    }
    
    /**
     * Same flow as the eight-argument pay, with an extra doubleEnded field added to the posted
     * fields.
     */
    public void pay(Activity activity, List<PayInfoBean> list, double price, String payDesc, Callback payCallback, String source, Map<String, String> extra, boolean signFlag, boolean doubleEnded, String reserved) {
        List<PayInfoBean> payInfoBeans = PayUtil.checkPurchasingTypeIsNumAndSubscribe(list);
        if (payInfoBeans.size() == 0) {
            throw new IllegalArgumentException("payInfoBeans size must greater than 0");
        }
        if (price <= 0) {
            throw new IllegalArgumentException("price must greater than 0");
        }
        int totalPriceFen = 0;
        for (PayInfoBean payInfoBean : payInfoBeans) {
            if (payInfoBean.getPrice() < 0) {
                throw new IllegalArgumentException("func price cant less than 0");
            }
            totalPriceFen += getProduct(payInfoBean.getPrice(), 100);
        }
        
        if (totalPriceFen != getProduct(price, 100)) {
            throw new IllegalArgumentException("func total price not equal price");
        }
        
        // On login success, pay re-enters through the nine-argument overload with doubleEnded
        // preserved; that overload supplies PayConstant.IS_USE_NEW_SIGN_API as signFlag, whatever
        // value was passed here.
        if (!UserInfoManager.isLogin()) {
            AliManager.getInstance().login(activity, new UserManager.Callback() {
                
                @Override
                public void onSuccess() {
                    pay(activity, payInfoBeans, price, payDesc, payCallback, source, extra, true, doubleEnded);
                }
                
                @Override
                public void onCancel() {
                
                }
                
                @Override
                public void onError() {
                
                }
            });
            return;
        }
        Map<String, Object> paramsMap = new HashMap<>();
        PackageInfo packageInfo = UserCommonUtil.getPackageInfo();
        if (packageInfo != null) {
            long lastUsedTime = SPUtil.getLong("wm_first_launch_time", 0);
            long firstInstall = packageInfo.firstInstallTime;
            
            // 安装时间
            String format = firstInstall == 0 ? "" : TimeUtils.millis2String(firstInstall);
            // 首次启动应用的时间
            String lastTimeString = lastUsedTime == 0 ? "" : TimeUtils.millis2String((lastUsedTime));
            
            if (!TextUtils.isEmpty(format)) {
                paramsMap.put("install_time", format);
            }
            
            if (!TextUtils.isEmpty(lastTimeString)) {
                paramsMap.put("activeDate", lastTimeString);
            }
            
            String realBody = "";
            if (!TextUtils.isEmpty(format) || !TextUtils.isEmpty(lastTimeString)) {
                realBody = format + "-" + lastTimeString;
            }
            
            if (!TextUtils.isEmpty(realBody)) {
                paramsMap.put("body", realBody);
            }
        }
        
        paramsMap.put("app_id", CommonConfig.getInstance().getAliAppId());
        paramsMap.put("subject", PayUtil.getPayDesc(payDesc)); //订单描述
        
        DecimalFormat df = new DecimalFormat("0.00"); // 格式化
        DecimalFormatSymbols dfs = new DecimalFormatSymbols();
        dfs.setDecimalSeparator('.');
        df.setDecimalFormatSymbols(dfs);
        paramsMap.put("total_amount", df.format(price)); //金额，例如12.00
        paramsMap.put("vipType", "1");
        String openId = UserInfoManager.getOpenId();
        paramsMap.put("userId", openId); //OpenId
        String packageName = activity.getPackageName();
        paramsMap.put("packageName", packageName); //包名
        paramsMap.put("functions", PayUtil.wrapPayInfo(payInfoBeans)); //开通的功能
        // "" + doubleEnded yields "true" or "false". The field is added before signing but is not
        // a sign input, and an extra entry named doubleEnded would replace it.
        paramsMap.put("doubleEnded", "" + doubleEnded);
        
        //新的支付调用签名
        if (signFlag) {
            String nonceStr = Api.genNonceStr();
            String timeStamp = Api.getTimeStamp();
            paramsMap.put("noncestr", nonceStr);
            paramsMap.put("timestamp", timeStamp);
            //vipType默认为1，参与计算签名
            String sign = Api.paySign(nonceStr, timeStamp, openId, packageName, "1", df.format(price), 1);
            paramsMap.put("sign", sign);
        }
        // As in the eight-argument overload, caller extras override built fields and are not
        // signed.
        if (extra != null && extra.size() > 0) {
            for (Map.Entry<String, String> entry : extra.entrySet()) {
                paramsMap.put(entry.getKey(), entry.getValue());
            }
        }
        
        NetUtil.post(signFlag ? PayConstant.ALI_PAY_NEW : PayConstant.ALI_PAY, null, paramsMap, new NetUtil.Callback() {
            @Override
            public void onError(String msg) {
                LoadingUtil.dismissLoading();
                ToastUtil.show(activity.getString(R.string.wm_network_error));
                if (payCallback != null) {
                    payCallback.onError();
                }
            }
            
            @Override
            public void onStart() {
                LoadingUtil.showLoading(activity, activity.getString(R.string.wm_progress_dialog_pay_loading));
            }
            
            @Override
            public void onSuccess(String result) {
                LogUtil.e(TAG, result);
                LoadingUtil.dismissLoading();
                final AliPayOrderBean aliPayOrderBean = JsonUtil.parseAliPayOrderResult(result);
                if (aliPayOrderBean.isSucc()) {
                    // Same worker as the eight-argument overload: a blocking payV2 call off the
                    // main thread, with the result posted to mHandler.
                    Runnable payRunnable = new Runnable() {
                        @Override
                        public void run() {
                            PayTask alipay = new PayTask(activity);
                            String payInfo = aliPayOrderBean.getData();
                            Map<String, String> resultMap = alipay.payV2(payInfo, true);
                            
                            Message msg = new Message();
                            msg.what = PAY_FINISH;
                            
                            AliPayResultBean aliPayResultBean = new AliPayResultBean(resultMap);
                            aliPayResultBean.setSource(source);
                            aliPayResultBean.setActivity(activity);
                            aliPayResultBean.setPayCallback(payCallback);
                            aliPayResultBean.setPrice(price);
                            aliPayResultBean.setPayInfoBeans(payInfoBeans);
                            
                            LogUtil.e(TAG, "alipay  result:" + resultMap.toString());
                            
                            msg.obj = aliPayResultBean;
                            mHandler.sendMessage(msg);
                        }
                    };
                    
                    
                    // 在子线程中调用支付
                    Thread payThread = new Thread(payRunnable);
                    payThread.start();
                } else {
                    ToastUtil.show(aliPayOrderBean.getMsg());
                    if (payCallback != null) {
                        payCallback.onError();
                    }
                }
            }
        });
    }
    
    
    /**
     * Goes through Double.toString so the multiplication uses the shortest decimal form of the
     * double instead of its binary value. In plain double math, 0.29 * 100 is 28.999999999999996,
     * which would truncate to 28; here it returns 29. intValue truncates toward zero and keeps
     * only the low 32 bits if the product exceeds the int range.
     */
    private int getProduct(double intNum1, int intNum2) {
        BigDecimal bd1 = new BigDecimal(Double.toString(intNum1));
        BigDecimal bd2 = new BigDecimal(Double.toString(intNum2));
        return bd1.multiply(bd2).intValue();
        
    }
    
    /**
     * Holds the single instance; see getInstance.
     */
    public static class AliPayManagerHolder {
        public static final AliPayManager INSTANCE = new AliPayManager();
    }
    
    /**
     * The private constructor means mHandler is the only instance.
     */
    public static class AliPayHandler extends Handler {
        
        private AliPayHandler() {
        }
        
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case PAY_FINISH:
                    // Messages without an AliPayResultBean payload are ignored.
                    if (!(msg.obj instanceof AliPayResultBean)) {
                        break;
                    }
                    AliPayResultBean payResult = (AliPayResultBean) msg.obj;
                    final Activity activity = payResult.getActivity();
                    final PayAdapter.Callback callback = payResult.getPayCallback();
                    // Status "9000" is the only success branch. Functions are saved locally first,
                    // and then PayConstant.IS_USE_PAY_UPDATE_SERVICE decides between a delayed
                    // user-info refresh before reporting and immediate tracking with onSuccess.
                    if (TextUtils.equals(payResult.getResultStatus(), "9000")) {
                        // 保存本地功能
                        UserInfoManager.saveFunctions(payResult.getPayInfoBeans());
                        // 判断使用新的更新接口
                        if (PayConstant.IS_USE_PAY_UPDATE_SERVICE) {
                            AliPayManager.requestVipInfoAndDelay(activity, payResult, callback);
                        } else {
                            InnerPayTrackUtil.trackAlipay("success", payResult.getPrice(), payResult.getOut_trade_no(), payResult.getPayInfoBeans());
                            if (callback != null) {
                                callback.onSuccess();
                            }
                        }
                    } else if (TextUtils.equals(payResult.getResultStatus(), "6001")) {
                        InnerPayTrackUtil.trackAlipay("cancel", payResult.getPrice(), payResult.getOut_trade_no(), payResult.getPayInfoBeans());
                        ToastUtil.show(activity.getString(R.string.wm_pay_dialog_pay_cancel));
                        if (callback != null) {
                            callback.onCancel();
                        }
                    } else {
                        InnerPayTrackUtil.trackAlipay("fail", payResult.getPrice(), payResult.getOut_trade_no(), payResult.getPayInfoBeans());
                        ToastUtil.show(activity.getString(R.string.wm_pay_dialog_pay_fail));
                        if (callback != null) {
                            callback.onError();
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }
    
    
    /**
     * Shows a confirm loading dialog, waits 3000 ms, then asks TokenAuthManager to update user
     * info and maps the result onto the pay callback. On success the dialog is dismissed before
     * tracking and onSuccess; on cancel and error the callback runs first. Success is tracked only
     * after the refresh succeeds, so a failed refresh reports onError or onCancel even though the
     * handler has already saved the functions.
     */
    public static void requestVipInfoAndDelay(final Activity activity, final AliPayResultBean payResult, final PayAdapter.Callback callback) {
        if (activity != null) {
            final AlertDialog alertDialog = LoadingUtil.createLoading(activity, activity.getString(R.string.wm_progress_dialog_pay_loading_confirm));
            // Showing is posted to the UI thread and skipped when the activity is already
            // destroyed.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (alertDialog != null && isActivityIsAlive(activity)) {
                        alertDialog.show();
                    }
                }
            });
            // new Handler() binds to the calling thread's Looper; when called from handleMessage,
            // that is mHandler's thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    TokenAuthManager.getInstance().updateUserInfo(new AuthAdapter.Callback() {
                        @Override
                        public void onCancel() {
                            if (callback != null) {
                                callback.onCancel();
                            }
                            if (alertDialog != null && isActivityIsAlive(activity)) {
                                alertDialog.dismiss();
                            }
                        }
                        
                        @Override
                        public void onError(String msg) {
                            if (callback != null) {
                                callback.onError();
                            }
                            if (alertDialog != null && isActivityIsAlive(activity)) {
                                alertDialog.dismiss();
                            }
                            ToastUtil.show(msg);
                        }
                        
                        @Override
                        public void onSuccess() {
                            if (alertDialog != null && isActivityIsAlive(activity)) {
                                alertDialog.dismiss();
                            }
                            InnerPayTrackUtil.trackAlipay("success", payResult.getPrice(), payResult.getOut_trade_no(), payResult.getPayInfoBeans());
                            if (callback != null) {
                                callback.onSuccess();
                            }
                        }
                    }, true);
                }
            }, 3000);
        } else {
            // With no activity there is no dialog and no refresh, and the callback is never
            // called; an analytics event named pay_success_update_failure records the case
            // instead.
            JSONObject json = new JSONObject();
            String skuTipString = activity == null ? "null" : "hasValue";
            try {
                json.put("reason", "AliPayManager activity=" + skuTipString);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            BriefAnalysisManager.getInstance().onNetpowerAnalysisEvent("pay_success_update_failure", json);
        }
    }
    
    /**
     * Returns false for null or destroyed activities, guarding every show and dismiss of the
     * confirm dialog.
     */
    public static boolean isActivityIsAlive(final Activity activity) {
        return activity != null && !activity.isDestroyed();
    }
    
}
