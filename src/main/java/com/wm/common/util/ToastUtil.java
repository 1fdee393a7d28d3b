package com.wm.common.util;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.wm.common.CommonConfig;

public final class ToastUtil {

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private ToastUtil() {
    }

    /** Shows msg as a short toast on the main thread; an empty msg shows nothing. */
    public static void show(String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        HANDLER.post(() -> Toast.makeText(CommonConfig.getInstance().getContext(), msg, Toast.LENGTH_SHORT).show());
    }
}
