/*
 * Makes two checks on web pages. CustomWebActivity.launch builds an intent whose screen shows the
 * given title in the toolbar and loads the given page in its WebView. WebDialog.showWeb shows a
 * sheet over the current activity. Its disagree button closes the sheet without running the
 * callback, while agree runs the callback and closes it.
 */
package com.welvalix.converter.third.web

import android.app.Activity
import android.view.View
import android.widget.TextView
import android.webkit.WebView
import com.blankj.utilcode.util.UtilsFileProvider
import com.welvalix.converter.R
import com.welvalix.converter.ui.widget.WebDialog
import com.wm.common.CommonConfig
import com.wm.common.awaitMain
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WebPagesTest {

    @Test
    fun launchOpensThePageUnderItsTitle() {
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        CustomWebActivity.launch(caller, "file:///android_asset/instructions.html", "订阅说明")
        // The caller's started intent is the only way the title and page reach the new screen.
        val page = Robolectric.buildActivity(CustomWebActivity::class.java, shadowOf(caller).nextStartedActivity).setup().get()
        assertEquals("订阅说明", page.findViewById<TextView>(R.id.toolbar_title)!!.text.toString())
        assertEquals("file:///android_asset/instructions.html", shadowOf(page.findViewById<WebView>(R.id.webView)).lastLoadedUrl)
    }

    @Test
    fun theSubscriptionSheetGoesOnOnlyOnAgree() {
        CommonConfig.getInstance().setFlavor("huawei")
        // The host starts utilcodex through the manifest's provider; Robolectric leaves that to the test.
        Robolectric.buildContentProvider(UtilsFileProvider::class.java).create()
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val answers = mutableListOf<String>()
        // Disagree comes first, then agree, each on a new sheet. answers records each callback run
        // as "next" and each closing as "closed".
        for (button in listOf(R.id.btn_disagree, R.id.btn_agree)) {
            // showWeb takes no activity, and the sheet shows up in the activity just built, so the
            // test waits for its button there.
            WebDialog.showWeb { answers += "next" }
            awaitMain { activity.findViewById<View>(button) != null }
            // The web content is visible while the sheet is up.
            assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.webView)!!.visibility)
            activity.findViewById<View>(button)!!.performClick()
            awaitMain { activity.findViewById<View>(button) == null }
            answers += "closed"
        }
        // Disagree only closes the sheet. Agree runs the callback before the closing is recorded,
        // which gives closed, next, closed.
        assertEquals(listOf("closed", "next", "closed"), answers)
    }
}
