/*
 * Turns an image into a document of the given type through a remote conversion service, and
 * reports progress, the saved file or an error by callback. execute hashes and uploads the file,
 * then asks Token for a token using the query options. documentResult then polls Query through
 * Interval until a matching answer cancels the polling.
 */
package com.welvalix.converter.utils.pdf

import android.util.Log
import com.blankj.utilcode.util.EncryptUtils
import com.blankj.utilcode.util.LogUtils
import com.welvalix.converter.utils.FileUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import okhttp3.HttpUrl.Companion.toHttpUrl
import java.io.File

/**
 * error is captured when execute runs, so it must be set before then; progress and success are
 * read each time they fire.
 */
@OptIn(ExperimentalStdlibApi::class)
class Image2Document(private var file: File,private var saveName: String, private var type: String) {
    private val methodTag = ">>>:image2document"
    var outfilename: String? = null
    var clean: Int = 0
    var a4: Int = 0
    var language: Int = 2

    var progress : ((Float) ->Unit)? = null
    var success : ((File) ->Unit)? = null
    var error : ((String) -> Unit)? = null

    fun execute(scope: CoroutineScope){
        val md5 = EncryptUtils.encryptMD5File2String(file)
        // Keying the upload by the content hash gives identical files the same object key.
        val objectKey:String = "pdfconvert/${md5}.${type}"
        val query = "https://img2doc.api.bdymkt.com/v1/convert".toHttpUrl().newBuilder()
            .addQueryParameterIgnoreNull("type", type)
            .addQueryParameterIgnoreNull("clean", clean)
            .addQueryParameterIgnoreNull("language", language)
            .addQueryParameterIgnoreNull("outfilename", outfilename)
            .addQueryParameterIgnoreNull("a4", a4)
        val filename = FileUtils.createDocumentFile(saveName, type)
        LogUtils.dTag(methodTag, "md5:${md5}",
            "objectKey:${objectKey}",
            "saveFile:${filename}",
            "query:${query.build().query}" )
        // Progress moves to 0.1 before upload, 0.5 after it and 0.6 once the token arrives, then
        // from 0.64 to 1.0 while polling.
        progress?.invoke(0.1f)
        Upload.upload(file, objectKey, {
            progress?.invoke(0.5f)
            Log.d(methodTag, "upload file:${it}")
            Token.convertToken(
                query.addQueryParameterIgnoreNull("url", it).build(),
                {token ->
                    progress?.invoke(0.6f)
                    Log.d(methodTag, "save token:${token}")
                    documentResult(scope, token, filename)
                }, error)
        }, error)
    }

    private fun documentResult(scope: CoroutineScope, token:String, saveFile: File){
        scope.launch {
            Interval.interval(methodTag, progress, { i ->
                // Only the answer to the current poll counts; it ends the polling
                Query.queryPdf(i, token, saveFile, { uri, index ->
                    if(i == index){
                        success?.invoke(uri)
                        Log.d(methodTag, "success:${uri}")
                        // Here cancel targets the launched coroutine, not the caller's scope, and
                        // the cancellation cause makes Interval skip its timeout error.
                        cancel(uri.absolutePath)
                    }
                }, { msg, index ->
                    if(i == index){
                        Log.w(methodTag, "error:$msg")
                        error?.invoke(msg)
                        cancel("message")
                    }
                })
            }, error)
        }
    }
}
