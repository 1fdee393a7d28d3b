package com.welvalix.converter.third.documentx.util

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.provider.DocumentsContract
import android.net.Uri

/**
 * True when the app may read this document uri, by a persisted grant or one given to the process.
 */
fun Uri.hasPermission(context: Context): Boolean =
    context.checkCallingOrSelfUriPermission(this, Intent.FLAG_GRANT_READ_URI_PERMISSION) ==
            PackageManager.PERMISSION_GRANTED

/**
 * Read with a document's MIME type: a document without a type can't be read.
 */
fun String?.canRead(): Boolean = !isNullOrEmpty()

/**
 * Read with a document's MIME type and its DocumentsContract flags: writable when it can be
 * deleted, when it is a folder that takes new documents, or when it is a typed file that
 * supports writing.
 */
fun String?.canWrite(flags: Int?): Boolean {
    if (isNullOrEmpty()) return false
    val f = flags ?: 0
    return f and DocumentsContract.Document.FLAG_SUPPORTS_DELETE != 0 ||
            (this == DocumentsContract.Document.MIME_TYPE_DIR &&
                    f and DocumentsContract.Document.FLAG_DIR_SUPPORTS_CREATE != 0) ||
            f and DocumentsContract.Document.FLAG_SUPPORTS_WRITE != 0
}
