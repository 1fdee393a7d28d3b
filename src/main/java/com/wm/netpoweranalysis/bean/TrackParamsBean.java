/*
 * Gathers the device, app, IP-location, install-source and A/B-test values that go with tracking
 * events, with each getter filling its field lazily on first use and returning the cached value
 * after that. Most string getters treat an empty string like null, so a failed lookup is retried
 * on the next call instead of being cached. Every IP-derived getter goes through
 * getIpLocationBean, which fetches again until the location reports a value. The three MAC getters
 * share one retry counter, and the channel getters fall back to the build flavor when no referrer
 * or stored value exists.
 */
package com.wm.netpoweranalysis.bean;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebSettings;

import com.wm.common.CommonConfig;
import com.wm.common.bean.IPLocation;
import com.wm.common.util.AppInfoUtil;
import com.wm.common.util.DeviceUtils;
import com.wm.common.util.HiddenFileUtils;
import com.wm.common.util.IdUtil;
import com.wm.common.util.LogUtil;
import com.wm.common.util.MD5Util;
import com.wm.common.util.SPUtil;
import com.wm.common.util.SignCheck;
import com.wm.netpoweranalysis.DataPersistence;
import com.wm.netpoweranalysis.abTest.AbTestManager;
import com.wm.netpoweranalysis.abTest.AbTestParseUtil;
import com.wm.netpoweranalysis.bean.abtest.AbTestTaskBean;
import com.wm.netpoweranalysis.installReferrer.InstallReferrerUtil;
import com.wm.netpoweranalysis.installReferrer.InstallSourceEventUtils;
import com.wm.netpoweranalysis.utils.IPParseUtilsNew;
import com.wm.netpoweranalysis.utils.Utils;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.List;

import org.json.JSONObject;

public class TrackParamsBean {
    public String wmDeviceId;
    public String deviceId;
    public String userId;
    public String deviceModels;
    public String lat;
    public String lng;
    public String category;
    public String android_ua;
    public String webView_ua;
    public String screenWidth;
    public String screenHeight;
    public String appBundle;
    public String appVersion;
    public String appVersionCode;
    public String deviceBrand;
    public String screen;
    public String os;
    public String osVersion;
    public String physicalMemory;
    public String language;
    public String firstActive;
    public String installSource;
    public String updateSource;
    public String mac;
    public String mac1_md5;
    public String mac_md5;
    /**
     * Shared by getMac, getMac1_md5 and getMac_md5, and raised only when DeviceUtils returns an
     * empty address. Once it passes 2, for example after three empty reads from any mix of those
     * getters, all three return "" without querying again. This class never resets it.
     */
    public int macRetryCount = 0;


    //IP信息
    public IPLocation ipLocationBean;
    //AB测试数据
    public JSONObject abTestData;

    /**
     * getAbTestLabels replaces this list on every call, while getUsefulAbTestData loads it only
     * when it is still null.
     */
    public List<AbTestTaskBean> abTestBeans;


    /**
     * Zero means not yet loaded, so the matching getters call initInstalTime for as long as the
     * value stays 0.
     */
    public long firstInstallTime;
    public long lastUpdateTime;

    //应用签名校验

    public SignCheck isValidateSign;

    /**
     * Filled once by getLocation. A null result from Utils is not cached, so the next call tries
     * again.
     */
    public Location location;
    /**
     * Reads the PackageInfo of the app's own package and sets both timestamps together. If the
     * lookup fails, both fields stay 0 and the next getter call retries.
     */
    private void initInstalTime() {
        PackageManager pm = CommonConfig.getInstance().getContext().getPackageManager();
        PackageInfo packageInfo = null;
        try {
            packageInfo = pm.getPackageInfo(CommonConfig.getInstance().getContext().getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();

        }
        if (packageInfo == null) {
            return;
        }
        firstInstallTime = packageInfo.firstInstallTime;
        lastUpdateTime = packageInfo.lastUpdateTime;
        LogUtil.e("NetpowerTrackUtil","first install time : " + firstInstallTime + " last update time :"+lastUpdateTime);
    }
    public static String toURLDecoded(String paramString) {
        // Null or empty input is logged and turned into "". Callers such as getAndroid_UA depend
        // on that, since an empty result makes them retry later.
        if(paramString==null||paramString.equals("")) {
            LogUtil.e("urlencode","toURLDecoded error:"+paramString);
            return "";
        }else
        {
            try {
                // Rebuilds the string from its default-charset bytes as UTF-8, then URL-decodes
                // it, so "a%20b" becomes "a b". Any exception, such as an incomplete % escape, is
                // logged and "" is returned.
                String str = new String(paramString.getBytes(), "UTF-8");
                str = URLDecoder.decode(str, "UTF-8");

                return str;
            } catch (Exception localException) {
                LogUtil.e("urlencode","toURLDecoded error:"+paramString+localException);
            }
        }

        return "";
    }

    public static String toURLEncoded(String paramString) {
        if(paramString==null||paramString.equals("")) {
            LogUtil.e("urlencode","toURLEncoded error:"+paramString);
            return "";
        }else  {
            try {
                // URLEncoder writes a space as "+" and escapes reserved characters. For example,
                // "Mozilla/5.0 (Linux)" becomes "Mozilla%2F5.0+%28Linux%29".
                String str = new String(paramString.getBytes(), "UTF-8");
                str = URLEncoder.encode(str, "UTF-8");

                return str;
            } catch (Exception localException) {
                LogUtil.e("urlencode","toURLEncoded error:"+paramString+localException);
            }
        }

        return "";
    }

    public String getAbTestLabels() {
        // Fetches the list from AbTestManager again on every call and joins the version names with
        // commas, so beans named "v1" and "v2" give "v1,v2". Beans with no client info add
        // nothing, and a null or empty list gives "".
        abTestBeans = AbTestManager.getInstance().getUsefulAbTestData();
        StringBuffer abTestLabels = null;
        if (abTestBeans != null && abTestBeans.size() > 0) {
            abTestLabels = new StringBuffer();
            for (int i = 0; i < abTestBeans.size(); i++) {
                AbTestTaskBean bean = abTestBeans.get(i);
                if (bean.getClientAbInfoVOs() != null) {
                    if (abTestBeans.size() - 1 == i) {
                        abTestLabels.append(bean.getClientAbInfoVOs().getVersionName());
                    } else {
                        abTestLabels.append(bean.getClientAbInfoVOs().getVersionName()).append(",");
                    }
                }
            }
        }

        if (null != abTestLabels) {
            return abTestLabels.toString();
        }
        return "";
    }

    /**
     * Synchronized on this instance so concurrent callers on the same bean cannot both find the
     * hidden file empty and each generate an id. Unlike the other getters, it reads the file again
     * on every call instead of trusting the field.
     */
    public synchronized String getAndWriteWmDeviceId() {
        wmDeviceId = HiddenFileUtils.getHideFileWmDeviceId();
        if (TextUtils.isEmpty(wmDeviceId)) {
            wmDeviceId = HiddenFileUtils.generatorAndSaveWmDeviceIdToHideFile();
        }
        return wmDeviceId;
    }

    public String getAndroid_UA() {
        if (TextUtils.isEmpty(android_ua)) {
            // The http.agent property may be null, and toURLEncoded turns that into "", so the
            // next call looks it up again.
            android_ua = toURLEncoded(System.getProperty("http.agent"));
        }
        return android_ua;
    }


    public String getAppBundle() {
        if (TextUtils.isEmpty(appBundle)) {
            appBundle = AppInfoUtil.getPackageName();
        }
        return appBundle;
    }

    public String getAppVersion() {
        if (TextUtils.isEmpty(appVersion)) {
            appVersion = AppInfoUtil.getVersionName(CommonConfig.getInstance().getContext());
        }
        return appVersion;
    }

    public String getAppVersionCode() {
        if (TextUtils.isEmpty(appVersionCode)) {
            appVersionCode = String.valueOf(AppInfoUtil.getVersionCode());
        }
        return appVersionCode;
    }

    /**
     * Utils.initScreenInfo is expected to fill the screen fields. This method assigns nothing
     * itself and returns whatever category holds after that call.
     */
    public String getCategory() {
        if (TextUtils.isEmpty(category)) {
            Utils.initScreenInfo();
        }
        return category;
    }

    public String getChannelName() {
        return CommonConfig.getInstance().getFlavor();
    }

    public String getCity() {
        if (getIpLocationBean() != null) {
            return getIpLocationBean().getCity();
        }
        return "";
    }

    public String getDeviceBrand() {
        if (TextUtils.isEmpty(deviceBrand)) {
            deviceBrand = Build.BRAND;
        }
        return deviceBrand;
    }

    public String getDeviceId() {
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = IdUtil.getAnzhuoID();
        }
        return deviceId;
    }

    public String getDeviceModels() {
        if (TextUtils.isEmpty(deviceModels)) {
            deviceModels = Build.MODEL;
        }
        return deviceModels;
    }

    public String getDistrict() {
        if (getIpLocationBean() != null) {
            return getIpLocationBean().getDistrict();
        }
        return "";
    }

    /**
     * Reads the stored first-active value on every call. The flavor fallback is returned but never
     * stored in firstActive.
     */
    public String getFirstActiveChannelName() {
        firstActive = DataPersistence.getInstance().getFirstActive();

        if (TextUtils.isEmpty(firstActive)) {
            return CommonConfig.getInstance().getFlavor();
        }
        return firstActive;
    }

    public String getInstallSource() {
        // The order of precedence is the install referrer, then the stored install-source channel,
        // then the build flavor. The field is overwritten on each call, so an older value is not
        // kept.
        installSource = InstallReferrerUtil.getInstance().getInstallReferrer();

        if (TextUtils.isEmpty(installSource)) {
            installSource = DataPersistence.getInstance().getInstallSourceChannel();

        }

        if (TextUtils.isEmpty(installSource)) {
            return CommonConfig.getInstance().getFlavor();


        }
        return installSource;
    }

    public String getIp() {

        // A remote IP from InstallSourceEventUtils takes precedence over the IP-lookup result.
        if (!TextUtils.isEmpty(InstallSourceEventUtils.getRemoteIp()))
            return InstallSourceEventUtils.getRemoteIp();

        if (getIpLocationBean() != null && !TextUtils.isEmpty(getIpLocationBean().getIp())) {
            return getIpLocationBean().getIp();
        }
        return "";
    }

    public IPLocation getIpLocationBean() {
        // Fetches again whenever the cached location is missing or reports no value, so a failed
        // lookup is not kept.
        if (ipLocationBean == null || !ipLocationBean.isHasValue()) {

            ipLocationBean = IPParseUtilsNew.getIPInfo();

        }
        return ipLocationBean;
    }

    public String getLanguage() {
        if (TextUtils.isEmpty(language)) {
            language = AppInfoUtil.getLanguageCode();
        }
        return language;
    }

    /**
     * Latitude and longitude come from the IP location, not from the lat/lng fields or from
     * getLocation.
     */
    public String getLatitude() {
        if (getIpLocationBean() != null) {
            return getIpLocationBean().getLat();
        }
        return "";
    }

    public String getLongitude() {
        if (getIpLocationBean() != null) {
            return getIpLocationBean().getLng();
        }
        return "";
    }

    public String getNation() {
        if (getIpLocationBean() != null) {
            return getIpLocationBean().getNation();
        }
        return "";
    }

    public String getOaid() {
        // Nothing is cached here. The config value is checked first on every call, and IdUtil is
        // used only when that value is empty.
        String oaid = CommonConfig.getInstance().getOaid();
        if (TextUtils.isEmpty(oaid)) {
            oaid = IdUtil.getOAID();
        }
        return oaid;
    }

    public String getOs() {
        if (TextUtils.isEmpty(os)) {
            os = "android";
        }
        return os;
    }

    public String getOsVersion() {
        if (TextUtils.isEmpty(osVersion)) {
            osVersion = Build.VERSION.RELEASE;
        }
        return osVersion;
    }

    public String getPhysicalMemory() {
        if (TextUtils.isEmpty(physicalMemory)) {
            physicalMemory = Utils.getTotalMemory(CommonConfig.getInstance().getContext());
        }

        return physicalMemory;
    }

    public String getProvince() {
        if (getIpLocationBean() != null) {
            return getIpLocationBean().getProvince();
        }
        return "";
    }

    public String getScreen() {
        if (TextUtils.isEmpty(screen)) {
            Utils.initScreenInfo();
        }
        return screen;
    }

    public String getScreenHeight() {

        if (TextUtils.isEmpty(screenHeight)) {
            Utils.initScreenInfo();
        }

        return screenHeight;
    }

    public String getScreenWidth() {

        if (TextUtils.isEmpty(screenWidth)) {
            Utils.initScreenInfo();
        }

        return screenWidth;
    }

    public String getUpdateSource() {
        // A non-empty update source is cached, while the flavor fallback is returned without being
        // stored.
        if (TextUtils.isEmpty(updateSource)) {
            updateSource = InstallSourceEventUtils.getInstance().getUpdateInstallSource();
        }
        if (TextUtils.isEmpty(updateSource)) {
            return CommonConfig.getInstance().getFlavor();


        }
        return updateSource;

    }

    public String getUserId() {
        if (TextUtils.isEmpty(userId)) {
            // Derived from the device id joined to the package name, so device "abc" with bundle
            // "com.x" passes "abccom.x" to generateToken. Both parts are themselves lazily filled
            // getters.
            userId = Utils.generateToken(getDeviceId() + getAppBundle());
        }
        return userId;
    }

    public String getWebView_UA() {
        if (TextUtils.isEmpty(webView_ua)) {
            try {
                // getDefaultUserAgent may throw. The catch stores "", which keeps the field empty,
                // so the next call tries again.
                webView_ua = toURLEncoded(getUserAgent(CommonConfig.getInstance().getContext()));

            } catch (Exception e) {
                webView_ua = "";
                e.printStackTrace();
            }
        }

        return webView_ua;
    }

    /**
     * Returns true only on the first call after the version code rises, because it saves the new
     * code at once. For example, with stored 5 and current 6 it saves 6 and returns true, and the
     * next call returns false. A first run sees the default 0 and also returns true, while a
     * downgrade returns false and saves nothing.
     */
    public boolean isUpdate() {
        int versionCode = AppInfoUtil.getVersionCode();
        int lastVersionCode = SPUtil.getInt("wm_sp_last_version_code", 0);
        if (lastVersionCode < versionCode) {
            SPUtil.putInt("wm_sp_last_version_code", versionCode);
            return true;
        } else {
            return false;
        }
    }

    public long getFirstInstallTime() {
        if (firstInstallTime == 0) {
            initInstalTime();
        }
        return firstInstallTime;
    }

    public long getLastUpdateTime() {
        if (lastUpdateTime == 0) {
            initInstalTime();
        }

        return lastUpdateTime;
    }

    public Location getLocation() {
        if (location == null) {
            location = Utils.getLocationInfo();
        }

        return location;
    }

    public String getSignMd5() {
        // The first call creates the checker and runs check() before reading the sign. Later calls
        // read getSign without checking again, though a checker created by isGenuine has already
        // run check().
        if (isValidateSign == null) {
            isValidateSign = new SignCheck(CommonConfig.getInstance().getContext());
            isValidateSign.check();
            return isValidateSign.getSign();
        } else {
            return isValidateSign.getSign();
        }
    }

    public boolean isGenuine() {
        if (isValidateSign == null) {
            isValidateSign = new SignCheck(CommonConfig.getInstance().getContext());
        }

        // Runs check() on every call, reusing one checker instance.
        return isValidateSign.check();
    }

    public static String getUserAgent(Context context) {
        return WebSettings.getDefaultUserAgent(context);
    }


    public JSONObject getUsefulAbTestData() {
        // The JSON is built once and then cached. If the loaded list is empty but not null, it is
        // kept, so later calls neither fetch it again nor build JSON until getAbTestLabels
        // replaces the list.
        if (abTestData == null) {
            if (abTestBeans == null)
                abTestBeans = AbTestManager.getInstance().getUsefulAbTestData();
            if (abTestBeans != null && abTestBeans.size() > 0) {
                abTestData = AbTestParseUtil.parseAbTestTaskBeanToJson(abTestBeans);
            }
        }
        return abTestData;
    }


    public String getMac() {

        if (macRetryCount > 2) {
            return "";
        }

        // The permission check runs on every call, even after an address has been cached.
        if (!HiddenFileUtils.isHasPermission(Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.INTERNET)) {
            return "";
        }

        // Only an empty fetch raises the shared counter, and a non-empty address is cached. A null
        // field is mapped to "" on return.
        if (TextUtils.isEmpty(mac)) {
            mac = DeviceUtils.getMacAddress();
            if (TextUtils.isEmpty(mac)) {
                macRetryCount++;
            }

        }

        if (null != mac) {
            return mac;
        } else {
            return "";
        }

    }

    /**
     * 获取mac的md5(带分隔符)
     */
    public String getMac1_md5() {

        if (macRetryCount > 2) {
            return "";
        }

        if (!HiddenFileUtils.isHasPermission(Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.INTERNET)) {

            return "";
        }

        if (TextUtils.isEmpty(mac1_md5)) {
            // Fetches the address on its own, independently of the mac field.
            String macTemp = DeviceUtils.getMacAddress();

            if (TextUtils.isEmpty(macTemp)) {
                macRetryCount++;
                return "";
            }
            // Upper-cases the address and keeps its separators before hashing, so
            // "aa:bb:cc:dd:ee:ff" is hashed as "AA:BB:CC:DD:EE:FF" and gives 32 lowercase hex
            // characters.
            mac1_md5 = MD5Util.MD5ToLow32(macTemp.toUpperCase());
        }

        return mac1_md5;
    }

    /**
     * 获取mac的md5(不带分隔符)
     */
    public String getMac_md5() {

        if (macRetryCount > 2) {
            return "";
        }

        if (!HiddenFileUtils.isHasPermission(Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.INTERNET)) {
            return "";
        }

        if (TextUtils.isEmpty(mac_md5)) {
            String macTemp = DeviceUtils.getMacAddress();
            if (TextUtils.isEmpty(macTemp)) {
                macRetryCount++;
                return "";
            }
            // Strips the colons before upper-casing, so "aa:bb:cc:dd:ee:ff" is hashed as
            // "AABBCCDDEEFF". As a result, this hash differs from getMac1_md5 for the same
            // address.
            mac_md5 = MD5Util.MD5ToLow32(macTemp.replaceAll(":", "").toUpperCase());
        }

        return mac_md5;

    }
}
