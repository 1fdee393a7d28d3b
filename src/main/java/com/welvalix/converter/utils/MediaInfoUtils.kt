package com.welvalix.converter.utils

import com.arthenica.ffmpegkit.FFprobeKit
import com.welvalix.converter.bean.MediaInfo
import org.json.JSONObject
import kotlin.math.roundToInt

/**
 * Reads a media file's container and streams with ffprobe.
 */
object MediaInfoUtils {

    /**
     * The duration (ms), bit rate (bits/s), frame rate, resolution and audio of path; what ffprobe
     * can't read stays 0, so a file that isn't media has neither video nor audio.
     */
    fun loadInfo(path: String): MediaInfo {
        val json = FFprobeKit.executeWithArguments(
            arrayOf("-v", "quiet", "-print_format", "json", "-show_format", "-show_streams", path)
        ).output.orEmpty().ifEmpty { "{}" }
        val probe = JSONObject(json)
        val format = probe.optJSONObject("format") ?: JSONObject()
        val info = MediaInfo(
            path,
            duration = (format.optString("duration").toDoubleOrNull() ?: 0.0).times(1000).roundToInt(),
            bitrate = format.optString("bit_rate").toIntOrNull() ?: 0,
            hasVideo = false,
            hasAudio = false
        )
        val streams = probe.optJSONArray("streams")
        for (i in 0 until (streams?.length() ?: 0)) {
            val stream = streams!!.getJSONObject(i)
            if (stream.optString("codec_type") == "video" && !info.hasVideo) {
                info.hasVideo = true
                info.videoWidth = stream.optInt("width")
                info.videoHeight = stream.optInt("height")
                info.videoCodec = stream.optString("codec_name")
                info.videoFrameRate = frameRate(stream.optString("avg_frame_rate"))
                    .takeIf { it > 0 } ?: frameRate(stream.optString("r_frame_rate"))
                stream.optString("bit_rate").toIntOrNull()?.let { info.bitrate = it }
            } else if (stream.optString("codec_type") == "audio" && !info.hasAudio) {
                info.hasAudio = true
                info.audioSampleRate = stream.optString("sample_rate").toIntOrNull() ?: 0
                info.audioChannelCount = stream.optInt("channels")
                info.audioCodec = stream.optString("codec_name")
            }
        }
        return info
    }

    /** "30000/1001" as 30; 0 where ffprobe knows none ("0/0"). */
    private fun frameRate(rate: String): Int {
        val parts = rate.split("/")
        val num = parts.getOrNull(0)?.toDoubleOrNull() ?: return 0
        val den = parts.getOrNull(1)?.toDoubleOrNull() ?: 1.0
        return if (den > 0) (num / den).roundToInt() else 0
    }
}
