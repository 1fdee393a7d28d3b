/*
 * Drives the main screen's home tab. At start, a user without VIP who has agreed to the policy
 * sees a LifeTimeDialog, which the test checks and dismisses. Each tool button must first start
 * FileSelectActivity for a result. A RESULT_OK carrying a picked path must then start the tool's
 * own screen with that path under "key_file_path". Last, the survey banner must open
 * CustomWebActivity when tapped, and be hidden after its close button plus a pause and resume.
 */
package com.welvalix.converter.ui.main

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import com.welvalix.converter.R
import com.welvalix.converter.third.web.CustomWebActivity
import com.welvalix.converter.ui.LifeTimeDialog
import com.welvalix.converter.ui.audioconvert.AudioConvertActivity
import com.welvalix.converter.ui.audioextract.AudioExtractActivity
import com.welvalix.converter.ui.imageconvert.ImageConvertActivity
import com.welvalix.converter.ui.media.FileSelectActivity
import com.welvalix.converter.ui.pdf.DocumentsConvertActivity
import com.welvalix.converter.ui.pdf.image2pdf.ImageConvertPdfActivity
import com.welvalix.converter.ui.pdf.office2pdf.OfficeConvertPdfActivity
import com.welvalix.converter.ui.pdf.pdf2image.PdfConvertImageActivity
import com.welvalix.converter.ui.pdf.pdf2office.PdfConvertOfficeActivity
import com.welvalix.converter.ui.startMain
import com.welvalix.converter.ui.videoconvert.VideoConvertActivity
import com.welvalix.converter.ui.videoconvert.VideoConvertMD5Activity
import com.wm.common.SdkServerRule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class HomeTabTest {

    @get:Rule
    val serverRule = SdkServerRule()

    @Test
    fun eachToolStartsItsScreenThroughThePickerAndTheSurveyOpensAndCloses() {
        // The controller is kept so the screen can be paused and resumed at the end.
        val controller = startMain()
        val main = controller.get()
        // A user without VIP who has agreed to the policy is offered the coupon.
        val coupon = ShadowDialog.getLatestDialog()
        // The latest dialog must be a LifeTimeDialog that is still showing.
        assertTrue(coupon is LifeTimeDialog && coupon.isShowing)
        coupon.dismiss()

        // Several buttons share a target screen, such as the three PDF-to-office buttons. Only the
        // screen class is checked per button, not which conversion it sets up.
        val tools = mapOf(
            R.id.hv_video_conversion to VideoConvertActivity::class.java,
            R.id.hv_audio_extraction to AudioExtractActivity::class.java,
            R.id.hv_pdf_word to DocumentsConvertActivity::class.java,
            R.id.hv_audio_conversion to AudioConvertActivity::class.java,
            R.id.hv_image_conversion to ImageConvertActivity::class.java,
            R.id.btn_func_video_md5_transcoding to VideoConvertMD5Activity::class.java,
            R.id.btn_func_pdf_word to PdfConvertOfficeActivity::class.java,
            R.id.btn_func_pdf_excel to PdfConvertOfficeActivity::class.java,
            R.id.btn_func_pdf_ppt to PdfConvertOfficeActivity::class.java,
            R.id.btn_func_pdf_picture to PdfConvertImageActivity::class.java,
            R.id.btn_func_word_pdf to OfficeConvertPdfActivity::class.java,
            R.id.btn_func_excel_pdf to OfficeConvertPdfActivity::class.java,
            R.id.btn_func_ppt_pdf to OfficeConvertPdfActivity::class.java,
            R.id.btn_func_picture_pdf to ImageConvertPdfActivity::class.java,
        )
        for ((tool, screen) in tools) {
            main.findViewById<View>(tool)!!.performClick()
            // Taking the started-for-result entry removes it, so each pass of the loop sees only
            // its own picker.
            val picker = shadowOf(main).nextStartedActivityForResult
            assertEquals(FileSelectActivity::class.java.name, picker.intent.component!!.className)
            // The picker's answer is fed back to the main screen as a path list under
            // "key_file_path".
            shadowOf(main).receiveResult(picker.intent, Activity.RESULT_OK,
                Intent().putStringArrayListExtra("key_file_path", arrayListOf("/sdcard/picked.file")))
            // The tool screen is started plainly, not for a result.
            val started = shadowOf(main).nextStartedActivity
            assertEquals(screen.name, started.component!!.className)
            // The extra is compared as text, so the check holds whether it is a single string or a
            // list.
            assertTrue(started.extras!!.get("key_file_path").toString().contains("/sdcard/picked.file"))
        }

        val survey = main.findViewById<View>(R.id.fl_survey)!!
        assertEquals(View.VISIBLE, survey.visibility)
        survey.performClick()
        assertEquals(CustomWebActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        main.findViewById<View>(R.id.btn_survey_close)!!.performClick()
        controller.pause().resume()
        shadowOf(Looper.getMainLooper()).idle()
        // The banner is checked only after the resume and an idle of the main looper. It must be
        // GONE by then.
        assertEquals(View.GONE, survey.visibility)
    }
}
