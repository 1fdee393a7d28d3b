/*
 * Collects inputs, an optional complex filter and outputs; build flattens them in a fixed order,
 * whatever order the calls came in.
 */
package com.filefromatflex.ffmpegbuilder.builder

import com.filefromatflex.ffmpegbuilder.FFmpegCmd

/**
 * Builds an ffmpeg argument list: "-y", the inputs, the complex filter, then each output with its
 * options ahead of its path. Paths are quoted (FFmpegCmd.quote), as callers join the list into a
 * command string.
 */
class FFmpegBuilder {

    /** ffmpeg's -strict level, for encoders that ffmpeg still marks experimental. */
    enum class Strict { EXPERIMENTAL }

    private val inputs = mutableListOf<String>()
    private var complexFilter: String? = null
    private val outputs = mutableListOf<FFmpegOutputBuilder>()

    fun addInput(path: String) = apply { inputs += path }

    fun setComplexFilter(filter: String) = apply { complexFilter = filter }

    /**
     * Returns the new output's builder, not this builder; its done() leads back here.
     */
    fun addOutput(path: String) = FFmpegOutputBuilder(this, path).also { outputs += it }

    fun build(): List<String> {
        // -y lets ffmpeg overwrite existing outputs without asking. For example, one input a.mp4
        // and one output b.mp3 with disableVideo build -y -i "a.mp4" -vn "b.mp3".
        val args = mutableListOf("-y")
        inputs.forEach { args += listOf("-i", FFmpegCmd.quote(it)) }
        // The filter goes in as one element, without quotes.
        complexFilter?.let { args += listOf("-filter_complex", it) }
        outputs.forEach { args += it.build() }
        return args
    }
}
