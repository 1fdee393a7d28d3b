package com.welvalix.converter.third.web

/** What a page in the app's web views reports; each does nothing unless overridden. */
interface CustomWebCallback {

    fun onPageFinished(url: String) {}

    fun onError(errorMsg: String) {}
}
