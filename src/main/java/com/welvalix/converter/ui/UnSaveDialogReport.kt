/*
 * Builds a custom dialog whose three buttons either close only the dialog or also finish the
 * calling activity. Send refuses an empty description. Otherwise it posts a form, tagged with the
 * source, on the shared HTTP helper and finishes at once. The reply is handled later in a callback
 * that shows a toast from the config's context. So the result toast can appear after the screen is
 * gone, and a failed send leaves nothing to retry.
 */
@file:Suppress("DEPRECATION") // HttpUtil, the client of the SDK's own feedback form

package com.welvalix.converter.ui

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.interfaces.OnBindView
import com.welvalix.converter.R
import com.welvalix.converter.databinding.WmDialogUnsaveFeedbackBinding
import com.wm.common.CommonConfig
import com.wm.common.feedback.FeedbackManager
import com.wm.common.util.AppInfoUtil
import com.wm.common.util.HttpUtil
import com.wm.common.util.ToastUtil
import org.json.JSONObject
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Asked when the user leaves a screen whose result is not saved: what the user writes is sent as
 * feedback about [source], then the screen closes. Cancel closes the screen and sends nothing; the
 * close button only closes the dialog.
 */
class UnSaveDialogReport {

    /**
     * Source is the tag for the screen the feedback is about. Both AppCompat screens here pass
     * their func source.
     */
    fun show(activity: AppCompatActivity, source: String) {
        CustomDialog.build().setMaskColor(activity.getColor(R.color.window_mask))
            .setCustomView(object : OnBindView<CustomDialog>(R.layout.wm_dialog_unsave_feedback) {
                override fun onBind(dialog: CustomDialog, v: View) {
                    val binding = WmDialogUnsaveFeedbackBinding.bind(v)
                    binding.btnClose.setOnClickListener { dialog.dismiss() }
                    binding.tvCancel.setOnClickListener {
                        dialog.dismiss()
                        activity.finish()
                    }
                    binding.tvSend.setOnClickListener {
                        val desc = binding.etDesc.text.toString()
                        // Only an empty text is refused. Text made only of spaces is not trimmed,
                        // so it is sent.
                        if (desc.isEmpty()) {
                            ToastUtil.show(activity.getString(com.wm.common.R.string.wm_feedback_content_input_tip))
                            return@setOnClickListener
                        }
                        // The tag wraps the source in hashes. For example, "conversion_audio" with
                        // "too slow" becomes "#conversion_audio#：too slow". The contact field may
                        // be empty and is sent as it is.
                        send(activity, "#$source#：$desc", binding.etContact.text.toString())
                        // Dismissing and finishing do not wait for the post. Its outcome is shown
                        // only by a later toast.
                        dialog.dismiss()
                        activity.finish()
                    }
                }
            }).show(activity)
    }

    /** Posts the feedback with the fields, and through the client, of the SDK's feedback form. */
    private fun send(activity: AppCompatActivity, comments: String, contact: String) {
        val params = hashMapOf(
            "product_name" to CommonConfig.getInstance().appName,
            "package_name" to activity.packageName,
            "device_type" to AppInfoUtil.getDeviceType(),
            "product_type" to "Android",
            "comments" to comments,
            "comments_date" to SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(Date()),
            "feedback_email" to contact,
            "device_id" to "null",
            "product_version" to AppInfoUtil.getVersionName(activity),
            "region" to AppInfoUtil.getRegionCode(),
            "product_language" to AppInfoUtil.getLanguageCode()
        )
        // The strings are read from this context, not from the activity, which is already
        // finishing when the reply arrives.
        val context = CommonConfig.getInstance().context
        HttpUtil.post(FeedbackManager.getInstance().feedbackUrl, null, params, object : HttpUtil.Callback {
            override fun onStart() {}

            override fun onSuccess(result: String) {
                // Success means the reply parses as JSON and its "code" equals "200". A reply that
                // cannot be parsed, or has no code, counts as a failure through getOrDefault.
                val ok = runCatching { JSONObject(result).getString("code") == "200" }.getOrDefault(false)
                ToastUtil.show(context.getString(if (ok) com.wm.common.R.string.wm_feedback_success else com.wm.common.R.string.wm_feedback_fail))
            }

            override fun onError() {
                ToastUtil.show(context.getString(com.wm.common.R.string.wm_network_error))
            }
        })
    }
}
