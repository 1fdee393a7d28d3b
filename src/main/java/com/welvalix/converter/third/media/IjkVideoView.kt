package com.welvalix.converter.third.media

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import tv.danmaku.ijk.media.player.IMediaPlayer
import tv.danmaku.ijk.media.player.IjkMediaPlayer

/**
 * Plays a video through an IjkMediaPlayer: setVideoPath prepares it, and the prepared listener is
 * told when it can start. The aspect ratio and render kind are kept for the player's surface.
 */
class IjkVideoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private var player: IMediaPlayer? = null
    private var onPreparedListener: IMediaPlayer.OnPreparedListener? = null
    var aspectRatioIndex = 0
        private set
    var render = 0
        private set

    fun setCurrentAspectRatioIndex(index: Int) {
        aspectRatioIndex = index
    }

    fun setRender(render: Int) {
        this.render = render
    }

    fun setVideoPath(path: String) {
        release(false)
        player = IjkMediaPlayer().also {
            it.setDataSource(path)
            it.setOnPreparedListener { mp -> onPreparedListener?.onPrepared(mp) }
            it.prepareAsync()
        }
    }

    fun setOnPreparedListener(listener: IMediaPlayer.OnPreparedListener) {
        onPreparedListener = listener
    }

    fun start() {
        player?.start()
    }

    fun pause() {
        player?.pause()
    }

    val isPlaying: Boolean
        get() = player?.isPlaying == true

    /** The play position in ms. */
    val currentPosition: Int
        get() = player?.currentPosition?.toInt() ?: 0

    fun seekTo(msec: Int) {
        player?.seekTo(msec.toLong())
    }

    fun stopPlayback() {
        player?.stop()
    }

    /** Lets the player go; clearTargetState also forgets the prepared listener. */
    fun release(clearTargetState: Boolean) {
        player?.release()
        player = null
        if (clearTargetState) onPreparedListener = null
    }
}
