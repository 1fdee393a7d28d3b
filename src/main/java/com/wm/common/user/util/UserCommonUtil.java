/*
 * Static helpers for user and payment code. One finds the purchased function record that matches a
 * payment. One reads this app's own PackageInfo through the context held by CommonConfig. The last
 * builds a payment description. That description joins a validity label, a channel abbreviation
 * taken from the build flavor, and the optional delivery id.
 */
package com.wm.common.user.util;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.wm.common.CommonConfig;
import com.wm.common.pay.PayInfoBean;
import com.wm.common.user.bean.FunctionBean;

import java.util.List;

public final class UserCommonUtil {

    private UserCommonUtil(){}
    /**
     * Scans the list in order and returns the first bean whose function id equals the pay info's
     * func id and whose purchasing type equals its pay type. TextUtils.equals counts two nulls as
     * equal. Returns null for an empty list or when nothing matches.
     */
    public static FunctionBean filterFunctionBean(List<FunctionBean> list, PayInfoBean payInfoBean){
        for (FunctionBean bean : list) {
            if (TextUtils.equals(bean.getFunctionId(), payInfoBean.getFuncId()) && TextUtils.equals(bean.getPurchasingType(), payInfoBean.getPayType())){
                return bean;
            }
        }
        return null;
    }

    /**
     * 获取packageInfo
     */
    public static PackageInfo getPackageInfo(){
        // Looks up this app's own package with flags 0. If NameNotFoundException is thrown, the
        // trace is printed and null is returned, so callers must handle a null result.
        PackageManager manager = CommonConfig.getInstance().getContext().getPackageManager();
        PackageInfo info = null;
        try {
            info = manager.getPackageInfo(CommonConfig.getInstance().getContext().getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return info;
    }

    /**
     * 获取支付描述
     */
    public static String getPayDesc(String validity, String description) {
        String validityStr = "";
        // A Java string switch throws NullPointerException when validity is null. Negative codes
        // map to day labels, positive codes to month or year labels, and 13 to the permanent
        // label. Any other code leaves validityStr empty.
        switch (validity) {
            case "-1":
                validityStr = "一天";
                break;
            case "-3":
                validityStr = "三天";
                break;
            case "-7":
                validityStr = "七天";
                break;
            case "1":
                validityStr = "一个月";
                break;
            case "3":
                validityStr = "三个月";
                break;
            case "6":
                validityStr = "六个月";
                break;
            case "12":
                validityStr = "一年";
                break;
            case "24":
                validityStr = "两年";
                break;
            case "13":
                validityStr = "永久";
                break;
        }

        String channel = CommonConfig.getInstance().getFlavor();
        StringBuilder channelName = new StringBuilder();
        // Builds the channel abbreviation. "honor" in any case gives "R". Any other flavor uses
        // the upper-cased first letter of each underscore-separated part, so "xiao_mi" gives "XM".
        // Empty parts from doubled underscores are skipped.
        if ("honor".equalsIgnoreCase(channel)) {
            channelName.append("R");
        } else {
            String[] split = channel.split("_");
            for (String str : split) {
                if (!TextUtils.isEmpty(str) && str.length() > 0) {
                    channelName.append(str.substring(0, 1).toUpperCase());
                }
            }
        }

        String extraInfoStrTep = CommonConfig.getInstance().getDeliveryId();
        // A null or empty delivery id is turned into "" so that nothing, rather than "null", is
        // appended below.
        if (TextUtils.isEmpty(extraInfoStrTep)) {
            extraInfoStrTep = "";
        }

        // With a description, the result is description + delivery id + "-" + channel, so "Pro",
        // "" and "XM" give "Pro-XM". Without one, it is the app name, the VIP label, the validity
        // label in parentheses, the delivery id, " - " and the channel. The validity label is used
        // only in this second form.
        String dscStr = !TextUtils.isEmpty(description) ?
                new StringBuilder().append(description).append(extraInfoStrTep)
                        .append("-").append(channelName.toString()).toString() :
                new StringBuilder().append(CommonConfig.getInstance().getAppName())
                        .append(" - VIP增值服务 -").append("(").append(validityStr).append(")")
                        .append(extraInfoStrTep)
                        .append(" - ").append(channelName.toString()).toString();
        return dscStr;
    }
}
