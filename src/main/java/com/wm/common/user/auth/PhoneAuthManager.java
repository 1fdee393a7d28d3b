/*
 * Runs phone-number authentication: requesting and confirming SMS codes, password login,
 * registration and password reset. Each public method first runs local checks that toast a message
 * and stop at the first bad field. It then posts a form body with the phone and the app's package
 * name to an AuthConstant URL through NetUtil. Its callback shows a loading dialog in onStart,
 * dismisses it on either outcome, toasts the server message and forwards success or that message
 * to the caller's AuthAdapter.Callback. Successful login and registration also store the user in
 * UserInfoManager and start a TokenAuthManager refresh.
 */
package com.wm.common.user.auth;

import android.app.Activity;
import android.text.TextUtils;

import com.wm.common.CommonConfig;
import com.wm.common.R;
import com.wm.common.user.auth.bean.CodeBean;
import com.wm.common.user.auth.bean.LoginBean;
import com.wm.common.user.auth.bean.RegisterBean;
import com.wm.common.user.auth.bean.ResetPwdBean;
import com.wm.common.user.auth.bean.VerifyPhoneBean;
import com.wm.common.user.auth.util.AuthUtil;
import com.wm.common.user.info.UserInfoManager;
import com.wm.common.util.LoadingUtil;
import com.wm.common.util.LogUtil;
import com.wm.common.util.NetUtil;
import com.wm.common.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

public class PhoneAuthManager {

    private static final String TAG = PhoneAuthManager.class.getSimpleName();

    /**
     * Holder idiom: INSTANCE is created only when getInstance first touches this class, and class
     * initialization makes that happen once even across threads.
     */
    private static class PhoneAuthManagerHolder {
        private static final PhoneAuthManager INSTANCE = new PhoneAuthManager();
    }

    private PhoneAuthManager() {
    }

    /**
     * Returns false with a toast when the two entries differ. isValidResetPwdInput runs the length
     * checks first, so null never reaches this comparison.
     */
    private boolean equalsTwicePwdInput(Activity activity, String oldPwd, String newPwd) {
        boolean isValid = true;
        if (!TextUtils.equals(oldPwd, newPwd)) {
            isValid = false;
            ToastUtil.show(activity.getString(R.string.wm_reset_pwd_old_not_equal_new));
        }
        return isValid;
    }

    public static PhoneAuthManager getInstance() {
        return PhoneAuthManagerHolder.INSTANCE;
    }

    /**
     * Accepts exactly 6 characters of any kind, with no digit check: "12345a" passes, while a 5-
     * or 7-character code is rejected with a toast.
     */
    private boolean isValidCode(Activity activity, String code) {
        boolean isValid = true;
        if (TextUtils.isEmpty(code) || code.length() != 6) {
            isValid = false;
            ToastUtil.show(activity.getString(R.string.wm_code));
        }
        return isValid;
    }

    /**
     * The && chain stops at the first failed check, so the user sees at most one toast, for the
     * first bad field in argument order.
     */
    private boolean isValidLoginInput(Activity activity, String phone, String pwd) {
        return isValidPhone(activity, phone) && isValidPwd(activity, pwd);
    }

    /**
     * Only the length is checked, so any 11-character string passes, letters included. Null or
     * empty fails without throwing because TextUtils.isEmpty is tested first.
     */
    private boolean isValidPhone(Activity activity, String phone) {
        boolean isValid = true;
        if (TextUtils.isEmpty(phone) || phone.length() != 11) {
            isValid = false;
            ToastUtil.show(activity.getString(R.string.wm_phone));
        }
        return isValid;
    }

    /**
     * Minimum of 6 characters, with no maximum and no content rule: "abcdef" passes and "abc12"
     * fails.
     */
    private boolean isValidPwd(Activity activity, String pwd) {
        boolean isValid = true;
        if (TextUtils.isEmpty(pwd) || pwd.length() < 6) {
            isValid = false;
            ToastUtil.show(activity.getString(R.string.wm_pwd));
        }
        return isValid;
    }


    private boolean isValidRegisterInput(Activity activity, String phone, String pwd, String code) {
        return isValidPhone(activity, phone) && isValidPwd(activity, pwd) && isValidCode(activity, code);
    }

    /**
     * The phone number takes no part in this check, so resetPwd sends whatever phone it is given.
     */
    private boolean isValidResetPwdInput(Activity activity, String oldPwd, String newPwd) {
        return isValidPwd(activity, oldPwd) && isValidPwd(activity, newPwd) && equalsTwicePwdInput(activity,oldPwd,newPwd);
    }

    private boolean isValidVerifyPhoneInput(Activity activity, String phone, String code) {
        return isValidPhone(activity, phone) && isValidCode(activity, code);
    }

    /**
     * Requests an SMS code for phone; smsType goes out as its decimal string, so 2 becomes "2". If
     * the phone is invalid the method returns after the toast and the callback is never called, so
     * callers must not rely on it to restore their UI.
     */
    public void getCode(final Activity activity, String phone, final AuthAdapter.Callback callback, int smsType) {
        if (!isValidPhone(activity, phone)) {
            return;
        }
        String packageName = activity.getPackageName();
        Map<String, Object> bodyMap = new HashMap<>();
        bodyMap.put("mobile", phone);
        bodyMap.put("packageName", packageName);
        bodyMap.put("smsType", String.valueOf(smsType));
        NetUtil.post(AuthConstant.CODE, null, bodyMap, new NetUtil.Callback() {
            @Override
            public void onError(String result) {
                // On a network failure the generic network-error toast is shown and NetUtil's raw
                // error text is passed to the callback.
                LoadingUtil.dismissLoading();
                ToastUtil.show(activity.getString(R.string.wm_network_error));
                if (callback != null) {
                    callback.onError(result);
                }
            }

            @Override
            public void onStart() {
                LoadingUtil.showLoading(activity, activity.getString(R.string.wm_progress_dialog_get_code_loading));
            }

            @Override
            public void onSuccess(String result) {
                LogUtil.e(TAG, result);
                LoadingUtil.dismissLoading();
                CodeBean codeBean = AuthUtil.parseCodeResult(result);
                // The server message is toasted whatever the outcome, then isSucc picks the
                // callback method. On failure the callback gets that message, not the raw result.
                ToastUtil.show(codeBean.getMsg());
                if (codeBean.isSucc()) {
                    if (callback != null) {
                        callback.onSuccess();
                    }
                } else {
                    if (callback != null) {
                        callback.onError(codeBean.getMsg());
                    }
                }
            }
        });
    }

    /**
     * Logs in with phone and password. On success the userId from the response is stored as the
     * open ID, the phone and login info are saved, and the last login way is set to 3.
     */
    public void login(final Activity activity, final String phone, String pwd, final AuthAdapter.Callback callback) {
        if (!isValidLoginInput(activity, phone, pwd)) {
            return;
        }
        String packageName = activity.getPackageName();
        Map<String, Object> bodyMap = new HashMap<>();
        bodyMap.put("mobile", phone);
        bodyMap.put("password", pwd);
        bodyMap.put("packageName", packageName);
        NetUtil.post(AuthConstant.LOGIN, null, bodyMap, new NetUtil.Callback() {
            @Override
            public void onStart() {
                LoadingUtil.showLoading(activity, activity.getString(R.string.wm_progress_dialog_login_loading));
            }

            @Override
            public void onSuccess(String result) {
                LogUtil.e(TAG, result);
                LoadingUtil.dismissLoading();
                LoginBean loginBean = AuthUtil.parseLoginResult(result);
                ToastUtil.show(loginBean.getMsg());
                if (loginBean.isSucc()) {
                    UserInfoManager.getInstance().setOpenId(loginBean.getUserId());
                    UserInfoManager.getInstance().setPhone(phone);
                    UserInfoManager.getInstance().saveLoginInfo(loginBean, false);
                    // 3 = phone login
                    UserInfoManager.getInstance().setLastLoginWay(3);
                    // Started with a null callback, so this refresh's outcome is never reported to
                    // this caller. Its body reads the access token and user ID from
                    // UserInfoManager at the moment of this call.
                    TokenAuthManager.getInstance().updateUserInfo(null);
                    if (callback != null) {
                        callback.onSuccess();
                    }
                } else {
                    if (callback != null) {
                        callback.onError(loginBean.getMsg());
                    }
                }
            }

            @Override
            public void onError(String result) {
                LoadingUtil.dismissLoading();
                ToastUtil.show(activity.getString(R.string.wm_network_error));
                if (callback != null) {
                    callback.onError(result);
                }
            }
        });
    }

    /**
     * Registers a phone account. The SMS code is length-checked locally but is not put in the
     * request body, which carries phone, password, package name and the build flavor as
     * platformType.
     */
    public void register(final Activity activity, final String phone, String pwd, String code, final AuthAdapter.Callback callback) {
        if (!isValidRegisterInput(activity, phone, pwd, code)) {
            return;
        }
        String packageName = activity.getPackageName();
        Map<String, Object> bodyMap = new HashMap<>();
        bodyMap.put("mobile", phone);
        bodyMap.put("password", pwd);
        bodyMap.put("packageName", packageName);
        bodyMap.put("platformType", CommonConfig.getInstance().getFlavor());
        NetUtil.post(AuthConstant.REGISTER, null, bodyMap, new NetUtil.Callback() {
            @Override
            public void onStart() {
                LoadingUtil.showLoading(activity, activity.getString(R.string.wm_progress_dialog_register_loading));
            }

            @Override
            public void onSuccess(String result) {
                LogUtil.e(TAG, result);
                LoadingUtil.dismissLoading();
                RegisterBean registerBean = AuthUtil.parseRegisterResult(result);
                ToastUtil.show(registerBean.getMsg());
                // Unlike login, a successful registration stores the phone and register info but
                // sets neither an open ID nor a last login way.
                if (registerBean.isSucc()) {
                    UserInfoManager.getInstance().setPhone(phone);
                    UserInfoManager.getInstance().saveRegisterInfo(registerBean);
                    TokenAuthManager.getInstance().updateUserInfo(null);
                }
                if (registerBean.isSucc()) {
                    if (callback != null) {
                        callback.onSuccess();
                    }
                } else {
                    if (callback != null) {
                        callback.onError(registerBean.getMsg());
                    }
                }
            }

            @Override
            public void onError(String result) {
                LoadingUtil.dismissLoading();
                ToastUtil.show(activity.getString(R.string.wm_network_error));
                if (callback != null) {
                    callback.onError(result);
                }
            }
        });
    }

    /**
     * Changes the password for phone. oldPwd must equal newPwd, so only newPwd goes out as
     * "password". For example, ("abcdef", "abcdeg") stops at the mismatch toast and no request is
     * made.
     */
    public void resetPwd(final Activity activity, String phone, String oldPwd, String newPwd, final AuthAdapter.Callback callback) {
        if (!isValidResetPwdInput(activity, oldPwd, newPwd)) {
            return;
        }
        String packageName = activity.getPackageName();
        Map<String, Object> bodyMap = new HashMap<>();
        bodyMap.put("mobile", phone);
        bodyMap.put("password", newPwd);
        bodyMap.put("packageName", packageName);
        NetUtil.post(AuthConstant.RESET_PWD, null, bodyMap, new NetUtil.Callback() {
            @Override
            public void onError(String result) {
                LoadingUtil.dismissLoading();
                ToastUtil.show(activity.getString(R.string.wm_network_error));
                if (callback != null) {
                    callback.onError(result);
                }
            }

            @Override
            public void onStart() {
                LoadingUtil.showLoading(activity, activity.getString(R.string.wm_progress_dialog_reset_pwd_loading));
            }

            @Override
            public void onSuccess(String result) {
                LogUtil.e(TAG, result);
                LoadingUtil.dismissLoading();
                ResetPwdBean resetPwdBean = AuthUtil.parseResetPwdResult(result);
                ToastUtil.show(resetPwdBean.getMsg());
                // A successful reset only calls back and changes no stored user data.
                if (resetPwdBean.isSucc()) {
                    if (callback != null) {
                        callback.onSuccess();
                    }
                } else {
                    if (callback != null) {
                        callback.onError(resetPwdBean.getMsg());
                    }
                }
            }
        });

    }

    /**
     * Confirms an SMS code for phone, sent as securityCode. Success only reports back and stores
     * nothing in UserInfoManager.
     */
    public void verifyPhone(final Activity activity, String phone, String code, final AuthAdapter.Callback callback) {
        if (!isValidVerifyPhoneInput(activity, phone, code)) {
            return;
        }
        String packageName = activity.getPackageName();
        Map<String, Object> bodyMap = new HashMap<>();
        bodyMap.put("mobile", phone);
        bodyMap.put("securityCode", code);
        bodyMap.put("packageName", packageName);
        NetUtil.post(AuthConstant.VERIFY_PHONE, null, bodyMap, new NetUtil.Callback() {
            @Override
            public void onError(String result) {
                LoadingUtil.dismissLoading();
                ToastUtil.show(activity.getString(R.string.wm_network_error));
                if (callback != null) {
                    callback.onError(result);
                }
            }

            @Override
            public void onStart() {
                LoadingUtil.showLoading(activity, activity.getString(R.string.wm_progress_dialog_verify_phone_loading));
            }

            @Override
            public void onSuccess(String result) {
                LogUtil.e(TAG, result);
                LoadingUtil.dismissLoading();
                VerifyPhoneBean verifyPhoneBean = AuthUtil.parseVerifyPhoneResult(result);
                ToastUtil.show(verifyPhoneBean.getMsg());
                if (verifyPhoneBean.isSucc()) {
                    if (callback != null) {
                        callback.onSuccess();
                    }
                } else {
                    if (callback != null) {
                        callback.onError(verifyPhoneBean.getMsg());
                    }
                }
            }
        });
    }
}
