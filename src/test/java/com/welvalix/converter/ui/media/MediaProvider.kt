/*
 * Backs media queries with an in-memory SQLite database that holds one table of the same shape for
 * each collection: video, audio, images and file. The table is picked from the content URI's
 * second path segment, so query and insert share one routing rule. Delete and update change
 * nothing and report zero rows.
 */
package com.welvalix.converter.ui.media

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.net.Uri

/**
 * The device's media store as the host gives it: one table per collection of
 * content://media/external/{video/media, audio/media, images/media, file}, answering queries
 * with their selection and order.
 */
class MediaProvider : ContentProvider() {
    /**
     * Assigned in onCreate, so no call may arrive before the provider is created.
     */
    private lateinit var db: SQLiteDatabase

    override fun onCreate(): Boolean {
        db = SQLiteDatabase.create(null)
        for (table in listOf("video", "audio", "images", "file")) {
            db.execSQL(
                "CREATE TABLE $table (_id INTEGER PRIMARY KEY, _display_name TEXT, _data TEXT, " +
                    "_size INTEGER, date_added INTEGER, mime_type TEXT, duration INTEGER, bucket_id TEXT, " +
                    "bucket_display_name TEXT, width INTEGER, height INTEGER)"
            )
        }
        return true
    }

    private fun table(uri: Uri) = uri.pathSegments[1]

    override fun query(
        uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?, sortOrder: String?
    ): Cursor = db.query(table(uri), projection, selection, selectionArgs, null, null, sortOrder)

    override fun insert(uri: Uri, values: ContentValues?): Uri =
        ContentUris.withAppendedId(uri, db.insert(table(uri), null, values))

    override fun getType(uri: Uri): String? = null

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int = 0

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?): Int = 0
}
