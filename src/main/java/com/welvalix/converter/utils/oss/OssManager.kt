/*
 * Sends a PUT to the object URL built from the key and reports back through OssUploadCallback. A
 * Builder gathers the file path and key, and build fixes them in an immutable manager. push and
 * pushByte choose the body. Both go through put, which uses the one OkHttpClient held in the
 * companion.
 */
package com.welvalix.converter.utils.oss

import android.content.Context
import com.blankj.utilcode.util.ThreadUtils
import com.wm.common.CommonConfig
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import java.io.File
import java.io.IOException

/**
 * Uploads to the object store, reached under "oss/" at the server base address (CommonConfig).
 * The callback gets the object's URL, on the UI thread.
 */
class OssManager private constructor(private val localFilePath: String, private val objectKey: String) {

    class Builder(@Suppress("UNUSED_PARAMETER") context: Context) {
        private var localFilePath = ""
        private var objectKey = ""

        fun localFilePath(localFilePath: String) = apply { this.localFilePath = localFilePath }

        fun objectKey(objectKey: String) = apply { this.objectKey = objectKey }

        fun build() = OssManager(localFilePath, objectKey)
    }

    /** Uploads the file at localFilePath. */
    fun push(callback: OssUploadCallback) = put(File(localFilePath).asRequestBody(), callback)

    /** Uploads localFilePath itself, as UTF-8 bytes. */
    fun pushByte(callback: OssUploadCallback) = put(localFilePath.toByteArray().toRequestBody(), callback)

    private fun put(body: RequestBody, callback: OssUploadCallback) {
        val url = objectUrl(objectKey)
        client.newCall(Request.Builder().url(url).put(body).build()).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                ThreadUtils.runOnUiThread { callback.onError("上传失败，网络异常!") }
            }

            override fun onResponse(call: Call, response: Response) {
                // use closes the response, so its connection goes back to the pool. Only the
                // status is read; the body is discarded.
                val ok = response.use { it.isSuccessful }
                // Any status outside 2xx reports the server error. On success the callback gets
                // the same URL that was uploaded to, not one taken from the reply.
                ThreadUtils.runOnUiThread { if (ok) callback.onSuccess(url) else callback.onError("上传失败，服务器异常!") }
            }
        })
    }

    companion object {
        /**
         * One client serves every manager, so all uploads share its connection pool and
         * dispatcher.
         */
        private val client = OkHttpClient()

        fun objectUrl(objectKey: String) = CommonConfig.getInstance().baseUrl + "oss/" + objectKey
    }
}
