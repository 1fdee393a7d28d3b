/*
 * Stores a file list's sort choice as one Int that holds both the sort key and the direction, and
 * keeps it per file type in the default MMKV store. Each key has a pair of codes: the even code is
 * descending and the odd one ascending. The isSortBy checks find the key, while isDesc reads only
 * the parity.
 */
package com.welvalix.converter.utils

import com.welvalix.converter.App
import com.welvalix.converter.R
import com.tencent.mmkv.MMKV

const val SORT_DATE_DESC = 0
const val SORT_DATE_ASC = 1

const val SORT_NAME_DESC = 2
const val SORT_NAME_ASC = 3

const val SORT_DURATION_DESC = 4
const val SORT_DURATION_ASC = 5

const val SORT_SIZE_DESC = 6
const val SORT_SIZE_ASC = 7

const val SORT_MIMETYPE_DESC = 8
const val SORT_MIMETYPE_ASC = 9


fun Int.isSortByDate(): Boolean {
    return this == SORT_DATE_ASC || this == SORT_DATE_DESC
}

fun Int.isSortByName(): Boolean {
    return this == SORT_NAME_DESC || this == SORT_NAME_ASC
}

fun Int.isSortByMimeType(): Boolean {
    return this == SORT_MIMETYPE_DESC || this == SORT_MIMETYPE_ASC
}

fun Int.isSortBySize(): Boolean {
    return this == SORT_SIZE_DESC || this == SORT_SIZE_ASC
}

fun Int.isSortByDuration(): Boolean {
    return this == SORT_DURATION_DESC || this == SORT_DURATION_ASC
}

/**
 * Reads only the parity and does no range check. So 4 (duration, descending) gives true, 5 gives
 * false, and an unknown even code such as 12 also counts as descending.
 */
fun Int.isDesc(): Boolean {
    return this % 2 == 0
}

/**
 * Returns the localized label for the key only, ignoring direction, so 6 and 7 both give the size
 * label; any code outside 0 to 9 gives an empty string.
 */
fun Int.sortTypeName(): String {
    return when {
        isSortByDate() -> {
            App.getInstance().getString(R.string.sort_date)
        }

        isSortByDuration() -> {
            App.getInstance().getString(R.string.sort_duration)
        }

        isSortBySize() -> {
            App.getInstance().getString(R.string.sort_size)
        }

        isSortByName() -> {
            App.getInstance().getString(R.string.sort_name)
        }

        isSortByMimeType() -> {
            App.getInstance().getString(R.string.sort_mimetype)
        }

        else -> {
            ""
        }
    }
}

/**
 * Each file type has its own "last_sort_" key, so two file types keep separate choices;
 * SORT_DATE_DESC (0) is returned when nothing is stored yet.
 */
fun lastSort(fileType: String): Int {
    val defaultMMKV = MMKV.defaultMMKV()
    return defaultMMKV.decodeInt("last_sort_$fileType", SORT_DATE_DESC)
}

/**
 * Each sortBy writer overwrites the same per-type key, so only the most recent key and direction
 * survive.
 */
fun sortByDate(fileType: String, desc: Boolean) {
    MMKV.defaultMMKV().encode("last_sort_$fileType", if (desc) SORT_DATE_DESC else SORT_DATE_ASC)
}

fun sortByName(fileType: String, desc: Boolean) {
    MMKV.defaultMMKV().encode("last_sort_$fileType", if (!desc) SORT_NAME_ASC else SORT_NAME_DESC)
}

fun sortByDuration(fileType: String, desc: Boolean) {
    MMKV.defaultMMKV()
        .encode("last_sort_$fileType", if (!desc) SORT_DURATION_ASC else SORT_DURATION_DESC)
}

fun sortBySize(fileType: String, desc: Boolean) {
    MMKV.defaultMMKV().encode("last_sort_$fileType", if (!desc) SORT_SIZE_ASC else SORT_SIZE_DESC)
}

fun sortByMimetype(fileType: String, desc: Boolean) {
    MMKV.defaultMMKV()
        .encode("last_sort_$fileType", if (!desc) SORT_MIMETYPE_ASC else SORT_MIMETYPE_DESC)
}
