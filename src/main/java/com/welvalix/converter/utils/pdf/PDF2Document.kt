/*
 * Converts a PDF into another document format through a remote conversion service, and reports
 * progress, the result file or an error through optional callbacks. execute builds the request URL
 * from the option fields. It uploads the file under a key derived from its MD5 and asks Token for
 * a conversion token, passing the uploaded path. It then hands that token to officeResult, which
 * polls Query on an Interval until a matching result or error arrives. Set the option fields
 * before calling execute, because the URL is built from them at that moment.
 */
package com.welvalix.converter.utils.pdf

import android.util.Log
import com.blankj.utilcode.util.EncryptUtils
import com.blankj.utilcode.util.FileIOUtils
import com.blankj.utilcode.util.LogUtils
import com.welvalix.converter.App
import com.welvalix.converter.R
import com.welvalix.converter.ui.media.local.Samples
import com.welvalix.converter.utils.FileUtils
import java.io.File
import kotlin.ranges.random
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.HttpUrl.Companion.toHttpUrl

/**
 * type is both the target-format query parameter and the extension used for objectKey and
 * saveFile.
 */
class PDF2Document(private val file: File, private val type: String, private val saveName: String) {
    private val methodTag = ">>>:pdf2document"

    /**
     * A null callback is simply skipped; error is also passed straight to Upload, Token and
     * Interval, so their failures reach the same handler.
     */
    var error: ((String) -> Unit)? = null
    var progress: ((Float) -> Unit)? = null
    var success: ((File) -> Unit)? = null

    var password: String? = null
    var pageindexes: String? = null
    /**
     * Sent only when type is listed in the Excel format array; wordnoimage likewise only for the
     * Word format array.
     */
    var excelonesheet: Int = 0
    var wordnoimage: Int = 0
    var outfilename: String? = null
    var ocr: Int = 1
    var language: Int = 2


    fun execute(scope: CoroutineScope) {
        // Identical file contents give the same MD5, so the same PDF converted to docx always maps
        // to "pdfconvert/<md5>.docx".
        val md5 = EncryptUtils.encryptMD5File2String(file)
        val objectKey = "pdfconvert/$md5.$type"
        val builder =
            "https://pdf2doc.api.bdymkt.com/v1/convert".toHttpUrl().newBuilder()
                .addQueryParameterIgnoreNull("type", type)
                .addQueryParameterIgnoreNull("ocr", ocr)
                .addQueryParameterIgnoreNull("language", language)
                .addQueryParameterIgnoreNull("outfilename", outfilename)
                .addQueryParameterIgnoreNull("password", password)
                .addQueryParameterIgnoreNull("pageindexes", pageindexes)

        if (App.instance.resources.getStringArray(R.array.data_config_excel_format).contains(type)) {
            builder.addQueryParameterIgnoreNull("excelonesheet", excelonesheet)
        }

        if (App.instance.resources.getStringArray(R.array.data_config_word_format).contains(type)) {
            builder.addQueryParameterIgnoreNull("wordnoimage", wordnoimage)
        }

        val saveFile = FileUtils.createDocumentFile(saveName, type)
        LogUtils.dTag(
            methodTag,
            "md5:$md5",
            "objectKey:$objectKey",
            "saveFile:$saveFile",
            // the document password is kept out of the log
            "query:${builder.build().newBuilder().removeAllQueryParameters("password").build().query}"
        )
        // Progress climbs 0.1 here, 0.5 after upload and 0.6 once a token is issued.
        progress?.invoke(0.1f)
        // The bundled sample PDF converted to doc or docx skips the network and copies a bundled
        // asset into saveFile.
        if (file.absolutePath == Samples.samplePDF.absolutePath && ("doc" == type || "docx" == type)) {
            scope.launch(Dispatchers.IO) {
                if (type == "doc") {
                    FileIOUtils.writeFileFromIS(saveFile, App.instance.assets.open("示例文档.doc"))
                } else {
                    FileIOUtils.writeFileFromIS(saveFile, App.instance.assets.open("示例文档.docx"))
                }
                delay((300L..500L).random()) // 模拟耗时操作
                // The work runs on IO, so each callback is switched to Main.
                withContext(Dispatchers.Main) {
                    progress?.invoke(0.6f)
                }
                delay((300L..1500L).random()) // 模拟耗时操作
                withContext(Dispatchers.Main) {
                    progress?.invoke(1f)
                }
                delay((300L..1500L).random()) // 模拟耗时操作
                withContext(Dispatchers.Main) {
                    success?.invoke(saveFile)
                }
            }

            // Returning here keeps the sample from also being uploaded.
            return
        }
        Upload.upload(file, objectKey, { path ->
            progress?.invoke(0.5f)
            Log.d(methodTag, "upload file:$path")
            // The url parameter is added only after upload, since the uploaded path is needed to
            // request the token.
            Token.convertToken(builder.addQueryParameterIgnoreNull("url", path).build(), { token ->
                progress?.invoke(0.6f)
                Log.d(methodTag, "save token:$token")
                officeResult(scope, token, saveFile)
            }, error)
        }, error)


    }

    private fun officeResult(scope: CoroutineScope, token: String, savFile: File) {

        scope.launch {
            Interval.interval(this@PDF2Document.methodTag, progress, { l ->
                Query.querySingle(l, token, savFile, { f, reported ->
                    if (l == reported) {
                        success?.invoke(f)
                        Log.d(methodTag, "success:$f")
                        // Cancels the coroutine launched in officeResult, which stops further
                        // polling after the first success.
                        cancel(f.absolutePath)
                    }
                }) { message, reported ->
                    if (l == reported) {
                        Log.w(methodTag, "error:$message")
                        error?.invoke(message)
                        cancel("message")
                    }
                }
            }, error)

        }
    }
}
