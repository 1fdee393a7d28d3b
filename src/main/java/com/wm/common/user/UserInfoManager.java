/*
 * Keeps the signed-in user's session, VIP status and purchased per-function entitlements in
 * key-value storage through SPUtil, all behind static calls on a class that cannot be
 * instantiated. Login and registration copy bean fields into shared keys such as "isLogin",
 * "timeExpire", "isR", "accessToken" and "userId". The getters, isVip/isOverdue and the two
 * user-info text builders read those keys back, and clearLoginInfo resets most of them. VIP and
 * per-function expiry dates are pushed forward from the later of the stored expiry and now by a
 * duration code. Function entitlements live as one serialized string under "functions" that is
 * parsed, updated and written back whole.
 */
package com.wm.common.user;

import android.app.Activity;
import android.text.TextUtils;

import com.wm.common.R;
import com.wm.common.ad.AdManager;
import com.wm.common.pay.PayInfoBean;
import com.wm.common.user.bean.FunctionBean;
import com.wm.common.user.bean.LoginBean;
import com.wm.common.user.bean.RegisterBean;
import com.wm.common.user.util.UserCommonUtil;
import com.wm.common.user.util.UserJsonUtil;
import com.wm.common.user.view.loginDialog.mvp.LastLoginPresenter;
import com.wm.common.util.SPUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * 描述：用户信息管理类
 */
@Deprecated
public final class UserInfoManager {

    public static final String ALI_LOGIN_WAY_TAG = "ALI";
    public static final String WX_LOGIN_WAY_TAG = "WX";
    public static final String PHONE_LOGIN_WAY_TAG = "ZH";
    public static final String QQ_LOGIN_WAY_TAG = "QQ";
    public static final String WB_LOGIN_WAY_TAG = "WB";
    public static final String HUAWEI_LOGIN_WAY_TAG = "HUAWEI";

    /**
     * Int codes compared with the value stored under "lastLoginWay" in getUserInfo; getUserInfoV2
     * uses a different numbering read from LastLoginPresenter.
     */
    public static final int ALI_LOGIN_WAY = 1;
    public static final int WX_LOGIN_WAY = 2;
    public static final int PHONE_LOGIN_WAY = 3;
    public static final int QQ_LOGIN_WAY = 4;
    public static final int WB_LOGIN_WAY = 5;
    public static final int HUAWEI_LOGIN_WAY = 6;


    /**
     * Every member is static, so the class is only used through its static methods.
     */
    private UserInfoManager() {
    }

    /**
     * 是否登录
     */
    public static boolean isLogin() {
        // Set true by saveLoginInfo, saveRegisterInfo or setIsLogin, and set false by
        // clearLoginInfo; both user-info builders return an empty string while it is false.
        return SPUtil.getBoolean("isLogin");
    }

    /**
     * 设置是否登录
     */
    public static void setIsLogin(boolean isLogin) {
        SPUtil.putBoolean("isLogin", isLogin);
    }

    /**
     * 保存登录信息
     */
    @Deprecated
    public static void saveLoginInfo(LoginBean loginBean, boolean isWX) {
        // The login flag is written first, then each bean field goes to its own key. timeStart and
        // vipType are stored here but not by saveRegisterInfo.
        SPUtil.putBoolean("isLogin", true);
        //过期时间
        SPUtil.putString("timeExpire", loginBean.getTimeExpire());
        //是否是VIP
        SPUtil.putBoolean("isR", loginBean.isR());
        //密钥
        SPUtil.putString("accessToken", loginBean.getAccessToken());
        //UserId
        if (isWX) {
            // For WeChat logins the returned id goes to "openId", and the "userId" key keeps
            // whatever value it already had.
            setOpenId(loginBean.getUserId());
        } else {
            SPUtil.putString("userId", loginBean.getUserId());
        }
        //是否已同步
        SPUtil.putBoolean("isSync", loginBean.isSync());
        //是否是新用户
        SPUtil.putString("isNewUser", loginBean.getIsNewUser());
        //创建时间
        SPUtil.putString("createDate", loginBean.getCreateDate());
        //开通时间
        SPUtil.putString("timeStart", loginBean.getTimeStart());
        //VIP类型
        SPUtil.putString("vipType", loginBean.getVipType());
    }

    /**
     * 保存注册信息
     */
    public static void saveRegisterInfo(RegisterBean registerBean) {
        // Writes the same keys as saveLoginInfo except timeStart and vipType, which keep their
        // previous values. The id always goes to "userId".
        SPUtil.putBoolean("isLogin", true);
        //过期时间
        SPUtil.putString("timeExpire", registerBean.getTimeExpire());
        //是否是VIP
        SPUtil.putBoolean("isR", registerBean.isR());
        //密钥
        SPUtil.putString("accessToken", registerBean.getAccessToken());
        //UserId
        SPUtil.putString("userId", registerBean.getUserId());
        //是否已同步
        SPUtil.putBoolean("isSync", registerBean.isSync());
        //是否是新用户
        SPUtil.putInt("isNewUser", registerBean.getIsNewUser());
        //创建时间
        SPUtil.putString("createDate", registerBean.getCreateDate());
    }

    /**
     * 获取过期时间
     */
    public static String getTimeExpire() {
        String timeExpire = SPUtil.getString("timeExpire");
        // Stored values have the form yyyy-MM-dd HH:mm:ss, so a 19-character value returns only
        // its 10-character date part. Null, empty or short values come back unchanged.
        if (!TextUtils.isEmpty(timeExpire) && timeExpire.length() > 10) {
            return timeExpire.substring(0, 10);
        }
        return timeExpire;
    }

    /**
     * 获取开通时间
     */
    public static String getTimeStart() {
        return SPUtil.getString("timeStart");
    }

    /**
     * 是否是VIP
     */
    public static boolean isVip() {
        // The "isR" flag alone is not enough because saveVipInfo sets it true and only
        // clearLoginInfo resets it, so expiry is checked on every call.
        return SPUtil.getBoolean("isR") && !isOverdue();
    }

    /**
     * 是否是永久VIP
     */
    public static boolean isPermanentVip() {
        // Matches the fixed date that saveVipInfo and getFuncTimeExpire write for duration code
        // "13".
        return SPUtil.getBoolean("isR") && TextUtils.equals("2099-01-01", getTimeExpire());
    }

    /**
     * 保存VIP信息
     */
    public static void saveVipInfo(String payTimes) {
        // The new expiry is the later of the stored expiry date and now, moved forward by the
        // duration code, and written back with a time of day.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        Calendar calendar = Calendar.getInstance();
        long currentTimeMillis = calendar.getTimeInMillis();
        String oldTimeExpire = SPUtil.getString("timeExpire");
        // Only the date part is parsed, so the calendar keeps the current clock time on the old
        // expiry date. A non-numeric date part makes Integer.parseInt throw NumberFormatException.
        if (!TextUtils.isEmpty(oldTimeExpire) && oldTimeExpire.length() > 10) {
            String[] oldTimeExpireArr = oldTimeExpire.substring(0, 10).split("-");
            calendar.set(Calendar.YEAR, Integer.parseInt(oldTimeExpireArr[0]));
            calendar.set(Calendar.MONTH, Integer.parseInt(oldTimeExpireArr[1]) - 1);
            calendar.set(Calendar.DAY_OF_MONTH, Integer.parseInt(oldTimeExpireArr[2]));
        }
        // A lapsed expiry restarts from now, so elapsed time is never counted toward the new
        // period.
        if (currentTimeMillis > calendar.getTimeInMillis()) {
            calendar.setTimeInMillis(currentTimeMillis);
        }
        // Month codes add N months plus one extra day, and the lenient Calendar rolls overflowing
        // months into later years. For example, a base on the 10th with code "3" gives the 11th
        // three months later.
        if ("1".equals(payTimes)) {
            calendar.set(Calendar.MONTH, calendar.get(Calendar.MONTH) + 1);
            calendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH) + 1);
        } else if ("3".equals(payTimes)) {
            calendar.set(Calendar.MONTH, calendar.get(Calendar.MONTH) + 3);
            calendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH) + 1);
        } else if ("6".equals(payTimes)) {
            calendar.set(Calendar.MONTH, calendar.get(Calendar.MONTH) + 6);
            calendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH) + 1);
        } else if ("12".equals(payTimes)) {
            calendar.set(Calendar.MONTH, calendar.get(Calendar.MONTH) + 12);
            calendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH) + 1);
        } else if ("24".equals(payTimes)) {
            calendar.set(Calendar.MONTH, calendar.get(Calendar.MONTH) + 24);
            calendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH) + 1);
        } else if ("13".equals(payTimes)) {
            calendar.set(Calendar.YEAR, 2099);
            calendar.set(Calendar.MONTH, 0);
            calendar.set(Calendar.DAY_OF_MONTH, 1);
        } else if ("-1".equals(payTimes)) {
            calendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH) + 2);
        } else if ("-3".equals(payTimes)) {
            calendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH) + 4);
        } else if ("-7".equals(payTimes)) {
            calendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH) + 8);
        }
        // The full timestamp is stored, which is why getTimeExpire and isOverdue trim it to 10
        // characters.
        SPUtil.putString("timeExpire", sdf.format(calendar.getTime()));
        SPUtil.putBoolean("isR", true);
        // Banner and native ads are torn down as soon as VIP is granted.
        AdManager.getInstance().destroyBanner();
        AdManager.getInstance().destroyNative();
    }

    /**
     * 是否过期
     */
    public static boolean isOverdue() {
        // With no usable stored expiry the calendar stays exactly at now, the comparison is equal,
        // and the result is false, so a missing expiry never counts as overdue.
        Calendar calendar = Calendar.getInstance();
        long currentTimeMillis = calendar.getTimeInMillis();
        String timeExpire = SPUtil.getString("timeExpire");
        if (!TextUtils.isEmpty(timeExpire) && timeExpire.length() > 10) {
            // The stored date gets the current clock time. On the expiry day itself both times are
            // equal, which is not overdue, and overdue starts the following day.
            String[] timeExpireArr = timeExpire.substring(0, 10).split("-");
            calendar.set(Calendar.YEAR, Integer.parseInt(timeExpireArr[0]));
            calendar.set(Calendar.MONTH, Integer.parseInt(timeExpireArr[1]) - 1);
            calendar.set(Calendar.DAY_OF_MONTH, Integer.parseInt(timeExpireArr[2]));
        }
        return currentTimeMillis > calendar.getTimeInMillis();
    }

    /**
     * 获取用户信息
     */
    public static String getUserInfo(Activity activity) {
        // Builds a login-method label line, then an optional expiry line. A login way outside the
        // six codes adds no label but can still add the expiry line.
        StringBuilder stringBuilder = new StringBuilder();
        if (isLogin()) {
            int lastLoginWay = getLastLoginWay();
            if (lastLoginWay == ALI_LOGIN_WAY) {
                stringBuilder.append(activity.getString(R.string.wm_login_dialog_ali)).append("[ID:").append(getUserId()).append("]");
            } else if (lastLoginWay == WX_LOGIN_WAY) {
                // WeChat shows the stored nickname as well as the id, while phone logins show only
                // the stored phone number.
                stringBuilder.append(activity.getString(R.string.wm_login_dialog_wx)).append(":").append(getNickName()).append("[ID:").append(getUserId()).append("]");
            } else if (lastLoginWay == PHONE_LOGIN_WAY) {
                stringBuilder.append(activity.getString(R.string.wm_login_dialog_phone)).append(":").append(getPhone());
            } else if (lastLoginWay == QQ_LOGIN_WAY) {
                stringBuilder.append(activity.getString(R.string.wm_login_dialog_qq)).append("[ID:").append(getUserId()).append("]");
            } else if (lastLoginWay == WB_LOGIN_WAY) {
                stringBuilder.append(activity.getString(R.string.wm_login_dialog_weibo)).append("[ID:").append(getUserId()).append("]");
            } else if (lastLoginWay == HUAWEI_LOGIN_WAY) {
                stringBuilder.append("华为").append("[ID:").append(getUserId()).append("]");
            }
            // getTimeExpire returns just the date part, so the equality check against the
            // permanent date below works on the trimmed string.
            String expire = getTimeExpire();
            if (isVip()) {
                stringBuilder.append("\n");
                if ("2099-01-01".equals(expire)) {
                    stringBuilder.append(activity.getString(R.string.wm_vip_timeExpire, activity.getString(R.string.wm_vip_timeExpire_permanent)));
                } else {
                    stringBuilder.append(activity.getString(R.string.wm_vip_timeExpire, expire));
                }
            } else if (!TextUtils.isEmpty(expire)) {
                // A non-VIP user whose expiry is still in the future (isR false) gets no second
                // line; only a lapsed expiry is reported.
                if (isOverdue()) {
                    stringBuilder.append("\n");
                    stringBuilder.append(activity.getString(R.string.wm_vip_timeExpire_overdue, expire));
                }
            }
        }
        return stringBuilder.toString();
    }

    /**
     * 获取用户信息（按LastLoginPresenter记录的登录方式）
     */
    public static String getUserInfoV2(Activity activity) {
        StringBuilder stringBuilder = new StringBuilder();
        if (isLogin()) {
            // In this numbering 0, 1 and 2 are phone, 3 WeChat, 4 Ali, 5 Weibo, 6 QQ and 7 Huawei.
            // Everything after the label matches getUserInfo.
            int lastLoginWay = LastLoginPresenter.getLastLoginway();
            if (lastLoginWay == 4) {
                stringBuilder.append(activity.getString(R.string.wm_login_dialog_ali)).append("[ID:").append(getUserId()).append("]");
            } else if (lastLoginWay == 3) {
                stringBuilder.append(activity.getString(R.string.wm_login_dialog_wx)).append(":").append(getNickName()).append("[ID:").append(getUserId()).append("]");
            } else if (lastLoginWay == 1 || lastLoginWay == 0 || lastLoginWay == 2) {
                stringBuilder.append(activity.getString(R.string.wm_login_dialog_phone)).append(":").append(getPhone());
            } else if (lastLoginWay == 6) {
                stringBuilder.append(activity.getString(R.string.wm_login_dialog_qq)).append("[ID:").append(getUserId()).append("]");
            } else if (lastLoginWay == 5) {
                stringBuilder.append(activity.getString(R.string.wm_login_dialog_weibo)).append("[ID:").append(getUserId()).append("]");
            } else if (lastLoginWay == 7) {
                stringBuilder.append("华为").append("[ID:").append(getUserId()).append("]");
            }
            String expire = getTimeExpire();
            if (isVip()) {
                stringBuilder.append("\n");
                if ("2099-01-01".equals(expire)) {
                    stringBuilder.append(activity.getString(R.string.wm_vip_timeExpire, activity.getString(R.string.wm_vip_timeExpire_permanent)));
                } else {
                    stringBuilder.append(activity.getString(R.string.wm_vip_timeExpire, expire));
                }
            } else if (!TextUtils.isEmpty(expire)) {
                if (isOverdue()) {
                    stringBuilder.append("\n");
                    stringBuilder.append(activity.getString(R.string.wm_vip_timeExpire_overdue, expire));
                }
            }
        }
        return stringBuilder.toString();
    }

    /**
     * 清除登录信息
     */
    public static void clearLoginInfo() {
        // lastLoginWay, nickname, openId, aliUserId and timeStart are not reset, so they survive
        // logout. isNewUser is reset to -1.
        SPUtil.putBoolean("isLogin", false);
        SPUtil.putString("phone", null);
        SPUtil.putString("timeExpire", null);
        SPUtil.putBoolean("isR", false);
        SPUtil.putString("accessToken", null);
        SPUtil.putString("userId", null);
        SPUtil.putBoolean("isSync", false);
        SPUtil.putInt("isNewUser", -1);
        SPUtil.putString("createDate", null);
        SPUtil.putBoolean("overdue", false);
        SPUtil.putString("functions", null);
        SPUtil.putString("vipType", null);
    }

    /**
     * 获取最后一次登录方式
     */
    public static int getLastLoginWay() {
        // Read by getUserInfo and compared against the int login-way constants.
        return SPUtil.getInt("lastLoginWay");
    }

    /**
     * 设置最后一次登录方式
     */
    public static void setLastLoginWay(int lastLoginWay) {
        SPUtil.putInt("lastLoginWay", lastLoginWay);
    }

    /**
     * 获取手机号
     */
    public static String getPhone() {
        return SPUtil.getString("phone");
    }

    /**
     * 设置手机号
     */
    public static void setPhone(String phone) {
        SPUtil.putString("phone", phone);
    }

    /**
     * 获取阿里UserId
     */
    public static String getAliUserId() {
        return SPUtil.getString("aliUserId");
    }

    /**
     * 设置阿里UserId
     */
    public static void setAliUserId(String aliUserId) {
        SPUtil.putString("aliUserId", aliUserId);
    }

    /**
     * 获取昵称
     */
    public static String getNickName() {
        return SPUtil.getString("nickname");
    }

    /**
     * 设置昵称
     */
    public static void setNickname(String nickName) {
        SPUtil.putString("nickname", nickName);
    }

    /**
     * 获取OpenId
     */
    public static String getOpenId() {
        return SPUtil.getString("openId");
    }

    /**
     * 设置OpenId
     */
    public static void setOpenId(String openId) {
        SPUtil.putString("openId", openId);
    }

    /**
     * 获取UserId
     */
    public static String getUserId() {
        return SPUtil.getString("userId");
    }

    /**
     * 设置AccessToken
     */
    public static void setAccessToken(String accessToken) {
        SPUtil.putString("accessToken", accessToken);
    }

    /**
     * 设置UserId
     */
    public static void setUserId(String userId) {
        SPUtil.putString("userId", userId);
    }

    /**
     * 获取AccessToken
     */
    public static String getAccessToken() {
        return SPUtil.getString("accessToken");
    }

    /**
     * 保存功能
     */
    public static void saveFunctions(String functions) {
        SPUtil.putString("functions", functions);
    }

    /**
     * 根据支付信息保存功能
     */
    public static void saveFunctions(List<PayInfoBean> payInfoList) {
        // A null list returns before anything is parsed or written. Otherwise each payment is
        // merged into the list parsed from the stored "functions" string.
        if (payInfoList == null) {
            return;
        }
        List<FunctionBean> functionList = UserJsonUtil.parseFunctions();
        for (PayInfoBean payInfo : payInfoList) {
            FunctionBean functionBean = UserCommonUtil.filterFunctionBean(functionList, payInfo);
            if (functionBean != null) {
                // "subscribe" extends the matched function's expiry and "times" adds to its use
                // count. Any other pay type leaves the matched bean unchanged.
                if ("subscribe".equals(payInfo.getPayType())) {
                    functionBean.setTimeExpire(getFuncTimeExpire(functionBean.getTimeExpire(), payInfo.getDuration()));
                } else if ("times".equals(payInfo.getPayType())) {
                    functionBean.setUseNumber(functionBean.getUseNumber() + payInfo.getNum());
                }
            } else {
                // An unmatched payment creates a new entry whose expiry is computed from today,
                // whatever its pay type, and whose use count is the purchased count.
                FunctionBean bean = new FunctionBean();
                bean.setFunctionId(payInfo.getFuncId());
                bean.setPurchasingType(payInfo.getPayType());
                bean.setTimeStart("");
                bean.setTimeExpire(getFuncTimeExpire(null, payInfo.getDuration()));
                bean.setUseNumber(payInfo.getNum());
                functionList.add(bean);
            }
        }
        // The whole list, including untouched entries, is serialized and overwrites the stored
        // string.
        saveFunctions(UserJsonUtil.createFunctions(functionList));
    }

    /**
     * 计算功能的过期时间
     */
    public static String getFuncTimeExpire(String funcTimeExpire, String payTimes) {
        // Unlike saveVipInfo, the base is taken at midnight, and there is no "24" code.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        Calendar calendar = Calendar.getInstance();
        long currentTimeMillis = calendar.getTimeInMillis();
        // Today's midnight is the base when funcTimeExpire is null, empty or 10 characters or
        // fewer.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        if (!TextUtils.isEmpty(funcTimeExpire) && funcTimeExpire.length() > 10) {
            String[] oldTimeExpireArr = funcTimeExpire.substring(0, 10).split("-");
            calendar.set(Calendar.YEAR, Integer.parseInt(oldTimeExpireArr[0]));
            calendar.set(Calendar.MONTH, Integer.parseInt(oldTimeExpireArr[1]) - 1);
            calendar.set(Calendar.DAY_OF_MONTH, Integer.parseInt(oldTimeExpireArr[2]));
        }
        // currentTimeMillis includes the time of day while the parsed expiry is at midnight, so an
        // expiry dated today already counts as past and restarts from today's midnight, which is
        // the same date.
        if (currentTimeMillis > calendar.getTimeInMillis()) {
            calendar.setTimeInMillis(currentTimeMillis);
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
        }
        // Durations match saveVipInfo: day codes add their magnitude plus one, month codes add N
        // months plus a day, and "13" jumps to the permanent date. An unknown code returns the
        // base date at midnight.
        if ("-1".equals(payTimes)) {
            calendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH) + 2);
        } else if ("-3".equals(payTimes)) {
            calendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH) + 4);
        } else if ("-7".equals(payTimes)) {
            calendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH) + 8);
        } else if ("1".equals(payTimes)) {
            calendar.set(Calendar.MONTH, calendar.get(Calendar.MONTH) + 1);
            calendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH) + 1);
        } else if ("3".equals(payTimes)) {
            calendar.set(Calendar.MONTH, calendar.get(Calendar.MONTH) + 3);
            calendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH) + 1);
        } else if ("6".equals(payTimes)) {
            calendar.set(Calendar.MONTH, calendar.get(Calendar.MONTH) + 6);
            calendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH) + 1);
        } else if ("12".equals(payTimes)) {
            calendar.set(Calendar.MONTH, calendar.get(Calendar.MONTH) + 12);
            calendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH) + 1);
        } else if ("13".equals(payTimes)) {
            calendar.set(Calendar.YEAR, 2099);
            calendar.set(Calendar.MONTH, 0);
            calendar.set(Calendar.DAY_OF_MONTH, 1);
        }
        return sdf.format(calendar.getTime());
    }

    /**
     * 获取功能
     */
    public static FunctionBean getFunction(String functionId) {
        // Parses the stored list on every call and returns the first entry whose id equals
        // functionId, or null when none does.
        List<FunctionBean> functionList = UserJsonUtil.parseFunctions();
        for (FunctionBean functionBean : functionList) {
            if (TextUtils.equals(functionBean.getFunctionId(), functionId)) {
                return functionBean;
            }
        }
        return null;
    }

    /**
     * 获取功能
     */
    public static String getFunctions() {
        return SPUtil.getString("functions");
    }

    /**
     * 获取VIP类型
     */
    public static String getVipType() {
        return SPUtil.getString("vipType");
    }

    /**
     * 是否展示评论
     */
    public static boolean isShowComment() {
        // Returns false when the key was never written.
        return SPUtil.getBoolean("isShowComment", false);
    }

    /**
     * 是否展示发票
     */
    public static boolean isShowInvoice() {
        // Returns false when the key was never written.
        return SPUtil.getBoolean("isShowInvoice", false);
    }

}
