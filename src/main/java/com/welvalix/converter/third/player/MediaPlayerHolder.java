package com.welvalix.converter.third.player;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

/**
 * Plays one file through Android's MediaPlayer and tells its PlaybackInfoListener the state
 * (PLAYSTATUS*), the length, and the position every half second while playing (in ms).
 */
public class MediaPlayerHolder implements PlayerAdapterListener {
    public static final int PLAYSTATUS0 = 0; // playing
    public static final int PLAYSTATUS1 = 1; // paused
    public static final int PLAYSTATUS2 = 2; // reset
    public static final int PLAYSTATUS3 = 3; // completed
    public static final int PLAYSTATUS4 = 4; // prepared
    public static final int PLAYSTATUSD1 = -1; // error

    private static final long POSITION_INTERVAL = 500L;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaPlayer mediaPlayer;
    private boolean prepared;
    private PlaybackInfoListener playbackInfoListener;

    private final Runnable positionUpdate = new Runnable() {
        @Override
        public void run() {
            if (isPlaying()) {
                if (playbackInfoListener != null) {
                    playbackInfoListener.onPositionChanged(mediaPlayer.getCurrentPosition());
                }
                handler.postDelayed(this, POSITION_INTERVAL);
            }
        }
    };

    public PlaybackInfoListener getPlaybackInfoListener() {
        return playbackInfoListener;
    }

    public void setPlaybackInfoListener(PlaybackInfoListener listener) {
        playbackInfoListener = listener;
    }

    private void notifyState(int state) {
        if (playbackInfoListener != null) {
            playbackInfoListener.onStateChanged(state);
        }
    }

    @Override
    public void loadMedia(String path) {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setOnPreparedListener(mp -> mediaPreparedCompleted());
            mediaPlayer.setOnCompletionListener(mp -> {
                handler.removeCallbacks(positionUpdate);
                notifyState(PLAYSTATUS3);
                if (playbackInfoListener != null) {
                    playbackInfoListener.onPlaybackCompleted();
                }
            });
            mediaPlayer.setOnErrorListener((mp, what, extra) -> {
                prepared = false;
                notifyState(PLAYSTATUSD1);
                return true;
            });
        } else {
            reset();
        }
        try {
            mediaPlayer.setDataSource(path);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            notifyState(PLAYSTATUSD1);
        }
    }

    @Override
    public void mediaPreparedCompleted() {
        prepared = true;
        if (playbackInfoListener != null) {
            playbackInfoListener.onTotalDuration(mediaPlayer.getDuration());
        }
        notifyState(PLAYSTATUS4);
    }

    @Override
    public void release() {
        handler.removeCallbacks(positionUpdate);
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        prepared = false;
    }

    @Override
    public boolean isPlaying() {
        return prepared && mediaPlayer.isPlaying();
    }

    /** Does nothing before the file is prepared; playback then starts from PLAYSTATUS4. */
    @Override
    public void play() {
        if (prepared && !mediaPlayer.isPlaying()) {
            mediaPlayer.start();
            notifyState(PLAYSTATUS0);
            handler.post(positionUpdate);
        }
    }

    @Override
    public void reset() {
        handler.removeCallbacks(positionUpdate);
        if (mediaPlayer != null) {
            mediaPlayer.reset();
        }
        prepared = false;
        notifyState(PLAYSTATUS2);
    }

    @Override
    public void pause() {
        if (isPlaying()) {
            mediaPlayer.pause();
            handler.removeCallbacks(positionUpdate);
            notifyState(PLAYSTATUS1);
        }
    }

    @Override
    public void seekTo(int position) {
        if (prepared) {
            mediaPlayer.seekTo(position);
        }
    }
}
