/*
 * Sends one analytics pay event for each function in a Wechat or Alipay order, all sharing the
 * order id, state and mode. A null list sends nothing, and so does an empty one.
 */
package com.wm.common.user.track;

import com.wm.common.analysis.BriefAnalysisManager;
import com.wm.common.pay.PayInfoBean;

import java.util.List;

/** Tracking of the function purchases: one pay event for each function of the order. */
public final class InnerPayTrackUtil {

    private InnerPayTrackUtil() {
    }

    public static void trackWechat(String state, double price, String outTradeId, List<PayInfoBean> payInfoBeans) {
        track("wechat", state, price, outTradeId, payInfoBeans);
    }

    public static void trackAlipay(String state, double price, String outTradeNo, List<PayInfoBean> payInfoBeans) {
        track("alipay", state, price, outTradeNo, payInfoBeans);
    }

    private static void track(String mode, String state, double price, String order, List<PayInfoBean> payInfoBeans) {
        if (payInfoBeans == null) {
            return;
        }
        for (PayInfoBean bean : payInfoBeans) {
            // A one-item order reports the order's total price; otherwise each item reports its
            // own. For example, items at 3.0 and 5.0 send two events with 3.0 and 5.0, while a
            // single item sends the total that was passed in.
            BriefAnalysisManager.getInstance().onAnalysisPayEvent(state, mode, bean.getDuration(),
                    payInfoBeans.size() == 1 ? price : bean.getPrice(), order, bean.getSource(),
                    String.valueOf(bean.getNum()), String.valueOf(bean.getDiscount()));
        }
    }
}
