/*
 * Base for the login dialogs. It holds the AlertDialog a subclass builds, sizes its window each
 * time it is shown, and dismisses it only while the owning activity is still alive.
 */
package com.wm.common.user.view.loginDialog.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import com.wm.common.CommonConfig;
import com.wm.common.user.AccountAdapter;
import com.wm.common.user.UserManager;

import java.util.Map;

public abstract class AbstractLoginDialog {

    public interface LoginType {
        int VERIFICATION_LOGIN = 0;
        int PASSWORD_LOGIN = 1;
        int ONE_KEY_LOGIN = 2;
        int WEIXIN_LOGIN = 3;
        int ZHIFUBAO_LOGIN = 4;
        int WEIBO_LOGIN = 5;
        int QQ_LOGIN = 6;
        int HUAWEI_LOGIN = 7;
    }

    /**
     * Static, so the last chosen login way is shared by every dialog instance; the click handler
     * of ThirdLoginDialog sets it before starting a login.
     */
    public static int loginWayType;

    protected AlertDialog loginDialog;

    public abstract int getDialogLayout();

    protected abstract void initView(Activity mActivity, View view, Map<String, AccountAdapter> mAccountAdapters, UserManager.Callback mCallBack);

    protected abstract void saveLoginType(int loginType);


    public void show() {
        if (loginDialog != null) {
            loginDialog.show();
            if (loginDialog.getWindow() != null) {
                DisplayMetrics dm = CommonConfig.getInstance().getContext().getResources().getDisplayMetrics();
                int screenWidth = dm.widthPixels;
                int screenHeight = dm.heightPixels;
                // Portrait screens let the dialog wrap its content, while landscape caps the
                // height at 80% of the screen. For example, a 1080 px tall screen gives 1080 * 8 /
                // 10 = 864.
                if (screenWidth < screenHeight) {
                    loginDialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                } else {
                    loginDialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, screenHeight * 8 / 10);
                }
            }
        }
    }

    public void dismiss(Activity mActivity) {
        if (loginDialog != null && mActivity != null) {
            // Dismissing is skipped when the activity is finishing or destroyed, because its
            // window can no longer host the dialog.
            if (mActivity.isFinishing() || mActivity.isDestroyed()) {
                return;
            }
            loginDialog.dismiss();
        }
    }
}
