package com.wm.netpoweranalysis;

import android.text.TextUtils;

import com.wm.common.CommonConfig;
import com.wm.common.util.HiddenFileUtils;
import com.wm.common.util.SPUtil;

/**
 * The install attribution values: kept in the preferences, and in hidden files on the shared
 * storage where the app may write there, so that a reinstall finds them again.
 */
public final class DataPersistence {

    private static final DataPersistence INSTANCE = new DataPersistence();

    private DataPersistence() {
    }

    public static DataPersistence getInstance() {
        return INSTANCE;
    }

    /** The channel the app was first started from; fixed to the current flavor on the first call. */
    public String getFirstActive() {
        String firstActive = get("np_first_active", ".np_first_active");
        if (TextUtils.isEmpty(firstActive)) {
            firstActive = CommonConfig.getInstance().getFlavor();
            SPUtil.putString("np_first_active", firstActive);
            HiddenFileUtils.write(".np_first_active", firstActive);
        }
        return firstActive;
    }

    public String getInstallSourceChannel() {
        return get("np_install_source", ".np_install_source");
    }

    public void setInstallSourceChannel(String channel) {
        SPUtil.putString("np_install_source", channel);
    }

    public void saveInstallSourceChannelToHiddenFile(String channel) {
        HiddenFileUtils.write(".np_install_source", channel);
    }

    public void setCallbackData(String callbackData) {
        SPUtil.putString("np_callback_data", callbackData);
    }

    public void saveCallbackDataToHiddenFile(String callbackData) {
        HiddenFileUtils.write(".np_callback_data", callbackData);
    }

    public void setAdData(String adData) {
        SPUtil.putString("np_ad_data", adData);
    }

    public void saveAdDataToHiddenFile(String adData) {
        HiddenFileUtils.write(".np_ad_data", adData);
    }

    private String get(String key, String hiddenFile) {
        String value = SPUtil.getString(key);
        return TextUtils.isEmpty(value) ? HiddenFileUtils.read(hiddenFile) : value;
    }
}
