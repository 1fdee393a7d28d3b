/*
 * Holds the selected work tab, which defaults to the video constant.
 */
package com.welvalix.converter.ui.main

class FilterWorkTab(
    var workTab: Int = TAB_VIDEO
) {
    companion object {
        val TAB_VIDEO = 0
        val TAB_AUDIO = 1
        val TAB_IMAGE = 2
        val TAB_DOCUMENT = 3
    }
}
