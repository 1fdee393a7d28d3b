// Part of the FFmpegKit stand-in (see FFmpegKit): one ffmpeg run, its id, log and exit code.
package com.arthenica.ffmpegkit;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

public final class FFmpegSession {

    /** The exit code of a run that cancel stopped. */
    public static final int CANCEL = 255;

    private final long sessionId = FFmpegKit.nextId.getAndIncrement();
    final StringBuffer output = new StringBuffer();
    volatile Process process;
    volatile Integer returnCode;
    volatile boolean cancelled;

    public long getSessionId() {
        return sessionId;
    }

    /** ffmpeg's log so far. */
    public String getOutput() {
        return output.toString();
    }

    /** The exit code: 0 when the run succeeded, CANCEL when it was stopped, null while it runs. */
    public Integer getReturnCode() {
        // FFmpegKit's getReturnCode gives a ReturnCode object; here it is a bare Integer, null
        // until the run ends.
        return cancelled && returnCode != null ? Integer.valueOf(CANCEL) : returnCode;
    }

    void cancel() {
        cancelled = true;
        Process running = process;
        if (running != null) running.destroy();
    }

    void readLog(InputStream in) {
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(in))) {
            String line;
            while ((line = reader.readLine()) != null) output.append(line).append('\n');
        } catch (Exception ignored) {
            // the process has gone
        }
    }
}
