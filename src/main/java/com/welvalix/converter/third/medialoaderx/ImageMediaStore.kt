package com.welvalix.converter.third.medialoaderx

import android.content.ContentUris
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import com.welvalix.converter.App
import com.welvalix.converter.R

class ImageMediaStore : IMediaStore {

    override fun collection(): Uri {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL)
        } else {
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        }
    }

    override fun projections(): Array<String> {
        return arrayOf(
            MediaStore.Images.Media._ID,
            MediaStore.Images.Media.DISPLAY_NAME,
            MediaStore.Images.Media.DATA,
            MediaStore.Images.Media.SIZE,
            MediaStore.Images.Media.DATE_ADDED,
            MediaStore.Images.Media.MIME_TYPE,
            MediaStore.Images.Media.BUCKET_ID,
            MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
            MediaStore.Images.Media.WIDTH,
            MediaStore.Images.Media.HEIGHT
        )
    }

    override fun id(cursor: Cursor): Long = cursor.loadLong(MediaStore.Images.Media._ID)

    override fun name(cursor: Cursor): String = cursor.loadString(MediaStore.Images.Media.DISPLAY_NAME)

    override fun url(cursor: Cursor): String = cursor.loadString(MediaStore.Images.Media.DATA)

    override fun mimeType(cursor: Cursor): String = cursor.loadString(MediaStore.Images.Media.MIME_TYPE)

    override fun pathUri(cursor: Cursor): Uri = ContentUris.withAppendedId(collection(), id(cursor))

    override fun addedDate(cursor: Cursor): Long = cursor.loadLong(MediaStore.Images.Media.DATE_ADDED)

    override fun size(cursor: Cursor): Long = cursor.loadLong(MediaStore.Images.Media.SIZE)

    override fun bucketId(cursor: Cursor): String =
        cursor.loadString(MediaStore.Images.Media.BUCKET_ID, "all_folder")

    override fun bucketName(cursor: Cursor): String = cursor.loadString(
        MediaStore.Images.Media.BUCKET_DISPLAY_NAME, App.getInstance().getString(R.string.title_all_picture)
    )

    override fun width(cursor: Cursor): Int = cursor.loadInt(MediaStore.Images.Media.WIDTH)

    override fun height(cursor: Cursor): Int = cursor.loadInt(MediaStore.Images.Media.HEIGHT)

    // Pictures do not play.
    override fun duration(cursor: Cursor): Int = 0

    override fun fileType(): Int = MediaItem.FILE_TYPE_IMAGE
}
