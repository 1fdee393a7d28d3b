/*
 * Converts a local document into images through a remote conversion endpoint and saves the results
 * in the app's image directory. The caller sets option fields and callbacks, then calls execute.
 * It hashes the file to build an object key, builds the query URL from the options, uploads the
 * file, and appends the returned URL to get a token. imageResult then polls in a coroutine
 * launched on the caller's scope, creating one output file per returned index. Progress is
 * reported at fixed points (0.1, 0.5, 0.6) before polling takes over.
 */
package com.welvalix.converter.utils.pdf

import android.util.Log
import com.blankj.utilcode.util.EncryptUtils
import com.blankj.utilcode.util.LogUtils
import com.welvalix.converter.utils.FileUtils
import com.welvalix.converter.utils.extensionLowercase
import com.welvalix.converter.utils.isEXCEL
import com.welvalix.converter.utils.isWORD
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import java.io.File

/**
 * Option fields must be set before execute, because their values are copied into the query when
 * execute runs; outType also picks the output naming in imageResult.
 */
class Document2Image(private var file: File, internal var saveName: String, internal var outType: Int) {

    /**
     * Tag shared by every log line of a conversion, and also passed to Interval.
     */
    val methodTag = ">>>:document2image"

    /**
     * Set once at construction; used both as the type query value and as the object key's suffix.
     */
    private var type:String = ""

    /**
     * Receives the created files once the matching poll succeeds; error and progress are also
     * passed straight into Upload, Token and Interval.
     */
    var success: ((List<File>) -> Unit)? = null

    var error: ((String) -> Unit)? = null

    var progress: ((Float) -> Unit)? = null

    init {
        type = extensionLowercase(file)
    }

    /**
     * GIF、PNG、JPG
     */
    var imageformat: String = "jpg"

    var imagesize: Int = 0

    /**
     * 转GIF时设置，帧间延时
     */
    var imageduration: Int = 1

    /**
     * 水印
     */
    var watermark: String? = null

    /**
     * 文件密码，文件的打开密码
     */
    var password: String? = null

    /**
     * URL类型可设置，是否是移动端，默认：0，表示非移动端，设为1表示移动端。
     */
    var ismobileurl: Int = 0

    /**
     * EXCEL类型可设置，设置打印方向，默认：0，纵向，非0，横向
     */
    var excelislandscape: Int = 0

    /**
     * EXCEL类型可设置，设置是否打印居中，默认：0，不居中，非0，居中
     */
    var exceliscenter: Int = 0

    /**
     * EXCEL类型可设置，设置页边距，单位：毫米
     */
    var excelmargin: Int = 0

    /**
     * EXCEL类型可设置，设置第几个sheet，默认：0，表示第一个sheet，1表第两个sheet，以此类推`
     */
    var excelsheetindex: Int = 0

    /**
     * EXCEL类型可设置，设置是否不显示网格线，默认：0，显示网格线，非0，不显示网格线。
     */
    var excelnotshowgridlines: Int = 0

    /**
     * EXCEL类型可设置，设置打印时是否用用原打印区域，默认：0，表示每个sheet的打印区域只包含有数据的部分，1表示用原打印的区域,原打印的区域没定义则按默认的打印区域处理
     */
    var exceluseprintarea: Int = 0

    /**
     * WORD类型可设置，是否显示修订，默认：0，0不显示，1显示。
     */
    var wordshowmarkup: Int = 0


    fun execute(scope: CoroutineScope) {
        // outType 3 overrides any imageformat the caller set, which in turn makes the GIF check
        // below add imageduration.
        if (outType == 3) {
            imageformat = "gif"
        }
        // The key comes from the file's content hash, so two files with equal bytes and extension
        // get the same objectKey.
        val md5Result = EncryptUtils.encryptMD5File2String(file)
        val objectKey = "pdfconvert/${md5Result}.${type}"

        val httpBuild: HttpUrl.Builder = "https://all2img.api.bdymkt.com/v1/convert".toHttpUrl().newBuilder()
            .addQueryParameterIgnoreNull("type", type)
            .addQueryParameterIgnoreNull("outtype", outType)
            .addQueryParameterIgnoreNull("imagesize", imagesize)
            .addQueryParameterIgnoreNull("watermark", watermark)
            .addQueryParameterIgnoreNull("imageformat", imageformat)
            .addQueryParameterIgnoreNull("password", password)
        // The mobile flag is sent only when the file's extension is exactly "url".
        if (type == "url") {
            httpBuild.addQueryParameterIgnoreNull("ismobileurl", ismobileurl)
        }
        if (isEXCEL(file)) {
            httpBuild.addQueryParameterIgnoreNull("excelislandscape", excelislandscape)
                .addQueryParameterIgnoreNull("exceliscenter", exceliscenter)
                .addQueryParameterIgnoreNull("excelmargin", excelmargin)
                .addQueryParameterIgnoreNull("excelsheetindex", excelsheetindex)
                .addQueryParameterIgnoreNull("excelnotshowgridlines", excelnotshowgridlines)
                .addQueryParameterIgnoreNull("exceluseprintarea", exceluseprintarea)
        }
        if (isWORD(file)) {
            httpBuild.addQueryParameterIgnoreNull("wordshowmarkup", wordshowmarkup)
        }
        // The frame delay is added only when the output image format is GIF.
        if (imageformat.equals("gif", ignoreCase = true)) {
            httpBuild.addQueryParameterIgnoreNull("imageduration", imageduration)
        }
        LogUtils.dTag(methodTag, "md5:$md5Result", "objectKey:${objectKey}", "query:${httpBuild.build().query}")
        progress?.invoke(0.1f)
        // The upload URL is appended to httpBuild only after the upload returns, so it is the last
        // parameter in the query sent to Token.
        Upload.upload(file, objectKey, { url ->
            progress?.invoke(0.5f)
            Log.d(methodTag, "upload file:$url")
            Token.convertToken(
                httpBuild.addQueryParameterIgnoreNull("url", url).build(),
                { mToken ->
                    progress?.invoke(0.6f)
                    Log.d(methodTag, "save token:$mToken")
                    imageResult(scope, mToken)
                },
                error,
            )
        }, error)
    }

    /**
     * Runs after a token exists; polling results are matched against the current queryId before
     * any callback fires.
     */
    internal fun imageResult(scope: CoroutineScope, token: String) {
        scope.launch {
            Interval.interval(methodTag, progress, { queryId ->
                Query.queryList(
                    queryId,
                    token,
                    { _, index, total ->
                        if (outType == 1) {
                            // The index is zero-padded to one digit more than the total's width:
                            // total 12 gives "%03d", so index 5 becomes "005" and the file is
                            // saveName_005.jpg.
                            val indexStr = String.format("%0" + (total.toString().length + 1) + "d", index)
                            FileUtils.createFileByNameAndExtension(FileUtils.getImageDir(), "${saveName}_$indexStr", imageformat)
                        } else {
                            // For any outType other than 1, every index gets the same name,
                            // saveName.imageformat.
                            FileUtils.createFileByNameAndExtension(FileUtils.getImageDir(), saveName, imageformat)
                        }
                    },
                    { f, id ->
                        if (queryId == id) {
                            Log.d(methodTag, "success:$f")
                            // Cancels the launched coroutine to stop polling, then hands the files
                            // to success.
                            cancel("success")
                            success?.invoke(f)
                        }
                    },
                    { message, id ->
                        if (queryId == id) {
                            Log.w(methodTag, "error:$message")
                            error?.invoke(message)
                            cancel("error")
                        }
                    },
                )
            }, error)
        }
    }
}
