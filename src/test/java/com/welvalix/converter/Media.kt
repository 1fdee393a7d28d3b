package com.welvalix.converter

import java.io.File

/** A short test clip made with Debian's ffmpeg: colour bars with a tone, of the given size and frame rate. */
fun makeVideo(file: File, seconds: Int = 2, size: String = "320x240", fps: Int = 25): File {
    file.parentFile!!.mkdirs()
    val process = ProcessBuilder(
        "ffmpeg", "-y", "-v", "error", "-f", "lavfi", "-i", "testsrc=duration=$seconds:size=$size:rate=$fps",
        "-f", "lavfi", "-i", "sine=frequency=440:duration=$seconds", "-c:v", "libx264", "-pix_fmt", "yuv420p",
        "-c:a", "aac", "-shortest", file.absolutePath
    ).redirectErrorStream(true).start()
    check(process.waitFor() == 0) { process.inputStream.bufferedReader().readText() }
    return file
}
