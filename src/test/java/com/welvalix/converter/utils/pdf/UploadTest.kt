/*
 * Tests Upload's low-priced counter, a JSON list of per-flavour entries kept at one path on the
 * local server. The test stores two entries with a PUT request. loadConfig then reads back the
 * entry for this build's flavour, official. uploadNum decrements that entry's remaining count and
 * writes the list back, leaving the other flavour untouched.
 */
package com.welvalix.converter.utils.pdf

import com.blankj.utilcode.util.UtilsFileProvider
import com.wm.common.SdkServerRule
import com.wm.common.awaitMain
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class UploadTest {

    @get:Rule
    val server = SdkServerRule()

    /**
     * Declared as a getter, so the URL is built from the server that the rule started for the
     * current test.
     */
    private val config get() = server.server.url() + "oss/vip/low_priced.json"

    @Test
    fun theLowPricedCounterIsReadForTheFlavourAndCountedDownInTheStore() {
        // The host starts the manifest's providers; this one sets up utilcode.
        Robolectric.buildContentProvider(UtilsFileProvider::class.java).create()
        val stored = """{"code":200,"message":"OK","data":[
            {"flavor":"other","total":5,"remaining":5,"daily":false,"time":"2026-01-01"},
            {"flavor":"official","total":10,"remaining":3,"daily":false,"time":"2026-01-01"}]}"""
        OkHttpClient().newCall(Request.Builder().url(config).put(stored.toRequestBody()).build()).execute().close()

        var loaded: Upload.LowPriced? = null
        Upload.loadConfig { loaded = it }
        awaitMain { loaded != null }
        assertEquals(3, loaded!!.remaining)

        var counted: Upload.LowPriced? = null
        Upload.uploadNum { counted = it }
        awaitMain { counted != null }
        // remaining goes from 3 to 2, and the stored list shows the other flavour still at 5 while
        // official dropped to 2.
        assertEquals(2, counted!!.remaining)
        val data = JSONObject(OkHttpClient().newCall(Request.Builder().url(config).build()).execute().body!!.string())
            .getJSONArray("data")
        assertEquals(listOf("other" to 5, "official" to 2),
            (0 until data.length()).map { data.getJSONObject(it).let { e -> e.getString("flavor") to e.getInt("remaining") } })
    }
}
