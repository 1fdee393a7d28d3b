/*
 * Shows a modal help dialog that explains four video parameters. show builds a DialogX
 * MessageDialog around dialog_video_param_help. When DialogX binds that layout, describe fills
 * each of the four text views with a title string, a full-width colon and a description string,
 * and the OK text closes the dialog. The dialog is masked with window_mask and is never wider than
 * three quarters of the screen, so a 1080px-wide screen gives at most 810px.
 */
package com.welvalix.converter.ui.videoconvert

import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SpanUtils
import com.welvalix.converter.R
import com.welvalix.converter.databinding.DialogVideoParamHelpBinding
import com.kongzue.dialogx.dialogs.MessageDialog
import com.kongzue.dialogx.interfaces.OnBindView
import kotlin.math.roundToInt

/**
 * Centered help dialog describing file name, code rate, frame rate and resolution, each as a bold
 * title followed by a description.
 */
class VideoParamHelpDialog {
    fun show(activity: FragmentActivity) {
        MessageDialog.build().setCustomView(object : OnBindView<MessageDialog>(R.layout.dialog_video_param_help) {
            override fun onBind(dialog: MessageDialog?, v: View?) {
                // DialogX can pass a null view here, and then nothing is bound.
                v ?: return
                val binding = DialogVideoParamHelpBinding.bind(v)
                binding.tvOk.setOnClickListener { dialog?.dismiss() }
                describe(activity, binding.tvFileName, R.string.text_sub_title_file_name, R.string.text_desc_file_name)
                describe(activity, binding.tvCodeRate, R.string.text_sub_title_code_rate, R.string.text_desc_code_rate)
                describe(activity, binding.tvFrameRate, R.string.text_sub_title_frame_rate, R.string.text_desc_frame_rate)
                describe(activity, binding.tvResolution, R.string.text_sub_title_resolution, R.string.text_desc_resolution)
            }
        }).setMaskColor(ContextCompat.getColor(activity, R.color.window_mask))
            .setMaxWidth((ScreenUtils.getScreenWidth() * 0.75F).roundToInt())
            .show(activity)
    }

    private fun describe(activity: FragmentActivity, view: TextView, title: Int, desc: Int) {
        // SpanUtils styles the span appended last, so the colour and the 14sp size set after the
        // description apply to the description span. create() then writes the whole styled text
        // into view.
        SpanUtils.with(view)
            .append(activity.getString(title)).append("：").setBold()
            .append(activity.getString(desc))
            .setForegroundColor(ContextCompat.getColor(activity, R.color.textColor)).setFontSize(14, true)
            .create()
    }
}
