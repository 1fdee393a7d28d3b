/*
 * Robolectric tests of what the analytics SDK sends and stores at the app's start, checked against
 * the records of the server that SdkServerRule runs. They cover the activation event, the
 * install-source callback, A/B test data, IP location, the OAID certificate and the server's user
 * id. start() imitates a fresh process: it clears the SDK's static singletons and counters, by
 * reflection where they are private, while stored preferences survive. Calling start() several
 * times in one test therefore shows what a restart repeats and what it skips. Each check waits
 * with awaitMain, or idles the main looper, until the server's records or the SDK's state reach
 * the expected value.
 */
package com.wm.netpoweranalysis

import android.os.Looper
import com.google.gson.JsonParser
import com.wm.common.CommonConfig
import com.wm.common.SdkServerRule
import com.wm.common.analysis.BriefAnalysisManager
import com.wm.common.awaitMain
import com.wm.common.util.IdUtil
import com.wm.common.util.SPUtil
import com.wm.netpoweranalysis.abTest.AbTestManager
import com.wm.netpoweranalysis.installReferrer.InstallReferrerUtil
import com.wm.netpoweranalysis.installReferrer.InstallSourceEventUtils
import com.wm.netpoweranalysis.utils.IPParseUtilsNew
import com.wm.netpoweranalysis.utils.Utils
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The analytics SDK's requests at the app's start, each against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class NetpowerStartTest {

    @get:Rule
    val serverRule = SdkServerRule()
    private val server get() = serverRule.server

    /**
     * Starts the analytics as App does once the user has agreed, in a new process: the SDK's
     * process-wide state goes, what the app stored stays.
     */
    private fun start() {
        // instance and sOAID are private statics, so they are nulled by reflection. The others are
        // reset directly: the retry count goes back to 3, and requestType goes back to 1, the
        // value the IP test expects to see move to 2.
        for ((type, name) in listOf(NetpowerAnalysisCore::class.java to "instance", IdUtil::class.java to "sOAID")) {
            type.getDeclaredField(name).apply { isAccessible = true }.set(null, null)
        }
        InstallSourceEventUtils.INSTANCE = null
        InstallSourceEventUtils.RETRY_GET_OAID_COUNT = 3
        InstallReferrerUtil.INSTANCE = null
        AbTestManager.abTestManager = null
        IPParseUtilsNew.bean = null
        IPParseUtilsNew.requestType = 1
        CommonConfig.getInstance().oaid = ""
        SPUtil.putBoolean("wm_agree_privacy_policy", true)
        BriefAnalysisManager.getInstance().init()
    }

    /**
     * Keeps only the server's recorded events whose event field equals name.
     */
    private fun events(name: String) = server.events().filter { it["event"].asString == name }

    @Test
    fun activationIsSentOnceAndTheInstallSourceOnceTheOaidIsKnown() {
        start()
        // First start: the activation event goes out and the OAID becomes known, but the
        // install-source callback has not been sent yet.
        awaitMain { events("np_callback_event").isNotEmpty() && IdUtil.getOAID().isNotEmpty() }
        assertEquals("putin", events("np_callback_event")[0]["properties"].asJsonObject["installSource"].asString)
        assertTrue(server.analytics.callbacks().isEmpty())

        // A second start sends the install-source callback, carrying the OAID that the first start
        // obtained.
        start()
        awaitMain { server.analytics.callbacks().isNotEmpty() }
        assertEquals(IdUtil.getOAID(), server.analytics.callbacks()[0]["oaid"].asString)
        // The attribution server's answer ends the retries.
        awaitMain { SPUtil.getInt("wm_sp_retry_install_source", 5) == 0 }

        // A third start, given ten seconds of looper time, adds neither a second activation event
        // nor a second callback.
        start()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))
        assertEquals(1, events("np_callback_event").size)
        assertEquals(1, server.analytics.callbacks().size)
    }

    @Test
    fun abTestDataIsFetchedStoredAndFiltered() {
        // Builds one task. inGroup and taskExpire vary, while every task has ttl 3600 and a price
        // parameter of 9.9.
        fun task(id: String, inGroup: Boolean, expired: Boolean) = """{"taskId":"$id","clientAbInfoVOs":{"inGroup":$inGroup,
            "taskExpire":$expired,"versionName":"$id-b","ttl":3600,"paramValues":[{"parameterName":"price","parameterValue":"9.9"}]}}"""
        server.analytics.putAbTasks("com.welvalix.converter", JsonParser.parseString(
            "[${task("T1", true, false)},${task("t2", false, false)},${task("t3", true, true)}]").asJsonArray)
        // The wait ends once the stored data holds t3, the last of the three tasks.
        start()
        awaitMain { SPUtil.getString("wm_ab_test_data").contains("t3") }

        val abTest = AbTestManager.getInstance()
        // The lookup ignores the case of task ids (t1 finds T1) and skips a task outside its group
        // (t2), but still returns the expired t3. Only usefulAbTestData drops the expired task.
        assertEquals(listOf("T1", "t3"), abTest.getAbTestInfo("t1", "t2", "t3").map { it.taskId })
        assertEquals("9.9", abTest.getAbTestInfo("t1")[0].clientAbInfoVOs.params[0].paramValue)
        assertEquals(listOf("T1"), abTest.usefulAbTestData.map { it.taskId })
        // Later events carry the version name of the one useful task, T1-b.
        NetpowerAnalysisCore.getInstance().uploadData("later", JSONObject())
        awaitMain { events("later").isNotEmpty() }
        assertEquals("T1-b", events("later")[0]["abTest"].asString)
    }

    @Test
    fun ipLocationFallsBackToTheNextServiceAndSetsTheCity() {
        start()
        awaitMain { IPParseUtilsNew.getIPInfo() != null }

        // The first service refuses the app's placeholder token; the second answers.
        assertEquals(2, IPParseUtilsNew.requestType)
        assertEquals("北京市", IPParseUtilsNew.getIPInfo().city)
        assertEquals("127.0.0.1", IPParseUtilsNew.getIPInfo().ip)
        // city is private in CommonConfig, so it is read by reflection. It must hold the same city
        // as the parsed answer.
        assertEquals("北京市", CommonConfig::class.java.getDeclaredField("city").apply { isAccessible = true }
            .get(CommonConfig.getInstance()))
    }

    @Test
    fun oaidCertificateIsFetchedOnceADayAndItsOaidSet() {
        start()
        // The first start obtains a certificate and sets the same OAID in CommonConfig and in
        // IdUtil.
        awaitMain { CommonConfig.getInstance().oaid.isNotEmpty() }
        val oaid = CommonConfig.getInstance().oaid
        assertEquals(oaid, IdUtil.getOAID())

        // A restart within a day restores the OAID right after init, with no wait and no new
        // request, so only one certificate was issued.
        start()
        assertEquals(oaid, CommonConfig.getInstance().oaid)
        assertEquals(1, server.analytics.certificatesIssued())

        // Moving the stored request time back one day (86,400,000 ms) makes the next start fetch a
        // second certificate, while the OAID stays the same.
        SPUtil.putLong("last_request_oaid_certificate_time", System.currentTimeMillis() - 86_400_000)
        start()
        awaitMain { server.analytics.certificatesIssued() == 2 && CommonConfig.getInstance().oaid.isNotEmpty() }
        assertEquals(oaid, IdUtil.getOAID())
    }

    @Test
    fun serverUserIdIsStoredAndSentWithLaterEvents() {
        start()
        awaitMain { Utils.getUserIdFromServer().isNotEmpty() }
        // The server recorded exactly one user id, and it is the one the SDK stored.
        assertEquals(listOf(Utils.getUserIdFromServer()), server.analytics.userIds().values.toList())

        NetpowerAnalysisCore.getInstance().uploadData("later", JSONObject())
        awaitMain { events("later").isNotEmpty() }
        // Later events carry that same id in their userId field.
        assertEquals(Utils.getUserIdFromServer(), events("later")[0]["userId"].asString)
    }
}
