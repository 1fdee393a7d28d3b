/*
 * Parses the JSON replies of the conversion service into plain Kotlin values. Both parsers treat a
 * code of "10000" as success and read the nested result object. They log what they find, catch
 * every exception and return null in that case. parseTokenJson returns a token string.
 * parseStateJson encodes the job state in its return value, so Query can branch on null, an empty
 * list or a non-empty list.
 */
package com.welvalix.converter.utils.pdf

import android.text.TextUtils
import android.util.Log
import com.blankj.utilcode.util.LogUtils
import org.json.JSONObject

object Result {

    /**
     * 认证结果Json解析
     */
    fun parseTokenJson(string: String?): String? {
        try {
            LogUtils.dTag(">>>:token", "length:${string?.length}")
            // A null body becomes an empty object, so code reads as "" and the method falls
            // through to return null.
            val jsonObject = if (string != null) JSONObject(string) else JSONObject()
            val code = jsonObject.optString("code")
            val msg = jsonObject.optString("msg")
            if ("10000" == code) {
                // A missing result object throws here, and the catch turns that into a null
                // return.
                val result = jsonObject.optJSONObject("result")!!
                val token = result.optString("token")
                Log.d(">>>:token", "token received:${!TextUtils.isEmpty(token)}")
                // An empty token also leads to null, the same outcome as a code other than
                // "10000".
                if (!TextUtils.isEmpty(token)) {
                    return token
                }
            } else {
                Log.w(">>>:token", "code:${code},msg:${msg}")
            }
        } catch (e: Exception) {
            Log.w(">>>:token", e)
        }
        return null
    }

    /**
     * 查询结果Json解析([成功]文件地址,[处理中]null,[失败]空集合)
     */
    fun parseStateJson(string: String?): List<String>? {
        try {
            LogUtils.dTag(">>>:status", string)
            val jsonObject = if (string != null) JSONObject(string) else JSONObject()
            val code = jsonObject.optString("code")
            val msg = jsonObject.optString("msg")
            if ("10000" == code) {
                val result = jsonObject.optJSONObject("result")!!
                val status = result.optString("status")
                Log.d(">>>:status", "status:${status}")

                if ("Doing" == status) {
                    // A progress value that is not a number throws NumberFormatException. That
                    // exception is caught, and the method returns null, just as it does for a
                    // normal Doing reply.
                    val progress = result.optString("progress").toFloat()
                    Log.d(">>>:status", "progress:${progress}")
                    // 处理中，不做回调处理
                } else if ("Done" == status) { // 成功
                    val urls: MutableList<String> = ArrayList()
                    val array = result.optJSONArray("imageurls")
                    // The urls list is ordered as fileurl, then pdfurl, then imageurls. For
                    // example, fileurl "a", an empty pdfurl and imageurls ["b","c"] give [a, b,
                    // c].
                    val fileUrl = result.optString("fileurl", "")
                    val pdfUrl = result.optString("pdfurl", "")

                    if (!TextUtils.isEmpty(fileUrl)) {
                        urls.add(fileUrl)
                    }
                    if (!TextUtils.isEmpty(pdfUrl)) {
                        urls.add(pdfUrl)
                    }

                    if (array != null) {
                        val length: Int = array.length()
                        for (i in 0 until length) {
                            val url = array.optString(i)
                            urls.add(url)
                        }
                    }
                    Log.d(">>>:status", "url:${urls}")
                    // A Done reply that has no URLs returns an empty list, and callers handle that
                    // the same way as Failed.
                    return urls
                } else if ("Failed" == status) { // 失败
                    val reason = result.optString("reason")
                    Log.w(">>>:status", "reason:${reason.ifEmpty { "未知错误，请检查源文件" }}")
                    // An empty list signals failure, and the reason is only written to the log.
                    return emptyList()
                }
            } else {
                Log.w(">>>:status", "code:${code},msg:${msg}")
            }
        } catch (e: Exception) {
            Log.w(">>>:status", e)
        }
        // This point is reached for Doing, for any other status, for a code other than "10000",
        // and after a caught exception.
        return null
    }

}
