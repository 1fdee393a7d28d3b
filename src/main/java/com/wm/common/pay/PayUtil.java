/*
 * Payment helpers. They split combined subscription-plus-count purchases into two entries and turn
 * purchase entries into a JSON array. They also build a short payment description from app config,
 * find a local IPv4 address and re-fetch user info after a delay. The split and wrap steps both
 * walk a list of PayInfoBean and branch on its pay type strings. requestVipInfoAndDelay shows a
 * loading dialog and waits. It then asks TokenAuthManager to refresh user info and passes the
 * outcome to the caller's UserManager.Callback.
 */
package com.wm.common.pay;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Handler;
import android.text.TextUtils;

import com.wm.common.CommonConfig;
import com.wm.common.R;
import com.wm.common.analysis.BriefAnalysisManager;
import com.wm.common.user.UserManager;
import com.wm.common.user.auth.AuthAdapter;
import com.wm.common.user.auth.TokenAuthManager;
import com.wm.common.util.LoadingUtil;
import com.wm.common.util.LogUtil;
import com.wm.common.util.ToastUtil;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * des    支付工具。
 */
public final class PayUtil {

    private PayUtil() {
    }

    /**
     * 检测支付类型，订阅次数的购买，需要拆分成两个购买信息，一个是订阅；一个是次数。
     *
     * @param payInfoList 购买信息列表。
     * @return 检测后的购买信息列表。
     */
    public static List<PayInfoBean> checkPurchasingTypeIsNumAndSubscribe(List<PayInfoBean> payInfoList) {
        // This first pass only detects whether any entry is "subscribe_times". If none is, the
        // same list object is returned unchanged.
        boolean isHaveSubscribeTimes = false;
        for (PayInfoBean payInfoBean : payInfoList) {
            if ("subscribe_times".equals(payInfoBean.getPayType())) {
                isHaveSubscribeTimes = true;
            }
        }
        if (!isHaveSubscribeTimes) {
            return payInfoList;
        }

        // Builds a new list in input order, where each "subscribe_times" entry expands in place
        // into two. For example, [A, B, C] with B of that type becomes [A, B-count, B-duration,
        // C].
        List<PayInfoBean> payInfoBeanList = new ArrayList<>();
        for (PayInfoBean payInfoBean : payInfoList) {
            // The count copy keeps the price and the duration copy gets 0.0, so the pair together
            // carries the original price once.
            if ("subscribe_times".equals(payInfoBean.getPayType())) {
                // 复制一份次数的订阅
                payInfoBeanList.add(new PayInfoBean(payInfoBean.getFuncId(), payInfoBean.getNum(), payInfoBean.getPrice(), payInfoBean.getDiscount(), payInfoBean.getSource()));
                // 复制一份订阅的购买
                payInfoBeanList.add(new PayInfoBean(payInfoBean.getFuncId(), payInfoBean.getDuration(), 0.0, payInfoBean.getDiscount(), payInfoBean.getSource()));
            } else {
                // Other entries are added as the same objects, not copies.
                payInfoBeanList.add(payInfoBean);
            }
        }
        return payInfoBeanList;
    }

    /**
     * 获取设备的IP地址。
     */
    public static String getLocalHostIP() {
        // Returns the first non-loopback IPv4 address in interface enumeration order and skips
        // IPv6 addresses. It returns an empty string if none is found or if enumeration throws
        // SocketException.
        try {
            Enumeration<NetworkInterface> enumeration = NetworkInterface.getNetworkInterfaces();
            while (enumeration.hasMoreElements()) {
                NetworkInterface nif = enumeration.nextElement();
                Enumeration<InetAddress> inetAddresses = nif.getInetAddresses();
                while (inetAddresses.hasMoreElements()) {
                    InetAddress inetAddress = inetAddresses.nextElement();
                    if (!inetAddress.isLoopbackAddress()) {
                        if (inetAddress instanceof Inet4Address) {
                            return inetAddress.getHostAddress();
                        }
                    }
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 获取支付描述。
     *
     * @param appName 应用名称。
     * @return 支付描述。
     */
    public static String getPayDesc(String appName) {
        String flavor = CommonConfig.getInstance().getFlavor();
        StringBuilder flavorTemp = new StringBuilder();
        // "honor" in any letter case maps to R. Other flavors take the upper-cased first letter of
        // each underscore-separated part and skip empty parts. For example, "alpha_beta" and
        // "_alpha__beta" both give "AB".
        if ("honor".equalsIgnoreCase(flavor)) {
            flavorTemp.append("R");
        } else {
            for (String part : flavor.split("_")) {
                if (!TextUtils.isEmpty(part) && part.length() > 0) {
                    flavorTemp.append(part.substring(0, 1).toUpperCase());
                }
            }
        }
        // A null or empty delivery id adds nothing. App "Demo" with id "07" and flavor
        // "alpha_beta" yields "Demo07 - AB"; with no id it yields "Demo - AB".
        String deliveryId = CommonConfig.getInstance().getDeliveryId();
        String payDelivery = TextUtils.isEmpty(deliveryId) ? "" : deliveryId;
        return appName + payDelivery + " - " + flavorTemp.toString();
    }

    /**
     * 请求VIP信息，并延迟做其他操作。
     *
     * @param activity 上下文。
     * @param callback 回调。
     */
    public static void requestVipInfoAndDelay(final Activity activity, final UserManager.Callback callback) {
        // The default wait is 3000 ms.
        requestVipInfoAndDelay(activity, callback, 3000);
    }

    /**
     * 延迟之后查询VIP信息。
     *
     * @param activity 上下文。
     * @param callback 回调。
     * @param delay    延迟时间，毫秒。
     */
    public static void requestVipInfoAndDelay(final Activity activity, final UserManager.Callback callback, int delay) {
        LogUtil.e("pay", "更新用户信息");
        if (activity == null) {
            return;
        }
        // The dialog is shown through runOnUiThread, so showing happens on the main thread.
        final AlertDialog alertDialog = LoadingUtil.createLoading(activity, activity.getString(R.string.wm_progress_dialog_pay_loading_confirm));
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (alertDialog != null) {
                    alertDialog.show();
                }
            }
        });
        // The no-argument Handler binds to the calling thread's Looper, so this method must run on
        // a thread that has one. The refresh then starts after delay milliseconds.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                TokenAuthManager.getInstance().updateUserInfo(new AuthAdapter.Callback() {
                    @Override
                    public void onCancel() {
                        // On cancel, the caller is told before the loading dialog closes; on
                        // success, the dialog closes first.
                        if (callback != null) {
                            callback.onCancel();
                        }
                        if (alertDialog != null) {
                            alertDialog.dismiss();
                        }
                    }

                    @Override
                    public void onError(String s) {
                        // The error is recorded as a "PayBugEvent" with the message ("nothing"
                        // when null) and localPayStatus "success". Then the caller is told, the
                        // dialog closes and the message is toasted.
                        JSONObject data = new JSONObject();
                        try {
                            data.put("errorMsg", s == null ? "nothing" : s);
                            data.put("localPayStatus", "success");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        BriefAnalysisManager.getInstance().onNetpowerAnalysisEvent("PayBugEvent", data);
                        if (callback != null) {
                            callback.onError();
                        }
                        if (alertDialog != null) {
                            alertDialog.dismiss();
                        }
                        ToastUtil.show(s);
                    }

                    @Override
                    public void onSuccess() {
                        if (alertDialog != null) {
                            alertDialog.dismiss();
                        }
                        if (callback != null) {
                            callback.onSuccess();
                        }
                    }
                });
            }
        }, delay);
    }

    /**
     * 封装支付信息。
     */
    public static JSONArray wrapPayInfo(List<PayInfoBean> payInfoList) {
        // Each entry becomes one object with functionId, purchasingType and price. buyCount is the
        // duration for "subscribe" and the count as a string for "times", for example num 5 gives
        // "5". Any other type, such as "subscribe_times", gets no buyCount.
        JSONArray jsonArray = new JSONArray();
        for (PayInfoBean payInfoBean : payInfoList) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("functionId", payInfoBean.getFuncId());    // 功能ID。
                jsonObject.put("purchasingType", payInfoBean.getPayType());    // 购买类型。
                if ("subscribe".equals(payInfoBean.getPayType())) { // 如果是订阅购买，传订阅时长。
                    String duration = payInfoBean.getDuration();
                    jsonObject.put("buyCount", duration);
                } else if ("times".equals(payInfoBean.getPayType())) {   // 如果是次数购买，传购买次数。
                    String times = String.valueOf(payInfoBean.getNum());
                    jsonObject.put("buyCount", times);
                }
                jsonObject.put("price", payInfoBean.getPrice());    // 价格。
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The object is appended even after a JSONException has cut its keys short, so the
            // array holds one object per input entry.
            jsonArray.put(jsonObject);
        }
        return jsonArray;
    }
}
