/*
 * Static helpers for an analytics module that build app, device and location JSON sections from
 * one shared TrackParamsBean. They also hash and compress strings, keep per-day event counters in
 * preferences, and derive device and user identifiers. The JSON builders only read the bean, so
 * its fields must be filled first (initScreenInfo fills the screen fields) to get complete output.
 * isNewDay stores the start of the current day, and both event counters consult it so their store
 * is cleared once per day. requestUserInfo posts device identifiers on a background thread and
 * stores the returned user and device ids, which getUserIdFromServer and getDeviceIdFromServer
 * later read back.
 */
package com.wm.netpoweranalysis.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import androidx.core.app.ActivityCompat;

import com.wm.common.CommonConfig;
import com.wm.common.util.AppInfoUtil;
import com.wm.common.util.HiddenFileUtils;
import com.wm.common.util.IdUtil;
import com.wm.common.util.SPUtil;
import com.wm.netpoweranalysis.NetPowerAnalysisConstants;
import com.wm.netpoweranalysis.bean.TrackParamsBean;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPOutputStream;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class Utils {
    /**
     * Single shared, mutable instance for the process: initScreenInfo writes into it, and
     * getAppInfo, getDeviceInfoNew, getGeoValue, isNewUser and requestUserInfo read from it.
     */
    public static final TrackParamsBean trackParamsBean = new TrackParamsBean();
    public static String androidId;
    /**
     * Created once when the class loads, so every call in the same process sees the same value and
     * a restart produces a new one.
     */
    public static final String SESSION_ID = UUID.randomUUID().toString();

    /**
     * Produces two lowercase hex characters per byte, so the output is always twice the input
     * length and an empty array gives an empty string.
     */
    public static String byte2hexString(byte[] bytes) {
        StringBuilder bf = new StringBuilder(bytes.length * 2);
        for (byte aByte : bytes) {
            // Masking with 0xff maps the signed byte to 0..255; values below 0x10 need a leading
            // zero, e.g. byte 0x0A becomes "0a" rather than "a".
            if ((aByte & 0xff) < 0x10) {
                bf.append("0");
            }
            bf.append(Long.toString(aByte & 0xff, 16));
        }
        return bf.toString();
    }

    /**
     * 使用gzip进行压缩
     */
    public static byte[] compressForGzip(String primStr) {
        // Null or empty input returns null rather than a gzip stream holding zero bytes of data.
        if (TextUtils.isEmpty(primStr)) {
            return null;
        }
        ByteArrayOutputStream out = null;
        GZIPOutputStream gzip = null;
        try {
            out = new ByteArrayOutputStream();
            gzip = new GZIPOutputStream(out);

            // getBytes uses the platform default charset, so the compressed bytes depend on that
            // charset.
            gzip.write(primStr.getBytes());
            // Closing the gzip stream finishes the deflater and writes the trailer; reading out
            // before this point would give an incomplete stream.
            gzip.close();

            byte[] compressed = out.toByteArray();

            out.flush();
            out.close();

            return compressed;
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Reached only after an IO failure, which is reported like empty input.
        return null;
    }

    /**
     * Base64 of the MD5 digest of value; a 16-byte digest encodes to 24 characters ending in "==".
     */
    public static String generateToken(String value) {
        try {
            final MessageDigest md5 = MessageDigest.getInstance("md5");
            // The DEFAULT flag adds line breaks, including a trailing newline, and the replaceAll
            // strips them; the character class also removes any '*' characters.
            return Base64.encodeToString(md5.digest(value.getBytes()), android.util.Base64.DEFAULT).replaceAll("[\\s*\t\n\r]", "");
        } catch (NoSuchAlgorithmException ignored) {
        }
        // Reached only if the MD5 algorithm cannot be found.
        return "";

    }

    /**
     * 获取AndroidId
     */
    public static String getAnzhuoID() {
        return IdUtil.getAnzhuoID();
    }

    /**
     * Builds the app section under short keys; sm is added only when the signature hash is
     * non-empty, while every other key is put without checking.
     */
    public static JSONObject getAppInfo() {
        JSONObject app = new JSONObject();
        try {
            app.put("ad", trackParamsBean.getAppBundle());
            app.put("av", trackParamsBean.getAppVersion());
            app.put("vc", trackParamsBean.getAppVersionCode());
            app.put("g", trackParamsBean.isGenuine());
            app.put("androidUa", trackParamsBean.getAndroid_UA());
            app.put("webViewUa", trackParamsBean.getWebView_UA());
            if (!TextUtils.isEmpty(trackParamsBean.getSignMd5())) {
                app.put("sm", trackParamsBean.getSignMd5());
            }
            app.put("fa", trackParamsBean.getFirstActiveChannelName());//首次打开渠道

        } catch (Exception e) {
            e.printStackTrace();
        }
        return app;
    }

    /**
     * Short, non-daylight display name of the default zone, such as an abbreviation or a GMT
     * offset form; an AssertionError from the lookup is logged and an empty string is returned.
     */
    public static String getCurrentTimeZone() {
        String string = "";
        try {
            string = TimeZone.getDefault().getDisplayName(
                    false, TimeZone.SHORT);
        } catch (AssertionError e) {
            Log.e("ERROR", "testAssertionError: AssertionError---" + e.getMessage());
        }
        return string;
    }

    /**
     * Delegates entirely to getDeviceIdWithPermission, so it returns an empty string whenever the
     * phone-state permission is missing.
     */
    public static String getDeviceId() {
        return getDeviceIdWithPermission();
    }

    /**
     * Reads the value that setDeviceIdFromServer stores after a successful requestUserInfo
     * response.
     */
    public static String getDeviceIdFromServer() {
        return SPUtil.getString("deviceIdFromServer");
    }

    /**
     * 在有READ_PHONE_STATE权限时获取设备id
     */
    public static String getDeviceIdWithPermission() {
        // Tries sources in order (getDeviceId, then the IMEI, then the MEID) and returns the first
        // non-empty one; it returns an empty string when the permission is denied, every source is
        // empty, or any call throws.
        String deviceId = "";
        try {
            Context context = CommonConfig.getInstance().getContext();
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                return deviceId;
            } else {
                TelephonyManager telephonyManager = getTelephonyManager();
                String telephonyDeviceId = telephonyManager.getDeviceId();
                if (!TextUtils.isEmpty(telephonyDeviceId)) {
                    return telephonyDeviceId;
                }
                //Android 8.0 及以上
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    String imei = telephonyManager.getImei();
                    if (!TextUtils.isEmpty(imei)) {
                        return imei;
                    }
                    String meid = telephonyManager.getMeid();
                    if (!TextUtils.isEmpty(meid)) {
                        return meid;
                    }
                }
            }
        } catch (Exception ignored) {
        }
        return deviceId;
    }


    /**
     * Adds each string field under its short key only when it is non-empty, so a receiver sees an
     * absent key rather than an empty value for unknown fields.
     */
    public static JSONObject getDeviceInfoNew() {
        JSONObject deviceInfo = new JSONObject();

        try {
            if (!TextUtils.isEmpty(trackParamsBean.getDeviceId())) {
                deviceInfo.put("d", trackParamsBean.getDeviceId());   //deviceId  设备id
            }
            if (!TextUtils.isEmpty(trackParamsBean.getAndWriteWmDeviceId())) {
                deviceInfo.put("w", trackParamsBean.getAndWriteWmDeviceId());   //wm设备id
            }
            if (!TextUtils.isEmpty(trackParamsBean.getOaid())) {
                deviceInfo.put("o", trackParamsBean.getOaid());  // oaid
            }
            // getAnzhuoID is called twice here: once for the emptiness check and once for the
            // stored value.
            if (!TextUtils.isEmpty(IdUtil.getAnzhuoID())) {
                deviceInfo.put("a", IdUtil.getAnzhuoID());//anzhuo_id
            }
            if (!TextUtils.isEmpty(trackParamsBean.getCategory())) {
                deviceInfo.put("c", trackParamsBean.getCategory());//mobile/pad
            }
            if (!TextUtils.isEmpty(trackParamsBean.getOs())) {
                deviceInfo.put("os", trackParamsBean.getOs());//系统
            }
            if (!TextUtils.isEmpty(trackParamsBean.getOsVersion())) {
                deviceInfo.put("ov", trackParamsBean.getOsVersion());//系统版本号
            }
            if (!TextUtils.isEmpty(trackParamsBean.getLanguage())) {
                deviceInfo.put("lg", trackParamsBean.getLanguage());//语言
            }
            if (!TextUtils.isEmpty(trackParamsBean.getDeviceBrand())) {
                deviceInfo.put("db", trackParamsBean.getDeviceBrand());//品牌
            }
            if (!TextUtils.isEmpty(trackParamsBean.getDeviceModels())) {
                deviceInfo.put("dm", trackParamsBean.getDeviceModels());//型号
            }
            if (!TextUtils.isEmpty(trackParamsBean.getPhysicalMemory())) {
                deviceInfo.put("pm", trackParamsBean.getPhysicalMemory());//物理内存
            }
            if (!TextUtils.isEmpty(trackParamsBean.getScreenHeight())) {
                deviceInfo.put("sh", trackParamsBean.getScreenHeight());//屏幕高度  单位px
            }
            if (!TextUtils.isEmpty(trackParamsBean.getScreenWidth())) {
                deviceInfo.put("sw", trackParamsBean.getScreenWidth());//屏幕宽度
            }
            if (!TextUtils.isEmpty(trackParamsBean.getScreen())) {
                deviceInfo.put("s", trackParamsBean.getScreen());//屏幕宽高比 w/h
            }
            // The install and update times are longs and are put unconditionally, unlike the
            // string fields above.
            deviceInfo.put("fi", trackParamsBean.getFirstInstallTime());//首次安装
            deviceInfo.put("lu", trackParamsBean.getLastUpdateTime());//最后更新
        } catch (Exception e) {
            e.printStackTrace();
        }
        return deviceInfo;
    }

    /**
     * 计算当天事件总次数
     */
    public static int getEventCount() {
        // The day check runs before the increment, so on the first call of a new day
        // SPEventCountUtil.clear runs before counting starts again.
        if (isNewDay()) {
            SPEventCountUtil.clear();
        }
        // A missing key reads as -1, so counts are zero-based: the first event of a day stores 0
        // and the third stores 2.
        SPEventCountUtil.putInt("np_event_total_count", SPEventCountUtil.getInt("np_event_total_count", -1) + 1);
        // Right after a clear this returns 0, the first event of the day.
        return SPEventCountUtil.getInt("np_event_total_count", 0);
    }

    /**
     * Uses the same zero-based daily count as getEventCount, keyed by event name. Both share the
     * store and isNewDay, which returns true only once per day, so whichever counter runs first on
     * a new day triggers the clear.
     */
    public static int getEventCountByName(String eventName) {
        if (isNewDay()) {
            SPEventCountUtil.clear();
        }
        SPEventCountUtil.putInt(eventName, SPEventCountUtil.getInt(eventName, -1) + 1);
        return SPEventCountUtil.getInt(eventName, 0);
    }

    /**
     * Builds the geo section under long keys; zone and country are always put, and the remaining
     * fields only when non-empty.
     */
    public static JSONObject getGeoInfo() {
        JSONObject geo = new JSONObject();
        try {
            if (!TextUtils.isEmpty(getGeoValue("longitude"))) {
                geo.put("longitude", getGeoValue("longitude"));
            }
            if (!TextUtils.isEmpty(getGeoValue("latitude"))) {
                geo.put("latitude", getGeoValue("latitude"));
            }
            geo.put("zone", getCurrentTimeZone());//时区
            geo.put("country", getGeoValue("country"));
            // "provice" must match the case label in getGeoValue exactly; any other spelling falls
            // through the switch and yields an empty string.
            if (!TextUtils.isEmpty(getGeoValue("provice"))) {
                geo.put("provice", getGeoValue("provice"));
            }
            if (!TextUtils.isEmpty(getGeoValue("city"))) {
                geo.put("city", getGeoValue("city"));
            }
            if (!TextUtils.isEmpty(getGeoValue("district"))) {
                geo.put("district", getGeoValue("district"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return geo;
    }

    /**
     * Puts the same values as getGeoInfo under short keys (lt, lu, z, c, p, cy); district keeps
     * its long key.
     */
    public static JSONObject getGeoInfoNew() {
        JSONObject geo = new JSONObject();
        try {
            if (!TextUtils.isEmpty(getGeoValue("longitude"))) {
                // In this object lu holds the latitude, whereas in getDeviceInfoNew the same key
                // holds the last update time.
                geo.put("lt", getGeoValue("longitude"));
            }
            if (!TextUtils.isEmpty(getGeoValue("latitude"))) {
                geo.put("lu", getGeoValue("latitude"));
            }
            geo.put("z", getCurrentTimeZone());//时区
            geo.put("c", getGeoValue("country"));//国家区域编码 中国 CN
            if (!TextUtils.isEmpty(getGeoValue("provice"))) {
                geo.put("p", getGeoValue("provice"));
            }
            if (!TextUtils.isEmpty(getGeoValue("city"))) {
                geo.put("cy", getGeoValue("city"));
            }
            if (!TextUtils.isEmpty(getGeoValue("district"))) {
                geo.put("district", getGeoValue("district"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return geo;
    }

    /**
     * 获取Geo数据的value
     */
    public static String getGeoValue(String key) {
        String string = "";
        // Without an IP location bean, every key yields an empty string, including country, so the
        // region-code fallback below is not reached.
        if (trackParamsBean.getIpLocationBean() == null) {
            return string;
        }
        // A key with no matching case leaves the result as the empty string.
        switch (key) {
            case "longitude":
                string = trackParamsBean.getLongitude();
                break;
            case "latitude":
                string = trackParamsBean.getLatitude();
                break;
            case "provice":
                string = trackParamsBean.getProvince();
                break;
            case "city":
                string = trackParamsBean.getCity();
                break;
            case "district"://县
                string = trackParamsBean.getDistrict();
                break;
            case "country":
                // Uses the bean's nation when it is non-empty and otherwise falls back to
                // AppInfoUtil.getRegionCode, so country is filled even when the bean lacks it.
                string = !TextUtils.isEmpty(trackParamsBean.getNation()) ? trackParamsBean.getNation() : AppInfoUtil.getRegionCode();
                break;
        }
        return string;
    }


    public static Location getLocationInfo() {
        // Returns null unless fine or coarse location is granted; holding either one is enough to
        // go on.
        if (ActivityCompat.checkSelfPermission(CommonConfig.getInstance().getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(CommonConfig.getInstance().getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        // The manager is created on first use and cached in the static field below for later
        // calls.
        if (locationManager == null) {
            locationManager = (LocationManager) CommonConfig.getInstance().getContext().getSystemService(Context.LOCATION_SERVICE);
        }
        try {
            // Only the GPS provider's last cached fix is read, so the result can be null even with
            // permission when no fix is cached; a SecurityException is also mapped to null.
            @SuppressLint("MissingPermission")
            Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            return location;
        } catch (SecurityException e) {
            return null;
        }
    }

    /**
     * Set lazily by getLocationInfo and reused afterwards.
     */
    public static LocationManager locationManager;

    /**
     * 将JSON字符串转成map
     */
    public static Map<String, Object> getMapForJson(String value) {
        // Copies the top-level keys into a HashMap, with values as org.json returns them (nested
        // JSONObject or JSONArray, boxed numbers, or JSONObject.NULL); input that fails to parse
        // is logged and gives null.
        try {
            JSONObject jsonObject = new JSONObject(value);
            Iterator<String> keyIter = jsonObject.keys();
            String key;
            Object val;
            Map<String, Object> valueMap = new HashMap<>();
            while (keyIter.hasNext()) {
                key = keyIter.next();
                val = jsonObject.get(key);
                valueMap.put(key, val);
            }
            return valueMap;
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("Utils", e.toString());
            return null;
        }
    }

    /**
     * 获取伪id
     */
    public static String getPseudoID() {
        // Builds a 15-character digit string from the last decimal digit of the length of each
        // build string, so devices with the same build properties get the same value.
        String id = "";
        // id is a String, so += appends a digit rather than adding numbers; e.g. a BOARD of length
        // 12 appends "2".
        id += Build.BOARD.length() % 10;

        // deepToString adds brackets and ", " separators; e.g. "[arm64-v8a, armeabi-v7a]" has
        // length 24 and contributes "4".
        String supportedABIString = Arrays.deepToString(Build.SUPPORTED_ABIS);
        id += supportedABIString.length() % 10;

        id += Build.DEVICE.length() % 10;

        id += Build.DISPLAY.length() % 10;

        id += Build.HOST.length() % 10;

        id += Build.ID.length() % 10;

        id += Build.MANUFACTURER.length() % 10;

        id += Build.BRAND.length() % 10;

        id += Build.MODEL.length() % 10;

        id += Build.PRODUCT.length() % 10;


        id += Build.BOOTLOADER.length() % 10;

        id += Build.HARDWARE.length() % 10;


        id += Build.TAGS.length() % 10;

        id += Build.TYPE.length() % 10;

        id += Build.USER.length() % 10; //15 digits

        return id;
    }

    /**
     * 将JSON字符串转成值为字符串的map
     */
    public static Map<String, String> getStringMapForJson(String value) {
        // Same as getMapForJson except that each value goes through String.valueOf: numbers become
        // their text, nested objects their JSON text, and JSON null becomes the string "null".
        try {
            JSONObject jsonObject = new JSONObject(value);
            Iterator<String> keyIter = jsonObject.keys();
            String key;
            Object val;
            Map<String, String> valueMap = new HashMap<>();
            while (keyIter.hasNext()) {
                key = keyIter.next();
                val = jsonObject.get(key);
                valueMap.put(key, String.valueOf(val));
            }
            return valueMap;
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("Utils", e.toString());
            return null;
        }
    }

    /**
     * Looks up the service from the shared CommonConfig context on every call, with no caching.
     */
    public static TelephonyManager getTelephonyManager() {
        return (TelephonyManager) CommonConfig.getInstance().getContext().getSystemService(Context.TELEPHONY_SERVICE);
    }

    /**
     * 获取总内存
     */
    public static String getTotalMemory(Context context) {
        // Reads the first line of /proc/meminfo, whose second whitespace-separated field is the
        // total in kB; e.g. "MemTotal: 3844212 kB" becomes 3844212 * 1024 bytes before formatting.
        String str1 = "/proc/meminfo";// 系统内存信息文件
        String str2;
        String[] arrayOfString;
        long initial_memory = 0;

        try {
            FileReader localFileReader = new FileReader(str1);
            BufferedReader localBufferedReader = new BufferedReader(
                    localFileReader, 8192);
            str2 = localBufferedReader.readLine();// 读取meminfo第一行，系统总内存大小

            // Splitting on runs of whitespace puts the label at index 0 and the number at index 1.
            arrayOfString = str2.split("\\s+");

            // Multiplying by 1024L keeps the product in long arithmetic.
            initial_memory = new Long(Integer.valueOf(arrayOfString[1]) * 1024L);// 获得系统总内存，单位是KB，乘以1024转换为Byte

            localBufferedReader.close();

        } catch (IOException e) {
        }
        // If reading fails, initial_memory is still 0 and the formatted zero size is returned.
        return Formatter.formatFileSize(context, initial_memory);// Byte转换为KB或者MB，内存大小规格化
    }

    public static String getUserIdFromServer() {
        return SPUtil.getString("userIdFromServer");
    }

    /**
     * Fills the bean's screen width, height, aspect ratio and category from the default display,
     * and returns true when the diagonal is at least 7 inches.
     */
    public static boolean initScreenInfo() {
        WindowManager windowManager = (WindowManager) CommonConfig.getInstance().getContext().getSystemService(Context.WINDOW_SERVICE);

        Display display = windowManager.getDefaultDisplay();
        float w = display.getWidth();
        trackParamsBean.screenWidth = Float.toString(w);
        float h = display.getHeight();
        trackParamsBean.screenHeight = Float.toString(h);

        DisplayMetrics dm = new DisplayMetrics();
        display.getMetrics(dm);
        // The ratio is width over height in the current orientation, e.g. 1080 / 2400 gives
        // "0.45".
        trackParamsBean.screen = Float.toString(w / h);
        // The diagonal in inches comes from pixels over dpi on each axis: at 440 dpi, 1080 and
        // 2400 px give about 2.45 and 5.45 inches and a diagonal of about 5.98, so the category is
        // mobile.
        double x = Math.pow(dm.widthPixels / dm.xdpi, 2);
        double y = Math.pow(dm.heightPixels / dm.ydpi, 2);
        // 屏幕尺寸
        double sqrt = Math.sqrt(x + y);
        //大于等于7寸是平板
        if (sqrt >= 7) {
            trackParamsBean.category = "pad";
            return true;
        } else {
            trackParamsBean.category = "mobile";
            return false;
        }
    }

    public static boolean isNetworkConnected() {
        // Without ACCESS_NETWORK_STATE, or with no ConnectivityManager, it reports connected.
        if (!HiddenFileUtils.isHasPermission(android.Manifest.permission.ACCESS_NETWORK_STATE)) {
            return true;
        }
        ConnectivityManager cm = (ConnectivityManager) CommonConfig.getInstance().getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return true;
        }
        NetworkInfo networkinfo = cm.getActiveNetworkInfo();
        // Otherwise it returns true only when an active network exists and is connected or
        // connecting.
        return networkinfo != null && networkinfo.isConnectedOrConnecting();
    }

    /**
     * 是否是新的一天
     */

    public static boolean isNewDay() {
        // Compares the stored marker with today's local midnight. When the marker is older, it
        // stores that midnight and returns true, so only the first call each day returns true; a
        // missing marker (0) counts as a new day.
        long eventDay = SPUtil.getLong("netpower_event_daily", 0);
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        long location_start_time = cal.getTimeInMillis();
        if (eventDay < location_start_time) {
            eventDay = location_start_time;
            SPUtil.putLong("netpower_event_daily", eventDay);
            return true;
        }
        return false;
    }

    /**
     * 判断是否是新用户
     *
     * @return 是否是新用户
     */
    public static boolean isNewUser() {
        // A user is new only when the install time equals the last update time and the current day
        // is the day of first open; the very first call records the first-open time.
        long currentTimeMillis = System.currentTimeMillis();
        long firstOpenTimeMills = SPUtil.getLong("wm_first_active_time_millis", 0L);

        long firstInstallTime = trackParamsBean.getFirstInstallTime();
        long lastUpdateTime = trackParamsBean.getLastUpdateTime();

        boolean isNewUser = false;

        // On the very first call only the install/update equality decides the result.
        if (firstOpenTimeMills == 0L) {//此步不能去除，若去除，则会将项目首次打开的日期变得不可知
            SPUtil.putLong("wm_first_active_time_millis", currentTimeMillis);
            if ((firstInstallTime - lastUpdateTime) == 0) {
                isNewUser = true;
            }
        } else {
            // Dividing by 86,400,000 gives whole days since the epoch in UTC, so two times compare
            // equal when they fall in the same UTC day, even if they span local midnight.
            long currentTimeMillisCalculate = currentTimeMillis / (1000 * 3600 * 24);
            long firstOpenTimeMillsCalculate = firstOpenTimeMills / (1000 * 3600 * 24);

            if (currentTimeMillisCalculate == firstOpenTimeMillsCalculate) {
                if ((firstInstallTime - lastUpdateTime) == 0) {
                    isNewUser = true;
                }
            }
        }
        return isNewUser;
    }

    /**
     * Returns the 32-character lowercase hex MD5 of the default-charset bytes, or null if hashing
     * throws, including when urlStr is null.
     */
    public static String md5Encrypt(String urlStr) {
        byte[] digest;
        String finalResult = null;
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            digest = md.digest(urlStr.getBytes());
            finalResult = byte2hexString(digest);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return finalResult;
    }

    /**
     * Appends params as a query string in the map's iteration order without encoding keys or
     * values; e.g. "a" with {k=v, x=y} gives "a?k=v&x=y". Null or empty params return the url
     * unchanged.
     */
    public static String mergeUrlAndParams(String url, Map<String, String> params) {
        StringBuilder builder = new StringBuilder(url);
        if (params != null && params.size() > 0) {
            builder.append("?");
            boolean isFirst = true;
            for (Map.Entry<String, String> stringEntry : params.entrySet()) {
                if (isFirst) {
                    isFirst = false;
                    builder.append(stringEntry.getKey()).append("=").append(stringEntry.getValue());
                } else {
                    builder.append("&").append(stringEntry.getKey()).append("=").append(stringEntry.getValue());
                }
            }
        }
        return builder.toString();
    }


    /**
     * Stored under the same key that getDeviceIdFromServer reads.
     */
    public static void setDeviceIdFromServer(String deviceId) {
        SPUtil.putString("deviceIdFromServer", deviceId);
    }

    /**
     * Stored under the same key that getUserIdFromServer reads.
     */
    public static void setUserIdFromServer(String userId) {
        SPUtil.putString("userIdFromServer", userId);
    }

    public static int androidIdRetryCount = 0;


    /**
     * Builds the JSON body on the calling thread, then runs the blocking call on a new thread and
     * returns at once; the stored ids change only later, after the response arrives.
     */
    public static void requestUserInfo() {
        JSONObject localOuterInfo = new JSONObject();
        JSONObject appInfo = new JSONObject();
        JSONObject deviceInfo = new JSONObject();
        try {
            appInfo.put("appBundle", trackParamsBean.getAppBundle());
            deviceInfo.put("os", trackParamsBean.getOs());
            deviceInfo.put("deviceId", trackParamsBean.getDeviceId());
            deviceInfo.put("androidId", IdUtil.getAnzhuoID());
            deviceInfo.put("oaid", trackParamsBean.getOaid());
            localOuterInfo.put("appInfo", appInfo);
            localOuterInfo.put("deviceInfo", deviceInfo);
            localOuterInfo.put("pseudoID", getPseudoID());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String json = localOuterInfo.toString();
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json);
        Request request = new Request.Builder()
                .url(NetPowerAnalysisConstants.getDomain() + "api/log/plat/user")
                .post(body)
                .build();
        Log.e("RequestUserInfo", json);
        // The call uses synchronous execute, which Android disallows on the main thread, hence the
        // separate thread; a fresh client is built for every request.
        new Thread(() -> {
            try {
                OkHttpClient okHttpClient = new OkHttpClient.Builder()
                        .connectTimeout(10, TimeUnit.SECONDS)//设置连接超时时间
                        .readTimeout(10, TimeUnit.SECONDS)//设置读超时时间
                        .writeTimeout(10, TimeUnit.SECONDS)//设置写超时时间
                        .retryOnConnectionFailure(false)//连接失败时不重试
                        .build();
                Response response = okHttpClient.newCall(request).execute();
                // A null body ends the request without storing anything.
                if (response.body() == null) {
                    return;
                }
                if (response.isSuccessful()) {
                    JSONObject returnedBodyJO = new JSONObject(response.body().string());
                    Log.e("RequestUserInfo", returnedBodyJO.toString());

                    // Only a successful HTTP status together with state 200 in the body updates
                    // the stored ids.
                    if (returnedBodyJO.optInt("state") == 200) {
                        // If data or userId is missing, the exception goes to the catch below.
                        // userId is written before deviceId, so a missing deviceId can leave only
                        // the user id updated.
                        setUserIdFromServer(returnedBodyJO.optJSONObject("data").getString("userId"));
                        setDeviceIdFromServer(returnedBodyJO.optJSONObject("data").getString("deviceId"));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.e("RequestUserInfo", e.toString());
            }
        }).start();
    }
}
