// Stand-in for FFmpegKit (com.arthenica.ffmpegkit), which no registry here serves and whose native
// part can't load on the JVM: each run is Debian's ffmpeg in a process of its own, kept as a
// session under an id (listSessions) that cancel stops.
package com.arthenica.ffmpegkit;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

public final class FFmpegKit {

    /** Told the time in milliseconds that the run has reached in the output. */
    public interface StatisticsCallback {
        /**
         * FFmpegKit's own StatisticsCallback is a top-level interface handed a Statistics object;
         * this one gets only the output time in milliseconds.
         */
        void apply(long timeMs);
    }

    /** Told once the run has ended, cancelled or not. */
    public interface CompleteCallback {
        void apply(FFmpegSession session);
    }

    static final AtomicLong nextId = new AtomicLong(1);
    /**
     * Sessions are never dropped here, so listSessions grows with every run, where FFmpegKit keeps
     * a bounded history.
     */
    private static final Map<Long, FFmpegSession> sessions = new LinkedHashMap<>();

    private FFmpegKit() {
    }

    /**
     * Starts ffmpeg with the arguments and returns its session at once; the callbacks come from
     * the thread that follows the run.
     */
    public static FFmpegSession executeWithArgumentsAsync(String[] arguments, CompleteCallback complete,
                                                          StatisticsCallback statistics) {
        FFmpegSession session = new FFmpegSession();
        synchronized (sessions) {
            sessions.put(session.getSessionId(), session);
        }
        List<String> command = new ArrayList<>(Arrays.asList("ffmpeg", "-nostdin", "-hide_banner",
                "-progress", "pipe:1", "-nostats"));
        command.addAll(Arrays.asList(arguments));
        Thread thread = new Thread(() -> {
            try {
                Process process = new ProcessBuilder(command).start();
                session.process = process;
                if (session.cancelled) process.destroy();
                Thread log = new Thread(() -> session.readLog(process.getErrorStream()));
                log.start();
                try (BufferedReader out = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
                    String line;
                    while ((line = out.readLine()) != null) {
                        if (line.startsWith("out_time_us=") && statistics != null && !line.endsWith("N/A")) {
                            statistics.apply(Long.parseLong(line.substring(12)) / 1000);
                        }
                    }
                }
                session.returnCode = process.waitFor();
                log.join();
            } catch (Exception e) {
                session.output.append(e);
                session.returnCode = 1;
            }
            if (complete != null) complete.apply(session);
        }, "ffmpeg-" + session.getSessionId());
        thread.start();
        return session;
    }

    /** The sessions this process has started, oldest first. */
    public static List<FFmpegSession> listSessions() {
        synchronized (sessions) {
            return new ArrayList<>(sessions.values());
        }
    }

    /** Stops the run of that session, if it is still going. */
    public static void cancel(long sessionId) {
        FFmpegSession session;
        synchronized (sessions) {
            session = sessions.get(sessionId);
        }
        if (session != null) session.cancel();
    }
}
