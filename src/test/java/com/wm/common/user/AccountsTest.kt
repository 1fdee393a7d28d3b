/*
 * Robolectric tests that drive the account screens and managers end to end against the server that
 * SdkServerRule runs: phone registration and password login, password reset, WeChat and Alipay
 * login, finding an account by order, unregistering, the login choosers and phone binding. Most
 * tests first register phone through PhoneUserManager, so that the server holds an account and an
 * SMS code for it. They then work the real activities and dialogs by typing into their views and
 * clicking them. Steps that wait on the server go through awaitMain, polling a callback's result,
 * a toast, an activity's finishing or the server's records. Steps that stay on the device only
 * idle the main looper.
 */
package com.wm.common.user

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.welvalix.converter.wxapi.WXEntryActivity
import com.wm.alipay.AliManager
import com.welvalix.converter.App
import com.wm.common.R
import com.wm.common.SdkServerRule
import com.wm.common.awaitMain
import com.wm.common.user.auth.activity.ResetPwdActivity
import com.wm.common.user.phone.LoginActivity
import com.wm.common.user.phone.PhoneUserManager
import com.wm.common.user.phone.VerifyPhoneActivity
import com.wm.common.user.view.loginDialog.dialog.bindPhone.BindPhoneDialog
import com.wm.weixin.WxManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.lang.ref.WeakReference

@RunWith(RobolectricTestRunner::class)
class AccountsTest {

    @get:Rule
    val serverRule = SdkServerRule()

    private val phone = "13800138000"
    /**
     * Built and set up through Robolectric on first use. It serves as the context handed to the
     * managers, and as the starter whose launched intents the tests read back with
     * shadowOf(activity).
     */
    private val activity: Activity by lazy { Robolectric.buildActivity(Activity::class.java).setup().get() }

    /**
     * Records which UserManager.Callback method ran last. Null means no answer yet, which is the
     * condition the tests poll with awaitMain.
     */
    private class Answer : UserManager.Callback {
        var result: String? = null
        override fun onSuccess() { result = "success" }
        override fun onCancel() { result = "cancel" }
        override fun onError() { result = "error" }
    }

    /**
     * Builds and sets up an activity of that type. With no intent it uses a plain Intent aimed at
     * the class. The tests pass the intent that the previous screen started, so its extras reach
     * the new screen.
     */
    private fun <T : Activity> start(type: Class<T>, intent: Intent? = null): T =
        Robolectric.buildActivity(type, intent ?: Intent(activity, type)).setup().get()

    /**
     * The !! makes a missing view id fail the test at once with a NullPointerException. The click
     * helper below does the same.
     */
    private fun Activity.type(id: Int, text: String) = findViewById<EditText>(id)!!.setText(text)

    private fun Activity.click(id: Int) = findViewById<View>(id)!!.performClick()

    /** Registers phone with the SMS code the server sent it; the new user is logged in. */
    private fun register(password: String) {
        var result: String? = null
        val answer = object : PhoneUserManager.Callback {
            override fun onSuccess() { result = "success" }
            override fun onFail() { result = "fail" }
        }
        // The outcome of asking for a code is only waited for and never asserted; what matters is
        // that the server now holds a code for phone.
        PhoneUserManager.getInstance().getCode(activity, phone, answer, 1)
        awaitMain { result != null }
        // Cleared so that the next wait ends on register's answer rather than on the code
        // request's.
        result = null
        // The code is read back from the server's record, so registration uses exactly the code
        // issued above.
        PhoneUserManager.getInstance().register(activity, phone, password, serverRule.server.accounts().smsCode(phone), answer)
        awaitMain { result != null }
        assertEquals("success", result)
    }

    private fun logInOnTheLoginScreen(password: String): LoginActivity {
        val login = start(LoginActivity::class.java)
        login.type(R.id.et_phone, phone)
        login.type(R.id.et_pwd, password)
        // Cleared first, so that only a toast caused by this click can end the wait below, not one
        // left over from an earlier step.
        ShadowToast.reset()
        login.click(R.id.tv_login)
        // The wait ends on either outcome: a successful login finishes the screen, and a rejected
        // one shows a toast. Callers assert which one happened.
        awaitMain { login.isFinishing || ShadowToast.getTextOfLatestToast() != null }
        return login
    }

    @Test
    fun registerWithTheSmsCodeThenLogInWithThePassword() {
        register("secret1")
        assertTrue(UserManager.getInstance().isLogin)
        UserManager.getInstance().logout()

        // After logout only the password can get the user back in. The checks below show that the
        // login screen itself stored the session: the phone, a non-empty open id and phone as the
        // last login way.
        val login = logInOnTheLoginScreen("secret1")
        assertTrue(login.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(login).resultCode)
        assertTrue(UserManager.getInstance().isLogin)
        assertEquals(phone, UserInfoManager.getPhone())
        assertTrue(UserInfoManager.getOpenId().isNotEmpty())
        assertEquals(UserInfoManager.PHONE_LOGIN_WAY, UserInfoManager.getLastLoginWay())
    }

    @Test
    fun aWrongPasswordShowsTheServersErrorAndAnEmptyPhoneTheCodesTip() {
        register("secret1")
        UserManager.getInstance().logout()

        // With the wrong password, the server's error text arrives as a toast and the screen stays
        // open.
        val login = logInOnTheLoginScreen("secret2")
        assertEquals("手机号或密码错误", ShadowToast.getTextOfLatestToast())
        assertFalse(login.isFinishing)
        assertFalse(UserManager.getInstance().isLogin)

        // With the phone cleared, the tip is expected after only idling the looper, with no wait
        // on the server. The latest toast must then be the wm_phone string.
        login.type(R.id.et_phone, "")
        login.click(R.id.tv_login)
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals(login.getString(R.string.wm_phone), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun forgotPasswordVerifiesThePhoneThenSetsANewPassword() {
        register("secret1")
        UserManager.getInstance().logout()
        val login = start(LoginActivity::class.java)
        // The forgot link starts VerifyPhoneActivity. Robolectric does not launch it, so its
        // intent is taken from the login screen's shadow and used to build that screen.
        login.click(R.id.tv_forget_pwd)
        val verify = start(VerifyPhoneActivity::class.java, shadowOf(login).nextStartedActivity)
        verify.type(R.id.et_phone, phone)
        // register already left a code for phone on the server, so waiting for any code would pass
        // at once. The wait below ends only when the stored code differs from this one.
        val registerCode = serverRule.server.accounts().smsCode(phone)
        verify.click(R.id.tv_send_verification_code)
        awaitMain { serverRule.server.accounts().smsCode(phone) != registerCode }
        verify.type(R.id.et_input_verification_code, serverRule.server.accounts().smsCode(phone))
        // A correct code makes the verify screen finish and start ResetPwdActivity, whose intent
        // is read back the same way.
        verify.click(R.id.bt_next)
        awaitMain { verify.isFinishing }

        val reset = start(ResetPwdActivity::class.java, shadowOf(verify).nextStartedActivity)
        reset.type(R.id.et_new_pwd, "secret3")
        reset.type(R.id.et_new_pwd_1, "secret3")
        reset.click(R.id.tv_reset_pwd)
        awaitMain { reset.isFinishing }

        // Logging in with secret3 shows that the server now holds the new password.
        assertTrue(logInOnTheLoginScreen("secret3").isFinishing)
        assertTrue(UserManager.getInstance().isLogin)
    }

    @Test
    fun weChatLoginWithoutTheAppSaysSoAndCompletesFromWeChatsAnswer() {
        val answer = Answer()
        // Under Robolectric no WeChat app is installed, so login() ends in the not-supported
        // toast, which appears once the looper idles.
        WxManager.getInstance().login(activity, answer)
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals(activity.getString(R.string.wm_wx_auth_not_support), ShadowToast.getTextOfLatestToast())

        // WeChat's part: its app took the request (as login() hands it over when it is installed)
        // and answers with a granted login.
        WxManager.loginCallActivity = WeakReference(activity)
        WxManager.loginCallback = answer
        // The extras below are the ones the WeChat OpenSDK reads from an incoming answer. They are
        // the SendAuth.Resp bundle with errCode 0, the message content carrying the app id, the
        // sender's SDK version and package, and a checksum value built from those three.
        val content = "weixin://sendresp?appid=${App.WX_APP_ID}"
        val sdkVersion = 0x27000D00
        val extras = Bundle()
        SendAuth.Resp().apply { errCode = 0; code = "code-from-wechat"; state = "snsapi_login_lnint" }.toBundle(extras)
        val intent = Intent(activity, WXEntryActivity::class.java).putExtras(extras)
            .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
            .putExtra("_mmessage_content", content)
            .putExtra("_mmessage_sdkVersion", sdkVersion)
            .putExtra("_mmessage_appPackage", "com.tencent.mm")
            .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.b.a(content, sdkVersion, "com.tencent.mm"))
        // WXEntryActivity handles the answer by itself. The wait ends when the callback set above
        // hears the outcome.
        val entry = start(WXEntryActivity::class.java, intent)
        awaitMain { answer.result != null }

        // The entry screen closes itself, and the login is stored as a WeChat one with a nickname
        // that begins with the fixed prefix.
        assertTrue(entry.isFinishing)
        assertEquals("success", answer.result)
        assertTrue(UserManager.getInstance().isLogin)
        assertEquals(UserInfoManager.WX_LOGIN_WAY, UserInfoManager.getLastLoginWay())
        assertTrue(UserInfoManager.getNickName().startsWith("微信用户"))
    }

    @Test
    fun alipayLoginWritesOffTheAuthCodeAndLogsIn() {
        val answer = Answer()
        // Nothing is clicked here: the test only waits for the callback. It then checks that the
        // login was stored as an Alipay one, with a nickname of 2088 followed by twelve digits.
        AliManager.getInstance().login(activity, answer)
        awaitMain { answer.result != null }

        assertEquals("success", answer.result)
        assertTrue(UserManager.getInstance().isLogin)
        assertEquals(UserInfoManager.ALI_LOGIN_WAY, UserInfoManager.getLastLoginWay())
        assertTrue(UserInfoManager.getNickName().matches(Regex("2088\\d{12}")))
    }

    @Test
    fun findAccountAnswersAKnownOrdersAccountAndTellsOfAnUnknownOne() {
        register("secret1")
        // The server ties order-1 to the user just registered. Logging out afterwards means the
        // lookup runs without a session.
        serverRule.server.accounts().addOrder("order-1", UserInfoManager.getUserId())
        UserManager.getInstance().logout()

        val find = start(FindAccountActivity::class.java)
        find.type(R.id.et_order, "no-such-order")
        // Reset so that the wait ends on the lookup's own toast, the not-found text.
        ShadowToast.reset()
        find.click(R.id.btn_submit)
        awaitMain { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("未找到该订单", ShadowToast.getTextOfLatestToast())

        // The wait polls the result panel's visibility. Once the panel shows, the login-type line
        // must be wm_find_account_phone formatted with phone, and the button must read
        // wm_find_account_login.
        find.type(R.id.et_order, "order-1")
        find.click(R.id.btn_submit)
        awaitMain { find.findViewById<View>(R.id.ll_result)!!.visibility == View.VISIBLE }
        assertEquals(find.getString(R.string.wm_find_account_phone, phone), find.findViewById<TextView>(R.id.tv_loginType)!!.text)
        assertEquals(find.getString(R.string.wm_find_account_login), find.findViewById<TextView>(R.id.btn_goLogin)!!.text)
    }

    @Test
    fun unregisterRemovesTheAccountLogsOutAndAnswersOk() {
        register("secret1")
        val unregister = start(UnregisterActivity::class.java)
        // cb_ok is ticked before bt_next, which opens the confirm dialog that ShadowDialog then
        // hands back.
        unregister.click(R.id.cb_ok)
        unregister.click(R.id.bt_next)
        var dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<EditText>(R.id.et_message)!!.setText(unregister.getString(R.string.wm_unregister_dialog_i_agree))
        dialog.findViewById<View>(R.id.tv_sure)!!.performClick()
        // Closed after the phrase, the dialog asks for the phrase again when it reopens.
        dialog.findViewById<View>(R.id.tv_cancel)!!.performClick()
        unregister.click(R.id.bt_next)
        dialog = ShadowDialog.getLatestDialog()
        // Second round: once the phrase is accepted the input hides, and a second tv_sure confirms
        // the removal.
        dialog.findViewById<EditText>(R.id.et_message)!!.setText(unregister.getString(R.string.wm_unregister_dialog_i_agree))
        dialog.findViewById<View>(R.id.tv_sure)!!.performClick()
        assertEquals(View.GONE, dialog.findViewById<View>(R.id.et_message)!!.visibility)
        dialog.findViewById<View>(R.id.tv_sure)!!.performClick()
        awaitMain { unregister.isFinishing }

        // The screen answers RESULT_OK and the session is gone. The old password is then refused
        // with the same text as a wrong one, which shows that the server removed the account
        // itself.
        assertEquals(Activity.RESULT_OK, shadowOf(unregister).resultCode)
        assertFalse(UserManager.getInstance().isLogin)
        logInOnTheLoginScreen("secret1")
        assertEquals("手机号或密码错误", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun theLoginChoosersShowTheWaysTheirBuildersEnableAndStartTheChosenOne() {
        // Old chooser: WeChat is hidden and Alipay shown, as the builder set them. Choosing phone
        // login starts LoginActivity from activity.
        UserManager.getInstance().getLoginDialog(activity, Answer()).setWeixinVisible(false).setAlipayVisible(true).show()
        val v1 = ShadowDialog.getLatestDialog()
        assertEquals(View.GONE, v1.findViewById<View>(R.id.rl_wx)!!.visibility)
        assertEquals(View.VISIBLE, v1.findViewById<View>(R.id.rl_ali)!!.visibility)
        v1.findViewById<View>(R.id.rl_phone_login)!!.performClick()
        assertEquals(LoginActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)

        // New chooser with third-party login not placed first: the third-party icon row shows, the
        // row layout is hidden, and the one-key entry is hidden as set.
        UserManager.getInstance().getLoginDialogV2(activity, Answer()).setOneKeyLoginVisible(false)
            .setWeixinVisible(true).setAlwaysNeedAgreePrivacyPolicy(true).setThirdLoginFirst(false)
            .setPasswordLoginVisible(true).show()
        val v2 = ShadowDialog.getLatestDialog()
        assertEquals(View.VISIBLE, v2.findViewById<View>(R.id.ll_third_icons)!!.visibility)
        assertEquals(View.GONE, v2.findViewById<View>(R.id.ll_third_rows)!!.visibility)
        assertEquals(View.GONE, v2.findViewById<View>(R.id.tv_one_key_login)!!.visibility)
        // Choosing WeChat first asks for the privacy consent, then starts the WeChat login.
        v2.findViewById<View>(R.id.iv_wx_login)!!.performClick()
        (ShadowDialog.getLatestDialog() as android.app.AlertDialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        // After consent the WeChat login runs as in the WeChat test and, with no WeChat app, ends
        // in the same toast.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals(activity.getString(R.string.wm_wx_auth_not_support), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun bindPhoneSendsACodeToTheTypedNumberAndBindsItOnceConfirmed() {
        val answer = Answer()
        BindPhoneDialog().create(activity, answer).setStep(1).show()
        // No carrier one-key SDK here: the dialog falls back to binding another number.
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals(View.VISIBLE, dialog.findViewById<View>(R.id.ll_bind_other_phone)!!.visibility)
        dialog.findViewById<EditText>(R.id.et_input_phone_number)!!.setText(phone)
        dialog.findViewById<View>(R.id.tv_send_verification_code)!!.performClick()
        // The wait ends once the server holds a code for phone. Unlike the reset test, nothing in
        // this test asked for a code before this click.
        awaitMain { serverRule.server.accounts().smsCode(phone) != null }
        dialog.findViewById<EditText>(R.id.et_input_verification_code)!!.setText(serverRule.server.accounts().smsCode(phone))
        dialog.findViewById<View>(R.id.btn_other_phone_bind)!!.performClick()
        awaitMain { answer.result != null }

        // Binding reports success, stores phone as the user's phone and closes the dialog.
        assertEquals("success", answer.result)
        assertEquals(phone, UserInfoManager.getPhone())
        assertFalse(dialog.isShowing)
    }
}
