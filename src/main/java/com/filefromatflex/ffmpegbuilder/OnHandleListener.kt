/*
 * Callbacks arrive in order: onStart first, on the thread that calls FFmpegCmd.execute, then any
 * number of onProgress calls, then onEnd.
 */
package com.filefromatflex.ffmpegbuilder

/**
 * Follows one FFmpegCmd run on the main thread: onEnd gets 1 when ffmpeg succeeded and -1 when it
 * failed or was cancelled, with ffmpeg's log as the message.
 */
interface OnHandleListener {
    fun onStart()
    fun onEnd(code: Int, message: String)
    fun onProgress(progress: FFmpegCmd.Progress)
}
