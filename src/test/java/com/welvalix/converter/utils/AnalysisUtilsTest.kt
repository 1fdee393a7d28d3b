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
        awaitMain { serverRule.server.events().isNotEmpty() }

        val event = serverRule.server.events().single()
        assertEquals(AnalysisUtils.Id.CONVERSION_VIDEO, event["event"].asString)
        assertEquals(AnalysisUtils.Action.CLICK, event["properties"].asJsonObject["action"].asString)
        assertEquals("official", event["common"].asJsonObject["channel"].asString)
        assertEquals("com.welvalix.converter", event["app"].asJsonObject["ad"].asString)
    }
}
