/*
 * Shows a bottom sheet of six fixed sampling rates in Hz (16000, 22050, 44100, 48000, 96000 and
 * 192000) and highlights the one equal to the caller's value. onBind binds the
 * dialog_sampling_rate layout, marks the initial item and wires one listener per rate. A tap
 * selects that item, then after 200 ms reports its rate to samplingRateCallback and dismisses the
 * sheet.
 */
package com.welvalix.converter.ui.audioextract

import android.content.res.Resources
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.welvalix.converter.R
import com.welvalix.converter.databinding.DialogSamplingRateBinding
import com.kongzue.dialogx.dialogs.BottomDialog
import com.kongzue.dialogx.interfaces.OnBindView

class AudioSamplingRateDialog {
    /**
     * samplingRate must match one of the six rates exactly to be preselected; 32000, for example,
     * selects nothing. The callback always receives the rate in Hz, e.g. 22050 for samplingRate22.
     */
    fun show(activity: FragmentActivity, samplingRate: Int, samplingRateCallback: (Int) -> Unit) {
        // Mask colour, corner radius and the touch setting apply to this same builder before show.
        // The radius is 16 dp in pixels from the system density, so a density of 3.0 gives 48.5.
        BottomDialog.build().setCustomView(object : OnBindView<BottomDialog>(R.layout.dialog_sampling_rate) {
            override fun onBind(dialog: BottomDialog?, v: View?) {
                // A null layout view skips binding entirely, leaving the sheet with no
                // preselection and no listeners.
                v?.let {
                    val binding = DialogSamplingRateBinding.bind(it)
                    // 记录上次选中的项
                    var lastSelect: TextView? = null
                    // The checks are not in numeric order, but the rates are distinct, so at most
                    // one assigns lastSelect.
                    if (samplingRate == 44100) {
                        lastSelect = binding.samplingRate44
                        binding.samplingRate44.isSelected = true
                    }
                    if (samplingRate == 16000) {
                        lastSelect = binding.samplingRate16
                        binding.samplingRate16.isSelected = true
                    }
                    if (samplingRate == 22050) {
                        lastSelect = binding.samplingRate22
                        binding.samplingRate22.isSelected = true
                    }
                    if (samplingRate == 192000) {
                        lastSelect = binding.samplingRate192
                        binding.samplingRate192.isSelected = true
                    }
                    if (samplingRate == 96000) {
                        lastSelect = binding.samplingRate96
                        binding.samplingRate96.isSelected = true
                    }
                    if (samplingRate == 48000) {
                        lastSelect = binding.samplingRate48
                        binding.samplingRate48.isSelected = true
                    }
                    // Every listener shares the lastSelect captured above, which only the initial
                    // checks assign. A tap clears it when it is a different view, then selects the
                    // tapped one.
                    binding.samplingRate44.setOnClickListener { view ->
                        // 取消上次的选中
                        lastSelect?.takeIf { it != view }?.isSelected = false
                        view.isSelected = true
                        // Posting with a 200 ms delay lets the new highlight be drawn before the
                        // sheet closes. The callback runs before dismiss, and a null dialog leaves
                        // the sheet open.
                        view.postDelayed({
                            samplingRateCallback.invoke(44100)
                            dialog?.dismiss()
                        }, 200)
                    }
                    binding.samplingRate16.setOnClickListener { view ->
                        // 取消上次的选中
                        lastSelect?.takeIf { it != view }?.isSelected = false
                        view.isSelected = true
                        view.postDelayed({
                            samplingRateCallback.invoke(16000)
                            dialog?.dismiss()
                        }, 200)
                    }
                    binding.samplingRate22.setOnClickListener { view ->
                        // 取消上次的选中
                        lastSelect?.takeIf { it != view }?.isSelected = false
                        view.isSelected = true
                        view.postDelayed({
                            samplingRateCallback.invoke(22050)
                            dialog?.dismiss()
                        }, 200)
                    }
                    binding.samplingRate192.setOnClickListener { view ->
                        // 取消上次的选中
                        lastSelect?.takeIf { it != view }?.isSelected = false
                        view.isSelected = true
                        view.postDelayed({
                            samplingRateCallback.invoke(192000)
                            dialog?.dismiss()
                        }, 200)
                    }
                    binding.samplingRate96.setOnClickListener { view ->
                        // 取消上次的选中
                        lastSelect?.takeIf { it != view }?.isSelected = false
                        view.isSelected = true
                        view.postDelayed({
                            samplingRateCallback.invoke(96000)
                            dialog?.dismiss()
                        }, 200)
                    }
                    // If 48000 was preselected, tapping it keeps it selected, because takeIf skips
                    // the same view, and still reports 48000.
                    binding.samplingRate48.setOnClickListener { view ->
                        // 取消上次的选中
                        lastSelect?.takeIf { it != view }?.isSelected = false
                        view.isSelected = true
                        view.postDelayed({
                            samplingRateCallback.invoke(48000)
                            dialog?.dismiss()
                        }, 200)
                    }
                }
            }
        }).setMaskColor(ContextCompat.getColor(activity, R.color.window_mask))
            .setAllowInterceptTouch(false)
            .setRadius(Resources.getSystem().displayMetrics.density * 16F + 0.5F)
            .show(activity)
    }
}
