/*
 * Keeps the SDK's ad calls available as a process-wide singleton whose destroy methods do nothing.
 */
package com.wm.common.ad;

/**
 * Ads of the SDK. No ad SDK runs in this app, so there is no banner or native ad to destroy when
 * a user becomes VIP.
 */
public final class AdManager {

    private static final AdManager INSTANCE = new AdManager();

    private AdManager() {
    }

    public static AdManager getInstance() {
        return INSTANCE;
    }

    public void destroyBanner() {
    }

    public void destroyNative() {
    }
}
