// Part of the FFmpegKit stand-in (see FFmpegKit): runs Debian's ffprobe and returns its session,
// whose output is what ffprobe printed.
package com.arthenica.ffmpegkit;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class FFprobeKit {

    private FFprobeKit() {
    }

    /** Runs ffprobe with the arguments, waits for it, and returns its session. */
    public static FFprobeSession executeWithArguments(String[] arguments) {
        List<String> command = new ArrayList<>(Arrays.asList("ffprobe", "-hide_banner"));
        command.addAll(Arrays.asList(arguments));
        try {
            Process process = new ProcessBuilder(command).redirectError(ProcessBuilder.Redirect.DISCARD).start();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (InputStream in = process.getInputStream()) {
                in.transferTo(out);
            }
            return new FFprobeSession(process.waitFor() == 0 ? out.toString(StandardCharsets.UTF_8) : "");
        } catch (Exception e) {
            return new FFprobeSession("");
        }
    }
}
