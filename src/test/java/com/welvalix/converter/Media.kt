/*
 * Test helpers that run the host's ffmpeg and ffprobe through ProcessBuilder, so both must be
 * found on the PATH. makeVideo and makeWithLavfi write a generated file and return it. On a
 * non-zero exit they fail with ffmpeg's own output. probe turns ffprobe's flat output into a
 * key-to-value map.
 */
package com.welvalix.converter

import java.io.File

/**
 * A short test clip made with Debian's ffmpeg: noisy colour bars (hard enough to fill a chosen bit
 * rate) with a tone, of the given size and frame rate.
 */
fun makeVideo(file: File, seconds: Int = 2, size: String = "320x240", fps: Int = 25): File {
    file.parentFile!!.mkdirs()
    val process = ProcessBuilder(
        "ffmpeg", "-y", "-v", "error", "-f", "lavfi", "-i", "testsrc=duration=$seconds:size=$size:rate=$fps,noise=alls=30:allf=t",
        "-f", "lavfi", "-i", "sine=frequency=440:duration=$seconds", "-c:v", "libx264", "-pix_fmt", "yuv420p",
        "-c:a", "aac", "-shortest", file.absolutePath
    ).redirectErrorStream(true).start()
    // waitFor() returns the exit code. Stderr was merged into stdout, so the failure message
    // carries ffmpeg's error lines.
    check(process.waitFor() == 0) { process.inputStream.bufferedReader().readText() }
    return file
}

/** What ffprobe reads in file, as "format.format_name", "streams.stream.0.width" and the like. */
fun probe(file: File): Map<String, String> {
    val process = ProcessBuilder(
        "ffprobe", "-v", "quiet", "-show_entries",
        "format=format_name,duration:stream=codec_type,codec_name,width,height,r_frame_rate,bit_rate,sample_rate",
        "-of", "flat", file.absolutePath
    ).start()
    // Each flat line is key=value with a quoted value. For example,
    // streams.stream.0.codec_name="aac" maps that key to aac. Splitting at the first '=' keeps any
    // later '=' inside the value.
    return process.inputStream.bufferedReader().readLines().associate { line ->
        line.substringBefore('=') to line.substringAfter('=').trim('"')
    }
}

/** A file that ffmpeg makes from the lavfi source given, e.g. "sine=duration=1" or "testsrc=size=64x48". */
fun makeWithLavfi(file: File, source: String, vararg options: String): File {
    file.parentFile!!.mkdirs()
    // options sit between the input and the output path, so ffmpeg applies them to the output,
    // such as a codec or a duration.
    val process = ProcessBuilder(listOf("ffmpeg", "-y", "-v", "error", "-f", "lavfi", "-i", source) + options + file.absolutePath)
        .redirectErrorStream(true).start()
    check(process.waitFor() == 0) { process.inputStream.bufferedReader().readText() }
    return file
}
