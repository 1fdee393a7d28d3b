/*
 * Screen that rewrites a video in its own container with a fresh random comment. onCreate binds
 * the names, loads media info on the IO dispatcher and then starts the preview through initVideo.
 * Commit runs handleCommit, which either calls handleConvert or opens the VIP page. handleConvert
 * asks for storage, runs the ffmpeg command on a temp copy and ends in handleSuccess or
 * showFailed; handleSuccess spends a use if needed, moves the output into place and scans it.
 * onResume, refreshSaveFreeStatus and isShowTops keep the free badge and the purchase tip current.
 */
package com.welvalix.converter.ui.videoconvert

import android.os.Bundle
import android.widget.SeekBar
import androidx.activity.addCallback
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ScreenUtils
import com.welvalix.converter.R
import com.welvalix.converter.bean.MediaInfo
import com.welvalix.converter.databinding.ActivityVideoConvertMd5Binding
import com.welvalix.converter.ui.InputMsgDialog
import com.welvalix.converter.ui.SaveSuccessDialog
import com.welvalix.converter.ui.basic.BasicActivity
import com.welvalix.converter.ui.main.FilterWorkTab
import com.welvalix.converter.ui.vip.CountBuyHelper
import com.welvalix.converter.ui.vip.VipActivity
import com.welvalix.converter.ui.vip.VipBackDialog
import com.welvalix.converter.utils.AnalysisUtils
import com.welvalix.converter.utils.FileUtils
import com.welvalix.converter.utils.MediaInfoUtils
import com.welvalix.converter.utils.extensionLowercase
import com.welvalix.converter.utils.formatDuration
import com.welvalix.converter.utils.isSample
import com.welvalix.converter.utils.moveTo
import com.welvalix.converter.utils.requestStorage
import com.welvalix.converter.utils.scanSavedMedia
import com.welvalix.converter.utils.sourceCanFree
import com.welvalix.converter.utils.sourceSaveFree
import com.welvalix.converter.utils.sourceToastLaunchVip
import com.welvalix.converter.utils.throttleFirst
import com.welvalix.converter.utils.toPercent
import com.filefromatflex.ffmpegbuilder.FFmpegCmd
import com.filefromatflex.ffmpegbuilder.OnHandleListener
import com.filefromatflex.ffmpegbuilder.builder.FFmpegBuilder
import com.kongzue.dialogx.dialogs.TipDialog
import com.kongzue.dialogx.dialogs.WaitDialog
import com.wm.common.user.UserManager
import java.io.File
import java.util.Timer
import java.util.TimerTask
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import tv.danmaku.ijk.media.player.IjkMediaPlayer

/**
 * Video MD5 transcoding: the video is saved again in its own format with its streams copied as
 * they are and its metadata replaced, so it plays the same but its MD5 differs.
 */
class VideoConvertMD5Activity : BasicActivity() {

    private lateinit var binding: ActivityVideoConvertMd5Binding

    private lateinit var sourceFile: File

    /**
     * Null until the IO load in onCreate finishes.
     */
    private var videoInfo: MediaInfo? = null

    /**
     * Created with the activity and cancelled in onDestroy; initVideo schedules the 500 ms
     * progress sync on it.
     */
    private val timer: Timer = Timer()

    /**
     * 是否需要展示购买提示
     */
    private var isShowTops = false

    override fun getFuncSource(): String = AnalysisUtils.Id.VIDEO_MD5_TRANSCODING

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityVideoConvertMd5Binding.inflate(layoutInflater)
        setContentView(binding.root)
        BarUtils.transparentStatusBar(this)
        BarUtils.setStatusBarLightMode(this, false)
        BarUtils.addMarginTopEqualStatusBarHeight(binding.toolbar)
        // The player's native libraries are loaded before the path check and before initVideo uses
        // the video view.
        IjkMediaPlayer.loadLibrariesOnce(null)
        // A missing path exits and returns from onCreate, leaving sourceFile unset. onResume still
        // runs afterwards, which is why refreshSaveFreeStatus checks isInitialized.
        sourceFile = File(getSourceFilePath() ?: run {
            exitedDueToMissingArguments()
            return
        })
        AnalysisUtils.reportPageReady(getFuncSource())
        binding.tvVideoSaveName.text = sourceFile.nameWithoutExtension
        binding.tvExtension.text = ".${sourceFile.extensionLowercase()}"
        // Media info is read off the main thread; videoInfo is set there, and initVideo runs back
        // on Main.
        lifecycleScope.launch(Dispatchers.IO) {
            val info = MediaInfoUtils.loadInfo(sourceFile.absolutePath)
            videoInfo = info
            withContext(Dispatchers.Main) { initVideo(info) }
        }
        onBackPressedDispatcher.addCallback(this) { handleOnBackPress(getFuncSource()) }
        binding.btnBack.setOnClickListener(throttleFirst(300L) { handleOnBackPress(getFuncSource()) })
        binding.llSaveName.setOnClickListener(throttleFirst(300L) {
            InputMsgDialog.showRenameDialog(this, outName) { binding.tvVideoSaveName.text = it }
        })
        binding.btnCommit.setOnClickListener(throttleFirst(300L) { handleCommit() })
    }

    /**
     * Read fresh on every use, so the rename dialog starts from the current name and handleSuccess
     * saves under it.
     */
    private val outName
        get() = binding.tvVideoSaveName.text.toString()

    /** VIP, a sample, a free source or a remaining count saves; otherwise the VIP page opens. */
    private fun handleCommit() {
        binding.videoView.pause()
        AnalysisUtils.reportSave(getFuncSource())
        if (UserManager.getInstance().isVip() || sourceFile.isSample() || getFuncSource().sourceCanFree()
            || CountBuyHelper.getFunAvailableCount(this, "allfun") > 0
        ) {
            handleConvert()
            return
        }
        // Only this path sets the flag; onResume then decides whether to show the purchase tip.
        isShowTops = true
        AnalysisUtils.reportLaunchVip(getFuncSource())
        VipActivity.launchWithSource(this, getFuncSource())
        getFuncSource().sourceToastLaunchVip()
    }

    private fun handleConvert() {
        // Without storage permission the save stops with a break report, and no wait dialog or
        // conversion starts.
        requestStorage(this, getString(R.string.dialog_message_permission_storage_for_save_file)) { granted ->
            if (!granted) {
                AnalysisUtils.reportBreakSave(getFuncSource(), "msg", "权限被禁用")
                return@requestStorage
            }
            AnalysisUtils.reportStart(getFuncSource())
            // ffmpeg reads a temp copy from copyToTempSole, not the source path, and writes to a
            // new temp file with the source's extension.
            val source = FileUtils.copyToTempSole(sourceFile).absolutePath
            val outTemp = FileUtils.createTemp(sourceFile.extensionLowercase())
            // Streams are copied untouched; new metadata (a random comment) changes the bytes.
            val cmd = FFmpegBuilder().addInput(source).addOutput(outTemp.absolutePath)
                .addExtraArgs("-map 0 -c copy -map_metadata -1 -metadata comment=${UUID.randomUUID()}")
                .done().build().joinToString(" ")
            // In the arguments above, -map 0 takes every input stream, -c copy copies them and
            // -map_metadata -1 drops the source's global metadata; all arguments are joined with
            // spaces into one command. The duration passed is 0 if the info load has not finished.
            FFmpegCmd.execute(videoInfo?.duration ?: 0, cmd, object : OnHandleListener {
                override fun onStart() {
                    WaitDialog.show(R.string.dialog_wait_convert)
                }

                override fun onEnd(code: Int, message: String) {
                    // Success needs both code 1 and a non-empty output file; anything else,
                    // including an empty output with code 1, shows the failure tip.
                    if (code == 1 && outTemp.length() > 0) handleSuccess(outTemp) else showFailed()
                }

                override fun onProgress(progress: FFmpegCmd.Progress) {
                    val percent = progress.currentProgress
                    WaitDialog.show(getString(R.string.dialog_wait_convert_percent, percent.toPercent()), percent)
                }
            })
        }
    }

    private fun showFailed() {
        TipDialog.show(R.string.toast_convert_failed_try_other_format, WaitDialog.TYPE.ERROR)
            .setMaxWidth((ScreenUtils.getScreenWidth() * 0.8f).toInt())
    }

    private fun handleSuccess(outTemp: File) {
        val isVip = UserManager.getInstance().isVip()
        // As in handleCommit, a use is counted only for a save that needed one.
        if (!isVip && !sourceFile.isSample() && !getFuncSource().sourceCanFree()) {
            CountBuyHelper.useFunCount("allfun")
        }
        // This runs after the count check, so that check saw the free status that the gate in
        // handleCommit saw; the badge is then refreshed.
        getFuncSource().sourceSaveFree(sourceFile)
        refreshSaveFreeStatus()
        AnalysisUtils.reportSuccess(getFuncSource())
        val toFile = FileUtils.createVideoFile(outName, sourceFile.extensionLowercase())
        outTemp.moveTo(toFile) { moved ->
            WaitDialog.dismiss()
            // moved is nullable, and anything but true, null included, counts as a failure; the
            // wait dialog is dismissed first in both cases.
            if (moved != true) return@moveTo showFailed()
            // immediately = true is passed to scanSavedMedia; on its success, the dialog offering
            // the video tab of the work list opens.
            toFile.absolutePath.scanSavedMedia(originSource = getFuncSource(), success = {
                SaveSuccessDialog.showLaunchWorkDialog(this, FilterWorkTab.TAB_VIDEO)
            }, immediately = true)
        }
    }

    private fun initVideo(videoInfo: MediaInfo) {
        binding.videoView.setCurrentAspectRatioIndex(2)
        binding.videoView.setRender(2)
        binding.videoView.setVideoPath(sourceFile.absolutePath)
        binding.videoView.setOnPreparedListener { binding.videoView.start() }
        // The seekbar's max, its progress and seekTo all use videoInfo.duration's unit, which must
        // match the player's position unit.
        binding.seekbar.max = videoInfo.duration
        binding.tvVideoEnd.text = formatDuration(videoInfo.duration)
        // 定时将播放进度同步到seekbar
        timer.schedule(object : TimerTask() {
            override fun run() {
                val playing = binding.videoView.isPlaying
                val position = binding.videoView.currentPosition
                runOnUiThread {
                    // Progress moves only while playing, so a paused position stays put; the play
                    // icon is set on every tick.
                    if (playing) {
                        binding.seekbar.progress = position
                        binding.tvVideoStart.text = formatDuration(position, false)
                    }
                    binding.ivPlay.setImageResource(if (playing) R.drawable.ic_stop else R.drawable.ic_play)
                }
            }
        }, 0, 500)
        binding.ivPlay.setOnClickListener {
            if (binding.videoView.isPlaying) binding.videoView.pause() else binding.videoView.start()
        }
        binding.seekbar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(p0: SeekBar?, p1: Int, fromUser: Boolean) {
                if (fromUser) binding.videoView.seekTo(p1)
            }

            override fun onStartTrackingTouch(p0: SeekBar?) {
            }

            override fun onStopTrackingTouch(p0: SeekBar?) {
            }
        })
    }

    override fun onPause() {
        super.onPause()
        binding.videoView.pause()
    }

    override fun onResume() {
        super.onResume()
        binding.videoView.start()
        refreshSaveFreeStatus()
        // Back from the VIP page still without VIP or uses: the tip offers the pay-per-use plans.
        if (isShowTops && !UserManager.getInstance().isVip()
            && CountBuyHelper.getFunAvailableCount(this, "allfun") <= 0
        ) {
            // The listeners are set again on each qualifying resume. Closing only hides the tip,
            // and the flag stays set.
            binding.layoutTips.root.isVisible = true
            binding.layoutTips.ivClose.setOnClickListener { binding.layoutTips.root.isVisible = false }
            binding.layoutTips.btLook.setOnClickListener { VipBackDialog.showPayNumber(this, true) }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The timer is cancelled first, so no further sync ticks are scheduled once the player is
        // stopped and released.
        timer.cancel()
        binding.videoView.stopPlayback()
        binding.videoView.release(true)
    }

    private fun refreshSaveFreeStatus() {
        if (!this::sourceFile.isInitialized) return
        // Same rule as the PDF-to-Office badge: a sample always shows it; otherwise only a non-VIP
        // user with a free source sees it.
        binding.saveFree.isVisible =
            sourceFile.isSample() || (!UserManager.getInstance().isVip() && getFuncSource().sourceCanFree())
    }
}
