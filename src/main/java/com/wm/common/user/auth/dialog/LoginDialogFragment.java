/*
 * Shows a non-cancelable login dialog that offers either the way the user last logged in or a list
 * of platforms. The way comes from UserInfoManager as an int: 0 or less shows the platform list,
 * and 1 to 5 show Alipay, WeChat, phone, QQ or Weibo as the last way, with a matching icon and
 * button label. login dispatches the same int to the adapter for that way, or opens the configured
 * phone login activity, and wraps the caller's callback so that success also dismisses the dialog.
 * The chained set*Visible methods toggle single platform buttons and use views that are found in
 * init.
 */
package com.wm.common.user.auth.dialog;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wm.common.CommonConfig;
import com.wm.common.R;
import com.wm.common.user.auth.AuthAdapter;
import com.wm.common.user.info.UserInfoManager;

public final class LoginDialogFragment extends DialogFragment {
    /**
     * These four views are found in init, which onCreateView calls, so the set*Visible methods
     * only work after the view has been created.
     */
    private View wxBtn;
    private View aliBtn;
    private View qqBtn;
    private View weiboBtn;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.wm_dialog_login, container, false);
        // getDialog() is dereferenced here without a check, so the fragment must be shown as a
        // dialog and not embedded as a plain fragment.
        Window window = getDialog().getWindow();
        if (window != null) {
            // Passing the same value as flags and mask sets only FLAG_ALLOW_LOCK_WHILE_SCREEN_ON
            // and leaves the other window flags as they were; the transparent background lets the
            // layout draw its own shape.
            window.setFlags(WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON, WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // 防止触摸空白处自动退出对话框
        getDialog().setCancelable(false);
        init(view);
        return view;
    }

    private void init(View view) {
        // 记录上一次登录方式的UI容器
        LinearLayout lastLoginWayLayout = view.findViewById(R.id.ll_last_login_way);
        // 选择登录方式的UI容器
        LinearLayout platformsLayout = view.findViewById(R.id.ll_platforms);

        // 手机号登录按钮
        RelativeLayout phoneLoginLayout = view.findViewById(R.id.rl_phone_login);

        wxBtn = view.findViewById(R.id.rl_wx);
        aliBtn = view.findViewById(R.id.rl_ali);
        qqBtn = view.findViewById(R.id.rl_qq);
        weiboBtn = view.findViewById(R.id.rl_weibo);

        TextView loginBtn = view.findViewById(R.id.tv_login);

        // Values checked below: 0 or less means no last way, and 1 to 5 select a platform; a value
        // above 5 shows the last-way container but leaves its icon and texts as set in the layout.
        int lastLoginWayField = UserInfoManager.getInstance().getLastLoginWay();

        final View.OnClickListener onClick = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        };

        view.findViewById(R.id.iv_close).setOnClickListener(onClick);
        view.findViewById(R.id.ll_last_login_way).setOnClickListener(onClick);
        loginBtn.setOnClickListener(onClick);
        view.findViewById(R.id.tv_login_change).setOnClickListener(onClick);

        view.findViewById(R.id.iv_wx).setOnClickListener(onClick);
        view.findViewById(R.id.iv_ali).setOnClickListener(onClick);
        view.findViewById(R.id.iv_qq).setOnClickListener(onClick);
        view.findViewById(R.id.iv_weibo).setOnClickListener(onClick);
        phoneLoginLayout.setOnClickListener(onClick);

        if (lastLoginWayField <= 0) {
            lastLoginWayLayout.setVisibility(View.GONE);
            platformsLayout.setVisibility(View.VISIBLE);
            // The phone entry appears only when CommonConfig has a phone login activity class, the
            // same class that login starts for way 3.
            phoneLoginLayout.setVisibility(CommonConfig.getInstance().getPhoneLoginActivity() != null ? View.VISIBLE : View.GONE);

        } else {
            // Resources come from the host activity, so this branch needs the fragment to be
            // attached.
            Activity context = getActivity();
            lastLoginWayLayout.setVisibility(View.VISIBLE);
            platformsLayout.setVisibility(View.GONE);
            phoneLoginLayout.setVisibility(View.GONE);

            ImageView lastLoginWayIcon = view.findViewById(R.id.iv_last_login_way);
            TextView lastLoginWayName = view.findViewById(R.id.tv_last_login_way);

            // Each branch fills the same two format strings with one platform name, for example
            // way 2 gives the last-way line and button text built from wm_login_dialog_wx.
            if (lastLoginWayField == 1) {
                lastLoginWayIcon.setImageResource(R.drawable.wm_ic_ali_1);
                lastLoginWayName.setText(context.getString(R.string.wm_login_dialog_last_login_way, context.getString(R.string.wm_login_dialog_ali)));
                loginBtn.setText(context.getString(R.string.wm_login_dialog_use_last_login_way, context.getString(R.string.wm_login_dialog_ali)));

            } else if (lastLoginWayField == 2) {
                lastLoginWayIcon.setImageResource(R.drawable.wm_ic_wx_1);
                lastLoginWayName.setText(context.getString(R.string.wm_login_dialog_last_login_way, context.getString(R.string.wm_login_dialog_wx)));
                loginBtn.setText(context.getString(R.string.wm_login_dialog_use_last_login_way, context.getString(R.string.wm_login_dialog_wx)));

            } else if (lastLoginWayField == 3) {
                lastLoginWayIcon.setImageResource(R.drawable.wm_ic_phone_1);
                lastLoginWayName.setText(context.getString(R.string.wm_login_dialog_last_login_way, context.getString(R.string.wm_login_dialog_phone)));
                loginBtn.setText(context.getString(R.string.wm_login_dialog_use_last_login_way, context.getString(R.string.wm_login_dialog_phone)));

            } else if (lastLoginWayField == 4) {
                lastLoginWayIcon.setImageResource(R.drawable.wm_ic_qq);
                lastLoginWayName.setText(context.getString(R.string.wm_login_dialog_last_login_way, context.getString(R.string.wm_login_dialog_qq)));
                loginBtn.setText(context.getString(R.string.wm_login_dialog_use_last_login_way, context.getString(R.string.wm_login_dialog_qq)));

            } else if (lastLoginWayField == 5) {
                lastLoginWayIcon.setImageResource(R.drawable.wm_ic_weibo);
                lastLoginWayName.setText(context.getString(R.string.wm_login_dialog_last_login_way, context.getString(R.string.wm_login_dialog_weibo)));
                loginBtn.setText(context.getString(R.string.wm_login_dialog_use_last_login_way, context.getString(R.string.wm_login_dialog_weibo)));
            }
        }
    }

    /**
     * Selects the login path by the same codes as init (1 Alipay, 2 WeChat, 3 phone, 4 QQ, 5
     * Weibo); when the adapter for the chosen way is null, or the code is unknown, nothing happens
     * and the callback is never called.
     */
    private void login(int loginWay, AuthAdapter wxAdapter, AuthAdapter aliAdapter, AuthAdapter qqAdapter, AuthAdapter weiboAdapter, final AuthAdapter.Callback callback) {
        Activity context = getActivity();
        // This wrapper is what the adapters receive: on success it dismisses the dialog first and
        // then forwards, while error and cancel are only forwarded, so the dialog stays open for
        // another try; a null caller callback is allowed.
        AuthAdapter.Callback c = new AuthAdapter.Callback() {

            @Override
            public void onSuccess() {
                dismiss();
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onError(String message) {
                if (callback != null) {
                    callback.onError(message);
                }
            }

            @Override
            public void onCancel() {
                if (callback != null) {
                    callback.onCancel();
                }
            }
        };
        if (loginWay == 1) {
            if (aliAdapter != null) {
                aliAdapter.login(context, c);
            }
        } else if (loginWay == 2) {
            if (wxAdapter != null) {
                wxAdapter.login(context, c);
            }
        } else if (loginWay == 3) {
            // Phone login uses no adapter and no callback: the dialog closes and the activity
            // class from CommonConfig is started.
            dismiss();
            context.startActivity(new Intent(context, CommonConfig.getInstance().getPhoneLoginActivity()));
        } else if (loginWay == 4) {
            if (qqAdapter != null) {
                qqAdapter.login(context, c);
            }
        } else if (loginWay == 5) {
            if (weiboAdapter != null) {
                weiboAdapter.login(context, c);
            }
        }
    }

    /**
     * Returns this so calls can be chained; GONE removes the button from the layout instead of
     * leaving an empty gap.
     */
    public final LoginDialogFragment setWeixinVisible(boolean visible) {
        wxBtn.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public final LoginDialogFragment setAlipayVisible(boolean visible) {
        aliBtn.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public final LoginDialogFragment setQQVisible(boolean visible) {
        qqBtn.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public final LoginDialogFragment setWeiboVisible(boolean visible) {
        weiboBtn.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }
}
