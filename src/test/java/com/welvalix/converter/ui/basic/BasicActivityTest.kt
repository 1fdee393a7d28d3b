/*
 * Tests the back-press feedback flow of BasicActivity through a subclass that sends back presses
 * to handleOnBackPress with a tool id. backOut builds the screen, presses back and waits for the
 * feedback form. The test then sends typed text and checks the SDK test server got one feedback
 * with the id-prefixed comment. A second round cancels instead and must add no feedback; both
 * rounds must finish the activity.
 */
package com.welvalix.converter.ui.basic

import android.os.Bundle
import android.view.View
import android.widget.EditText
import androidx.activity.addCallback
import com.welvalix.converter.R
import com.wm.common.SdkServerRule
import com.wm.common.awaitMain
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BasicActivityTest {

    /** A converter screen whose result is not saved, as the conversion screens report it. */
    class UnsavedActivity : BasicActivity() {
        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            // The id passed here reappears in the sent comment, wrapped in # marks.
            onBackPressedDispatcher.addCallback(this) { handleOnBackPress("video_convert") }
        }
    }

    @get:Rule
    val serverRule = SdkServerRule()

    private fun backOut(): UnsavedActivity {
        val activity = Robolectric.buildActivity(UnsavedActivity::class.java).setup().get()
        activity.onBackPressedDispatcher.onBackPressed()
        // The form shows after the back press, so this waits until its send button exists.
        awaitMain { activity.findViewById<View>(R.id.tv_send) != null }
        return activity
    }

    @Test
    fun backingOutOfAnUnsavedResultReportsWhatTheUserWrites() {
        val activity = backOut()
        activity.findViewById<EditText>(R.id.et_desc)!!.setText("输出格式不对")
        activity.findViewById<View>(R.id.tv_send)!!.performClick()
        awaitMain { serverRule.server.feedback.feedbacks().isNotEmpty() }
        // The comment is built as "#" + id + "#", a full-width colon, then the typed text.
        assertEquals("#video_convert#：输出格式不对", serverRule.server.feedback.feedbacks()[0].fields["comments"])
        assertTrue(activity.isFinishing)

        val cancelled = backOut()
        cancelled.findViewById<View>(R.id.tv_cancel)!!.performClick()
        assertTrue(cancelled.isFinishing)
        // Only the first round's feedback is on the server, so cancelling sent nothing.
        assertEquals(1, serverRule.server.feedback.feedbacks().size)
    }
}
