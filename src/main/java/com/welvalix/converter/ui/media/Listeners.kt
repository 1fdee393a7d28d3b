/*
 * Callback interfaces through which list adapters report to their hosts: the rows left after
 * filtering, plain clicks, a chosen row with its type and path, and clicks tagged with the
 * selection mode.
 */
package com.welvalix.converter.ui.media

import com.welvalix.converter.third.medialoaderx.MediaItem
import com.welvalix.converter.ui.media.local.MediaAdapter

/**
 * Told the rows a list shows after a filter pass.
 */
interface OnFilterListener {
    fun onFilterChanged(list: List<MediaItem>)
}

interface OnItemClickListener {
    fun onItemClick(position: Int)
}

/**
 * Told which row was chosen, its kind and its file.
 */
interface OnItemSelectListener {
    fun onItemClick(position: Int, type: Int, path: String)
}

/**
 * Told which row was clicked and in which selection mode the list was.
 */
interface OnMultiItemSelectedListener {
    fun onItemClick(position: Int, selectionMode: MediaAdapter.SelectionMode)
}
