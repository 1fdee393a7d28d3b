/*
 * Looks an extension up in one of two fixed tables, chosen by video. "MKV" with video true gives
 * libx264, while "mkv" with video false gives null because the audio table lacks it.
 */
package com.filefromatflex.ffmpegbuilder

/**
 * The encoder to write a file of an extension with, where ffmpeg's default for that container is
 * not one that the container plays everywhere.
 */
object SupportEncoder {

    private val videoEncoders = mapOf(
        "mp4" to "libx264", "mov" to "libx264", "m4v" to "libx264", "mkv" to "libx264",
        "f4v" to "libx264", "ts" to "libx264", "h264" to "libx264", "rm" to "libx264",
        "3gp" to "h263", "3g2" to "h263", "avi" to "mpeg4", "flv" to "flv", "swf" to "flv",
        "webm" to "libvpx", "ogv" to "libtheora", "wmv" to "wmv2", "asf" to "wmv2",
        "mpg" to "mpeg2video", "mpeg" to "mpeg2video", "vob" to "mpeg2video"
    )

    private val audioEncoders = mapOf(
        "mp3" to "libmp3lame", "m4a" to "aac", "aac" to "aac", "ogg" to "libvorbis", "wav" to "pcm_s16le"
    )

    /**
     * The extension is lowercased and matched without a leading dot, so ".mp4" finds nothing.
     */
    @JvmStatic
    fun getSupportedEncoder(extension: String, video: Boolean): String? =
        (if (video) videoEncoders else audioEncoders)[extension.lowercase()]
}
