package com.wm.common.user.track;

/** Tracking of the VIP purchases. */
public final class TrackUserUtil {

    /** Whether the price on offer is the original one, not a discounted one. */
    public static boolean isOriginPrice = true;

    private TrackUserUtil() {
    }
}
