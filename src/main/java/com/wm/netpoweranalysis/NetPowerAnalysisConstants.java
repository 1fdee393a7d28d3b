package com.wm.netpoweranalysis;

import com.wm.common.CommonConfig;

public final class NetPowerAnalysisConstants {

    private NetPowerAnalysisConstants() {
    }

    /** The Netpower analytics server: the SDK's server base address, ending in "/". */
    public static String getDomain() {
        return CommonConfig.getInstance().getBaseUrl();
    }
}
