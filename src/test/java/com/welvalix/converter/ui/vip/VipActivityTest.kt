/*
 * Exercises the membership screen, the count-purchase dialog and the WeChat pay callback against
 * the local SDK server held by serverRule, which records every order placed. Tests log in through
 * UserManager.updateUserInfoWithCallback and then wait with awaitMain, because server answers are
 * delivered back on the main looper. Neither pay channel can complete here: Alipay reports failure
 * and WeChat reports that no app is available. Every test therefore ends with the user still not a
 * VIP.
 */
package com.welvalix.converter.ui.vip

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import com.welvalix.converter.R
import com.welvalix.converter.ui.main.assertOpensTheChat
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelpay.PayResp
import com.welvalix.converter.wxapi.WXPayEntryActivity
import com.wm.common.SdkServerRule
import com.wm.common.pay.PayAdapter
import com.wm.weixin.WxPayManager
import java.lang.ref.WeakReference
import com.wm.common.awaitMain
import com.wm.common.privacy.PrivacyManager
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class VipActivityTest {

    @get:Rule
    val serverRule = SdkServerRule()

    /**
     * Shows the pre-login privacy prompt on the given activity and presses its positive button, so
     * the agreement is recorded before the test goes on. The callback bodies are empty because
     * only that recorded state is used.
     */
    private fun agreePrivacy(activity: Activity) {
        PrivacyManager.getInstance().showAgreeBeforeLoginDialog(activity, object : PrivacyManager.Callback {
            override fun onSure() {}
            override fun onCancel() {}
        })
        (ShadowAlertDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    }

    @Test
    fun theServiceButtonOpensTheChat() {
        val vip = Robolectric.buildActivity(VipActivity::class.java).setup().get()
        assertOpensTheChat(vip) { vip.binding.btnKefu.performClick() }
    }

    @Test
    fun thePlansArePaidAfterALoginAndEndUnpaid() {
        val home = Robolectric.buildActivity(Activity::class.java).setup().get()
        agreePrivacy(home)
        // launchWithSource only starts an intent from home, and the shadow records that intent. It
        // is then replayed into a real VipActivity, so the source extra travels the same way it
        // does in the app.
        VipActivity.launchWithSource(home, "conversion_video")
        val vip = Robolectric.buildActivity(VipActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        // Drains posted work so the plan list and the default selection are in place before they
        // are read.
        shadowOf(Looper.getMainLooper()).idle()
        val plans = vip.binding.vipView.requireData()
        // There are three plans, priced 28, 98 and 168. The plan with duration 12 is preselected,
        // its price of 98 is shown as the amount to pay, and WeChat is the default pay type.
        assertEquals(listOf("28", "98", "168"), plans.map { it.price.toString() })
        assertEquals("12", vip.binding.vipView.requireSelected().duration)
        assertEquals("¥98", vip.binding.userPay.text.toString())
        assertTrue(vip.binding.payTypeWxCheck.isSelected)

        // Logged out, paying asks for a login first and places no order.
        vip.binding.btnPlay.performClick()
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        // orders() reflects what reached the server, so zero proves the login gate stopped the
        // click before any order request was sent.
        assertEquals(0, serverRule.server.pay().orders().size)
        ShadowDialog.getLatestDialog().dismiss()

        var loggedIn = false
        UserManager.getInstance().updateUserInfoWithCallback(object : UserManager.Callback {
            override fun onSuccess() { loggedIn = true }
            override fun onCancel() {}
            override fun onError() {}
        })
        awaitMain { loggedIn }

        // Alipay: the order is placed on the server, and Alipay answers that it was not paid.
        vip.binding.payTypeAli.performClick()
        // Toasts are cleared right before the click, so the wait below can only end on a toast
        // raised by this payment.
        ShadowToast.reset()
        vip.binding.btnPlay.performClick()
        awaitMain { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(vip.getString(com.wm.alipay.R.string.wm_pay_dialog_pay_fail), ShadowToast.getTextOfLatestToast())
        // single() both takes the order and asserts that exactly one was placed: the 98 plan, sent
        // as 98.00 with payWay alipay.
        val order = serverRule.server.pay().orders().single()
        assertEquals("alipay", order.get("payWay").asString)
        assertEquals("98.00", order.get("total_amount").asString)
        assertEquals("conversion_video", vip.binding.vipView.requireSelected().getPayInfoBean(1f, "conversion_video")!!.source)
        assertFalse(UserManager.getInstance().isVip)
        assertEquals(vip.getString(R.string.user_normal), vip.binding.userVipTypeDesc.text.toString())

        // WeChat: there is no WeChat app here to pay with.
        vip.binding.payTypeWx.performClick()
        ShadowToast.reset()
        vip.binding.btnPlay.performClick()
        awaitMain { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(vip.getString(com.wm.weixin.R.string.wm_wx_auth_not_support), ShadowToast.getTextOfLatestToast())
        // The count is still one, so the WeChat attempt placed no second order on the server.
        assertEquals(1, serverRule.server.pay().orders().size)
        assertFalse(UserManager.getInstance().isVip)
    }

    @Test
    fun theFreeUsesCountDownAndABoughtCountEndsUnpaid() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        agreePrivacy(activity)
        // One free use is available at first. A second useFunCount at zero leaves the count at
        // zero rather than making it negative.
        assertEquals(1, CountBuyHelper.getFunAvailableCount(activity, "allfun"))
        CountBuyHelper.useFunCount("allfun")
        assertEquals(0, CountBuyHelper.getFunAvailableCount(activity, "allfun"))
        CountBuyHelper.useFunCount("allfun")
        assertEquals(0, CountBuyHelper.getFunAvailableCount(activity, "allfun"))

        var loggedIn = false
        UserManager.getInstance().updateUserInfoWithCallback(object : UserManager.Callback {
            override fun onSuccess() { loggedIn = true }
            override fun onCancel() {}
            override fun onError() {}
        })
        awaitMain { loggedIn }
        VipBackDialog.showPayNumber(activity, true)
        val dialog = ShadowDialog.getLatestDialog() as VipBackDialog
        // One press on the add button raises the count. The dialog then prices it at 4, and the
        // order below carries buyCount 2.
        dialog.binding.ivAddCount.performClick()
        assertEquals("4", dialog.binding.tvBuyPrice.text.toString())
        dialog.binding.llAliRoot.performClick()
        ShadowToast.reset()
        dialog.binding.rlDialogToBuy.performClick()
        awaitMain { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(activity.getString(com.wm.alipay.R.string.wm_pay_dialog_pay_fail), ShadowToast.getTextOfLatestToast())
        // The order lists the function under id 0001, bought by times, with the count of 2 chosen
        // above.
        val function = serverRule.server.pay().orders().single().getAsJsonArray("functions")[0].asJsonObject
        assertEquals("0001", function.get("functionId").asString)
        assertEquals("times", function.get("purchasingType").asString)
        assertEquals("2", function.get("buyCount").asString)
        // A failed payment keeps the dialog open and adds no uses, so the available count is still
        // zero.
        assertTrue(dialog.isShowing)
        assertEquals(0, CountBuyHelper.getFunAvailableCount(activity, "allfun"))
    }

    @Test
    fun weChatsCancelledPayReportsUnpaidToTheWaitingCaller() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        var answer: String? = null
        // WxPayManager holds the waiting caller in static slots. The test fills them with a weak
        // reference to the activity and with a callback that records which of the three answers
        // arrives.
        WxPayManager.payCallActivity = WeakReference(activity)
        WxPayManager.payCallback = object : PayAdapter.Callback {
            override fun onSuccess() { answer = "success" }
            override fun onCancel() { answer = "cancel" }
            override fun onError() { answer = "error" }
        }
        // WeChat's part: its answer to the pay request, as the WeChat app sends it.
        val extras = Bundle()
        // PayResp writes its fields, including the user-cancel code, into the bundle that becomes
        // the entry activity's extras.
        PayResp().apply { errCode = BaseResp.ErrCode.ERR_USER_CANCEL }.toBundle(extras)
        val content = "weixin://sendresp"
        val sdkVersion = com.tencent.mm.opensdk.constants.Build.SDK_INT
        // The remaining extras carry the message metadata that the WeChat app attaches to a
        // response, so the entry activity treats the intent as coming from that app.
        val intent = Intent(activity, WXPayEntryActivity::class.java).putExtras(extras)
            .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
            .putExtra("_mmessage_content", content)
            .putExtra("_mmessage_sdkVersion", sdkVersion)
            .putExtra("_mmessage_appPackage", "com.tencent.mm")
            .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.b.a(content, sdkVersion, "com.tencent.mm"))
        ShadowToast.reset()
        val entry = Robolectric.buildActivity(WXPayEntryActivity::class.java, intent).setup().get()
        awaitMain { answer != null }
        assertEquals("cancel", answer)
        assertTrue(entry.isFinishing)
        assertEquals(activity.getString(com.wm.weixin.R.string.wm_pay_dialog_pay_cancel), ShadowToast.getTextOfLatestToast())
        // After delivering the answer, the manager has cleared payCallback, so the finished caller
        // is no longer held.
        assertEquals(null, WxPayManager.payCallback)
        assertFalse(UserManager.getInstance().isVip)
    }
}
