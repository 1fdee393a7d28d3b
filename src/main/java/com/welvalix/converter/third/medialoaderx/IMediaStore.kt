package com.welvalix.converter.third.medialoaderx

import android.database.Cursor
import android.net.Uri

/**
 * One collection of the device's media store: where it is, which columns are asked for, and how
 * each field of a row is read.
 */
interface IMediaStore {
    fun collection(): Uri
    fun projections(): Array<String>
    fun fileType(): Int
    fun id(cursor: Cursor): Long
    fun name(cursor: Cursor): String
    fun url(cursor: Cursor): String
    fun mimeType(cursor: Cursor): String
    fun pathUri(cursor: Cursor): Uri
    fun addedDate(cursor: Cursor): Long
    fun size(cursor: Cursor): Long
    fun bucketId(cursor: Cursor): String
    fun bucketName(cursor: Cursor): String
    fun width(cursor: Cursor): Int
    fun height(cursor: Cursor): Int
    fun duration(cursor: Cursor): Int
}
