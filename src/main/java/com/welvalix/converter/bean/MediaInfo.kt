/*
 * Holds the probed properties of one media file in mutable fields that start at zero or empty
 * until set; file and nameWithoutExtension are derived from filePath when the object is built.
 */
package com.welvalix.converter.bean

import java.io.File
import kotlin.math.roundToInt

data class MediaInfo(
    val filePath: String,
    var duration: Int = 0,

    var videoWidth: Int = 0,

    var videoHeight: Int = 0,

    var bitrate: Int = 0,

    var videoFrameRate: Int = 0,

    var audioSampleRate: Int = 0,

    var audioChannelCount: Int = 0,

    var videoCodec: String = "",

    var audioCodec: String = "",

    val file: File = File(filePath),
    var hasVideo: Boolean,
    var hasAudio: Boolean,
    val nameWithoutExtension: String = file.nameWithoutExtension,
) {
    // 比特率，单位为kb/s
    fun codeRateStr() = "${(bitrate / 1000f).roundToInt()} kb/s"
}
