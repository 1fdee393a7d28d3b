/*
 * Checks the membership dialogs: the expiry notice from OtherDialogManager, the free-VIP fragment
 * dialog, the count-purchase dialog and the lifetime-offer dialog with a coupon. Login and expiry
 * state are written straight into SPUtil and MMKV rather than fetched. Each dialog is then checked
 * through its views, its fragment tag or whether it is showing.
 */
package com.welvalix.converter.ui.vip

import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.welvalix.converter.bean.Coupon
import com.welvalix.converter.ui.LifeTimeDialog
import com.wm.common.R
import com.wm.common.freevip.FreeVipDialog
import com.wm.common.user.UserInfoManager
import com.wm.common.user.view.OtherDialogManager
import com.wm.common.util.SPUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.math.BigDecimal

@RunWith(RobolectricTestRunner::class)
class VipDialogsTest {

    /**
     * JUnit builds a new instance for each test, so every test gets its own freshly started
     * activity.
     */
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

    @Test
    fun theOverdueNoticeShowsOnlyForALoggedInUserWhoseVipEndedUntilTickedAway() {
        val dialogs = OtherDialogManager.getInstance()
        // With no stored login, the notice is not shown and null is returned.
        assertNull(dialogs.showVipOverdueDialogWhenOverdue(activity, VipActivity::class.java))

        UserInfoManager.setIsLogin(true)
        SPUtil.putBoolean("isR", true)
        SPUtil.putString("timeExpire", "2020-01-01 00:00:00")
        // Once logged in, flagged with isR and holding an expiry in the past, the user now gets
        // the notice, whose text quotes the expiry day.
        val notice = dialogs.showVipOverdueDialogWhenOverdue(activity, VipActivity::class.java)!!
        assertEquals("您的会员已于2020-01-01到期，续费后可继续使用会员功能",
            notice.findViewById<TextView>(R.id.tv_vipoverduemsg)!!.text.toString())
        // Ticking the box before pressing go opens VipActivity and, as the last call shows, stops
        // the notice from coming back.
        notice.findViewById<android.widget.CheckBox>(R.id.cb_ok)!!.isChecked = true
        notice.findViewById<TextView>(R.id.tv_vipoverduego)!!.performClick()
        assertFalse(notice.isShowing)
        assertEquals(VipActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertNull(dialogs.showVipOverdueDialogWhenOverdue(activity, VipActivity::class.java))
    }

    @Test
    fun theFreeVipDialogShowsOnAStartedActivityOnly() {
        FreeVipDialog.show(activity)
        // The dialog is added as a platform fragment through a posted transaction, so the looper
        // must idle before the tag can be found.
        shadowOf(Looper.getMainLooper()).idle()
        assertNotNull(activity.fragmentManager.findFragmentByTag("sixthAnniversaryDialogV2"))

        val finished = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get().also { it.finish() }
        FreeVipDialog.show(finished)
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(finished.fragmentManager.findFragmentByTag("sixthAnniversaryDialogV2"))
    }

    @Test
    fun theCountPurchaseShowsOnARunningActivityOnly() {
        VipBackDialog.showPayNumber(activity, true)
        val dialog = ShadowDialog.getLatestDialog() as VipBackDialog
        assertTrue(dialog.isShowing)
        assertTrue(dialog.binding.tvToVip.isShown)
        dialog.dismiss()

        val finished = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get().also { it.finish() }
        VipBackDialog.showPayNumber(finished, false)
        // getLatestDialog may still return the dismissed dialog from the first half; either way,
        // nothing is showing for the finished activity.
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun theCouponTakesItsAmountOffThePlanUntilItEnds() {
        val coupon = Coupon.create()
        assertFalse(coupon.isExpired())
        // Two calls give the same end date, so create reuses a stored end date rather than
        // starting a new one.
        assertEquals(coupon.endDate, Coupon.create().endDate)
        val finalPrice = BigDecimal(168.0).subtract(BigDecimal(coupon.couponPrice)).toDouble()
        val dialog = LifeTimeDialog(activity, "offer", false, 0.0, 0.0, coupon.endDate - System.currentTimeMillis(),
            finalPrice, 168.0, coupon.couponPrice, object : LifeTimeDialog.OnLifeTimeBuyListener {
                override fun onBuy(lifeTimeDialog: LifeTimeDialog, isWxPayTypeSelect: Boolean, isPcVipSelect: Boolean) {}
            })
        dialog.show()
        // 168 minus the coupon amount gives 158 on the price line, the old price shows as ¥168,
        // and the countdown's hour field reads 23.
        assertEquals("158", dialog.binding.tvDialogPrice.text.toString())
        assertEquals("¥168", dialog.binding.tvDialogOldPrice.text.toString())
        assertEquals("23", dialog.binding.tvTimeHour.text.toString())

        // Writing a past time under coupon_end_date makes the next coupon expired, which shows
        // that create reads its end date from there.
        com.tencent.mmkv.MMKV.defaultMMKV().encode("coupon_end_date", System.currentTimeMillis() - 1)
        assertTrue(Coupon.create().isExpired())
    }
}
