/*
 * Shows a bottom sheet for picking a fade duration, titled for fade-in or fade-out depending on
 * fadeIn. The options live in a ConfigView from the layout. Its checked listener waits 200 ms,
 * closes the sheet, then passes the chosen DataBean's int to fadeCallback.
 */
package com.welvalix.converter.ui.audioextract

import android.content.res.Resources
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.welvalix.converter.R
import com.welvalix.converter.databinding.DialogFadeBinding
import com.welvalix.converter.ui.widget.ConfigView
import com.welvalix.converter.utils.DataBean
import com.kongzue.dialogx.dialogs.BottomDialog
import com.kongzue.dialogx.interfaces.OnBindView

class AudioFadeDialog {
    fun show(
        activity: FragmentActivity,
        fadeIn: Boolean,
        fadeInTime: Int,
        fadeCallback: (Int) -> Unit
    ) {
        BottomDialog.build().setCustomView(object : OnBindView<BottomDialog>(R.layout.dialog_fade) {
            override fun onBind(dialog: BottomDialog?, v: View?) {
                v?.let {
                    val binding = DialogFadeBinding.bind(it)
                    binding.tvTitle.text =
                        activity.getString(if (fadeIn) R.string.text_sub_title_select_fade else R.string.text_sub_title_select_fade_out)
                    // The listener is registered before setConfigIndex is called, and false is
                    // passed as the first argument.
                    binding.configFade.setOnConfigCheckedListener(false, object : ConfigView.IConfigCheckedListener {
                        override fun onConfigChecked(dataBean: DataBean) {
                            // Here the sheet is dismissed before the callback runs, the reverse of
                            // the order in the rate dialogs.
                            binding.configFade.postDelayed({
                                dialog?.dismiss()
                                fadeCallback.invoke(dataBean.int)
                            }, 200)
                        }
                    })
                    // fadeInTime goes to setConfigIndex unchanged. The value the callback later
                    // receives is the checked option's int, not this number.
                    binding.configFade.setConfigIndex(fadeInTime)
                }
            }
        }).setMaskColor(ContextCompat.getColor(activity, R.color.window_mask))
            .setAllowInterceptTouch(false)
            .setRadius(Resources.getSystem().displayMetrics.density * 16F + 0.5F)
            .show(activity)
    }
}
