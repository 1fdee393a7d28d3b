/*
 * Pairs a bitrate in bits per second with a display label.
 */
package com.welvalix.converter.bean

import kotlin.math.roundToInt

data class VideoInfoCodeRate(val bitrate: Int, val name: String) {
    fun codeRateStr() = "${(bitrate / 1000f).roundToInt()} kb/s"
}
