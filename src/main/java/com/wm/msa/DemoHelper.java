package com.wm.msa;

import android.content.Context;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.wm.common.CommonConfig;
import com.wm.common.util.LogUtil;

/**
 * Reads the device's OAID, VAID and AAID through the MSA SDK and hands them to the updater; a
 * device or certificate the SDK refuses hands nothing.
 */
public class DemoHelper implements IIdentifierListener {

    private static final String TAG = "DemoHelper";

    private final AppIdsUpdater appIdsUpdater;

    public DemoHelper(AppIdsUpdater appIdsUpdater) {
        this.appIdsUpdater = appIdsUpdater;
    }

    public void getDeviceIds(Context context, String certificate) {
        if (!MdidSdkHelper.InitCert(context, certificate)) {
            LogUtil.e(TAG, "证书无效");
        }
        int code = MdidSdkHelper.InitSdk(context, CommonConfig.getInstance().isDebug(), this);
        if (code != MdidSdkHelper.INIT_INFO_RESULT_OK) {
            LogUtil.e(TAG, "InitSdk: " + code);
        }
    }

    @Override
    public void onSupport(IdSupplier supplier) {
        if (supplier != null && supplier.isSupported() && appIdsUpdater != null) {
            appIdsUpdater.onIdsValid(supplier.getOAID(), supplier.getVAID(), supplier.getAAID());
        }
    }

    public interface AppIdsUpdater {
        void onIdsValid(String oaid, String vaid, String aaid);
    }
}
