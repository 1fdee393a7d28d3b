/*
 * Covers the first-start consent on the splash screen. Refusing finishes the splash without
 * starting anything, and agreeing starts MainActivity on its home tab. Once consent is stored, a
 * later launch goes straight to MainActivity and shows no new dialog. startMain() packs the same
 * path for other tests and answers the consent only when it has not been given yet.
 */
package com.welvalix.converter.ui

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import com.welvalix.converter.R
import com.welvalix.converter.ui.main.MainActivity
import com.wm.common.SdkServerRule
import com.wm.common.privacy.PrivacyManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

@RunWith(RobolectricTestRunner::class)
class StartTest {

    @get:Rule
    val serverRule = SdkServerRule()

    /** Starts the app's launcher activity as the manifest names it. */
    private fun launch(): SplashActivity {
        val app = RuntimeEnvironment.getApplication()
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        // The manifest's launcher entry must be the splash screen.
        assertEquals(SplashActivity::class.java.name, intent.component!!.className)
        return Robolectric.buildActivity(SplashActivity::class.java, intent).setup().get()
    }

    private fun answer(button: Int) {
        (ShadowAlertDialog.getLatestDialog() as AlertDialog).getButton(button).performClick()
        // Idling lets the work the button posts run before the caller checks its result.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun firstStartAsksForConsentThenOpensTheHomeTabAndASecondStartGoesStraightThere() {
        val refused = launch()
        answer(DialogInterface.BUTTON_NEGATIVE)
        assertTrue(refused.isFinishing)
        // After a refusal nothing was started.
        assertNull(shadowOf(refused).nextStartedActivity)

        val agreed = launch()
        answer(DialogInterface.BUTTON_POSITIVE)
        val main = shadowOf(agreed).nextStartedActivity
        assertEquals(MainActivity::class.java.name, main.component!!.className)
        assertTrue(agreed.isFinishing)
        val home = Robolectric.buildActivity(MainActivity::class.java, main).setup().get()
        assertTrue(home.findViewById<android.widget.RadioButton>(R.id.rb_home)!!.isChecked)

        // The second launch is proven to show no dialog because the latest dialog is still this
        // same object afterwards.
        val consent = ShadowAlertDialog.getLatestDialog()
        val second = launch()
        assertSame(consent, ShadowAlertDialog.getLatestDialog())
        assertEquals(MainActivity::class.java.name, shadowOf(second).nextStartedActivity.component!!.className)
    }
}

/** Starts the app from its launcher, agrees to the first start's consent and opens the main screen. */
fun startMain(): ActivityController<MainActivity> {
    val app = RuntimeEnvironment.getApplication()
    val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
    val splash = Robolectric.buildActivity(SplashActivity::class.java, intent).setup().get()
    // Consent stays stored in the process, so the dialog is answered only when none has been
    // given. Otherwise no dialog is shown, and the latest one could be old or null.
    if (!PrivacyManager.getInstance().hasAgreePrivacyPolicy()) {
        (ShadowAlertDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }
    // In either case the splash has started MainActivity by now. Its intent builds the returned
    // controller, which is set up but left for the caller to drive.
    return Robolectric.buildActivity(MainActivity::class.java, shadowOf(splash).nextStartedActivity).setup()
}
