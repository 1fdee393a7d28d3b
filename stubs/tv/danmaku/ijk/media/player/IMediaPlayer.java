// Stand-in for ijkplayer's player interface (tv.danmaku.ijk.media.player), a video renderer that no
// registry here serves: the members IjkVideoView and the screens call (see IjkMediaPlayer).
package tv.danmaku.ijk.media.player;

public interface IMediaPlayer {

    interface OnPreparedListener {
        void onPrepared(IMediaPlayer mp);
    }

    void setDataSource(String path);

    void setOnPreparedListener(OnPreparedListener listener);

    void prepareAsync();

    void start();

    void pause();

    boolean isPlaying();

    long getCurrentPosition();

    void seekTo(long msec);

    void stop();

    void release();
}
