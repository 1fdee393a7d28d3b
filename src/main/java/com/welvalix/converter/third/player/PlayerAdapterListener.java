/*
 * Commands for driving a media player, from loading a path through playback control to release.
 */
package com.welvalix.converter.third.player;

public interface PlayerAdapterListener {

    void loadMedia(String path);

    void mediaPreparedCompleted();

    void release();

    boolean isPlaying();

    void play();

    void reset();

    void pause();

    void seekTo(int position);

}
