/*
 * Receives playback events as ints: completion, total duration, current position and state.
 */
package com.welvalix.converter.third.player;

public interface PlaybackInfoListener {
    void onPlaybackCompleted();

    void onTotalDuration(int total);

    void onPositionChanged(int position);

    void onStateChanged(int state);
}
