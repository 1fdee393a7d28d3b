/*
 * Fetches a token with an HTTP GET and parses the response body with Result.parseTokenJson. The
 * outcome is handed back on the UI thread. The two overloads differ only in taking an HttpUrl or a
 * String. A null parse result and a request failure both go to the error callback.
 */
package com.welvalix.converter.utils.pdf

import com.blankj.utilcode.util.ThreadUtils
import okhttp3.HttpUrl

object Token {
    fun convertToken(
        httpUrl: HttpUrl,
        success: ((String) -> Unit)? = null,
        error: ((String) -> Unit)? = null
    ) {
        ApiHttps.doGet(httpUrl, {
            // A null result sends the fixed server-error message instead of a token.
            val rs = Result.parseTokenJson(it)
            if (rs != null) {
                ThreadUtils.runOnUiThread {
                    success?.invoke(rs)
                }
            } else {
                ThreadUtils.runOnUiThread {
                    error?.invoke("转换失败，服务器异常!")
                }
            }
        }, {
            // The failure text from ApiHttps is passed on unchanged.
            ThreadUtils.runOnUiThread {
                error?.invoke(it)
            }
        })
    }

    fun convertToken(
        url: String,
        success: ((String) -> Unit)? = null,
        error: ((String) -> Unit)? = null
    ) {
        ApiHttps.doGet(url, {
            val rs = Result.parseTokenJson(it)
            if (rs != null) {
                ThreadUtils.runOnUiThread {
                    success?.invoke(rs)
                }
            } else {
                ThreadUtils.runOnUiThread {
                    error?.invoke("转换失败，服务器异常!")
                }
            }
        }, {
            ThreadUtils.runOnUiThread {
                error?.invoke(it)
            }
        })
    }
}
