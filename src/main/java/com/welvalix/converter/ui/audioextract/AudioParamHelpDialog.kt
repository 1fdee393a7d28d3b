/*
 * Shows a message dialog explaining three audio parameters: file name, sampling rate and bit rate.
 * Each explanation fills one TextView through SpanUtils with a title string, a full-width colon
 * and a description string. The OK view does nothing but dismiss the dialog. The dialog's width is
 * capped at three quarters of the screen.
 */
package com.welvalix.converter.ui.audioextract

import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SpanUtils
import com.welvalix.converter.R
import com.kongzue.dialogx.dialogs.MessageDialog
import com.kongzue.dialogx.interfaces.OnBindView
import kotlin.math.roundToInt

class AudioParamHelpDialog {
    fun show(activity: FragmentActivity) {
        // The maximum width is 75% of the screen width rounded to whole pixels, so a 1080 px
        // screen allows 810 px.
        MessageDialog.build().setCustomView(object : OnBindView<MessageDialog>(R.layout.dialog_audio_param_help) {
            override fun onBind(dialog: MessageDialog?, v: View?) {
                // findViewById is null-safe here, so a missing tv_ok means no click listener is
                // attached.
                v?.findViewById<View>(R.id.tv_ok)?.setOnClickListener { dialog?.dismiss() }
                // Style calls in SpanUtils apply to the segment appended just before them.
                // setForegroundColor and setFontSize therefore style the description, and the true
                // argument makes 14 a size in sp. create() then sets the result on the TextView.
                SpanUtils.with(v?.findViewById<TextView>(R.id.tv_file_name))
                    .append(activity.getString(R.string.text_sub_title_file_name)).append("：").setBold()
                    .append(activity.getString(R.string.text_desc_file_name))
                    .setForegroundColor(ContextCompat.getColor(activity, R.color.textColor)).setFontSize(14, true)
                    .create()
                SpanUtils.with(v?.findViewById<TextView>(R.id.tv_sampling_rate))
                    .append(activity.getString(R.string.text_sub_title_sampling_rate)).append("：").setBold()
                    .append(activity.getString(R.string.text_desc_sampling_rate))
                    .setForegroundColor(ContextCompat.getColor(activity, R.color.textColor)).setFontSize(14, true)
                    .create()
                SpanUtils.with(v?.findViewById<TextView>(R.id.tv_bit_rate))
                    .append(activity.getString(R.string.text_sub_title_bit_rate)).append("：").setBold()
                    .append(activity.getString(R.string.text_desc_bit_rate))
                    .setForegroundColor(ContextCompat.getColor(activity, R.color.textColor)).setFontSize(14, true)
                    .create()
            }
        }).setMaskColor(ContextCompat.getColor(activity, R.color.window_mask))
            .setMaxWidth((ScreenUtils.getScreenWidth() * 0.75F).roundToInt())
            .show(activity)
    }
}
