/*
 * Checks login refresh and logout through UserManager against the local server, and how
 * TokenAuthManager reports a refused token and an unreachable server. User state lives in two
 * stores, the info-package UserInfoManager instance and the static user-package UserInfoManager,
 * and the tests check both. Every call is asynchronous, so refresh waits with awaitMain until a
 * callback has fired.
 */
package com.wm.common

import com.wm.common.user.UserManager
import com.wm.common.user.auth.AuthAdapter
import com.wm.common.user.auth.TokenAuthManager
import com.wm.common.user.info.UserInfoManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class UserStateTest {

    @get:Rule
    val serverRule = SdkServerRule()

    /**
     * One object serves both callback interfaces; the string overload of onError keeps the message
     * so it can be compared.
     */
    private class Answer : UserManager.Callback, AuthAdapter.Callback {
        var result: String? = null
        override fun onSuccess() { result = "success" }
        override fun onCancel() { result = "cancel" }
        override fun onError() { result = "error" }
        override fun onError(msg: String) { result = "error: $msg" }
    }

    private fun refresh(): String {
        val answer = Answer()
        UserManager.getInstance().updateUserInfoWithCallback(answer)
        awaitMain { answer.result != null }
        return answer.result!!
    }

    @Test
    fun refreshSavesTheServersUserAndLogoutClearsItInBothStores() {
        assertEquals("success", refresh())
        val user = UserInfoManager.getInstance()
        assertTrue(user.getUserId().isNotEmpty())
        assertTrue(user.getAccessToken().isNotEmpty())
        assertTrue(UserManager.getInstance().isLogin)
        assertFalse(UserManager.getInstance().isVip)

        // The next refresh finds the same user by its id and token.
        val userId = user.getUserId()
        assertEquals("success", refresh())
        // After the second refresh, the static store holds the same id as the instance store.
        assertEquals(userId, com.wm.common.user.UserInfoManager.getUserId())

        UserManager.getInstance().logout()
        assertFalse(user.isLogin())
        assertFalse(com.wm.common.user.UserInfoManager.isLogin())
    }

    @Test
    fun aRefusedRefreshReportsTheServersMessageAndAnUnreachableServerANetworkError() {
        assertEquals("success", refresh())
        // The stale token makes the server refuse the refresh, and the server's message arrives
        // through onError(msg).
        UserInfoManager.getInstance().setAccessToken("stale")
        val refused = Answer()
        TokenAuthManager.getInstance().updateUserInfo(refused)
        awaitMain { refused.result != null }
        assertEquals("error: 登录已过期，请重新登录", refused.result)

        // Port 1 on localhost has no listener, so the request fails and the SDK's network-error
        // string is reported; the rule sets its own URL again before the next test.
        CommonConfig.getInstance().setBaseUrl("http://127.0.0.1:1/")
        val unreachable = Answer()
        TokenAuthManager.getInstance().updateUserInfo(unreachable)
        awaitMain { unreachable.result != null }
        val context = CommonConfig.getInstance().context
        assertEquals("error: " + context.getString(R.string.wm_network_error), unreachable.result)
    }
}
