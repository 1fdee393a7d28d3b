/*
 * Describes how to read the system video collection through MediaStore. collection() picks the
 * content URI by platform level, projections() lists the columns to query, and each accessor pulls
 * one field from the cursor's current row by column name. Because the accessors go through
 * loadString, loadInt and loadLong, a column absent from the query yields a default rather than an
 * exception.
 */
package com.welvalix.converter.third.medialoaderx

import android.content.ContentUris
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import com.welvalix.converter.App
import com.welvalix.converter.R

class VideoMediaStore : IMediaStore {

    override fun collection(): Uri {
        // From Android 10 (API 29) the URI is built for the external volume. Older releases use
        // the fixed external URI.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL)
        } else {
            MediaStore.Video.Media.EXTERNAL_CONTENT_URI
        }
    }

    /**
     * Every column read by the accessors below should appear here. Otherwise that accessor
     * silently returns its default.
     */
    override fun projections(): Array<String> {
        return arrayOf(
            MediaStore.Video.Media._ID,
            MediaStore.Video.Media.DISPLAY_NAME,
            MediaStore.Video.Media.DATA,
            MediaStore.Video.Media.SIZE,
            MediaStore.Video.Media.DATE_ADDED,
            MediaStore.Video.Media.MIME_TYPE,
            MediaStore.Video.Media.DURATION,
            MediaStore.Video.Media.BUCKET_ID,
            MediaStore.Video.Media.BUCKET_DISPLAY_NAME,
            MediaStore.Video.Media.WIDTH,
            MediaStore.Video.Media.HEIGHT
        )
    }

    override fun id(cursor: Cursor): Long {
        return cursor.loadLong(MediaStore.Video.Media._ID)
    }

    override fun name(cursor: Cursor): String {
        return cursor.loadString(MediaStore.Audio.Media.DISPLAY_NAME)
    }

    override fun url(cursor: Cursor): String {
        return cursor.loadString(MediaStore.Video.Media.DATA)
    }

    override fun mimeType(cursor: Cursor): String {
        return cursor.loadString(MediaStore.Images.Media.MIME_TYPE)
    }

    /**
     * Appends the row id to collection(). For example, id 42 gives the collection URI followed by
     * /42, which addresses that single item.
     */
    override fun pathUri(cursor: Cursor): Uri {
        return ContentUris.withAppendedId(collection(), id(cursor))
    }

    override fun addedDate(cursor: Cursor): Long {
        return cursor.loadLong(MediaStore.Video.Media.DATE_ADDED)
    }

    override fun size(cursor: Cursor): Long {
        return cursor.loadLong(MediaStore.Audio.Media.SIZE)
    }

    override fun bucketId(cursor: Cursor): String {
        // Falls back to all_folder when the column is missing or null.
        return cursor.loadString(MediaStore.Video.Media.BUCKET_ID, "all_folder")
    }

    override fun bucketName(cursor: Cursor): String {
        // The localized title is looked up on every call, even when the column has a value.
        val bucketDefName = App.getInstance().getString(R.string.title_all_video)
        return cursor.loadString(MediaStore.Video.Media.BUCKET_DISPLAY_NAME, bucketDefName)
    }

    override fun width(cursor: Cursor): Int {
        return cursor.loadInt(MediaStore.Video.Media.WIDTH)
    }

    override fun height(cursor: Cursor): Int {
        return cursor.loadInt(MediaStore.Video.Media.HEIGHT)
    }

    override fun duration(cursor: Cursor): Int {
        // The value is whatever the row stores, with 0 when the column is missing.
        // MediaItem.durationReal treats zero or below as unknown.
        return cursor.loadInt(MediaStore.Video.Media.DURATION)
    }

    /**
     * Tags every item built from this store as video, code 4.
     */
    override fun fileType(): Int {
        return MediaItem.FILE_TYPE_VIDEO
    }
}
