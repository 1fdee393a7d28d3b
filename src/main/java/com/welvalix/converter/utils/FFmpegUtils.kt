package com.welvalix.converter.utils

import com.filefromatflex.ffmpegbuilder.FFmpegCmd
import com.filefromatflex.ffmpegbuilder.OnHandleListener
import com.filefromatflex.ffmpegbuilder.TaskConfig

/**
 * The ffmpeg commands the tools chain, and the runner of such a chain.
 */
object FFmpegUtils {

    /** Decodes the audio of input to 16-bit PCM (in a WAV wrapper, so its rate travels with it). */
    fun decodeAudio(input: String, outputPcm: String, sampleRate: Int, channel: Int): String =
        "-y -i ${FFmpegCmd.quote(input)} -vn -c:a pcm_s16le -ar $sampleRate -ac $channel -f wav ${FFmpegCmd.quote(outputPcm)}"

    /**
     * Encodes a decodeAudio file to outputFile, whose extension picks the format, at bitRate kb/s
     * where one is given.
     */
    fun encodeAudio(inputPcmFile: String, outputFile: String, sampleRate: Int, channel: Int, bitRate: Int = 0): String =
        "-y -i ${FFmpegCmd.quote(inputPcmFile)} -ar $sampleRate -ac $channel ${if (bitRate > 0) "-b:a ${bitRate}k " else ""}${FFmpegCmd.quote(outputFile)}"

    /** The first time seconds of input as a gif of rate frames a second. */
    fun video2Gif(input: String, rate: Int, time: Int, outGifFile: String): String =
        "-y -i ${FFmpegCmd.quote(input)} -t $time -r $rate ${FFmpegCmd.quote(outGifFile)}"

    /**
     * Runs cmds one after the other on mediaPath's media, with progressCallback told the share of
     * the whole chain done (0..1). A command that fails ends the chain when taskConfig says so;
     * otherwise the rest still run. endCallback follows when every command succeeded, else
     * failCallback.
     */
    fun executeCmds(
        mediaPath: String,
        cmds: List<String>,
        taskConfig: TaskConfig,
        startCallback: () -> Unit,
        endCallback: () -> Unit,
        failCallback: () -> Unit,
        progressCallback: (Float) -> Unit
    ) {
        val duration = MediaInfoUtils.loadInfo(mediaPath).duration
        var failed = false
        fun run(index: Int) {
            if (index == cmds.size) {
                if (failed) failCallback() else endCallback()
                return
            }
            FFmpegCmd.execute(duration, cmds[index], object : OnHandleListener {
                override fun onStart() {
                    if (index == 0) startCallback()
                }

                override fun onEnd(code: Int, message: String) {
                    if (code != 1) failed = true
                    if (failed && taskConfig.taskInterruptWhenError) failCallback() else run(index + 1)
                }

                override fun onProgress(progress: FFmpegCmd.Progress) {
                    progressCallback((index + progress.currentProgress) / cmds.size)
                }
            })
        }
        run(0)
    }
}
