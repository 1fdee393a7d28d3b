/*
 * Lets the user pick an output format and optional frame rate, bitrate and resolution for one
 * source video, then converts it with FFmpeg and saves the result. onCreate resolves the source
 * file, probes it on an IO coroutine and, back on the main thread, starts a looping preview whose
 * progress a Timer polls. The format chips and the all-format dialog both end in
 * refreshOutputFormat, which writes the extension label that outFormat reads back at save time.
 * The label also decides which setting rows show. Saving passes the paid-access checks in
 * handleCommit and then the storage permission in handleVideoConvert. It then branches to the gif,
 * mp3 or general video path, and every path ends in handleSuccess, which moves the temp output to
 * its final place.
 */
package com.welvalix.converter.ui.videoconvert

import android.os.Bundle
import android.widget.SeekBar
import androidx.activity.addCallback
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ScreenUtils
import com.welvalix.converter.R
import com.welvalix.converter.bean.MediaInfo
import com.welvalix.converter.bean.Video
import com.welvalix.converter.bean.VideoInfoCodeRate
import com.welvalix.converter.bean.VideoInfoFrameRate
import com.welvalix.converter.bean.VideoInfoResolution
import com.welvalix.converter.databinding.ActivityVideoConvertBinding
import com.welvalix.converter.ui.AllFormatDialog
import com.welvalix.converter.ui.InputMsgDialog
import com.welvalix.converter.ui.basic.BasicActivity
import com.welvalix.converter.ui.vip.CountBuyHelper
import com.welvalix.converter.ui.vip.VipActivity
import com.welvalix.converter.ui.vip.VipBackDialog
import com.welvalix.converter.ui.widget.ConfigView
import com.welvalix.converter.utils.AnalysisUtils
import com.welvalix.converter.utils.DataBean
import com.welvalix.converter.utils.FFmpegUtils
import com.welvalix.converter.utils.FileUtils
import com.welvalix.converter.utils.MediaInfoUtils
import com.welvalix.converter.utils.extensionLowercase
import com.welvalix.converter.utils.formatDuration
import com.welvalix.converter.utils.isSameFormat
import com.welvalix.converter.utils.isSample
import com.welvalix.converter.utils.moveTo
import com.welvalix.converter.utils.requestStorage
import com.welvalix.converter.utils.sourceCanFree
import com.welvalix.converter.utils.sourceSaveFree
import com.welvalix.converter.utils.sourceToastLaunchVip
import com.welvalix.converter.utils.throttleFirst
import com.welvalix.converter.utils.toPercent
import com.filefromatflex.ffmpegbuilder.FFmpegCmd
import com.filefromatflex.ffmpegbuilder.OnHandleListener
import com.filefromatflex.ffmpegbuilder.TaskConfig
import com.filefromatflex.ffmpegbuilder.builder.FFmpegBuilder
import com.hjq.toast.Toaster
import com.kongzue.dialogx.dialogs.TipDialog
import com.kongzue.dialogx.dialogs.WaitDialog
import com.wm.common.user.UserManager
import com.wm.common.user.info.UserInfoManager
import java.io.File
import java.util.Timer
import java.util.TimerTask
import kotlin.math.min
import kotlin.math.roundToInt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import tv.danmaku.ijk.media.player.IjkMediaPlayer

class VideoConvertActivity : BasicActivity() {

    private lateinit var binding: ActivityVideoConvertBinding

    /**
     * Set in onCreate only when a source path exists; refreshSaveFreeStatus checks isInitialized
     * because onResume can run without it.
     */
    private lateinit var sourceFile: File

    // 视频信息
    private var videoInfo: MediaInfo? = null

    // 设置的码率信息
    private var videoInfoCodeRate: VideoInfoCodeRate? = null

    // 设置的帧率信息
    private var videoInfoFrameRate: VideoInfoFrameRate? = null

    // 设置的分辨率信息
    private var videoInfoResolution: VideoInfoResolution? = null

    /**
     * A single timer for the activity's lifetime, used only for the preview progress task in
     * initVideo and cancelled in onDestroy.
     */
    private val timer: Timer = Timer()

    /**
     * 是否需要展示购买提示
     */
    private var isShowTops = false

    override fun getFuncSource(): String {
        return "conversion_video"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityVideoConvertBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // 状态栏适配
        BarUtils.transparentStatusBar(this)
        BarUtils.setStatusBarLightMode(this, false)
        BarUtils.addMarginTopEqualStatusBarHeight(binding.toolbar)
        IjkMediaPlayer.loadLibrariesOnce(null)

        // The run block's bare return leaves onCreate, so when no path is given the view setup,
        // info loading and listeners below are all skipped.
        sourceFile = File(getSourceFilePath() ?: run {
            exitedDueToMissingArguments()
            return
        })
        AnalysisUtils.reportPageReady(getFuncSource())

        initView()
        loadVideoInfo()
        initListener()
    }

    private fun initView() {
        binding.tvVideoFormatOriginal.text =
            "${getString(R.string.text_format_original)}:${sourceFile.extensionLowercase()}"
        binding.tvSaveName.text = sourceFile.nameWithoutExtension
        binding.ivExpand.isSelected = true
    }

    private fun loadVideoInfo() {
        // The format defaults to mp4 before the probe finishes, so outFormat has a value even if
        // the user never touches the chips.
        binding.configFormat.setConfigString("mp4")
        lifecycleScope.launch(Dispatchers.IO) {
            // If probing yields null, initVideo never runs and the rate and resolution handlers do
            // nothing, because each of them needs videoInfo.
            videoInfo = MediaInfoUtils.loadInfo(sourceFile.absolutePath)
            videoInfo?.let {
                LogUtils.dTag(">>>:media", it)
                withContext(Dispatchers.Main) {
                    initVideo(it)
                }
            }
        }
    }

    private fun initListener() {

        // 返回键事件拦截，将处理分配给Lambda
        onBackPressedDispatcher.addCallback(this) {
            handleOnBackPress(getFuncSource())
        }

        binding.btnBack.setOnClickListener(throttleFirst(300L) { handleOnBackPress(getFuncSource()) })

        binding.configFormat.setOnConfigCheckedListener(needStatic = true,
            listener = object : ConfigView.IConfigCheckedListener {
                override fun onConfigChecked(dataBean: DataBean) {
                    refreshOutputFormat(dataBean.string)
                }
            })

        binding.llSaveName.setOnClickListener(throttleFirst(300L) { handleSetOutputFileName() })

        binding.btnCommit.setOnClickListener(throttleFirst(300L) { handleCommit() })

        binding.llCodeRate.setOnClickListener(throttleFirst(300L) { handleSetCodeRate() })

        binding.llFrameRate.setOnClickListener(throttleFirst(300L) { handleSetFrameRate() })

        binding.llResolution.setOnClickListener(throttleFirst(300L) { handleSetResolution() })

        binding.llMore.setOnClickListener(throttleFirst(300L) { handleMoreSettings() })

        binding.tvHelp.setOnClickListener(throttleFirst(300L) { VideoParamHelpDialog().show(this) })

        binding.llAllFormat.setOnClickListener(throttleFirst(300L) { handleClickAllFormat() })
    }

    private fun handleSetCodeRate() {
        videoInfo?.let {
            // The current choice is passed in so the dialog can preselect it; the callback
            // replaces the choice, which createOutVideo only applies while the detail panel is
            // shown.
            CodeRateDialog().show(this, it, videoInfoCodeRate) { new ->
                videoInfoCodeRate = new
                binding.tvCodeRate.text = new.codeRateStr()
            }
        }
    }

    private fun handleSetFrameRate() {
        videoInfo?.let {
            FrameRateDialog().show(this, it, videoInfoFrameRate) { new ->
                videoInfoFrameRate = new
                binding.tvFrameRate.text = new.frameRate.toString()
            }
        }
    }

    private fun handleSetResolution() {
        videoInfo ?: return
        // A result named resolutionOriginal is stored like any other, so createOutVideo uses
        // whatever width and height it carries; only the label is special-cased.
        ResolutionDialog().show(this, videoInfo!!, videoInfoResolution) { new ->
            videoInfoResolution = new
            if (new.name == "resolutionOriginal") {
                binding.tvResolution.text =
                    getString(R.string.text_config_value_resolution_original)
            } else {
                binding.tvResolution.text = "${new.width}x${new.height}"
            }
        }
    }

    private fun handleSetOutputFileName() {
        // Only the label changes; outName reads it back when handleSuccess builds the target file.
        InputMsgDialog.showRenameDialog(this, outName) {
            binding.tvSaveName.text = it
        }
    }

    private fun handleClickAllFormat() {
        AllFormatDialog.showAllVideo(this) {
            // When setConfigString returns null, refreshOutputFormat is called here directly so
            // the extension label and rows still follow the picked format.
            val lastSelected = binding.configFormat.setConfigString(it.string)
            if (lastSelected == null) refreshOutputFormat(it.string)
        }
    }

    private fun handleCommit() {
        binding.videoView.pause()
        AnalysisUtils.reportSave(getFuncSource())
        // If the output format equals the source extension and no chip is selected, that format is
        // selected in the chip view before saving.
        if (outFormat == sourceFile.extensionLowercase() && binding.configFormat.getConfigData() == null) {
            binding.configFormat.setConfigString(outFormat)
        }
        // Access is checked in order: VIP, then sample file or free source, then remaining paid
        // count. The count is only read here; handleSuccess deducts it after a successful save.
        val isVip = UserManager.getInstance().isVip()
        if (isVip) {
            LogUtils.dTag(">>>:save", "VIP保存")
            handleVideoConvert()
            return
        }
        // 样本文件或免费来源可直接保存
        if (sourceFile.isSample() || getFuncSource().sourceCanFree()) {
            LogUtils.dTag(">>>:save", "免费试用")
            handleVideoConvert()
            return
        }
        // 判断剩余次数
        if (CountBuyHelper.getFunAvailableCount(
                this@VideoConvertActivity, "allfun"
            ) > 0
        ) {
            LogUtils.dTag(">>>:save", "扣次数")
            handleVideoConvert()
        } else {
            // Makes the next onResume show the purchase tip if the user returns still without VIP
            // and with no count left; the flag is never cleared.
            isShowTops = true
            // 无剩余次数，跳转到会员页
            AnalysisUtils.reportLaunchVip(getFuncSource())
            VipActivity.launchWithSource(this, getFuncSource())
            getFuncSource().sourceToastLaunchVip()
        }
    }

    private fun handleMoreSettings() {
        // The arrow's selected state is the single source of truth for expanded versus collapsed,
        // and refreshOutputFormat reapplies it too.
        binding.ivExpand.isSelected = !binding.ivExpand.isSelected
        // 拓展更多配置
        if (binding.ivExpand.isSelected) expandMore()
        else packUpMore()
    }

    private fun expandMore() {
        binding.ivExpand.setImageResource(R.drawable.ic_kai)
        binding.llDetail.isVisible = true
        binding.tvAuto.isGone = true
        val outFormat = outFormat
        // 是否为视频格式
        val isVideo = !isSameFormat(outFormat, "gif", "mp3")
        // 是否需要隐藏分辨率设置
        val hideResolution = isSameFormat(outFormat, "3g2", "3gp", "amv")
        binding.llResolution.isVisible = isVideo && !hideResolution
        binding.llFrameRate.isVisible = isVideo
        binding.llCodeRate.isVisible = isVideo
    }

    private fun packUpMore() {
        binding.ivExpand.setImageResource(R.drawable.ic_guan)
        binding.llDetail.isGone = true
        binding.tvAuto.isVisible = true
        // Collapsing drops all three custom settings and restores the probed values. It also
        // resets the save name to the source's base name, so an earlier rename is replaced.
        setDefaultInfo()
    }

    /**
     * Called whenever the output format changes. It writes the extension label, reapplies row
     * visibility and reruns expandMore or packUpMore, so a format change while collapsed also
     * clears custom settings.
     */
    private fun refreshOutputFormat(string: String) {
        LogUtils.dTag(">>>", "refreshOutputFormat:$string")
        binding.tvExtension.text = ".$string"
        // 是否为视频格式
        val isVideo = !isSameFormat(string, "gif", "mp3")
        // 是否需要隐藏分辨率设置
        val hideResolution = isSameFormat(string, "3g2", "3gp", "amv")
        LogUtils.dTag(">>>", "isVideo:$isVideo", "hideResolution:$hideResolution")
        binding.llResolution.isVisible = isVideo && !hideResolution
        binding.llFrameRate.isVisible = isVideo
        binding.llCodeRate.isVisible = isVideo

        val checkData = binding.configFormat.getConfigData()
        val builder = StringBuilder()
        builder.append(getString(R.string.text_check_all_format))
        // The chosen format is appended only when no chip is selected; for example, a format from
        // the all-format dialog shows as the check-all text followed by "(已选格式:webm)".
        checkData ?: builder.append("(已选格式:$string)")
        binding.tvAllFormat.text = builder.toString()
        if (binding.ivExpand.isSelected) expandMore()
        else packUpMore()
    }

    private fun handleVideoConvert() {
        val message = getString(R.string.dialog_message_permission_storage_for_save_file)
        // The lambda receives whether storage access was granted; only then is the conversion
        // started, otherwise the refusal is reported and nothing is written.
        requestStorage(this, message) {
            if (it) {
                AnalysisUtils.reportStart(getFuncSource())
                // The branch is chosen by the extension label, so "gif" and "mp3" get dedicated
                // pipelines and every other format goes through Video.transform.
                val isGif = outFormat == "gif"
                val isMp3 = outFormat == "mp3"
                if (isGif) saveRealGif()
                else if (isMp3) saveRealMp3()
                else saveRealVideo()
            } else AnalysisUtils.reportBreakSave(getFuncSource(), "msg", "权限被禁用")
        }
    }

    /**
     * Strips every dot from the extension label, so ".mp4" gives "mp4"; the result follows
     * whatever refreshOutputFormat last wrote.
     */
    private val outFormat
        get() = binding.tvExtension.text.toString().replace(".", "")

    private val outName
        get() = binding.tvSaveName.text.toString()

    /**
     * 提取视频中的音频保存为mp3格式
     */
    private fun saveRealMp3() {
        // The audio goes through three FFmpeg steps: the source's audio is re-encoded to an AAC
        // m4a at 320k with video dropped, then decoded to raw PCM, then encoded to MP3.
        val videoBean = videoInfo ?: return
        val tempSourceFile = FileUtils.copyToTempSole(sourceFile).absolutePath
        val tempSourceM4aFile = FileUtils.createTemp("m4a").absolutePath
        val cmdList = mutableListOf<String>()
        val extractAudioCmd = FFmpegBuilder()
            .addInput(tempSourceFile)
            .addOutput(tempSourceM4aFile)
            .disableVideo()
            .setAudioCodec("aac")
            .addExtraArgs("-b:a 320k")
            .done()
            .build()
        // Each command is stored as one space-joined string, as the PCM steps below return them.
        cmdList.add(extractAudioCmd.joinToString(" "))
        val tempPcmFile = FileUtils.createTemp("pcm").absolutePath
        val decodeAudioCmd = FFmpegUtils.decodeAudio(
            tempSourceM4aFile,
            tempPcmFile,
            44100,
            videoBean.audioChannelCount
        )

        val tempTransMp3File = FileUtils.createTemp("mp3").absolutePath
        // The PCM is decoded and the MP3 encoded at a fixed 44100 Hz, with the source channel
        // count.
        val encodeAudioCmd = FFmpegUtils.encodeAudio(
            sampleRate = 44100,
            channel = videoBean.audioChannelCount,
            inputPcmFile = tempPcmFile,
            outputFile = tempTransMp3File
        )
        cmdList.add(decodeAudioCmd)
        cmdList.add(encodeAudioCmd)

        // The three commands run as one task configured to interrupt on error. Only the final MP3
        // temp file reaches handleSuccess.
        FFmpegUtils.executeCmds(mediaPath = tempSourceFile,
            cmdList,
            TaskConfig().setTaskInterruptWhenError(true),
            startCallback = {
                WaitDialog.show(R.string.dialog_wait_convert)
            }, endCallback = {
                handleSuccess(File(tempTransMp3File))
            }, failCallback = {
                TipDialog.show(
                    R.string.toast_convert_failed_try_other_format, WaitDialog.TYPE.ERROR
                ).setMaxWidth((ScreenUtils.getScreenWidth() * 0.8f).toInt())
            }, progressCallback = {
                WaitDialog.show(
                    getString(R.string.dialog_wait_convert_percent, it.toPercent()), it
                )
            })
    }

    /**
     * 将视频转成gif保存
     */
    private fun saveRealGif() {
        val videoBean = videoInfo ?: return
        val tempSourceFile = FileUtils.copyToTempSole(sourceFile).absolutePath
        val outFile = FileUtils.createTemp(outFormat)
        // The clip length is duration / 1000 with integer division, capped at 5. A duration of
        // 12400 gives 12, capped to 5, and 3800 gives 3. Anything below 1000 gives 0.
        val cmd = FFmpegUtils.video2Gif(
            tempSourceFile,
            rate = 10,
            time = min(5, videoBean.duration / 1000),
            outGifFile = outFile.absolutePath
        )
        FFmpegCmd.execute(videoInfo!!.duration, cmd, object : OnHandleListener {
            override fun onStart() {
                WaitDialog.show(R.string.dialog_wait_convert)
            }

            override fun onEnd(
                code: Int, message: String
            ) {
                // Code 1 means success and -1 shows the error tip; the wait dialog shown in
                // onStart stays up until handleSuccess or the tip replaces it.
                when (code) {
                    1 -> {
                        handleSuccess(outFile)
                    }

                    -1 -> {
                        TipDialog.show(
                            R.string.toast_convert_failed_try_other_format, WaitDialog.TYPE.ERROR
                        ).setMaxWidth((ScreenUtils.getScreenWidth() * 0.8f).toInt())
                    }
                }
            }

            override fun onProgress(progress: FFmpegCmd.Progress) {
                WaitDialog.show(
                    getString(
                        R.string.dialog_wait_convert_percent, progress.currentProgress.toFloat().toPercent()
                    ),
                    progress.currentProgress.toFloat()
                )
            }
        })
    }

    private fun handleSuccess(outTemp: File) {
        // A missing or zero-length temp output counts as a failure even when FFmpeg reported
        // success.
        if (outTemp.exists() && outTemp.length() > 0) {
            // 记录免费保存
            getFuncSource().sourceSaveFree(sourceFile)
            refreshSaveFreeStatus()
            AnalysisUtils.reportSuccess(getFuncSource())
            // VIP、样本文件及免费来源不扣减次数
            val isVip = UserManager.getInstance().isVip()
            // This uses the same exemptions as handleCommit, so a count is spent only for a
            // non-VIP, non-sample, non-free save. For those saves, handleCommit had already seen a
            // count above 0.
            if (!isVip && !sourceFile.isSample() && !getFuncSource().sourceCanFree()) {
                CountBuyHelper.useFunCount("allfun")
            }

            val isGif = outFormat == "gif"
            val isMp3 = outFormat == "mp3"
            // 目标文件
            val toFile = when {
                // The destination kind follows outFormat and the name follows the current
                // save-name label, both read now rather than when the conversion started.
                isGif -> FileUtils.createImageFile(outName, "gif")
                isMp3 -> FileUtils.createAudioFile(outName, "mp3")
                else -> FileUtils.createVideoFile(outName, outFormat)
            }

            // 临时文件移动到目标文件
            outTemp.moveTo(toFile) { moved ->
                if (moved == true) {
                    WaitDialog.dismiss()
                    LogUtils.dTag(">>>:save", toFile.absolutePath, "isGif:$isGif", "isMp3:$isMp3")
                } else {
                    TipDialog.show(
                        R.string.toast_convert_failed_try_other_format_params, WaitDialog.TYPE.ERROR
                    ).setMaxWidth((ScreenUtils.getScreenWidth() * 0.8f).toInt())
                }
            }
        } else {
            TipDialog.show(
                R.string.toast_convert_failed_try_other_format_params, WaitDialog.TYPE.ERROR
            ).setMaxWidth((ScreenUtils.getScreenWidth() * 0.8f).toInt())
        }
    }

    private fun parseInputVideo(): Video? {
        val videoBean = videoInfo ?: return null
        // Each call copies the source into a fresh temp file, so the conversion reads a copy
        // rather than the original path.
        val tempSourceFile = FileUtils.copyToTempSole(sourceFile).absolutePath
        return Video(
            tempSourceFile,
            videoBean.videoWidth,
            videoBean.videoHeight,
            framerate = videoBean.videoFrameRate,
            bitrate = videoBean.bitrate
        )
    }

    private fun createOutVideo(input: Video): Video? {
        val insideOutFile = FileUtils.createTemp(outFormat)
        // Every output value starts from the probed input, so with no custom setting the output
        // keeps the source's size, frame rate and bitrate.
        var outFrameRate: Int = input.framerate
        var outWidth: Int = input.width
        var outHeight: Int = input.height
        var outBitrate: Int = input.bitrate

        // Custom choices apply only while the detail panel is visible. For a 1920x1080, 30 fps
        // source with only a 24 fps choice, the output is 1920x1080 at 24 fps with the source
        // bitrate.
        if (binding.llDetail.isVisible) {
            outFrameRate = videoInfoFrameRate?.frameRate ?: outFrameRate
            outWidth = videoInfoResolution?.width ?: outWidth
            outHeight = videoInfoResolution?.height ?: outHeight
            outBitrate = videoInfoCodeRate?.bitrate ?: outBitrate
        }

        // Only visible rows are validated; for a 3gp output the resolution row is hidden, so a
        // zero width or height is not rejected here.
        if (binding.llResolution.isVisible && (outWidth <= 0 || outHeight <= 0)) {
            Toaster.showLong("请设置正确的分辨率")
            AnalysisUtils.reportBreakSave(getFuncSource(), "msg", "请设置正确的分辨率")
            return null
        }

        if (binding.llFrameRate.isVisible && outFrameRate <= 0) {
            Toaster.showLong("请设置正确的帧率")
            AnalysisUtils.reportBreakSave(getFuncSource(), "msg", "请设置正确的帧率")
            return null
        }

        if (binding.llCodeRate.isVisible && outBitrate <= 0) {
            Toaster.showLong("请设置正确的码率")
            AnalysisUtils.reportBreakSave(getFuncSource(), "msg", "请设置正确的码率")
            return null
        }

        return Video(
            insideOutFile.absolutePath, outWidth, outHeight, outFrameRate, outBitrate
        )
    }

    /**
     * 执行转码
     */
    private fun saveRealVideo() {
        // 将当前文件拷贝的临时文件夹中
        val parseInput: Video = parseInputVideo() ?: return
        // Either step can stop the save early: a null from parseInputVideo means the probe never
        // finished, and a null from createOutVideo means a setting failed validation and a toast
        // was already shown.
        val outVideo: Video = createOutVideo(parseInput) ?: return
        val cmd = parseInput.transform(outVideo)
        // Success hands the temp path from createOutVideo to handleSuccess; code -1 shows the
        // format-parameters error tip.
        FFmpegCmd.execute(videoInfo!!.duration, cmd, object : OnHandleListener {
            override fun onStart() {
                WaitDialog.show(R.string.dialog_wait_convert)
            }

            override fun onEnd(
                code: Int, message: String
            ) {
                when (code) {
                    1 -> handleSuccess(File(outVideo.filePath))
                    -1 -> TipDialog.show(
                        R.string.toast_convert_failed_try_other_format_params,
                        WaitDialog.TYPE.ERROR
                    ).setMaxWidth((ScreenUtils.getScreenWidth() * 0.8f).toInt())
                }
            }

            override fun onProgress(progress: FFmpegCmd.Progress) {
                WaitDialog.show(
                    getString(
                        R.string.dialog_wait_convert_percent, progress.currentProgress.toFloat().toPercent()
                    ),
                    progress.currentProgress.toFloat()
                )
            }
        })
    }

    private fun setDefaultInfo() {
        videoInfoCodeRate = null
        videoInfoResolution = null
        videoInfoFrameRate = null
        binding.tvResolution.text = getString(R.string.text_config_value_resolution_original)
        // The labels are filled only once probe data exists; before that, only the choices and the
        // resolution label are reset.
        videoInfo?.let {
            binding.tvCodeRate.text = it.codeRateStr()
            binding.tvFrameRate.text = it.videoFrameRate.toString()
            binding.tvSaveName.text = it.nameWithoutExtension
        }
    }

    /**
     * The parameter is the object loadVideoInfo stored in videoInfo, so the fallbacks written in
     * the prepared listener also change the defaults parseInputVideo reads.
     */
    fun initVideo(videoInfo: MediaInfo) {
        binding.videoView.setCurrentAspectRatioIndex(2)
        binding.videoView.setRender(2)
        binding.videoView.setVideoPath(sourceFile.absolutePath)
        // Playback starts as soon as the player is prepared. A bitrate or frame rate that the
        // probe reported as 0 is then replaced with the player's live value, and its label is
        // updated.
        binding.videoView.setOnPreparedListener { mp ->
            binding.videoView.start()
            (mp as? IjkMediaPlayer)?.let {
                if (videoInfo.bitrate == 0) {
                    videoInfo.bitrate = it.bitRate.toInt()
                    binding.tvCodeRate.text = videoInfo.codeRateStr()
                }
                if (videoInfo.videoFrameRate == 0) {
                    videoInfo.videoFrameRate = it.videoDecodeFramesPerSecond.roundToInt()
                    binding.tvFrameRate.text = videoInfo.videoFrameRate.toString()
                }
            }
        }
        // The seek bar range is the media duration, so its progress and the video position share
        // one scale.
        binding.seekbar.setMax(videoInfo.duration)
        binding.tvCodeRate.text = videoInfo.codeRateStr()
        binding.tvFrameRate.text = videoInfo.videoFrameRate.toString()
        binding.tvVideoEnd.text = formatDuration(videoInfo.duration)

        // 定时将播放进度同步到seekbar
        timer.schedule(object : TimerTask() {
            override fun run() {
                if (binding.videoView.isPlaying) {
                    // If reading the position throws, that tick is skipped and the bar keeps its
                    // last value.
                    try {
                        val position = binding.videoView.currentPosition
                        val positionInt = position
                        val positionStr = formatDuration(position, false)
                        runOnUiThread {
                            binding.seekbar.progress = positionInt
                            binding.tvVideoStart.text = positionStr
                            binding.ivPlay.setImageResource(R.drawable.ic_stop)
                        }
                    } catch (e: Exception) {
                    }
                } else {
                    runOnUiThread {
                        binding.ivPlay.setImageResource(R.drawable.ic_play)
                    }
                }
            }
        }, 0, 500)

        binding.ivPlay.setOnClickListener {
            if (binding.videoView.isPlaying) {
                binding.ivPlay.setImageResource(R.drawable.ic_play)
                binding.videoView.pause()
            } else {
                binding.ivPlay.setImageResource(R.drawable.ic_stop)
                binding.videoView.start()
            }
        }

        binding.seekbar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(p0: SeekBar?, p1: Int, fromUser: Boolean) {
                // Only user drags seek the player, and only when the range exceeds 100. Timer
                // updates set progress with fromUser false and so never seek.
                if (fromUser && binding.seekbar.max > 100) {
                    binding.videoView.seekTo(p1)
                }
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
        // Playback resumes on every return. The free-save badge is recomputed because VIP state
        // may have changed on the VIP screen.
        binding.videoView.start()
        refreshSaveFreeStatus()

        // Shown only after a commit was blocked for lack of count, and again on each resume while
        // the user is still non-VIP with a count of 0 or less.
        if (isShowTops && !UserInfoManager.getInstance().isVip) {
            // 非VIP且无剩余次数时展示提示
            if (CountBuyHelper.getFunAvailableCount(
                    this@VideoConvertActivity, "allfun"
                ) <= 0
            ) {
                binding.layoutTips.root.isVisible = true
                binding.layoutTips.ivClose.setOnClickListener {
                    binding.layoutTips.root.isVisible = false
                }
                binding.layoutTips.btLook.setOnClickListener {
                    VipBackDialog.showPayNumber(this@VideoConvertActivity, true)
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The timer is cancelled before the player is released, so no later tick reads a released
        // view.
        timer.cancel()
        binding.videoView.stopPlayback()
        binding.videoView.release(true)
    }

    private fun refreshSaveFreeStatus() {
        val canFree = getFuncSource().sourceCanFree()
        val isVip = UserManager.getInstance().isVip()
        val isSampleFile = this::sourceFile.isInitialized && sourceFile.isSample()
        // The badge shows for a sample source, or for a free source when the user is not VIP; VIP
        // users on a non-sample file never see it.
        binding.saveFree.isVisible = isSampleFile || (!isVip && canFree)
    }
}
