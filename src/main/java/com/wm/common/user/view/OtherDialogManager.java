/*
 * A lazily created singleton that shows a notice when the user's VIP membership has expired. The
 * dialog appears only when all of these hold: the activity is not finishing, the user is logged
 * in, an expiry time exists, the user is not VIP, and the stored "showVipOverdueAgain" flag is
 * true. Both dialog buttons store the inverse of the "don't show again" checkbox and dismiss the
 * dialog; one of them also starts toActivity. The shown dialog is returned, or null when it is
 * skipped.
 */
package com.wm.common.user.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.wm.common.R;
import com.wm.common.user.UserManager;
import com.wm.common.util.SPUtil;

/**
 * 其他Dialog的处理Manger
 */
public class OtherDialogManager {
    private static final String TAG = "OtherDialogManager";

    private OtherDialogManager(){}

    /**
     * The instance is created once, when the holder class is first loaded by this call.
     */
    public static OtherDialogManager getInstance(){
        return OtherDialogManagerHolder.INSTANCE;
    }

    private static final class OtherDialogManagerHolder{
        private static final OtherDialogManager INSTANCE = new OtherDialogManager();
    }

    public AlertDialog showVipOverdueDialogWhenOverdue(final Activity activity, final Class toActivity){
        //已登录、有到期时间且VIP已过期，并且用户未勾选不再提示时，弹出VIP到期提示
        if (!activity.isFinishing() && UserManager.getInstance().isLogin() && !TextUtils.isEmpty(UserManager.getInstance().getVipTimeExpire())){
            // The flag defaults to true, so the notice appears until a user ticks the checkbox.
            if (!UserManager.getInstance().isVip() && SPUtil.getBoolean("showVipOverdueAgain", true)){
                View view = LayoutInflater.from(activity).inflate(R.layout.wm_dialog_vip_overdue_notice, null);
                ((TextView)view.findViewById(R.id.tv_vipoverduemsg)).setText(activity.getString(R.string.wm_dialog_vip_overdue_notice_content, UserManager.getInstance().getVipTimeExpire()));
                final CheckBox cb_ok = (CheckBox) view.findViewById(R.id.cb_ok);
                TextView tv_vipoverdueknow = (TextView) view.findViewById(R.id.tv_vipoverdueknow);
                TextView tv_vipoverduego = (TextView) view.findViewById(R.id.tv_vipoverduego);
                final AlertDialog vipOverdueDialog = new AlertDialog.Builder(activity).setView(view).create();
                vipOverdueDialog.setCancelable(false);
                tv_vipoverduego.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A ticked checkbox stores false, which suppresses future notices. The
                        // flag is saved before dismissing and navigating, so it persists even if
                        // navigation fails.
                        SPUtil.putBoolean("showVipOverdueAgain", !cb_ok.isChecked());
                        vipOverdueDialog.dismiss();
                        // Any exception from startActivity, such as an undeclared target, is
                        // printed and not rethrown. The dialog has already been dismissed by then.
                        try {
                            activity.startActivity(new Intent(activity, toActivity));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                tv_vipoverdueknow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Same preference rule as the other button, without navigation.
                        SPUtil.putBoolean("showVipOverdueAgain", !cb_ok.isChecked());
                        vipOverdueDialog.dismiss();
                    }
                });
                vipOverdueDialog.show();

                // Returned so the caller can dismiss or track the dialog. A null return means one
                // of the conditions was not met.
                return vipOverdueDialog;
            }
        }
        return null;
    }
}
