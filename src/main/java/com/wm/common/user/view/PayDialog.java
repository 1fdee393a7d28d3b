/*
 * A confirm dialog for a VIP purchase. The static payWay, read when the dialog is built, picks
 * both the title and the adapter that pays (AliManager or WxManager). The pay button passes all
 * the constructor's arguments on to that adapter's pay. The cancel button reports onCancel, and
 * the message shows the purchase description and price.
 */
package com.wm.common.user.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.wm.alipay.AliManager;
import com.wm.common.R;
import com.wm.common.user.AccountAdapter;
import com.wm.common.user.UserManager;
import com.wm.common.user.util.UserCommonUtil;
import com.wm.weixin.WxManager;

import java.util.Map;

/** Asks the user to confirm a VIP purchase, then pays by {@link #payWay}. */
public final class PayDialog {

    /** The way the next dialog pays: 1 Alipay, 2 WeChat. */
    public static int payWay;

    private final AlertDialog dialog;

    public PayDialog(final Activity activity, final String vipType, final double price, final UserManager.Callback callback,
                     final String source, final Map<String, String> params, final String payDesc, final boolean doubleEnded) {
        // Any value other than 1, including the unset 0, picks WeChat. Changing payWay later does
        // not affect a dialog that has already been built.
        final AccountAdapter adapter = payWay == 1 ? AliManager.getInstance() : WxManager.getInstance();
        dialog = new AlertDialog.Builder(activity)
                .setTitle(payWay == 1 ? R.string.wm_pay_dialog_ali : R.string.wm_pay_dialog_wx)
                .setMessage(activity.getString(R.string.wm_pay_dialog_confirm, UserCommonUtil.getPayDesc(vipType, payDesc), price))
                .setPositiveButton(R.string.wm_pay_dialog_pay, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        adapter.pay(activity, vipType, price, callback, source, params, payDesc, doubleEnded);
                    }
                })
                .setNegativeButton(R.string.wm_privacy_dialog_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        // The callback may be null. Leaving the dialog by Back or a touch outside
                        // calls neither button, so the callback hears nothing in that case.
                        if (callback != null) {
                            callback.onCancel();
                        }
                    }
                })
                .create();
    }

    public void show() {
        dialog.show();
    }
}
