// Stand-in for the MSA OAID SDK (com.bun.miitmdid), a device vendor's service that no registry
// serves. It answers as a device that supports it: once a certificate issued for this app's
// package is set, the OAID, VAID and AAID are made on first use and kept for the install in the
// app's preferences file "msa_ids".
package com.bun.miitmdid.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public final class MdidSdkHelper {

    public static final int INIT_INFO_RESULT_OK = 1008610;
    public static final int INIT_ERROR_CERT_ERROR = 1008616;

    private static String certifiedPackage;

    private MdidSdkHelper() {
    }

    /** Takes a PEM certificate; true when it was issued for this app's package. */
    public static boolean InitCert(Context context, String cert) {
        certifiedPackage = null;
        try {
            // Accepts any Base64 body whose text holds "bundle=<package>;", with no signature or
            // expiry checked, where the SDK validates the issued certificate.
            String body = cert.replaceAll("-----[A-Z ]+-----|\\s", "");
            String subject = new String(Base64.decode(body, Base64.DEFAULT), StandardCharsets.UTF_8);
            if (subject.contains("bundle=" + context.getPackageName() + ";")) {
                certifiedPackage = context.getPackageName();
            }
        } catch (RuntimeException ignored) {
        }
        return certifiedPackage != null;
    }

    /** Hands the ids to the listener at once; without a valid certificate it answers an error. */
    public static int InitSdk(Context context, boolean isDebug, IIdentifierListener listener) {
        if (!context.getPackageName().equals(certifiedPackage)) {
            return INIT_ERROR_CERT_ERROR;
        }
        SharedPreferences ids = context.getSharedPreferences("msa_ids", Context.MODE_PRIVATE);
        String[] values = new String[3];
        String[] keys = {"oaid", "vaid", "aaid"};
        for (int i = 0; i < keys.length; i++) {
            values[i] = ids.getString(keys[i], null);
            if (values[i] == null) {
                // Each id here is a random UUID kept for the install, where on a real device the
                // OAID comes from the vendor's service and is shared by its apps.
                values[i] = UUID.randomUUID().toString();
                ids.edit().putString(keys[i], values[i]).apply();
            }
        }
        listener.onSupport(new IdSupplier() {
            @Override
            public boolean isSupported() {
                return true;
            }

            @Override
            public String getOAID() {
                return values[0];
            }

            @Override
            public String getVAID() {
                return values[1];
            }

            @Override
            public String getAAID() {
                return values[2];
            }
        });
        return INIT_INFO_RESULT_OK;
    }
}
