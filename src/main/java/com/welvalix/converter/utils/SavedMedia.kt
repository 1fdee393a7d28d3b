/*
 * Two helpers for finished results. scanSavedMedia records the save in MMKV, raises the
 * isSavedFile flag and asks MediaScannerConnection to index the path. moveTo relocates a file and
 * reports the outcome through a callback. The String and File extensions forward to them under JVM
 * names of their own.
 */
package com.welvalix.converter.utils

import android.media.MediaScannerConnection
import com.blankj.utilcode.util.ThreadUtils
import com.tencent.mmkv.MMKV
import com.welvalix.converter.App
import java.io.File

/**
 * Tells the media store about path (a saved result, or a folder a file left) and the Works tab
 * that its list changed. A save names its tool in originSource, and is remembered as the latest
 * one for the Works tab's satisfaction prompt. success runs on the main thread once the scan is done, or at once when immediately.
 */
fun scanSavedMedia(
    path: String, originSource: String? = null, success: (() -> Unit)? = null, immediately: Boolean = false
) {
    // Scans without originSource leave the remembered pair untouched. Both keys are written
    // together, so the stored path and its source come from the same save.
    if (originSource != null) {
        MMKV.defaultMMKV().encode("last_saved_path", path)
        MMKV.defaultMMKV().encode("last_saved_path_source", originSource)
    }
    isSavedFile = true
    // With immediately, success has already run here, and the scan callback below skips it, so
    // success runs once either way.
    if (immediately) success?.invoke()
    MediaScannerConnection.scanFile(App.getInstance(), arrayOf(path), null) { _, _ ->
        if (!immediately && success != null) ThreadUtils.runOnUiThread(success)
    }
}

@JvmName("scanSavedMediaOf")
fun String.scanSavedMedia(originSource: String? = null, success: (() -> Unit)? = null, immediately: Boolean = false) =
    scanSavedMedia(this, originSource, success, immediately)

/** Moves from to to (copying where a rename can't cross file systems), then tells done whether it moved. */
fun moveTo(from: File, to: File, done: (Boolean) -> Unit) {
    to.parentFile?.mkdirs()
    done(from.renameTo(to) || runCatching { from.copyTo(to, true); from.delete() }.isSuccess)
}

@JvmName("moveFileTo")
fun File.moveTo(to: File, done: (Boolean?) -> Unit) = moveTo(this, to, done)
