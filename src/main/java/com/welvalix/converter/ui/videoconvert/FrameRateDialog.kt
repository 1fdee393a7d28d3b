/*
 * Shows the frame-rate sheet and reports one VideoInfoFrameRate through frameRateCallback. The
 * layout's view ids are paired with the source's rate and five fixed rates, then replaced by their
 * views. Each view is marked and wired the same way as in the bit-rate sheet.
 */
package com.welvalix.converter.ui.videoconvert

import android.content.res.Resources
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.welvalix.converter.R
import com.welvalix.converter.bean.MediaInfo
import com.welvalix.converter.bean.VideoInfoFrameRate
import com.kongzue.dialogx.dialogs.BottomDialog
import com.kongzue.dialogx.interfaces.OnBindView

/**
 * Bottom sheet of frame rates: the source's or a common one; the chosen rate is reported, then the
 * sheet closes.
 */
class FrameRateDialog {
    fun show(
        activity: FragmentActivity,
        info: MediaInfo,
        current: VideoInfoFrameRate?,
        frameRateCallback: (VideoInfoFrameRate) -> Unit
    ) {
        BottomDialog.build().setCustomView(object : OnBindView<BottomDialog>(R.layout.dialog_frame_rate) {
            override fun onBind(dialog: BottomDialog?, v: View?) {
                v ?: return
                // Every id must exist in R.layout.dialog_frame_rate, or the !! throws when the
                // sheet binds; mapKeys keeps the listed order.
                val rates = linkedMapOf(
                    R.id.frame_rate_original to VideoInfoFrameRate(info.videoFrameRate, "frameRateOriginal"),
                    R.id.frame_rate_24 to VideoInfoFrameRate(24, "24"),
                    R.id.frame_rate_25 to VideoInfoFrameRate(25, "25"),
                    R.id.frame_rate_30 to VideoInfoFrameRate(30, "30"),
                    R.id.frame_rate_50 to VideoInfoFrameRate(50, "50"),
                    R.id.frame_rate_60 to VideoInfoFrameRate(60, "60")
                ).mapKeys { v.findViewById<TextView>(it.key)!! }
                rates.forEach { (view, rate) ->
                    view.isSelected = rate.name == current?.name
                    view.setOnClickListener {
                        rates.keys.forEach { it.isSelected = it == view }
                        // The 200 ms delay lets the new highlight show before the callback runs
                        // and the sheet closes.
                        view.postDelayed({
                            frameRateCallback.invoke(rate)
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
