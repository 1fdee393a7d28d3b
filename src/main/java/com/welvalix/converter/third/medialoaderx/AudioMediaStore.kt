/*
 * Describes audio entries of the external MediaStore volume for a media loader: it gives the
 * collection URI and the column list to query, then reads each field from a cursor row made with
 * that list. On Android 10 and later the bucket columns are queried. Below that, bucket id and
 * name take fixed fallbacks, so all audio falls into one folder. Width and height are zero, and
 * every row is typed as audio.
 */
package com.welvalix.converter.third.medialoaderx

import android.content.ContentUris
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import com.welvalix.converter.App
import com.welvalix.converter.R

/**
 * Holds no state, and each accessor reads its column by name, so the cursor must come from a query
 * that used projections().
 */
class AudioMediaStore : IMediaStore {

    /**
     * pathUri appends row ids to this same base.
     */
    override fun collection(): Uri {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            MediaStore.Audio.Media.getContentUri(MediaStore.VOLUME_EXTERNAL)
        } else {
            MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
        }
    }

    /**
     * The bucket columns go last, so the list has 9 names on Android 10 and later and 7 below.
     */
    override fun projections(): Array<String> {
        return arrayOf(
            MediaStore.Audio.Media._ID,
            MediaStore.Audio.Media.DISPLAY_NAME,
            MediaStore.Audio.Media.DATA,
            MediaStore.Audio.Media.SIZE,
            MediaStore.Audio.Media.DATE_ADDED,
            MediaStore.Audio.Media.MIME_TYPE,
            MediaStore.Audio.Media.DURATION
        ) + if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) arrayOf(
            // Below Android 10 the audio table has no bucket columns; the all-audio folder stands in.
            MediaStore.MediaColumns.BUCKET_ID,
            MediaStore.MediaColumns.BUCKET_DISPLAY_NAME
        ) else emptyArray()
    }

    override fun id(cursor: Cursor): Long = cursor.loadLong(MediaStore.Audio.Media._ID)

    override fun name(cursor: Cursor): String = cursor.loadString(MediaStore.Audio.Media.DISPLAY_NAME)

    override fun url(cursor: Cursor): String = cursor.loadString(MediaStore.Audio.Media.DATA)

    override fun mimeType(cursor: Cursor): String = cursor.loadString(MediaStore.Audio.Media.MIME_TYPE)

    /**
     * Example: a row with _ID 42 gives the collection URI with /42 appended.
     */
    override fun pathUri(cursor: Cursor): Uri = ContentUris.withAppendedId(collection(), id(cursor))

    override fun addedDate(cursor: Cursor): Long = cursor.loadLong(MediaStore.Audio.Media.DATE_ADDED)

    override fun size(cursor: Cursor): Long = cursor.loadLong(MediaStore.Audio.Media.SIZE)

    /**
     * Below Android 10 the projection has no bucket column, so every row gets this same id and
     * they group together.
     */
    override fun bucketId(cursor: Cursor): String =
        cursor.loadString(MediaStore.MediaColumns.BUCKET_ID, "all_folder")

    /**
     * The fallback name is read from app resources through the App singleton on each call.
     */
    override fun bucketName(cursor: Cursor): String = cursor.loadString(
        MediaStore.MediaColumns.BUCKET_DISPLAY_NAME, App.getInstance().getString(R.string.title_all_audio)
    )

    // Audio has no picture size.
    override fun width(cursor: Cursor): Int = 0

    override fun height(cursor: Cursor): Int = 0

    override fun duration(cursor: Cursor): Int = cursor.loadInt(MediaStore.Audio.Media.DURATION)

    override fun fileType(): Int = MediaItem.FILE_TYPE_AUDIO
}
