package com.welvalix.converter.third.filescan

import com.welvalix.converter.third.medialoaderx.MediaItem
import com.welvalix.converter.utils.isDesc
import com.welvalix.converter.utils.isSortByDuration
import com.welvalix.converter.utils.isSortByMimeType
import com.welvalix.converter.utils.isSortByName
import com.welvalix.converter.utils.isSortBySize

object FileXScan {

    /**
     * Sorts list in place by a sort code of utils/Sort.kt and returns it. A code that names no
     * field sorts by date.
     */
    @JvmName("applySortTo")
    fun applySort(list: MutableList<MediaItem>, sort: Int): Collection<MediaItem> {
        list.applySort(sort)
        return list
    }

    fun MutableList<MediaItem>.applySort(sort: Int) {
        val comparator: Comparator<MediaItem> = when {
            sort.isSortByName() -> compareBy(String.CASE_INSENSITIVE_ORDER) { it.fileName }
            sort.isSortByDuration() -> compareBy { it.duration }
            sort.isSortBySize() -> compareBy { it.size }
            sort.isSortByMimeType() -> compareBy { it.getMimeTypeReal() }
            else -> compareBy { it.addedDate }
        }
        sortWith(if (sort.isDesc()) comparator.reversed() else comparator)
    }
}
