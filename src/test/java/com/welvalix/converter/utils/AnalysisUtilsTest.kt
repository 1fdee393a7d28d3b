/*
 * Checks that AnalysisUtils events reach the local server only after the privacy flag is stored in
 * SPUtil. One click is reported before consent and one after. The server also collects events that
 * the SDK sends on its own, so the test filters to these two names. It expects only the later
 * event, carrying the click action, the official channel and the app's package name.
 */
package com.welvalix.converter.utils

import com.wm.common.SdkServerRule
import com.wm.common.awaitMain
import com.wm.common.util.SPUtil
import com.wm.netpoweranalysis.NetpowerAnalysisCore
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AnalysisUtilsTest {

    @get:Rule
    val serverRule = SdkServerRule()

    @Test
    fun eventsReachTheServerOnlyAfterConsent() {
        NetpowerAnalysisCore.init()
        AnalysisUtils.reportClick("before_consent")

        SPUtil.putBoolean("wm_agree_privacy_policy", true)
        AnalysisUtils.reportClick(AnalysisUtils.Id.CONVERSION_VIDEO)
        // The SDK's start-up sends events of its own beside these.
        val names = setOf("before_consent", AnalysisUtils.Id.CONVERSION_VIDEO)
        val reported = { serverRule.server.events().filter { it["event"].asString in names } }
        awaitMain { reported().isNotEmpty() }

        // single() fails if the pre-consent click was sent as well.
        val event = reported().single()
        assertEquals(AnalysisUtils.Id.CONVERSION_VIDEO, event["event"].asString)
        assertEquals(AnalysisUtils.Action.CLICK, event["properties"].asJsonObject["action"].asString)
        assertEquals("official", event["common"].asJsonObject["channel"].asString)
        assertEquals("com.welvalix.converter", event["app"].asJsonObject["ad"].asString)
    }
}
