/*
 * Tests the common SDK's feedback screens against the local server, which records each feedback
 * and complaint with its form fields and, for complaints, the uploaded file. The general form must
 * refuse empty content, then send the content and contact. The complaint form picks a file through
 * a content picker and uploads it along with the logged-in user's id. The function-feedback dialog
 * tags its text with the function name, and the assessment dialog reports which answer was chosen.
 */
package com.wm.common.feedback

import android.app.Activity
import android.app.AlertDialog
import android.app.AppOpsManager
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.EditText
import com.wm.common.R
import com.wm.common.SdkServerRule
import com.wm.common.awaitMain
import com.wm.common.user.UserManager
import com.wm.common.user.info.UserInfoManager
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
class FeedbackTest {

    @get:Rule
    val serverRule = SdkServerRule()

    /**
     * Extension helper that writes text into the EditText with the given id on this activity.
     */
    private fun Activity.type(id: Int, text: String) = findViewById<EditText>(id)!!.setText(text)

    @Test
    fun feedbackIsSentWithItsContactAndThanked() {
        val activity = Robolectric.buildActivity(FeedbackActivity::class.java).setup().get()
        // Submitting with nothing typed only raises the tip toast; no feedback reaches the server,
        // as the single() below confirms.
        activity.findViewById<View>(R.id.btn_commit)!!.performClick()
        awaitMain { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(activity.getString(R.string.wm_feedback_content_input_tip), ShadowToast.getTextOfLatestToast())

        activity.type(R.id.et_feedback_content, "转换后没有声音")
        activity.type(R.id.et_contact, "user@mail.example")
        activity.findViewById<View>(R.id.btn_commit)!!.performClick()
        // The activity finishing is the sign that sending has completed.
        awaitMain { activity.isFinishing }
        assertEquals(activity.getString(R.string.wm_feedback_success), ShadowToast.getTextOfLatestToast())
        val sent = serverRule.server.feedback.feedbacks().single().fields
        assertEquals("转换后没有声音", sent["comments"])
        assertEquals("user@mail.example", sent["feedback_email"])
    }

    @Test
    fun complaintUploadsItsAttachment() {
        // A one-slot array holds the outcome so the callback can set it. Logging in first gives
        // the complaint a user id to send.
        val login = arrayOfNulls<String>(1)
        UserManager.getInstance().updateUserInfoWithCallback(object : UserManager.Callback {
            override fun onSuccess() { login[0] = "ok" }
            override fun onCancel() {}
            override fun onError() { login[0] = "error" }
        })
        awaitMain { login[0] != null }
        val activity = Robolectric.buildActivity(ComplainActivity::class.java).setup().get()
        // The user has given the app all-files access, which the picker asks for first.
        ShadowEnvironment.addExternalDir("sdcard")
        shadowOf(activity.getSystemService(AppOpsManager::class.java)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
            activity.applicationInfo.uid, activity.packageName, AppOpsManager.MODE_ALLOWED)
        // 20 000 bytes that count up and wrap every 256, so any lost or reordered part of the
        // upload changes the compared bytes.
        val file = File(activity.cacheDir, "receipt.txt").apply { writeBytes(ByteArray(20_000) { it.toByte() }) }

        activity.findViewById<View>(R.id.rl_file)!!.performClick()
        // The click asks for a result; the shadow records the picker intent, and receiveResult
        // hands back the file's Uri as if the user had chosen it.
        val picker = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.action)
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        // The visible delete icon shows that the file was taken as the attachment.
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.iv_delete)!!.visibility)

        activity.type(R.id.et_complain_details, "扣款两次")
        activity.type(R.id.et_phone, "13800000000")
        activity.findViewById<View>(R.id.btn_commit)!!.performClick()
        // The success layout appears once the submission has gone through, which is what the wait
        // keys on.
        awaitMain { activity.findViewById<View>(R.id.layout_success)!!.visibility == View.VISIBLE }
        val complaint = serverRule.server.feedback.complaints().single()
        assertEquals("扣款两次", complaint.fields["reasons"])
        assertEquals(UserInfoManager.getInstance().userId, complaint.fields["userId"])
        assertEquals("receipt.txt", complaint.fileName)
        // The server received the text, the logged-in user's id, the file's name and its exact
        // bytes.
        assertArrayEquals(file.readBytes(), complaint.file)
    }

    @Test
    fun functionFeedbackIsSentAndTheAssessmentReportsTheChosenAnswer() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val answers = mutableListOf<String>()
        FunctionFeedbackDialog().createDialog(activity, "视频转换", object : FunctionFeedbackDialog.Callback {
            override fun onCancel() { answers += "cancel" }
            override fun onSend() { answers += "send" }
        }).show()
        val dialog = ShadowAlertDialog.getLatestDialog() as AlertDialog
        dialog.findViewById<EditText>(R.id.et_desc)!!.setText("太慢")
        dialog.findViewById<View>(R.id.tv_send)!!.performClick()
        awaitMain { !dialog.isShowing }
        // The dialog sends the description prefixed by the function name between # marks.
        assertEquals("#视频转换#：太慢", serverRule.server.feedback.feedbacks().single().fields["comments"])

        FunctionAssessDialog().createDialog(activity, "好用吗？", object : FunctionAssessDialog.Callback {
            override fun onAwesome() { answers += "awesome" }
            override fun onStamp() { answers += "stamp" }
            override fun onClose() { answers += "close" }
        }).show()
        (ShadowAlertDialog.getLatestDialog() as AlertDialog).findViewById<View>(R.id.iv_stamp)!!.performClick()
        // The feedback dialog reported send without cancel, and the assessment reported only the
        // stamp answer.
        assertEquals(listOf("send", "stamp"), answers)
    }
}
