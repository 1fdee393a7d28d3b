package com.welvalix.converter.third.medialoaderx

import android.content.ContentUris
import android.database.Cursor
import android.net.Uri
import android.provider.MediaStore
import com.welvalix.converter.App
import com.welvalix.converter.R

/**
 * The store's table of all files, where the documents are found.
 */
class FileMediaStore : IMediaStore {

    override fun collection(): Uri = MediaStore.Files.getContentUri("external")

    override fun projections(): Array<String> {
        return arrayOf(
            MediaStore.Files.FileColumns._ID,
            MediaStore.Files.FileColumns.DISPLAY_NAME,
            MediaStore.Files.FileColumns.DATA,
            MediaStore.Files.FileColumns.SIZE,
            MediaStore.Files.FileColumns.DATE_ADDED,
            MediaStore.Files.FileColumns.MIME_TYPE,
            MediaStore.MediaColumns.BUCKET_ID,
            MediaStore.MediaColumns.BUCKET_DISPLAY_NAME
        )
    }

    override fun id(cursor: Cursor): Long = cursor.loadLong(MediaStore.Files.FileColumns._ID)

    override fun name(cursor: Cursor): String = cursor.loadString(MediaStore.Files.FileColumns.DISPLAY_NAME)

    override fun url(cursor: Cursor): String = cursor.loadString(MediaStore.Files.FileColumns.DATA)

    override fun mimeType(cursor: Cursor): String = cursor.loadString(MediaStore.Files.FileColumns.MIME_TYPE)

    override fun pathUri(cursor: Cursor): Uri = ContentUris.withAppendedId(collection(), id(cursor))

    override fun addedDate(cursor: Cursor): Long = cursor.loadLong(MediaStore.Files.FileColumns.DATE_ADDED)

    override fun size(cursor: Cursor): Long = cursor.loadLong(MediaStore.Files.FileColumns.SIZE)

    override fun bucketId(cursor: Cursor): String =
        cursor.loadString(MediaStore.MediaColumns.BUCKET_ID, "all_folder")

    override fun bucketName(cursor: Cursor): String = cursor.loadString(
        MediaStore.MediaColumns.BUCKET_DISPLAY_NAME, App.getInstance().getString(R.string.title_all_document)
    )

    // Documents have no picture size and do not play.
    override fun width(cursor: Cursor): Int = 0

    override fun height(cursor: Cursor): Int = 0

    override fun duration(cursor: Cursor): Int = 0

    override fun fileType(): Int = MediaItem.FILE_TYPE_DOCUMENT
}
