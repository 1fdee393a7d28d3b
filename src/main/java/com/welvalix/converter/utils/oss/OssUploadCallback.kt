/*
 * The two outcomes of an OssManager upload, and one of them is delivered per upload, on the UI
 * thread.
 */
package com.welvalix.converter.utils.oss

interface OssUploadCallback {
    fun onSuccess(url: String)
    fun onError(message: String)
}
