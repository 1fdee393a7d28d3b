/*
 * Covers two gates in the utils package. agreePolicy runs a tool callback only after the privacy
 * prompt is accepted. requestStorage shows an explanatory tip before asking for storage permission
 * and passes the result back to its caller. Both are driven through Robolectric's shadow dialogs
 * and permission records, with the main looper idled after each button press so posted callbacks
 * run.
 */
package com.welvalix.converter.utils

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

@RunWith(RobolectricTestRunner::class)
class PolicyTest {

    @Test
    fun aToolRunsOnlyOnceThePolicyIsAgreed() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = Fragment()
        // commitNow attaches the fragment at once, so agreePolicy gets a fragment that already has
        // an activity to show its dialog on.
        activity.supportFragmentManager.beginTransaction().add(fragment, "tool").commitNow()
        var runs = 0

        agreePolicy(fragment) { runs++ }
        val consent = ShadowAlertDialog.getLatestDialog() as AlertDialog
        assertTrue(consent.isShowing)
        consent.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(0, runs)

        agreePolicy(fragment) { runs++ }
        (ShadowAlertDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, runs)

        // Once agreed, the tool runs without asking again.
        val lastDialog = ShadowAlertDialog.getLatestDialog()
        agreePolicy(fragment) { runs++ }
        assertEquals(2, runs)
        // No new dialog appeared, and the tool ran synchronously without any idling.
        assertSame(lastDialog, ShadowAlertDialog.getLatestDialog())
    }

    @Test
    fun storageIsAskedForAfterTheTipAndTheAnswerReachesTheCaller() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val answers = mutableListOf<Boolean>()

        requestStorage(activity, "为了选择文件") { answers += it }
        val tip = ShadowAlertDialog.getLatestDialog() as AlertDialog
        assertEquals("为了选择文件", shadowOf(tip).message)
        tip.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The permission request was recorded by the shadow rather than shown. Replying through
        // onRequestPermissionsResult with every entry denied produces the false answer.
        val request = shadowOf(activity).lastRequestedPermission
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_DENIED })
        assertEquals(listOf(false), answers)

        shadowOf(activity.application).grantPermissions(*request.requestedPermissions)
        // With the permissions already granted, the second call answers true straight away, with
        // no tip and no request.
        requestStorage(activity, "为了选择文件") { answers += it }
        assertEquals(listOf(false, true), answers)
    }
}
