package com.welvalix.converter.third.medialoaderx

import android.media.MediaMetadataRetriever
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The play length in milliseconds that the file's metadata gives, or 0 where it can't be read.
 */
fun getPlayDuration(path: String): Int {
    val retriever = MediaMetadataRetriever()
    return try {
        retriever.setDataSource(path)
        retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toIntOrNull() ?: 0
    } catch (e: Exception) {
        0
    } finally {
        retriever.release()
    }
}

/**
 * The day as "yyyy-MM-dd".
 */
fun Date.toFormattedDate(): String = SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(this)

/**
 * A time in seconds since 1970, as the media store's DATE_ADDED holds it.
 */
fun Long.secondsToDate(): Date = Date(this * 1000)

fun Long.millisecondsToDate(): Date = Date(this)

/**
 * A size in bytes as "512 B", "1.5 KB", "2.3 MB" or "1.1 GB".
 */
fun Long.toFormattedSize(): String {
    val kb = this / 1024.0
    val mb = kb / 1024
    val gb = mb / 1024
    return when {
        this < 1024 -> "$this B"
        kb < 1024 -> String.format(Locale.ROOT, "%.1f KB", kb)
        mb < 1024 -> String.format(Locale.ROOT, "%.1f MB", mb)
        else -> String.format(Locale.ROOT, "%.1f GB", gb)
    }
}
