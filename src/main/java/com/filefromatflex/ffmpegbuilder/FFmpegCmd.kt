/*
 * Starts each command asynchronously with FFmpegKit after splitting it with parseArguments.
 * Completion and progress fan out to the caller's listener and to one listener from each
 * registered RunObserver. onStart is called on the calling thread, while onEnd and onProgress are
 * posted to the main thread through one shared Handler. quote wraps a path so that parseArguments
 * turns it back into one argument: a"b becomes "a"'"'"b", which parses back to a"b.
 */
package com.filefromatflex.ffmpegbuilder

import android.os.Handler
import android.os.Looper
import com.arthenica.ffmpegkit.FFmpegKit
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Runs an ffmpeg command string through FFmpegKit and reports on the main thread, with progress as
 * the share of durationMs that ffmpeg's time has reached.
 */
object FFmpegCmd {

    /** currentProgress runs 0..1. */
    class Progress(val currentProgress: Float)

    /**
     * Told of every run as it starts (its session id, command and duration); the listener it
     * returns follows that run beside the caller's.
     */
    fun interface RunObserver {
        fun onRun(sessionId: Long, cmd: String, durationMs: Int): OnHandleListener
    }

    /**
     * Copy-on-write, so observers can be added or removed while execute iterates over them.
     */
    @JvmStatic
    val observers = CopyOnWriteArrayList<RunObserver>()

    private val main = Handler(Looper.getMainLooper())

    /** Starts the run and returns its session id. */
    @JvmStatic
    fun execute(durationMs: Int, cmd: String, listener: OnHandleListener): Long {
        // Copy-on-write: callbacks posted to the main thread iterate a snapshot, while observers'
        // listeners are still being appended below after the run has started.
        val listeners = CopyOnWriteArrayList(listOf(listener))
        listener.onStart()
        val session = FFmpegKit.executeWithArgumentsAsync(parseArguments(cmd), { session ->
            val code = if (session.returnCode == 0) 1 else -1
            main.post { listeners.forEach { it.onEnd(code, session.output) } }
        }, { timeMs ->
            val progress = if (durationMs > 0) (timeMs.toFloat() / durationMs).coerceIn(0f, 1f) else 0f
            main.post { listeners.forEach { it.onProgress(Progress(progress)) } }
        })
        observers.forEach { observer ->
            listeners += observer.onRun(session.sessionId, cmd, durationMs).also { it.onStart() }
        }
        return session.sessionId
    }

    /** path as one argument of a command string, whatever spaces or quotes its name holds. */
    @JvmStatic
    fun quote(path: String) = "\"" + path.replace("\"", "\"'\"'\"") + "\""

    /**
     * Splits a command string into arguments at spaces outside quotes; the quotes themselves are
     * dropped, so "scale='a\,b'" reaches ffmpeg as scale=a\,b.
     */
    @JvmStatic
    fun parseArguments(cmd: String): Array<String> {
        // For example, -i "my file.mp4" out.mp4 splits into [-i, my file.mp4, out.mp4].
        val args = mutableListOf<String>()
        val current = StringBuilder()
        // quote holds the opening quote character while inside quotes. inArg marks that an
        // argument has begun, even an empty one such as "".
        var quote: Char? = null
        var inArg = false
        for (c in cmd) {
            when {
                // Only the same quote character closes the quote, so the other kind is kept
                // inside: "a'b" gives a'b.
                quote != null && c == quote -> quote = null
                quote == null && (c == '\'' || c == '"') -> { quote = c; inArg = true }
                // Only spaces split. Runs of spaces give no empty arguments, and a tab stays
                // inside its argument.
                quote == null && c == ' ' -> {
                    if (inArg) args += current.toString()
                    current.clear(); inArg = false
                }
                else -> { current.append(c); inArg = true }
            }
        }
        // If a quote is never closed, the last argument still ends at the end of the string.
        if (inArg) args += current.toString()
        return args.toTypedArray()
    }
}
