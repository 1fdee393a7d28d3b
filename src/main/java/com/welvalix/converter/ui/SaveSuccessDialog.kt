/*
 * Shows a centred message dialog after a save. Cancel only closes it. "ok" closes it and restarts
 * the package's launch activity with CLEAR_TOP and a "work_index" extra, so the screen that opens
 * can pick the tab named by workTab.
 */
package com.welvalix.converter.ui

import android.content.Intent
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.blankj.utilcode.util.ScreenUtils
import com.welvalix.converter.R
import com.welvalix.converter.databinding.DialogSaveSuccessBinding
import com.kongzue.dialogx.dialogs.MessageDialog
import com.kongzue.dialogx.interfaces.OnBindView
import kotlin.math.roundToInt

/**
 * Tells that a result is saved; "ok" opens the app's start screen on its Works tab (work_index
 * names the tab of the result's kind, 1 = audio).
 */
object SaveSuccessDialog {

    /**
     * The callers pass 1 after an audio save and 2 after an image save.
     */
    fun showLaunchWorkDialog(activity: FragmentActivity, workTab: Int) {
        MessageDialog.build().setCustomView(object : OnBindView<MessageDialog>(R.layout.dialog_save_success) {
            override fun onBind(dialog: MessageDialog?, v: View?) {
                v ?: return
                val binding = DialogSaveSuccessBinding.bind(v)
                binding.tvCancel.setOnClickListener { dialog?.dismiss() }
                binding.tvOk.setOnClickListener {
                    dialog?.dismiss()
                    // If the package has no launch intent, the dialog still closes and nothing is
                    // started.
                    activity.packageManager.getLaunchIntentForPackage(activity.packageName)?.let {
                        it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        activity.startActivity(it.putExtra("work_index", workTab))
                    }
                }
            }
        }).setMaskColor(ContextCompat.getColor(activity, R.color.window_mask))
            .setMaxWidth((ScreenUtils.getScreenWidth() * 0.75F).roundToInt())
            .show(activity)
    }
}
