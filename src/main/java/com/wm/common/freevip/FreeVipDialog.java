/*
 * Shows a dialog fragment that spans the full screen width, sits at the bottom edge and cannot be
 * cancelled, inflated from a layout. Its view and click setup hooks are empty. The static show
 * skips a missing, finishing or destroyed activity. The overridden show falls back to a state-loss
 * commit once the fragment manager has saved state. The window is sized in onStart, when the
 * dialog and its window exist.
 */
package com.wm.common.freevip;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.wm.common.R;

/**
 * 免费VIP 弹窗
 */
public class FreeVipDialog extends DialogFragment {

    /**
     * Returns silently when no live activity is given, so no fragment transaction is attempted. It
     * uses the platform fragment manager, which matches the android.app.DialogFragment base.
     */
    public static void show(AppCompatActivity activity) {
        if (activity == null) {
            return;
        }
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        FreeVipDialog dialog = new FreeVipDialog();
        dialog.show(activity.getFragmentManager(), "sixthAnniversaryDialogV2");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, 0);
        // Back press and outside taps do not close it.
        setCancelable(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.wm_dialog_free_vip, container, true);
        findview(view);
        initClick();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Window attributes are set here, not in onCreateView, because the dialog window is
        // attached by this point.
        fix();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    private void findview(View v) {

    }

    private void initView() {

    }

    private void initClick() {

    }

    private void fix() {
        // Any failure, such as getDialog returning null, is caught and printed, so a sizing
        // problem does not stop the dialog from showing.
        try {
            // 根据实际的屏幕宽度适配弹窗宽度
            DisplayMetrics dm = getResources().getDisplayMetrics();
            Window dialogWindow = getDialog().getWindow();
            if (dialogWindow == null) {
                return;
            }
            WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
            if (layoutParams == null) {
                return;
            }
            // Width becomes the full screen width in pixels, for example 1080 on a 1080-pixel-wide
            // screen, and gravity pins the window to the bottom.
            layoutParams.width = dm.widthPixels;
            layoutParams.gravity = Gravity.BOTTOM;
            dialogWindow.setAttributes(layoutParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            super.show(manager, tag);
        } catch (IllegalStateException e) {
            // 状态已保存时改用允许状态丢失的提交方式
            FragmentTransaction ft = manager.beginTransaction();
            // This path still shows the dialog, but the addition may be dropped if the activity is
            // later recreated from its saved state.
            ft.add(this, tag);
            ft.commitAllowingStateLoss();
        }
    }
}
