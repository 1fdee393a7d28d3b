package com.wm.common.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.text.TextUtils;

/** Reads the MD5 of the certificate the app is signed with; a signed package counts as genuine. */
public final class SignCheck {

    private final Context context;
    private String sign = "";

    public SignCheck(Context context) {
        this.context = context;
    }

    /** Reads the signature; true when the package carries one. */
    @SuppressWarnings("deprecation")
    public boolean check() {
        try {
            Signature[] signatures = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
            if (signatures != null && signatures.length > 0) {
                sign = MD5Util.MD5ToLow32(signatures[0].toCharsString());
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return !TextUtils.isEmpty(sign);
    }

    public String getSign() {
        return sign;
    }
}
