/*
 * Shows the resolution sheet and reports one VideoInfoResolution through resolutionCallback. The
 * source's width and height and eleven presets are keyed by view id, and the ids are swapped for
 * their views in dialog_resolution. Each view is marked when its name equals current's; on a tap
 * it becomes the only marked one before the delayed callback and dismiss.
 */
package com.welvalix.converter.ui.videoconvert

import android.content.res.Resources
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.welvalix.converter.R
import com.welvalix.converter.bean.MediaInfo
import com.welvalix.converter.bean.VideoInfoResolution
import com.kongzue.dialogx.dialogs.BottomDialog
import com.kongzue.dialogx.interfaces.OnBindView

/**
 * Bottom sheet of resolutions: the source's ("resolutionOriginal") or a preset for a screen or
 * platform; the chosen one is reported, then the sheet closes.
 */
class ResolutionDialog {
    fun show(
        activity: FragmentActivity,
        info: MediaInfo,
        current: VideoInfoResolution?,
        resolutionCallback: (VideoInfoResolution) -> Unit
    ) {
        BottomDialog.build().setCustomView(object : OnBindView<BottomDialog>(R.layout.dialog_resolution) {
            override fun onBind(dialog: BottomDialog?, v: View?) {
                // Without a view there is nothing to bind, so no listener is set and no choice can
                // be made.
                v ?: return
                // Names, not sizes, identify a choice: landscape_960x540 and other_960x540 are
                // both 960 by 540, yet only the one whose name matches current is marked.
                val presets = linkedMapOf(
                    R.id.resolution_original to VideoInfoResolution(info.videoWidth, info.videoHeight, "resolutionOriginal"),
                    R.id.resolution_landscape_1920x1080 to VideoInfoResolution(1920, 1080, "landscape_1920x1080"),
                    R.id.resolution_landscape_1280x720 to VideoInfoResolution(1280, 720, "landscape_1280x720"),
                    R.id.resolution_landscape_960x540 to VideoInfoResolution(960, 540, "landscape_960x540"),
                    R.id.resolution_tiktok_1080x1920 to VideoInfoResolution(1080, 1920, "tiktok_1080x1920"),
                    R.id.resolution_tiktok_540x960 to VideoInfoResolution(540, 960, "tiktok_540x960"),
                    R.id.resolution_portrait_480x640 to VideoInfoResolution(480, 640, "portrait_480x640"),
                    R.id.resolution_pc_1366x768 to VideoInfoResolution(1366, 768, "pc_1366x768"),
                    R.id.resolution_pc_1600x1024 to VideoInfoResolution(1600, 1024, "pc_1600x1024"),
                    R.id.resolution_other_720x480 to VideoInfoResolution(720, 480, "other_720x480"),
                    R.id.resolution_other_800x800 to VideoInfoResolution(800, 800, "other_800x800"),
                    R.id.resolution_other_960x540 to VideoInfoResolution(960, 540, "other_960x540")
                ).mapKeys { v.findViewById<TextView>(it.key)!! }
                // The views come from mapKeys, so every id above must exist in the layout, or the
                // !! throws during bind.
                presets.forEach { (view, resolution) ->
                    view.isSelected = resolution.name == current?.name
                    // A tap marks only this view, waits 200 ms so the mark is seen, then reports
                    // and closes.
                    view.setOnClickListener {
                        presets.keys.forEach { it.isSelected = it == view }
                        view.postDelayed({
                            resolutionCallback.invoke(resolution)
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
