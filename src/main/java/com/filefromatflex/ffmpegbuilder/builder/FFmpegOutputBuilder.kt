/*
 * Records each option in a map keyed by its flag. build emits the flag-value pairs, then the extra
 * arguments, then the quoted output path.
 */
package com.filefromatflex.ffmpegbuilder.builder

import com.filefromatflex.ffmpegbuilder.FFmpegCmd

/**
 * The options of one output of an FFmpegBuilder; done() goes back to the builder. Rates are in
 * bits per second.
 */
class FFmpegOutputBuilder(private val parent: FFmpegBuilder, private val path: String) {

    /**
     * The map keeps insertion order, so setting the same flag again replaces its value but keeps
     * its first position. A null value marks a flag that takes no value, as with -vn.
     */
    private val options = LinkedHashMap<String, String?>()
    private val extraArgs = mutableListOf<String>()

    private fun set(option: String, value: String? = null) = apply { options[option] = value }

    fun setVideoFilter(filter: String) = set("-vf", filter)

    fun setVideoCodec(codec: String) = set("-c:v", codec)

    /**
     * A den of 1 gives a plain rate such as "30"; otherwise the result is a fraction such as
     * "30000/1001".
     */
    fun setVideoFrameRate(num: Int, den: Int) = set("-r", if (den == 1) "$num" else "$num/$den")

    fun setVideoResolution(resolution: String) = set("-s", resolution)

    fun disableVideo() = set("-vn")

    /**
     * The rate is written as a plain number, so 128000 means 128 kbit/s.
     */
    fun setAudioBitRate(bitRate: Long) = set("-b:a", "$bitRate")

    fun setAudioSampleRate(sampleRate: Int) = set("-ar", "$sampleRate")

    fun setAudioChannels(channels: Int) = set("-ac", "$channels")

    fun setAudioCodec(codec: String) = set("-c:a", codec)

    fun setFormat(format: String) = set("-f", format)

    /**
     * Gives "-strict experimental".
     */
    fun setStrict(strict: FFmpegBuilder.Strict) = set("-strict", strict.name.lowercase())

    /** Arguments put as they are after the options, e.g. "-b:v 2500k". */
    fun addExtraArgs(vararg args: String) = apply { extraArgs += args }

    fun done() = parent

    fun build(): List<String> =
        options.flatMap { (option, value) -> listOfNotNull(option, value) } + extraArgs + FFmpegCmd.quote(path)
}
