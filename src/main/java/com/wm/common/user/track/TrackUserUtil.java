/*
 * Sends a VIP pay event for a Wechat or Alipay order through BriefAnalysisManager. In the two
 * slots where InnerPayTrackUtil passes item count and discount, it passes "" and then "1" or ""
 * from isOriginPrice.
 */
package com.wm.common.user.track;

import com.wm.common.analysis.BriefAnalysisManager;

/** Tracking of the VIP purchases. */
public final class TrackUserUtil {

    /** Whether the price on offer is the original one, not a discounted one. */
    public static boolean isOriginPrice = true;

    private TrackUserUtil() {
    }

    /** state: success, fail or cancel. */
    public static void trackWechat(String state, String vipType, double price, String outTradeId, String source) {
        BriefAnalysisManager.getInstance().onAnalysisPayEvent(state, "wechat", vipType, price, outTradeId, source,
                "", isOriginPrice ? "1" : "");
    }

    public static void trackAlipay(String state, String vipType, double price, String outTradeNo, String source) {
        BriefAnalysisManager.getInstance().onAnalysisPayEvent(state, "alipay", vipType, price, outTradeNo, source,
                "", isOriginPrice ? "1" : "");
    }
}
