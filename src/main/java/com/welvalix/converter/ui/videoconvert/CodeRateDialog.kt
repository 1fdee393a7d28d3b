/*
 * Shows the bit-rate sheet and reports one choice through codeRateCallback. onBind maps each
 * preset view to its VideoInfoCodeRate, marks the one whose name matches current and wires the
 * taps; the custom field and ensure button cover a typed value. Selection is matched by name, not
 * by rate, so "original" stays the marked one even when the source's rate equals a preset.
 */
package com.welvalix.converter.ui.videoconvert

import android.content.res.Resources
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.welvalix.converter.R
import com.welvalix.converter.bean.MediaInfo
import com.welvalix.converter.bean.VideoInfoCodeRate
import com.welvalix.converter.databinding.DialogCodeRateBinding
import com.hjq.toast.Toaster
import com.kongzue.dialogx.dialogs.BottomDialog
import com.kongzue.dialogx.interfaces.OnBindView

/**
 * Bottom sheet of video bit rates: the source's, three presets, or one typed in kb/s and taken
 * with the ensure button. The chosen rate is reported in bits per second, then the sheet closes.
 */
class CodeRateDialog {
    fun show(
        activity: FragmentActivity,
        info: MediaInfo,
        current: VideoInfoCodeRate?,
        codeRateCallback: (VideoInfoCodeRate) -> Unit
    ) {
        BottomDialog.build().setCustomView(object : OnBindView<BottomDialog>(R.layout.dialog_code_rate) {
            override fun onBind(dialog: BottomDialog?, v: View?) {
                v ?: return
                val binding = DialogCodeRateBinding.bind(v)
                val rates = linkedMapOf<TextView, VideoInfoCodeRate>(
                    binding.codeRateOriginal to VideoInfoCodeRate(info.bitrate, "original"),
                    binding.codeRateNormal to VideoInfoCodeRate(1_000_000, "normal"),
                    binding.codeRateHd to VideoInfoCodeRate(2_500_000, "hd"),
                    binding.codeRateFhd to VideoInfoCodeRate(5_000_000, "fhd")
                )
                rates.forEach { (view, rate) ->
                    view.text = rate.codeRateStr()
                    // current is read null-safely: with no current rate, nothing starts selected.
                    view.isSelected = rate.name == current?.name
                    view.setOnClickListener {
                        rates.keys.forEach { it.isSelected = it == view }
                        // Only the tapped view is marked; 200 ms later the callback runs and the
                        // sheet closes, so the highlight is seen first.
                        view.postDelayed({
                            codeRateCallback.invoke(rate)
                            dialog?.dismiss()
                        }, 200)
                    }
                }
                // A previous custom rate is shown back in kb/s: 2_500_000 becomes 2500.
                if (current?.name == "custom") binding.codeRateInput.setText("${current.bitrate / 1000}")
                binding.tvEnsure.setOnClickListener {
                    val kbps = binding.codeRateInput.text.toString().toIntOrNull()
                    // Non-numbers, empty text, zero and negatives show the toast and keep the
                    // sheet open. A valid entry of 800 is reported as 800_000 with the name
                    // "custom", without the preset delay.
                    if (kbps == null || kbps <= 0) {
                        Toaster.showShort("请设置正确的码率")
                        return@setOnClickListener
                    }
                    codeRateCallback.invoke(VideoInfoCodeRate(kbps * 1000, "custom"))
                    dialog?.dismiss()
                }
            }
        }).setMaskColor(ContextCompat.getColor(activity, R.color.window_mask))
            .setAllowInterceptTouch(false)
            .setRadius(Resources.getSystem().displayMetrics.density * 16F + 0.5F)
            .show(activity)
    }
}
