/*
 * Polls a conversion job by token and, once it has finished, downloads the produced file or files.
 * Each method builds a GET URL carrying the token and hands the response body to
 * Result.parseStateJson. It then branches on the three possible outcomes: null means the job is
 * still running or the reply could not be parsed, and the method ends silently. An empty list is
 * reported through error, and a non-empty list goes to Download. User callbacks are posted to the
 * UI thread through ThreadUtils, while a failed request is only logged.
 */
package com.welvalix.converter.utils.pdf

import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ThreadUtils
import java.io.File
import okhttp3.HttpUrl.Companion.toHttpUrl

object Query {

    /**
     * 查询结果，获取下载地址
     */
    fun queryPdf(requestId: Long, token: String, saveFile: File, success: ((file: File, requestId: Long) -> Unit)? = null, error: (( msg: String, requestId: Long) -> Unit)? = null) {
        // This follows the same flow as querySingle but uses a different endpoint, and the token
        // is the only query parameter.
        val https = "https://pdfconvert.api.bdymkt.com/v1/query".toHttpUrl().newBuilder()
            .addQueryParameterIgnoreNull("token", token)
            .build()

        ApiHttps.doGet(https, { response ->
            val result = Result.parseStateJson(response)

            //处理中或解析json失败时，不做回调处理
            if (result == null) {
                // No callback fires on this path, so the caller receives neither success nor error
                // while the job is still running.
                return@doGet
            }

            if (result.isEmpty()) {
                ThreadUtils.runOnUiThread { error?.invoke("查询失败，网络异常!", requestId) }
                return@doGet
            }

            // Only the first URL is downloaded; parseStateJson puts fileurl first whenever it is
            // present, so fileurl is chosen over pdfurl and the image URLs.
            Download.downloadUrl(result[0],saveFile,{
                ThreadUtils.runOnUiThread { success?.invoke(it,requestId) }
            },{
                // A download failure is logged together with the request id and is not passed to
                // error.
                LogUtils.wTag(">>>",it,requestId)
            })

        }, {
            LogUtils.wTag(">>>", "查询失败，网络异常!", requestId)
        })
    }

    /**
     * 查询结果，获取下载地址
     */
    fun querySingle(requestId: Long, token: String, saveFile: File, success: ((file: File, requestId: Long) -> Unit)? = null, error: (( msg: String, requestId: Long) -> Unit)? = null) {
        // This uses the same endpoint as queryList but keeps only the first returned URL.
        val https = "https://api.duhuitech.com/q".toHttpUrl().newBuilder()
            .addQueryParameterIgnoreNull("token", token)
            .build()

        ApiHttps.doGet(https, { response ->
            val result = Result.parseStateJson(response)

            //处理中或解析json失败时，不做回调处理
            if (result == null) {
                return@doGet
            }

            if (result.isEmpty()) {
                ThreadUtils.runOnUiThread { error?.invoke("查询失败，网络异常!", requestId) }
                return@doGet
            }

            Download.downloadUrl(result[0],saveFile,{
                ThreadUtils.runOnUiThread { success?.invoke(it,requestId) }
            },{
                LogUtils.wTag(">>>",it,requestId)
            })
        }, {
            LogUtils.wTag(">>>", "查询失败，网络异常!", requestId)
        })
    }

    /**
     * 查询结果，获取下载地址
     */
    fun queryList(requestId: Long, token: String, createFile:(fileName:String, currentIndex:Int, totalCount:Int)-> File, success: ((files: List<File>, requestId: Long) -> Unit)? = null, error: (( msg: String, requestId: Long) -> Unit)? = null) {
        // Unlike the single-file queries, this passes the whole URL list on, together with
        // createFile, so that Download.downloadUrls can get a target File from a name, an index
        // and a total count.
        val https = "https://api.duhuitech.com/q".toHttpUrl().newBuilder()
            .addQueryParameterIgnoreNull("token", token)
            .build()

        ApiHttps.doGet(https, { response ->
            val result = Result.parseStateJson(response)

            //处理中或解析json失败时，不做回调处理
            if (result == null) {
                return@doGet
            }

            if (result.isEmpty()) {
                ThreadUtils.runOnUiThread { error?.invoke("查询失败，数据异常!", requestId) }
                return@doGet
            }

            Download.downloadUrls(result, createFile, {
                ThreadUtils.runOnUiThread {
                    success?.invoke(it, requestId)
                }
            },{ msg->
                ThreadUtils.runOnUiThread {
                    // In this method, download failures reach the error callback, again on the UI
                    // thread.
                    error?.invoke(msg, requestId)
                }
            })

        }, {
            // A failed request is only logged here, and error is not invoked.
            LogUtils.wTag(">>>", "查询失败，网络异常!", requestId)
        })
    }

}
