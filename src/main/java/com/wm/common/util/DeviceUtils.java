package com.wm.common.util;

import java.net.NetworkInterface;
import java.util.Collections;

public final class DeviceUtils {

    private DeviceUtils() {
    }

    /** The wlan0 hardware address as "aa:bb:cc:dd:ee:ff", or "" where the system hides it. */
    public static String getMacAddress() {
        try {
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!"wlan0".equalsIgnoreCase(networkInterface.getName())) {
                    continue;
                }
                byte[] address = networkInterface.getHardwareAddress();
                if (address == null) {
                    return "";
                }
                StringBuilder builder = new StringBuilder();
                for (byte b : address) {
                    if (builder.length() > 0) {
                        builder.append(':');
                    }
                    builder.append(String.format("%02x", b));
                }
                return builder.toString();
            }
        } catch (Exception ignored) {
        }
        return "";
    }
}
