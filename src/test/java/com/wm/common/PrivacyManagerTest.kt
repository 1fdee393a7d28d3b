/*
 * Walks PrivacyManager through refusing, granting and withdrawing consent, recording each callback
 * in order and checking hasAgreePrivacyPolicy after each step. Dialog buttons are pressed through
 * the latest shadow dialog, and the looper is idled so posted callbacks run.
 */
package com.wm.common

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Looper
import com.wm.common.privacy.PrivacyManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

@RunWith(RobolectricTestRunner::class)
class PrivacyManagerTest {

    private val answers = mutableListOf<String>()
    private val callback = object : PrivacyManager.Callback {
        override fun onSure() { answers += "sure" }
        override fun onCancel() { answers += "cancel" }
    }

    /**
     * Presses a button on the most recent dialog and runs posted work, so both the stored flag and
     * the callback are settled before any assertion.
     */
    private fun click(button: Int) {
        (ShadowAlertDialog.getLatestDialog() as AlertDialog).getButton(button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun consentIsAskedKeptAndWithdrawn() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val privacy = PrivacyManager.getInstance()
        assertFalse(privacy.hasAgreePrivacyPolicy())

        privacy.showAgreeBeforeLoginDialog(activity, callback)
        assertTrue(ShadowAlertDialog.getLatestDialog().isShowing)
        click(DialogInterface.BUTTON_NEGATIVE)
        assertFalse(privacy.hasAgreePrivacyPolicy())

        privacy.showAgreeBeforeLoginDialog(activity, callback)
        click(DialogInterface.BUTTON_POSITIVE)
        assertTrue(PrivacyManager.getInstance().hasAgreePrivacyPolicy())

        privacy.showPolicyCancelDialog(activity, callback)
        click(DialogInterface.BUTTON_POSITIVE)
        assertFalse(privacy.hasAgreePrivacyPolicy())
        // The withdrawal dialog confirms through its positive button, so it also reports onSure
        // even though consent has now been withdrawn.
        assertEquals(listOf("cancel", "sure", "sure"), answers)
    }
}
