/*
 * An abstract File subclass that pairs a path with a content URI and a metadata Cache;
 * invalidate() refreshes that cache.
 */
package com.welvalix.converter.third.documentx

import android.content.Context
import android.net.Uri
import java.io.File

abstract class FileX(path: String) : File(path) {

    /**
     * A subclass must assign this before invalidate() runs, or the lateinit access throws.
     */
    lateinit var cache: Cache
        protected set

    var cached: Boolean = false

    internal lateinit var context: Context

    var uri: Uri = Uri.EMPTY

    open fun invalidate() {
        cache.invalidate()
    }

    /**
     * Orders by URI, not by path.
     */
    fun compareTo(other: FileX): Int {
        return uri.compareTo(other.uri)
    }
}
