package com.welvalix.converter.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.ActivityUtils;
import com.hjq.toast.Toaster;
import com.wm.common.CommonConfig;

import java.util.List;
import java.util.Locale;

public class AppMarketUtils {

    /**
     * 是否存在指定包名
     */
    public static boolean isPackageExist(Context context, String packageName) {
        // The query uses an intent that carries only a package, so the package counts as present
        // when at least one of its activities resolves.
        List<ResolveInfo> resolveInfoList = context.getPackageManager().queryIntentActivities(new Intent().setPackage(packageName), PackageManager.GET_INTENT_FILTERS);
        return null != resolveInfoList && resolveInfoList.size() >= 1;
    }

    /**
     * True only when Build.BRAND is non-empty, the given store package resolves, and getBrandName
     * maps the upper-cased brand to exactly that package. A store installed on a device of a
     * different brand therefore does not match.
     */
    private static boolean isEqualsPackage(Context context, String packageName) {
        String deviceBrand = Build.BRAND;
        if (TextUtils.isEmpty(deviceBrand)) {
            return false;
        }
        if (!isPackageExist(context, packageName)) {
            return false;
        }
        return TextUtils.equals(getBrandName(deviceBrand.toUpperCase(Locale.getDefault())), packageName);
    }

    /**
     * Expects the brand already upper-cased. Several brand constants share one store package, and
     * an unlisted brand yields an empty string, which equals none of the store packages that
     * getKeysTarget passes in.
     */
    private static String getBrandName(String brand) {
        if (BRAND.HUAWEI_BRAND.equals(brand) || BRAND.HONOR_BRAND.equals(brand)) {
            return PACKAGE_NAME.PACKAGE_HUAWEI_MARKET;

        } else if (BRAND.OPPO_BRAND.equals(brand) || BRAND.ONE_PLUS_BRAND.equals(brand)) {
            return PACKAGE_NAME.PACKAGE_OPPO_MARKET;

        } else if (BRAND.VIVO_BRAND.equals(brand)) {
            return PACKAGE_NAME.PACKAGE_VIVO_MARKET;

        } else if (BRAND.XIAOMI_BRAND.equals(brand) || BRAND.REDMI_BRAND.equals(brand)) {
            return PACKAGE_NAME.PACKAGE_MI_MARKET;

        } else if (BRAND.QH360_BRAND.equals(brand)) {
            return PACKAGE_NAME.PACKAGE_360_MARKET;

        } else if (BRAND.MEIZU_BRAND.equals(brand)) { // 魅族
            return "com.meizu.mstore";

        } else {
            return "";
        }
    }

    /**
     * Maps the build's channel string to a pair of store package and store activity class. The
     * comparison is exact and case-sensitive, so a null channel, an unlisted channel, or a listed
     * channel whose store does not resolve leaves the array unfilled.
     */
    private static String[] getKeysTarget(Context context, String channelStr) {
        String[] marketKV = new String[2];

        if (TextUtils.equals(channelStr, "vivo")) {
            if (isPackageExist(context, PACKAGE_NAME.PACKAGE_VIVO_MARKET)) {
                marketKV[0] = PACKAGE_NAME.PACKAGE_VIVO_MARKET;
                marketKV[1] = PACKAGE_NAME.VIVO_MARKET_PAGE;
            }
        } else if (TextUtils.equals(channelStr, "huawei")) {
            if (isPackageExist(context, PACKAGE_NAME.PACKAGE_HUAWEI_MARKET)) {
                marketKV[0] = PACKAGE_NAME.PACKAGE_HUAWEI_MARKET;
                marketKV[1] = PACKAGE_NAME.HUAWEI_MARKET_PAGE;
            }
        } else if (TextUtils.equals(channelStr, "oppo")) {
            if (isPackageExist(context, PACKAGE_NAME.PACKAGE_OPPO_MARKET)) {
                marketKV[0] = PACKAGE_NAME.PACKAGE_OPPO_MARKET;
                marketKV[1] = PACKAGE_NAME.OPPO_MARKET_PAGE;
            }
        } else if (TextUtils.equals(channelStr, "xiaomi")) {
            if (isPackageExist(context, PACKAGE_NAME.PACKAGE_MI_MARKET)) {
                marketKV[0] = PACKAGE_NAME.PACKAGE_MI_MARKET;
                marketKV[1] = PACKAGE_NAME.MI_MARKET_PAGE;
            }
        } else if (TextUtils.equals(channelStr, "tencent")) {
            if (isPackageExist(context, PACKAGE_NAME.PACKAGE_TENCENT_MARKET)) {
                marketKV[0] = PACKAGE_NAME.PACKAGE_TENCENT_MARKET;
                marketKV[1] = PACKAGE_NAME.TENCENT_MARKET_PAGE;
            }
        } else if (TextUtils.equals(channelStr, "qihu360")) {
            if (isPackageExist(context, PACKAGE_NAME.PACKAGE_360_MARKET)) {
                marketKV[0] = PACKAGE_NAME.PACKAGE_360_MARKET;
                marketKV[1] = PACKAGE_NAME.QiHu360_MARKET_PAGE;
            }
        } else if (TextUtils.equals(channelStr, "honor")) {
            if (isPackageExist(context, PACKAGE_NAME.PACKAGE_HONOR_MARKET)) {
                marketKV[0] = PACKAGE_NAME.PACKAGE_HONOR_MARKET;
                marketKV[1] = PACKAGE_NAME.HONOR_MARKET_PAGE;
            }
        }

        // Element 0 is set only inside a branch whose store package exists. An empty value
        // therefore means no usable store, and the null result makes gotoMarketFlavor return
        // false.
        if (TextUtils.isEmpty(marketKV[0])) {
            return null;
        } else {
            return marketKV;
        }
    }

    /**
     * 按手机品牌找到要去的市场
     */
    private static String[] getKeysTarget(Context context) {
        // Checks brand-matched stores in a fixed order and keeps the first one whose package both
        // exists and matches the device brand. Element 1 holds the store activity class, but the
        // shown callers read only element 0.
        String[] marketKV = new String[2];

        if (isEqualsPackage(context, PACKAGE_NAME.PACKAGE_MI_MARKET)) {
            marketKV[0] = PACKAGE_NAME.PACKAGE_MI_MARKET;
            marketKV[1] = PACKAGE_NAME.MI_MARKET_PAGE;

        } else if (isEqualsPackage(context, PACKAGE_NAME.PACKAGE_VIVO_MARKET)) {
            marketKV[0] = PACKAGE_NAME.PACKAGE_VIVO_MARKET;
            marketKV[1] = PACKAGE_NAME.VIVO_MARKET_PAGE;

        } else if (isEqualsPackage(context, PACKAGE_NAME.PACKAGE_OPPO_MARKET)) {
            marketKV[0] = PACKAGE_NAME.PACKAGE_OPPO_MARKET;
            marketKV[1] = PACKAGE_NAME.OPPO_MARKET_PAGE;

        } else if (isEqualsPackage(context, PACKAGE_NAME.PACKAGE_HUAWEI_MARKET)) {
            marketKV[0] = PACKAGE_NAME.PACKAGE_HUAWEI_MARKET;
            marketKV[1] = PACKAGE_NAME.HUAWEI_MARKET_PAGE;

        } else if (isEqualsPackage(context, PACKAGE_NAME.PACKAGE_360_MARKET)) {
            marketKV[0] = PACKAGE_NAME.PACKAGE_360_MARKET;
            marketKV[1] = PACKAGE_NAME.QiHu360_MARKET_PAGE;

        } else if (isEqualsPackage(context, PACKAGE_NAME.PACKAGE_MEIZU_MARKET)) {
            marketKV[0] = PACKAGE_NAME.PACKAGE_MEIZU_MARKET;
            marketKV[1] = PACKAGE_NAME.MEIZU_MARKET_PAGE;
        }

        // A null result makes gotoMarketBrand return false, so the chain falls through to
        // gotoMarketOther.
        if (TextUtils.isEmpty(marketKV[0])) {
            return null;
        } else {
            return marketKV;
        }
    }


    public static void gotoMarket(Context mContext) {
        // Resolves the hosting Activity from the context. When it is not a FragmentActivity, the
        // method returns without trying any store or showing a toast.
        Activity activity = ActivityUtils.getActivityByContext(mContext);
        if (!(activity instanceof FragmentActivity)) {
            return;
        }

        // Each step returns true only after startActivity succeeded, so later steps run only when
        // earlier ones launched nothing.
        if (gotoMarketFlavor(mContext, CommonConfig.getInstance().getFlavor())) {
            return;
        }
        if (gotoMarketBrand(mContext)) {
            return;
        }
        if (gotoMarketOther(mContext)) {
            return;
        }
        // Unlike the earlier steps, this last one is not pre-checked with isIntentAvailable. A
        // device with no market handler therefore ends in the catch and a toast.
        gotoMarketNormal(mContext);
    }

    /**
     * 跳转到默认应用市场
     */
    public static void gotoMarketNormal(Context mContext) {
        // Leaves the target package unset, so the system may resolve any installed handler of the
        // market scheme. Any exception from startActivity is caught and shown as a long toast
        // instead of propagating.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("market://details?id=" + getPackageName(mContext)));
        // A context that is not an Activity needs FLAG_ACTIVITY_NEW_TASK to start an activity;
        // without the flag, startActivity throws.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            mContext.startActivity(intent);
        } catch (Exception e) {
            Toaster.showLong("找不到应用市场");
        }
    }

    /**
     * Returns false when the channel has no matching installed store or the pinned intent fails to
     * launch, which lets gotoMarket continue down its chain.
     */
    public static boolean gotoMarketFlavor(Context mContext, String channelStr) {
        String[] keys = getKeysTarget(mContext, channelStr);
        if (keys != null) {
            return gotoMarket(mContext, keys[0]);
        } else {
            return false;
        }
    }

    public static boolean gotoMarketBrand(Context mContext) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("market://details?id=" + getPackageName(mContext)));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        String[] keys = getKeysTarget(mContext);
        if (keys != null) {
            return gotoMarket(mContext, keys[0]);
        } else {
            return false;
        }
    }

    /**
     * Tries each listed store package in turn and returns at the first one that resolves and
     * launches. False means none of them could take the intent.
     */
    private static boolean gotoMarketOther(Context mContext) {
        if (gotoMarket(mContext, "com.oppo.market")) {
            return true;
        } else if (gotoMarket(mContext, "com.wandoujia.phoenix2")) {
            return true;
        } else if (gotoMarket(mContext, "com.coolapk.market")) {
            return true;
        } else if (gotoMarket(mContext, "com.pp.assistant")) {
            return true;
        } else if (gotoMarket(mContext, "zte.com.market")) {
            return true;
        } else if (gotoMarket(mContext, "com.lenovo.leos.appstore")) {
            return true;
        } else if (gotoMarket(mContext, "com.hiapk.marketpho")) {
            return true;
        } else if (gotoMarket(mContext, "com.dragon.android.pandaspace")) {
            return true;
        } else if (gotoMarket(mContext, "com.sogou.androidtool")) {
            return true;
        } else if (gotoMarket(mContext, "com.yingyonghui.market")) {
            return true;
        } else if (gotoMarket(mContext, "com.mappn.gfan")) {
            return true;
        } else if (gotoMarket(mContext, "cn.goapk.market")) {
            return true;
        } else if (gotoMarket(mContext, "com.yulong.android.coolmart")) {
            return true;
        } else if (gotoMarket(mContext, "com.coolapk.market")) {
            return true;
        } else if (gotoMarket(mContext, "com.gionee.aora.market")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Builds the details intent pinned to marketPkg and returns true only when the intent resolves
     * and startActivity does not throw.
     */
    private static boolean gotoMarket(Context mContext, String marketPkg) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("market://details?id=" + getPackageName(mContext)));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setPackage(marketPkg);
        // This single store package gets its own URI scheme with the same id; setData replaces the
        // market URI set earlier.
        if (TextUtils.equals(marketPkg, PACKAGE_NAME.PACKAGE_HONOR_MARKET)) {
            intent.setData(Uri.parse("honormarket://details?id=" + getPackageName(mContext)));
        }
        // Checking resolution first keeps a missing store from reaching startActivity, and the
        // catch still turns any launch exception into false.
        if (isIntentAvailable(mContext, intent)) {
            try {
                mContext.startActivity(intent);
                return true;
            } catch (Exception e) {
                return false;
            }
        }
        return false;
    }


    /**
     * True when PackageManager resolves at least one activity for the intent as built, including
     * its package restriction and data URI.
     */
    private static boolean isIntentAvailable(Context context, Intent intent) {
        PackageManager pm = context.getPackageManager();
        List<ResolveInfo> list = pm.queryIntentActivities(intent, PackageManager.GET_ACTIVITIES);
        return list.size() > 0;
    }

    /**
     * Reads the package name back through the PackageInfo of this app's own package. A
     * NameNotFoundException is swallowed, and the method then returns null.
     */
    private static String getPackageName(Context context) {
        String packageName = null;
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            packageName = packageInfo.packageName;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return packageName;
    }

    /**
     * Brand names in upper case, to match Build.BRAND after isEqualsPackage upper-cases it.
     */
    public static class BRAND {
        public static final String VIVO_BRAND = "VIVO";

        public static final String XIAOMI_BRAND = "XIAOMI";
        public static final String REDMI_BRAND = "REDMI";

        public static final String OPPO_BRAND = "OPPO";
        public static final String ONE_PLUS_BRAND = "ONEPLUS";

        public static final String HUAWEI_BRAND = "HUAWEI";
        public static final String HONOR_BRAND = "HONOR";

        public static final String QH360_BRAND = "360";
        public static final String MEIZU_BRAND = "MEIZU";
    }

    /**
     * Each store has a package name and an activity class name, which getKeysTarget stores as
     * elements 0 and 1 of its result.
     */
    public static class PACKAGE_NAME {
        public static final String PACKAGE_VIVO_MARKET = "com.bbk.appstore";
        public static final String VIVO_MARKET_PAGE = "com.bbk.appstore.ui.search.SearchActivity";

        public static final String PACKAGE_MI_MARKET = "com.xiaomi.market";
        public static final String MI_MARKET_PAGE = "com.xiaomi.market.ui.AppDetailActivity";

        public static final String PACKAGE_OPPO_MARKET = "com.heytap.market";
        public static final String OPPO_MARKET_PAGE = "com.heytap.cdo.client.search.SearchActivity";

        public static final String PACKAGE_HUAWEI_MARKET = "com.huawei.appmarket";
        public static final String HUAWEI_MARKET_PAGE = "com.huawei.appmarket.service.externalapi.view.ThirdApiActivity";

        public static final String PACKAGE_360_MARKET = "com.qihoo.appstore";
        public static final String QiHu360_MARKET_PAGE = "com.qihoo.appstore.distribute.SearchDistributionActivity";

        public static final String PACKAGE_TENCENT_MARKET = "com.tencent.android.qqdownloader";
        public static final String TENCENT_MARKET_PAGE = "com.tencent.pangu.link.LinkProxyActivity";

        public static final String PACKAGE_HONOR_MARKET = "com.hihonor.appmarket";
        public static final String HONOR_MARKET_PAGE = "com.hihonor.appmarket.module.detail.AppDetailsActivity";

        public static final String PACKAGE_MEIZU_MARKET = "com.meizu.mstore";
        public static final String MEIZU_MARKET_PAGE = "com.meizu.flyme.appcenter.activitys.AppMainActivity";
    }

}
