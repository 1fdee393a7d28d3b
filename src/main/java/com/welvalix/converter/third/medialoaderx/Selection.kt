/*
 * Reads one column of the cursor's current row by name. When the column is missing,
 * getColumnIndexOrThrow throws, and the catch returns the given default instead.
 */
package com.welvalix.converter.third.medialoaderx

import android.database.Cursor

/**
 * Cursor查询扩展
 */

fun Cursor.loadString(key: String, def:String = ""): String {
    return try {
        // A SQL NULL also yields def here. loadInt and loadLong have no such check.
        getColumnIndexOrThrow(key).let { getString(it) ?: def }
    } catch (ex: Exception) {
        def
    }
}

fun Cursor.loadInt(key: String, def:Int = 0): Int {
    return try {
        getColumnIndexOrThrow(key).let { getInt(it) }
    } catch (ex: Exception) {
        def
    }
}


fun Cursor.loadLong(key: String, def:Long = 0): Long {
    return try {
        getColumnIndexOrThrow(key).let { getLong(it) }
    } catch (ex: Exception) {
        def
    }
}
