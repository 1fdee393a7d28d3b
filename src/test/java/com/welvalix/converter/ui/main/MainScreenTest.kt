/*
 * Tests the main screen's bottom bar and profile tab. The first test checks that the RadioButtons
 * and the ViewPager2 follow each other both ways. The second checks the login label before and
 * after a user-info update from the SDK test server. It then checks that each profile row starts
 * its target. assertOpensTheChat is shared with other tests. It starts a local chat server on
 * App.CHAT_SERVER's port and resets the chat library's static state before clicking. Then it waits
 * for a chat screen to start.
 */
package com.welvalix.converter.ui.main

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.provider.Settings
import android.widget.RadioButton
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import co.torvivia.tindroid.MessageActivity
import co.torvivia.tindroid.NewMessageActivity
import co.torvivia.tindroid.Tindroid
import com.welvalix.converter.R
import com.welvalix.converter.ui.startMain
import com.welvalix.converter.ui.widget.SetView
import com.wm.common.SdkServerRule
import com.wm.common.awaitMain
import com.wm.common.feedback.ComplainActivity
import com.wm.common.feedback.FeedbackActivity
import com.wm.common.user.FindAccountActivity
import com.wm.common.user.UserManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import standin.ChatServer
import com.welvalix.converter.App
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainScreenTest {

    @get:Rule
    val serverRule = SdkServerRule()

    /**
     * Page changes and button updates are posted to the main looper, so each step idles it before
     * checking.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun theBottomButtonsAndTheSwipedPagerStayInStep() {
        val main = startMain().get()
        val pager = main.findViewById<ViewPager2>(R.id.view_pager)!!
        main.findViewById<RadioButton>(R.id.rb_profile)!!.performClick()
        idle()
        // Pages are home 0, work 1, profile 2, matching rb_home, rb_work and rb_profile.
        assertEquals(2, pager.currentItem)
        pager.currentItem = 1
        idle()
        assertTrue(main.findViewById<RadioButton>(R.id.rb_work)!!.isChecked)
        main.findViewById<RadioButton>(R.id.rb_home)!!.performClick()
        idle()
        assertEquals(0, pager.currentItem)
    }

    @Test
    fun theProfileTabShowsTheLoginAndEachRowOpensItsTarget() {
        val controller = startMain()
        val main = controller.get()
        main.findViewById<RadioButton>(R.id.rb_profile)!!.performClick()
        idle()
        val login = main.findViewById<TextView>(R.id.user_login)!!
        assertEquals(main.getString(R.string.button_action_login), login.text)

        var done = false
        // The update is asynchronous, so the callback's success flag is polled below.
        UserManager.getInstance().updateUserInfoWithCallback(object : UserManager.Callback {
            override fun onSuccess() { done = true }
            override fun onCancel() {}
            override fun onError() {}
        })
        awaitMain { done }
        // The label is refreshed on resume, so the screen is paused and resumed before the new
        // text is checked.
        controller.pause().resume()
        assertEquals(main.getString(R.string.user_normal), login.text)

        // Rows that start an in-app screen, checked by class name.
        val rows = mapOf(
            R.id.set_view_complain to ComplainActivity::class.java.name,
            R.id.set_view_problem_feedback to FeedbackActivity::class.java.name,
            R.id.set_view_retrieve_vip to FindAccountActivity::class.java.name,
        )
        for ((row, target) in rows) {
            main.findViewById<SetView>(row)!!.performClick()
            assertEquals(target, shadowOf(main).nextStartedActivity.component!!.className)
        }
        main.findViewById<SetView>(R.id.set_view_privacy_authority)!!.performClick()
        // The privacy row opens the system's details page for this app.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(main).nextStartedActivity.action)
        assertOpensTheChat(main) { main.findViewById<SetView>(R.id.set_view_customer_service)!!.performClick() }
        main.findViewById<SetView>(R.id.set_view_mark)!!.performClick()
        // The rating row opens the market page for this package.
        assertEquals("market://details?id=" + main.packageName, shadowOf(main).nextStartedActivity.dataString)
        for (row in listOf(R.id.set_view_recommended, R.id.set_view_business_cooperation)) {
            main.findViewById<SetView>(row)!!.performClick()
            // Both rows open a share chooser.
            assertEquals(Intent.ACTION_CHOOSER, shadowOf(main).nextStartedActivity.action)
        }
    }
}

/** Customer service (click on from) opens the chat at App.CHAT_SERVER: the new-message screen, or the topic once one is stored. */
fun assertOpensTheChat(from: Activity, click: () -> Unit) {
    // The text after the first colon of App.CHAT_SERVER must parse as the port number.
    val chat = ChatServer.start(App.CHAT_SERVER.substringAfter(':').toInt())
    // The chat lives as long as the process; start it afresh after the chat's own tests.
    Tindroid.Config.sInitial = false
    Tindroid.Config.sContext = null
    Tindroid.sTorviviaCache = null
    click()
    // The chat screen starts asynchronously after the click. Peeking leaves the entry in place for
    // the assertion below.
    awaitMain { shadowOf(from).peekNextStartedActivity() != null }
    // The server is stopped before the assertion, so it is down whether or not the assertion
    // holds.
    chat.stop()
    assertTrue(shadowOf(from).nextStartedActivity.component!!.className
        in listOf(NewMessageActivity::class.java.name, MessageActivity::class.java.name))
}
