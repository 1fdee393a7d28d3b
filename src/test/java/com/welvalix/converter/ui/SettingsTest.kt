/*
 * Drives the settings screen as opened from the profile tab of a main screen started by
 * startMain(), with SdkServerRule in place. One test covers the account rows: sign-out is hidden
 * while logged out, then the test signs out, then deletes the account through UnregisterActivity's
 * result, after which the app starts again from the splash. The other test opens each page row and
 * checks the version and ICP rows. It also withdraws consent and checks that two rows appear only
 * when CommonConfig is in debug mode.
 */
package com.welvalix.converter.ui

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.widget.RadioButton
import android.widget.TextView
import com.blankj.utilcode.util.AppUtils
import com.welvalix.converter.R
import com.welvalix.converter.third.web.CustomWebActivity
import com.welvalix.converter.ui.main.MainActivity
import com.welvalix.converter.ui.widget.SetView
import com.wm.common.CommonConfig
import com.wm.common.SdkServerRule
import com.wm.common.awaitMain
import com.wm.common.privacy.PrivacyManager
import com.wm.common.privacy.WebActivity
import com.wm.common.user.UnregisterActivity
import com.wm.common.user.UserManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class SettingsTest {

    @get:Rule
    val serverRule = SdkServerRule()

    /**
     * Runs everything queued on the main looper, so work posted by a click is done before the next
     * check.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Opens Settings from the profile tab's row. */
    private fun openSettings(main: MainActivity): SettingsActivity {
        main.findViewById<RadioButton>(R.id.rb_profile)!!.performClick()
        idle()
        main.findViewById<SetView>(R.id.set_view_settings)!!.performClick()
        val intent = shadowOf(main).nextStartedActivity
        return Robolectric.buildActivity(SettingsActivity::class.java, intent).setup().get()
    }

    private fun SettingsActivity.row(id: Int) = findViewById<SetView>(id)!!

    private fun logIn() {
        var done = false
        // Only onSuccess sets done. After a cancel or an error, awaitMain keeps waiting.
        UserManager.getInstance().updateUserInfoWithCallback(object : UserManager.Callback {
            override fun onSuccess() { done = true }
            override fun onCancel() {}
            override fun onError() {}
        })
        awaitMain { done }
    }

    @Test
    fun accountRowsSignOutAndDeleteTheAccountThenRestartFromTheSplash() {
        val main = startMain().get()
        // Nobody is logged in yet, so the sign-out row is hidden.
        assertEquals(View.GONE, openSettings(main).row(R.id.set_view_sign_out).visibility)

        logIn()
        // A new screen is opened so it is built while the user is logged in.
        val settings = openSettings(main)
        settings.row(R.id.set_view_sign_out).performClick()
        assertFalse(UserManager.getInstance().isLogin)
        // The same screen hides the row again right after signing out.
        assertEquals(View.GONE, settings.row(R.id.set_view_sign_out).visibility)

        logIn()
        settings.row(R.id.set_view_logout).performClick()
        val unregister = shadowOf(settings).nextStartedActivityForResult
        assertEquals(UnregisterActivity::class.java.name, unregister.intent.component!!.className)
        // RESULT_OK from the unregister screen logs the user out and starts the splash again.
        shadowOf(settings).receiveResult(unregister.intent, Activity.RESULT_OK, null)
        assertFalse(UserManager.getInstance().isLogin)
        assertEquals(SplashActivity::class.java.name, shadowOf(settings).nextStartedActivity.component!!.className)
    }

    @Test
    fun pagesVersionIcpAndWithdrawingTheConsentAndDebugRowsOnlyInDebug() {
        val settings = openSettings(startMain().get())
        settings.row(R.id.set_view_policy).performClick()
        assertEquals(WebActivity::class.java.name, shadowOf(settings).nextStartedActivity.component!!.className)
        settings.row(R.id.set_view_agreement).performClick()
        assertEquals(WebActivity::class.java.name, shadowOf(settings).nextStartedActivity.component!!.className)
        settings.row(R.id.set_view_third).performClick()
        assertEquals(CustomWebActivity::class.java.name, shadowOf(settings).nextStartedActivity.component!!.className)

        val version = settings.row(R.id.set_view_version)
        // The version row shows the app's version name in its right-hand text.
        assertEquals(AppUtils.getAppVersionName(), version.findViewById<TextView>(R.id.right_text)!!.text)
        version.performClick()
        idle()
        // The toast is toast_version filled in with that version name.
        assertEquals(settings.getString(R.string.toast_version, AppUtils.getAppVersionName()), ShadowToast.getTextOfLatestToast())

        val icp = settings.findViewById<TextView>(R.id.icp)!!
        assertEquals(View.VISIBLE, icp.visibility)
        icp.performClick()
        assertEquals(CustomWebActivity::class.java.name, shadowOf(settings).nextStartedActivity.component!!.className)

        // Outside debug mode both rows are hidden.
        assertEquals(View.GONE, settings.row(R.id.set_view_ab).visibility)
        assertEquals(View.GONE, settings.row(R.id.set_view_low_priced).visibility)

        // Withdrawing asks for confirmation. Agreeing clears the stored consent and returns to the
        // splash.
        settings.row(R.id.set_view_withdrawa).performClick()
        (ShadowAlertDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertFalse(PrivacyManager.getInstance().hasAgreePrivacyPolicy())
        assertEquals(SplashActivity::class.java.name, shadowOf(settings).nextStartedActivity.component!!.className)

        // A new SettingsActivity is built after debug mode is switched on. Switching it back off
        // afterwards keeps the flag from carrying into later tests in the process.
        CommonConfig.getInstance().setDebug(true)
        val debug = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        assertEquals(View.VISIBLE, debug.row(R.id.set_view_ab).visibility)
        assertEquals(View.VISIBLE, debug.row(R.id.set_view_low_priced).visibility)
        CommonConfig.getInstance().setDebug(false)
    }
}
