/*
 * A lazily created singleton. A nested holder class builds the instance on the first getInstance
 * call through class initialization, with no explicit locking. Its one deprecated method inflates
 * the score layout into an AlertDialog, shows it and returns it.
 */
package com.wm.common.freevip;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;

import com.wm.common.R;

/**
 * 免费VIP管理
 */

public final class FreeVipManager {
    private FreeVipManager() {
    }

    public static FreeVipManager getInstance() {
        return FreeVipManagerHolder.INSTANCE;
    }

    /**
     * 评分弹窗。
     */
    @Deprecated
    public final AlertDialog showFreeVipDialog(Activity activity){
        View view = LayoutInflater.from(activity).inflate(R.layout.wm_dialog_score, null);
        final AlertDialog scoreDialog = new AlertDialog.Builder(activity).setView(view).create();
        // The dialog is shown before its listeners are attached. Both buttons only dismiss it, so
        // neither choice starts further work. The caller can still dismiss or inspect the returned
        // dialog.
        scoreDialog.show();
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.btn_cancel) {
                    scoreDialog.dismiss();
                } else if (v.getId() == R.id.btn_sure) {
                    scoreDialog.dismiss();
                }
            }
        };
        view.findViewById(R.id.btn_cancel).setOnClickListener(onClickListener);
        view.findViewById(R.id.btn_sure).setOnClickListener(onClickListener);
        view.findViewById(R.id.tv_content);
        return scoreDialog;
    }

    /**
     * The JVM initializes this class once, on first access, so concurrent first calls all receive
     * the same instance.
     */
    private static final class FreeVipManagerHolder {
        private static final FreeVipManager INSTANCE = new FreeVipManager();
    }
}
