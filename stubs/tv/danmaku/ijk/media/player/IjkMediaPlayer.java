// Stand-in for ijkplayer's IjkMediaPlayer, a video renderer that no registry here serves: it renders
// nothing, reports prepared, and keeps the play position that start, pause and seek set (running on
// with the clock while it plays). It knows no bit rate or decoding frame rate, so it reports 0.
package tv.danmaku.ijk.media.player;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

public class IjkMediaPlayer implements IMediaPlayer {

    private OnPreparedListener onPreparedListener;
    private boolean playing;
    private long position;
    private long startedAt;

    /** The native libraries: none to load here. */
    public static void loadLibrariesOnce(Object libLoader) {
    }

    @Override
    public void setDataSource(String path) {
        position = 0;
    }

    @Override
    public void setOnPreparedListener(OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    @Override
    public void prepareAsync() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (onPreparedListener != null) onPreparedListener.onPrepared(this);
        });
    }

    @Override
    public void start() {
        if (playing) return;
        playing = true;
        startedAt = SystemClock.uptimeMillis();
    }

    @Override
    public void pause() {
        position = getCurrentPosition();
        playing = false;
    }

    @Override
    public boolean isPlaying() {
        return playing;
    }

    @Override
    public long getCurrentPosition() {
        return playing ? position + SystemClock.uptimeMillis() - startedAt : position;
    }

    @Override
    public void seekTo(long msec) {
        position = msec;
        startedAt = SystemClock.uptimeMillis();
    }

    @Override
    public void stop() {
        pause();
    }

    @Override
    public void release() {
        playing = false;
        onPreparedListener = null;
    }

    public long getBitRate() {
        return 0;
    }

    public float getVideoDecodeFramesPerSecond() {
        return 0;
    }
}
