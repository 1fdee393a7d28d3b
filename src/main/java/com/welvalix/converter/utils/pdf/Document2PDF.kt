/*
 * Converts a document or image to PDF through a remote conversion service and saves the result to
 * a local file. execute hashes the file and builds a query URL from the option fields. It uploads
 * the file under a key derived from that hash, adds the uploaded location to the URL and requests
 * a conversion token. pdfResult then polls in the caller's coroutine scope until a query for the
 * current tick reports success or error. error is handed over when execute runs, so it must be set
 * beforehand; progress and success are read as each stage is reached.
 */
package com.welvalix.converter.utils.pdf

import android.util.Log
import com.blankj.utilcode.util.EncryptUtils
import com.blankj.utilcode.util.LogUtils
import com.welvalix.converter.utils.FileUtils
import com.welvalix.converter.utils.extensionLowercase
import com.welvalix.converter.utils.isEXCEL
import com.welvalix.converter.utils.isImage
import com.welvalix.converter.utils.isWORD
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import okhttp3.HttpUrl.Companion.toHttpUrl
import java.io.File

/**
 * @param file word ppt txt pic
 * @param saveName 保存文件名
 */
class Document2PDF(private val file: File, private val saveName: String) {

    private val methodTag = ">>>:document2pdf"
    /**
     * Starts as the lowercased extension; execute overwrites it with "img" for images, and the
     * value feeds both the object key and the type query parameter.
     */
    var type = file.extensionLowercase()
    /**
     * These integer options default to 0 and are passed on every request; the Excel, image and
     * Word ones are added only when the file matches that format.
     */
    var linearization = 0
    var userpassword: String? = null
    var ownerpassword: String? = null
    var pdfrestriction: String? = null
    var pdffilename: String? = null
    var watermark: String? = null
    var imagepdf = 0
    var password: String? = null
    var exceliscenter = 0
    var excelislandscape = 0
    var excelmargin = 0
    var excelsheetindex = 0
    var excelnotshowgridlines = 0
    var exceluseprintarea = 0
    var wordshowmarkup = 0
    var imageocr = 0
    var imagedeskew = 0
    var imageclean = 0
    var compress = 0

    /**
     * Each invocation goes through ?., so an unset callback is simply skipped.
     */
    var error: ((String) -> Unit)? = null
    var success: ((File) -> Unit)? = null
    var progress: ((Float) -> Unit)? = null

    /**
     * type：源文件类型
     * linearization：快速预览
     * userpassword：用户密码：设置后，打开文档需提供密码。
     * ownerpassword：拥有者密码：一旦设置，可无限制打开文档并编辑权限。
     * pdfrestriction：pdf权限，为加密返回的字符串
     * pdffilename：pdf元数据：文件名
     * watermark：pdf水印
     * imagepdf：图片pdf一页一图片
     * password：文档密码：导入文档有密码，需要设置这个参数才能成功。
     * exceliscenter：excel居中
     * excelislandscape：excel横版
     * excelmargin：excel边距
     * excelsheetindex：excel选择转换的工作表
     * excelnotshowgridlines：excel不显示网格线
     * exceluseprintarea：excel分页转换
     * imageocr：是否开启ocr
     * imagedeskew：是否开启页面纠偏
     * imageclean：是否开启版面清理
     * compress：是否压缩
     */
    fun execute(scope: CoroutineScope) {

        if (file.isImage()) type = "img"
        // The key depends only on the file content and type, so two identical images both map to
        // pdfconvert/<md5>.img.
        val md5 = EncryptUtils.encryptMD5File2String(file)
        //规则：pdfconvert/md5.type
        val objectKey = "pdfconvert/$md5.$type"
        val baseUrl = "https://pdfconvert.api.bdymkt.com/v1/convert".toHttpUrl()
        val builder = baseUrl.newBuilder().addQueryParameterIgnoreNull("type", type)
            .addQueryParameterIgnoreNull("compress", compress)//压缩
            .addQueryParameterIgnoreNull("linearization", linearization)//快速预览
            .addQueryParameterIgnoreNull("userpassword", userpassword)//用户密码
            .addQueryParameterIgnoreNull("ownerpassword", ownerpassword)//拥有者密码
            .addQueryParameterIgnoreNull("pdfrestriction", pdfrestriction)//pdf权限
            .addQueryParameterIgnoreNull("pdffilename", pdffilename)//pdf元数据：文件名
            .addQueryParameterIgnoreNull("watermark", watermark)//pdf水印
            .addQueryParameterIgnoreNull("imagepdf", imagepdf)//图片pdf一页一图片
            .addQueryParameterIgnoreNull("password", password)//文档密码
        // A file that is not Excel, image or Word gets only the common parameters above.
        if (file.isEXCEL()) builder.addQueryParameterIgnoreNull("excelislandscape", excelislandscape)//excel横版
            .addQueryParameterIgnoreNull("exceliscenter", exceliscenter)//excel居中
            .addQueryParameterIgnoreNull("excelmargin", excelmargin)//excel边距
            .addQueryParameterIgnoreNull("excelsheetindex", excelsheetindex)//excel选择转换的工作表
            .addQueryParameterIgnoreNull(
                "excelnotshowgridlines",
                excelnotshowgridlines
            )//excel不显示网格线
            .addQueryParameterIgnoreNull("exceluseprintarea", exceluseprintarea)//excel分页转换
        if (file.isImage()) builder.addQueryParameterIgnoreNull("imageocr", imageocr)//图片ocr
            .addQueryParameterIgnoreNull("imagedeskew", imagedeskew)//纠偏
            .addQueryParameterIgnoreNull("imageclean", imageclean)//版面清理
        if (file.isWORD()) builder.addQueryParameterIgnoreNull("wordshowmarkup", wordshowmarkup)//word显示修订痕迹
        // The destination file is created before the upload starts, so it exists even if a later
        // stage fails.
        val savePdfFile = FileUtils.createDocumentFile(saveName, "pdf")
        LogUtils.dTag(
            methodTag,
            "md5:$md5",
            "objectKey:$objectKey",
            "saveFile:$savePdfFile",
            "query:${builder.build().query}"
        )
        // Progress moves through 0.1 before upload, 0.5 after upload and 0.6 once a token arrives;
        // later values come from the polling.
        progress?.invoke(0.1f)
        Upload.upload(file, objectKey, {
            progress?.invoke(0.5f)
            Log.d(methodTag, "upload file:$it")
            // The upload result becomes the url parameter, so the conversion request names the
            // uploaded object.
            builder.addQueryParameterIgnoreNull("url", it).build().let { url ->
                Token.convertToken(url, { token ->
                    progress?.invoke(0.6f)
                    Log.d(methodTag, "save token:$token")
                    // Polling begins only after the token is received.
                    pdfResult(scope, token, savePdfFile)
                }, error)
            }

        }, error)
    }

    /**
     * Launches the polling on the given scope, matches each query reply to the tick that sent it,
     * and delivers the saved file or the error message.
     */
    private fun pdfResult(scope: CoroutineScope, token: String, saveFile: File) {
        scope.launch {
            Interval.interval(methodTag, progress = this@Document2PDF.progress, collect = {
                Query.queryPdf(it, token, saveFile, success = {file, id ->
                    if (it == id) {
                        success?.invoke(file)
                        Log.d(methodTag, "success:$file")
                        // Cancelling after delivery stops further polling once the PDF is saved.
                        cancel(file.absolutePath)
                    }
                }, error = { message, id ->
                    if (it == id) {
                        // On a matching error the message goes to the error callback and polling
                        // is cancelled as well.
                        Log.w(methodTag, "error:$message")
                        error?.invoke(message)
                        cancel("message")
                    }
                })
            }, error = error)
        }
    }
}
