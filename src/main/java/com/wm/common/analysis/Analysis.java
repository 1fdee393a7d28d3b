/*
 * Declares the three event shapes the app reports: ad clicks, general events with extra parameter
 * maps, and purchases.
 */
package com.wm.common.analysis;

import android.content.Context;

import java.util.Map;

/** The events the app reports to the analytics services. */
public interface Analysis {

    void onAnalysisAdClickEvent(String eventKey, String adType, String adPlatform, String adStatus, String adSource,
                                boolean adFlag, String materialId, String advertisementId, String requestId);

    /**
     * Object-valued and string-valued parameters arrive in separate maps, objParams and ssParams.
     */
    void onAnalysisCommonEvent(Context context, String eventKey, String eventValue, Map<String, Object> objParams,
                               Map<String, String> ssParams, int flags, boolean addVipInfo);

    void onAnalysisPayEvent(String purchaseState, String purchaseMode, String purchaseLength, double purchaseAmount,
                            String purchaseOrder, String purchaseSource, String purchaseTimes, String purchaseDiscount,
                            boolean payVipDuration);
}
