/*
 * Holds one document's metadata, read from a content-resolver query on its URI. Fields stay null
 * or zero until invalidate() fills them from the first result row. If the query returns null or no
 * rows, invalidate() leaves the earlier values in place. canRead, canWrite and exists are derived
 * from these stored fields, and the permission check runs again on each access.
 */
package com.welvalix.converter.third.documentx

import android.content.Context
import android.net.Uri
import android.provider.DocumentsContract
import com.welvalix.converter.third.documentx.util.canRead
import com.welvalix.converter.third.documentx.util.canWrite
import com.welvalix.converter.third.documentx.util.hasPermission

class Cache(
    private val context: Context,
    private val uri: Uri
) {

    private var documentID: String? = null
    private var flags: Int? = null
    var lastModified: Long = 0
        private set
    var length: Long = 0
        private set
    var name: String? = null
        private set
    private var type: String? = null

    val canRead: Boolean
        get() = uri.hasPermission(context) && type.canRead()

    val canWrite: Boolean
        get() = uri.hasPermission(context) && type.canWrite(flags)

    fun isDirectory(): Boolean {
        // Before invalidate() the type is null, so this is false and isFile() reports true, even
        // for a document that does not exist.
        return type == DocumentsContract.Document.MIME_TYPE_DIR
    }

    fun isFile(): Boolean {
        return !isDirectory()
    }

    fun invalidate() {
        context.contentResolver.query(uri, null, null, null, null)?.use {
            // Only the first row is used; a query on a single document URI is expected to return
            // one row.
            if (it.moveToFirst()) {
                type = it.getString(it.getColumnIndexOrThrow(DocumentsContract.Document.COLUMN_MIME_TYPE))
                flags = it.getInt(it.getColumnIndexOrThrow(DocumentsContract.Document.COLUMN_FLAGS))
                name = it.getString(it.getColumnIndexOrThrow(DocumentsContract.Document.COLUMN_DISPLAY_NAME))
                lastModified = it.getLong(it.getColumnIndexOrThrow(DocumentsContract.Document.COLUMN_LAST_MODIFIED))
                length = it.getLong(it.getColumnIndexOrThrow(DocumentsContract.Document.COLUMN_SIZE))
                documentID = it.getString(it.getColumnIndexOrThrow(DocumentsContract.Document.COLUMN_DOCUMENT_ID))
            }
        }
    }

    /**
     * This is true only after a queried row has supplied a document ID.
     */
    val exists: Boolean
        get() = documentID != null
}
