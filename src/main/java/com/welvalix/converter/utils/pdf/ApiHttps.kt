/*
 * Rewrites each conversion request onto the base address and sends it through one shared
 * OkHttpClient. The URL overloads funnel into get. The overload without a URL fetches the price
 * config through OssManager.objectUrl, using the name ABTest chooses. Every request ends in
 * exactly one of success or error.
 */
package com.welvalix.converter.utils.pdf

import com.welvalix.converter.abtest.ABTest
import com.welvalix.converter.utils.oss.OssManager
import com.wm.common.CommonConfig
import okhttp3.Call
import okhttp3.Callback
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.io.IOException

/**
 * GET requests to the conversion servers. The code names each by its own fixed host; all are
 * reached through the one server base address (CommonConfig), under a path that starts with that
 * host, so https://pdf2doc.api.bdymkt.com/v1/convert?x goes to <base>pdf2doc.api.bdymkt.com/v1/convert?x.
 * Callbacks run on OkHttp's thread.
 */
object ApiHttps {

    private val client = OkHttpClient()

    /**
     * Host and encoded path are joined after the base, and the encoded query is copied unchanged.
     * For base b/, host h, path /v1/x and query y=1, the request goes to b/h/v1/x?y=1; with no
     * query, none is added.
     */
    fun doGet(url: HttpUrl, success: ((String?) -> Unit)?, error: ((String) -> Unit)?) =
        get((CommonConfig.getInstance().baseUrl + url.host + url.encodedPath).toHttpUrl()
            .newBuilder().encodedQuery(url.encodedQuery).build(), success, error)

    /**
     * toHttpUrl throws IllegalArgumentException on a malformed string, before any request is made
     * or any callback runs.
     */
    fun doGet(url: String, success: ((String?) -> Unit)?, error: ((String) -> Unit)?) =
        doGet(url.toHttpUrl(), success, error)

    /**
     * The low-priced VIP config, the object that Upload.uploadNum writes back.
     */
    fun doGet(success: ((String?) -> Unit)?, error: ((String) -> Unit)?) =
        get(OssManager.objectUrl(ABTest.getVipPriceFileName()).toHttpUrl(), success, error)

    private fun get(url: HttpUrl, success: ((String?) -> Unit)?, error: ((String) -> Unit)?) {
        client.newCall(Request.Builder().get().url(url).build()).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                error?.invoke("请求失败，网络异常!")
            }

            override fun onResponse(call: Call, response: Response) {
                response.use {
                    // The body is read inside use, so it is closed afterwards. A null body gives
                    // success a null string.
                    if (it.isSuccessful) success?.invoke(it.body?.string()) else error?.invoke("请求失败，服务器异常!")
                }
            }
        })
    }
}
