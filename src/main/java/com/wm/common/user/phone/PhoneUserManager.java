/*
 * Runs the phone-number account flows (register, verify phone, reset password, request an SMS code
 * and log in) on one lazily created singleton. Each public method first runs private validators,
 * which short-circuit and toast the first rule that fails, then posts a string map through
 * HttpUtil. A loading dialog appears in onStart and is dismissed in both onSuccess and onError.
 * Responses are parsed by UserJsonUtil and the server message is toasted; register and login also
 * write to UserInfoManager before the optional Callback. A network error toasts and calls onFail;
 * a server rejection toasts but calls no callback method, except in getCode.
 */
package com.wm.common.user.phone;

import android.app.Activity;
import android.text.TextUtils;

import com.wm.common.CommonConfig;
import com.wm.common.R;
import com.wm.common.user.Api;
import com.wm.common.user.UserInfoManager;
import com.wm.common.user.UserManager;
import com.wm.common.user.bean.LoginBean;
import com.wm.common.user.bean.RegisterBean;
import com.wm.common.user.bean.ResetPwdBean;
import com.wm.common.user.bean.VerifyPhoneBean;
import com.wm.common.user.util.UserJsonUtil;
import com.wm.common.util.HttpUtil;
import com.wm.common.util.LoadingUtil;
import com.wm.common.util.LogUtil;
import com.wm.common.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * @desc: 手机号登录管理
 */
@Deprecated
public final class PhoneUserManager {

    private static final String TAG = "PhoneUserManager";

    /**
     * onSuccess means the server accepted the request (for getCode, only that it answered); onFail
     * is called only from HttpUtil errors, and invalid input calls neither.
     */
    public interface Callback {
        void onSuccess();

        void onFail();
    }

    /**
     * Holder idiom: the JVM creates INSTANCE on the first getInstance call, with class
     * initialization making it thread-safe without locking.
     */
    private static class PhoneUserManagerHolder {
        private static final PhoneUserManager INSTANCE = new PhoneUserManager();
    }

    public static PhoneUserManager getInstance() {
        return PhoneUserManagerHolder.INSTANCE;
    }

    private PhoneUserManager() {

    }

    /**
     * Checks only that the value is non-empty and exactly 11 characters long; e.g. "1380013800"
     * has 10 characters, so it toasts wm_phone and returns false.
     */
    private boolean isValidPhone(Activity activity, String phone) {
        if (TextUtils.isEmpty(phone) || phone.length() != 11) {
            ToastUtil.show(activity.getString(R.string.wm_phone));

            return false;
        }

        return true;
    }

    /**
     * At least 6 characters with no upper bound; null or empty fails and toasts wm_pwd.
     */
    private boolean isValidPwd(Activity activity, String pwd) {
        if (!TextUtils.isEmpty(pwd) && (pwd.length() >= 6)) {
            return true;
        }

        ToastUtil.show(activity.getString(R.string.wm_pwd));

        return false;
    }

    /**
     * Exactly 6 characters; 5 or 7 both fail with the wm_code toast.
     */
    private boolean isValidCode(Activity activity, String code) {
        if (!TextUtils.isEmpty(code) && (code.length() == 6)) {
            return true;
        }

        ToastUtil.show(activity.getString(R.string.wm_code));

        return false;
    }

    /**
     * && short-circuits, so a 10-character phone with an empty password toasts only the phone
     * message and the password is never checked.
     */
    private boolean isValidLoginInput(Activity activity, String phone, String pwd) {
        return isValidPhone(activity, phone) && isValidPwd(activity, pwd);
    }

    private boolean isValidRegisterInput(Activity activity, String phone, String pwd, String code) {
        return isValidPhone(activity, phone) && isValidPwd(activity, pwd) && isValidCode(activity, code);
    }

    private boolean isValidVerifyPhoneInput(Activity activity, String phone, String code) {
        return isValidPhone(activity, phone) && isValidCode(activity, code);
    }

    /**
     * TextUtils.equals treats two nulls as equal and otherwise compares content.
     */
    private boolean equalsTwicePwdInput(Activity activity, String old, String new_) {
        if (!TextUtils.equals(old, new_)) {
            ToastUtil.show(activity.getString(R.string.wm_reset_pwd_old_not_equal_new));
            return false;
        }

        return true;
    }

    /**
     * Both entries must pass the length rule before they are compared, so "abc" typed twice toasts
     * the password message, not a mismatch.
     */
    private boolean isValidResetPwdInput(Activity activity, String old, String new_) {
        return isValidPwd(activity, old) && isValidPwd(activity, new_) && equalsTwicePwdInput(activity, old, new_);
    }

    /**注册*/
    public final void register(final Activity activity, final String phone, final String pwd, String code, final Callback callback) {
        // Invalid input returns before any request or loading dialog, and the callback is not
        // called.
        if (!isValidRegisterInput(activity, phone, pwd, code)) {
            return;
        }

        String packageName = activity.getPackageName();
        Map<String, String> args = new HashMap<>();
        args.put("mobile", phone);
        args.put("password", pwd);
        args.put("packageName", packageName);
        // The build flavor from CommonConfig is sent as platformType alongside the package name.
        args.put("platformType", CommonConfig.getInstance().getFlavor());

        HttpUtil.post(Api.REGISTER, null, args, new HttpUtil.Callback() {
            @Override
            public void onStart() {
                LoadingUtil.showLoading(activity, activity.getString(R.string.wm_progress_dialog_register_loading));
            }

            @Override
            public void onSuccess(String result) {
                LogUtil.e(TAG, result);
                LoadingUtil.dismissLoading();

                RegisterBean registerBean = UserJsonUtil.parseRegisterResult(result);
                ToastUtil.show(registerBean.getMsg());

                // Nothing is stored on a rejected registration; on success the phone and the
                // parsed register result are saved before the callback runs.
                if (registerBean.isSucc()) {
                    UserInfoManager.setPhone(phone);
                    UserInfoManager.saveRegisterInfo(registerBean); //保存注册结果

                    if (callback != null) {
                        callback.onSuccess();
                    }
                }
            }

            @Override
            public void onError() {
                LoadingUtil.dismissLoading();
                ToastUtil.show(activity.getString(R.string.wm_network_error));

                if (callback != null) {
                    callback.onFail();
                }
            }
        });
    }

    /**验证手机号*/
    public final void verifyPhone(final Activity activity, final String phone, final String code, final Callback callback) {
        if (!isValidVerifyPhoneInput(activity, phone, code)) {
            return;
        }

        String packageName = activity.getPackageName();
        Map<String, String> args = new HashMap<>();
        args.put("mobile", phone);
        args.put("securityCode", code);
        args.put("packageName", packageName);

        HttpUtil.post(Api.VERIFY_PHONE, null, args, new HttpUtil.Callback() {
            @Override
            public void onStart() {
                LoadingUtil.showLoading(activity, activity.getString(R.string.wm_progress_dialog_verify_phone_loading));
            }

            @Override
            public void onSuccess(String result) {
                LogUtil.e(TAG, result);
                LoadingUtil.dismissLoading();

                // Verification stores nothing; on success the caller decides what follows.
                VerifyPhoneBean verifyPhoneBean = UserJsonUtil.parseVerifyPhoneResult(result);
                ToastUtil.show(verifyPhoneBean.getMsg());

                if (verifyPhoneBean.isSucc()) {
                    if (callback != null) {
                        callback.onSuccess();
                    }
                }
            }

            @Override
            public void onError() {
                LoadingUtil.dismissLoading();
                ToastUtil.show(activity.getString(R.string.wm_network_error));

                if (callback != null) {
                    callback.onFail();
                }
            }
        });
    }

    /**重置密码*/
    public final void resetPwd(final Activity activity, final String phone, final String oldPwd, final String newPwd, final Callback callback) {
        // Only the two password entries are validated here; the phone is sent as passed in, and
        // only newPwd goes to the server.
        if (!isValidResetPwdInput(activity, oldPwd, newPwd)) {
            return;
        }

        String packageName = activity.getPackageName();
        Map<String, String> args = new HashMap<>();
        args.put("mobile", phone);
        args.put("password", newPwd); //新密码，密码长度至少6位
        args.put("packageName", packageName);

        HttpUtil.post(Api.RESET_PWD, null, args, new HttpUtil.Callback() {
            @Override
            public void onStart() {
                LoadingUtil.showLoading(activity, activity.getString(R.string.wm_progress_dialog_reset_pwd_loading));
            }

            @Override
            public void onSuccess(String result) {
                LogUtil.e(TAG, result);
                LoadingUtil.dismissLoading();

                ResetPwdBean resetPwdBean = UserJsonUtil.parseResetPwdResult(result);
                ToastUtil.show(resetPwdBean.getMsg());

                if (resetPwdBean.isSucc()) {
                    if (callback != null) {
                        callback.onSuccess();
                    }
                }
            }

            @Override
            public void onError() {
                LoadingUtil.dismissLoading();
                ToastUtil.show(activity.getString(R.string.wm_network_error));

                if (callback != null) {
                    callback.onFail();
                }
            }
        });
    }

    /**获取验证码*/
    public final void getCode(final Activity activity, final String phone, final Callback callback, int smsType) {
        if (!isValidPhone(activity, phone)) {
            return;
        }

        String packageName = activity.getPackageName();
        Map<String, String> args = new HashMap<>();
        args.put("mobile", phone);
        args.put("packageName", packageName);
        // smsType is sent as its decimal string, e.g. 2 becomes "2".
        args.put("smsType", String.valueOf(smsType));

        HttpUtil.post(Api.CODE, null, args, new HttpUtil.Callback() {
            @Override
            public void onStart() {
                LoadingUtil.showLoading(activity, activity.getString(R.string.wm_progress_dialog_get_code_loading));
            }

            @Override
            public void onSuccess(String result) {
                LogUtil.e(TAG, result);
                LoadingUtil.dismissLoading();

                // The server's verdict reaches the user only through this toast.
                ToastUtil.show(UserJsonUtil.parseCodeResult(result).getMsg());

                // Called for any response that reached onSuccess, whether or not the server
                // accepted the request.
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onError() {
                LoadingUtil.dismissLoading();
                ToastUtil.show(activity.getString(R.string.wm_network_error));

                if (callback != null) {
                    callback.onFail();
                }
            }
        });
    }

    /**登录*/
    public final void login(final Activity activity, final String phone, final String pwd, final Callback callback) {
        if (!isValidLoginInput(activity, phone, pwd)) {
            return;
        }

        String packageName = activity.getPackageName();
        Map<String, String> args = new HashMap<>();
        args.put("mobile", phone);
        args.put("password", pwd); //密码，长度至少6位
        args.put("packageName", packageName);

        HttpUtil.post(Api.LOGIN, null, args, new HttpUtil.Callback() {
            @Override
            public void onStart() {
                LoadingUtil.showLoading(activity, activity.getString(R.string.wm_progress_dialog_login_loading));
            }

            @Override
            public void onSuccess(String result) {
                LogUtil.e(TAG, result);
                LoadingUtil.dismissLoading();

                LoginBean loginBean = UserJsonUtil.parseLoginResult(result);
                ToastUtil.show(loginBean.getMsg());

                if (loginBean.isSucc()) {
                    // The returned userId is stored as the open id, then the phone, login info and
                    // last login way are saved, all before updateUserInfo runs and the callback
                    // fires.
                    UserInfoManager.setOpenId(loginBean.getUserId());
                    UserInfoManager.setPhone(phone);
                    UserInfoManager.saveLoginInfo(loginBean, false);
                    UserInfoManager.setLastLoginWay(3); //保存上次登录方式, 手机登录方式默认传3
                    UserManager.getInstance().updateUserInfo();

                    if (callback != null) {
                        callback.onSuccess();
                    }
                }
            }

            @Override
            public void onError() {
                LoadingUtil.dismissLoading();
                // Same network-error handling as the other requests: loading closed, fixed
                // message, then onFail if a callback was given.
                ToastUtil.show(activity.getString(R.string.wm_network_error));

                if (callback != null) {
                    callback.onFail();
                }
            }
        });
    }
}
