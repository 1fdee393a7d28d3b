package com.welvalix.converter.ui

import android.content.res.Resources
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.FragmentActivity
import com.welvalix.converter.R
import com.welvalix.converter.databinding.DialogAllFormatBinding
import com.welvalix.converter.ui.widget.ConfigView
import com.welvalix.converter.utils.DataBean
import com.welvalix.converter.utils.Datas
import com.kongzue.dialogx.dialogs.BottomDialog
import com.kongzue.dialogx.interfaces.OnBindView

/**
 * Bottom sheet of every format a tool can write, narrowed by the search field; the chosen one is
 * reported, then the sheet closes.
 */
object AllFormatDialog {

    fun showAllAudio(activity: FragmentActivity, callback: (DataBean) -> Unit) =
        show(activity, Datas.supportAudioType.toList(), callback)

    fun showAllVideo(activity: FragmentActivity, callback: (DataBean) -> Unit) =
        show(activity, Datas.supportVideoType.toList(), callback)

    private fun show(activity: FragmentActivity, formats: List<String>, callback: (DataBean) -> Unit) {
        BottomDialog.build().setCustomView(object : OnBindView<BottomDialog>(R.layout.dialog_all_format) {
            override fun onBind(dialog: BottomDialog?, v: View?) {
                v ?: return
                val binding = DialogAllFormatBinding.bind(v)
                binding.configFormat.setConfigArray(formats)
                binding.etSearch.doAfterTextChanged { text ->
                    binding.configFormat.setConfigArray(formats.filter { it.contains(text.toString().trim(), true) })
                }
                binding.configFormat.setOnConfigCheckedListener(false, object : ConfigView.IConfigCheckedListener {
                    override fun onConfigChecked(dataBean: DataBean) {
                        binding.configFormat.postDelayed({
                            dialog?.dismiss()
                            callback.invoke(dataBean)
                        }, 200)
                    }
                })
            }
        }).setMaskColor(ContextCompat.getColor(activity, R.color.window_mask))
            .setAllowInterceptTouch(false)
            .setRadius(Resources.getSystem().displayMetrics.density * 16F + 0.5F)
            .show(activity)
    }
}
