// Part of the FFmpegKit stand-in (see FFmpegKit): one finished ffprobe run.
package com.arthenica.ffmpegkit;

public final class FFprobeSession {

    private final String output;

    FFprobeSession(String output) {
        this.output = output;
    }

    /** What ffprobe printed ("" when it failed). */
    public String getOutput() {
        return output;
    }
}
