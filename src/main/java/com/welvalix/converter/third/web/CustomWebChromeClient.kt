package com.welvalix.converter.third.web

import android.webkit.WebChromeClient
import android.webkit.WebView

/** Reports to callback a page whose title names a server error, which the view client may not see. */
class CustomWebChromeClient(private val callback: CustomWebCallback) : WebChromeClient() {

    override fun onReceivedTitle(view: WebView, title: String?) {
        super.onReceivedTitle(view, title)
        if (title != null && (title.contains("404") || title.contains("500") || title.contains("Error", true))) {
            callback.onError(title)
        }
    }
}
