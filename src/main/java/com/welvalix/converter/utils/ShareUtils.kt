/*
 * Wraps ShareKeeper in one call: it builds a file-type share request for the activity, and any
 * message the share listener reports is shown as a long toast.
 */
package com.welvalix.converter.utils

import android.app.Activity
import com.hjq.toast.Toaster
import com.welvalix.converter.third.share.ShareKeeper
import java.io.File

object ShareUtils {

    /**
     * Opens the system share sheet for file, typed by its content, under title; a failure (no
     * app to share with, an unreadable file) is shown as a toast.
     */
    fun share(activity: Activity, title: String, file: File) {
        ShareKeeper.getInstance().builder(activity)
            .setShareType(ShareKeeper.TYPE_FILE)
            .setTitle(title)
            .setFilePath(file.absolutePath)
            .setOnShareListener { _, msg -> Toaster.showLong(msg) }
            .share()
    }
}
