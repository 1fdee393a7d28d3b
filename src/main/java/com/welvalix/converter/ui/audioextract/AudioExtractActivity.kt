/*
 * Extracts the audio track from a local video, letting the user pick output format, sample rate,
 * bit rate, fade-in/out seconds and file name, then saves the result to the audio folder. onCreate
 * plays the source and starts loadVideoInfo, which fills videoInfo and, through initVideo, seeds
 * samplingRate and the name label. The option dialogs write both a field and its matching label,
 * and the extension and name labels are later read back as output format and file name. A save
 * runs handleCommit (VIP, free-use or count gate), then handleAudioExtract (storage permission),
 * then saveReal (checkOptions plus a chain of FFmpeg commands), and finally handleSuccess (output
 * check, count deduction, move and media scan). isShowTops carries a redirect to the VIP screen
 * over to the next onResume, which may then show the purchase bar.
 */
package com.welvalix.converter.ui.audioextract

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.activity.addCallback
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ScreenUtils
import com.welvalix.converter.R
import com.welvalix.converter.bean.MediaInfo
import com.welvalix.converter.databinding.ActivityAudioExtractBinding
import com.welvalix.converter.ui.AllFormatDialog
import com.welvalix.converter.ui.InputMsgDialog
import com.welvalix.converter.ui.SaveSuccessDialog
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
import com.welvalix.converter.utils.isSample
import com.welvalix.converter.utils.moveTo
import com.welvalix.converter.utils.requestStorage
import com.welvalix.converter.utils.scanSavedMedia
import com.welvalix.converter.utils.sourceCanFree
import com.welvalix.converter.utils.sourceSaveFree
import com.welvalix.converter.utils.sourceToastLaunchVip
import com.welvalix.converter.utils.throttleFirst
import com.welvalix.converter.utils.toPercent
import com.filefromatflex.ffmpegbuilder.TaskConfig
import com.filefromatflex.ffmpegbuilder.builder.FFmpegBuilder
import com.hjq.toast.Toaster
import com.kongzue.dialogx.dialogs.TipDialog
import com.kongzue.dialogx.dialogs.WaitDialog
import com.wm.common.user.UserManager
import com.wm.common.user.info.UserInfoManager
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import tv.danmaku.ijk.media.player.IjkMediaPlayer

class AudioExtractActivity : BasicActivity() {
    private lateinit var binding: ActivityAudioExtractBinding
    /**
     * Assigned only when onCreate finds a path, and it must be set before initPlay and
     * loadVideoInfo read it; refreshSaveFreeStatus checks isInitialized because onResume can still
     * run after onCreate returned early.
     */
    private lateinit var sourceFile: File
    /**
     * Stays null until the background load finishes, and stays null if loading fails; checkOptions
     * then returns null, so saveReal stops without building any command.
     */
    private var videoInfo: MediaInfo? = null
    /**
     * 0 means unset: initVideo copies the source's audio sample rate here, and checkOptions
     * refuses to save while it is still 0.
     */
    private var samplingRate = 0
    /**
     * Kilobits per second, written into FFmpeg as "-b:a ${bitRate}k", so 32 becomes -b:a 32k.
     */
    private var bitRate: Int = 32
    /**
     * Whole seconds; 0 turns the fade off and makes the label show the close text.
     */
    private var fadeInTime: Int = 0
    private var fadeOutTime: Int = 0

    /**
     * Set only by handleCommit when it sends the user to the VIP screen; onResume reads it to
     * decide on the purchase bar.
     */
    private var isShowTops = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAudioExtractBinding.inflate(layoutInflater)
        setContentView(binding.root)
        BarUtils.transparentStatusBar(this)
        BarUtils.setStatusBarLightMode(this, false)
        BarUtils.addMarginTopEqualStatusBarHeight(binding.toolbar)
        // The native player libraries are loaded before initPlay hands the path to videoView.
        IjkMediaPlayer.loadLibrariesOnce(null)
        // Without a path the method returns before sourceFile is assigned, so none of the later
        // setup runs.
        val path = getSourceFilePath()
        if (path == null) {
            exitedDueToMissingArguments()
            return
        }
        sourceFile = File(path)
        AnalysisUtils.reportPageReady(getFuncSource())
        initPlay()
        loadVideoInfo()
        initListener()
        // The extension label starts from the format selector's current choice; getOutFormat reads
        // the output format back from this label.
        binding.tvExtension.text = ".${binding.configFormat.requireConfigData().string}"
    }

    override fun getFuncSource(): String {
        return "audio_extract"
    }

    private fun initPlay() {
        binding.videoView.setCurrentAspectRatioIndex(2)
        binding.videoView.setRender(2)
        binding.videoView.setVideoPath(sourceFile.absolutePath)
        // Playback starts only once the player reports it is prepared.
        binding.videoView.setOnPreparedListener {
            binding.videoView.start()
        }
    }

    private fun loadVideoInfo() {
        // MediaInfoUtils.loadInfo runs on the IO dispatcher; its result is stored even when null,
        // and only the UI update in initVideo is moved to Main.
        lifecycleScope.launch(Dispatchers.IO) {
            val loadInfo = MediaInfoUtils.loadInfo(sourceFile.absolutePath)
            videoInfo = loadInfo
            if (loadInfo == null) return@launch
            LogUtils.dTag(">>>:media", loadInfo)
            withContext(Dispatchers.Main) {
                initVideo(loadInfo)
            }
            // A width or height of 0 or less only triggers a warning; the save path does not check
            // video size.
            if (loadInfo.videoWidth <= 0 || loadInfo.videoHeight <= 0) {
                Toaster.showLong(R.string.toast_video_info_invalid)
            }
        }
    }

    private fun initListener() {
        // The system back gesture and the toolbar back button both go to handleOnBackPress with
        // the same source string.
        onBackPressedDispatcher.addCallback(this) { handleOnBackPress(getFuncSource()) }
        binding.btnBack.setOnClickListener(throttleFirst(300L) { handleOnBackPress(getFuncSource()) })
        binding.llSaveName.setOnClickListener(throttleFirst(300L) { handleSetOutputFileName() })
        binding.btnCommit.setOnClickListener(throttleFirst(300L) { handleCommit() })
        binding.llHelp.setOnClickListener(throttleFirst(300L) { AudioParamHelpDialog().show(this) })
        binding.llBitRate.setOnClickListener(throttleFirst(300L) { handleSetBitRate() })
        binding.llSamplingRate.setOnClickListener(throttleFirst(300L) { handleSetSamplingRate() })
        binding.llFadeIn.setOnClickListener(throttleFirst(300L) { handleSetFadeIn() })
        binding.llFadeOut.setOnClickListener(throttleFirst(300L) { handleSetFadeOut() })
        // 设置选中格式
        binding.configFormat.setOnConfigCheckedListener(true, object : ConfigView.IConfigCheckedListener {
            // Checking a chip in the format selector only updates the extension and hint labels;
            // no field holds the format.
            override fun onConfigChecked(dataBean: DataBean) {
                refreshOutputFormat(dataBean.string)
            }
        })
        binding.llAllFormat.setOnClickListener(throttleFirst(300L) { handleClickAllFormat() })
    }

    private fun handleSetFadeOut() {
        AudioFadeDialog().show(this, false, fadeOutTime) {
            fadeOutTime = it
            // The dialog's value is stored before the label changes, e.g. 3 shows "3s" and 0 shows
            // the close text.
            if (fadeOutTime == 0) {
                binding.tvFadeOut.text = getString(R.string.button_action_close)
            } else {
                binding.tvFadeOut.text = "${it}s"
            }
        }
    }

    private fun handleSetFadeIn() {
        AudioFadeDialog().show(this, true, fadeInTime) {
            fadeInTime = it
            if (fadeInTime == 0) {
                binding.tvFadeIn.text = getString(R.string.button_action_close)
            } else {
                binding.tvFadeIn.text = "${it}s"
            }
        }
    }

    private fun handleSetSamplingRate() {
        AudioSamplingRateDialog().show(this, samplingRate) {
            samplingRate = it
            // The label mirrors the field, e.g. 44100 shows "44100Hz".
            binding.tvSamplingRate.text = "${samplingRate}Hz"
        }
    }

    private fun handleSetBitRate() {
        AudioBitRateDialog().show(this, bitRate) {
            bitRate = it
            binding.tvBitRate.text = "${it}kb/s"
        }
    }

    private fun handleSetOutputFileName() {
        // The dialog is pre-filled with the current name label, and the label is the only place
        // the chosen name is kept.
        InputMsgDialog.showRenameDialog(this, getOutName()) {
            binding.tvSaveName.text = it
        }
    }

    private fun handleClickAllFormat() {
        AllFormatDialog.showAllAudio(this) { selected ->
            if (binding.configFormat.setConfigString(selected.string) == null) {
                refreshOutputFormat(selected.string)
            }
        }
    }

    private fun refreshOutputFormat(format: String) {
        binding.tvExtension.text = ".${format}"
        // getConfigData returning null decides whether the hint also names the chosen format.
        val dataBean = binding.configFormat.getConfigData()
        // 展示选中的格式
        binding.tvAllFormat.text = StringBuilder().run {
            append(getString(R.string.text_check_all_format))
            if (dataBean == null) {
                append("(已选格式:$format)")
            }
            toString()
        }
    }

    private fun getOutFormat(): String {
        // Every dot is removed from the label, so ".mp3" yields "mp3".
        return binding.tvExtension.text.toString().replace(".", "")
    }

    private fun getOutName(): String {
        return binding.tvSaveName.text.toString()
    }

    /**
     * The gates are checked in this order: VIP, then sample file or free source, then a remaining
     * "allfun" count, otherwise the VIP screen. No count is deducted here; handleSuccess does that
     * after a usable output exists.
     */
    private fun handleCommit() {
        binding.videoView.pause()
        val funcSource = getFuncSource()
        AnalysisUtils.reportSave(funcSource)
        if (UserManager.getInstance().isVip()) {
            LogUtils.dTag(">>>:save", "VIP保存")
            handleAudioExtract()
            return
        }
        if (isSample(sourceFile) || sourceCanFree(funcSource)) {
            LogUtils.dTag(">>>:save", "免费试用")
            handleAudioExtract()
        } else if (CountBuyHelper.getFunAvailableCount(this, "allfun") > 0) {
            LogUtils.dTag(">>>:save", "扣次数")
            handleAudioExtract()
        } else {
            isShowTops = true
            AnalysisUtils.reportLaunchVip(funcSource)
            VipActivity.launchWithSource(this, funcSource)
            sourceToastLaunchVip(funcSource)
        }
    }

    private fun handleAudioExtract() {
        val s = getString(R.string.dialog_message_permission_storage_for_save_file)
        // Commands run only if every requested permission is granted; a denial is reported as a
        // broken save and nothing else happens.
        requestStorage(this, s) { allGranted ->
            if (allGranted) {
                AnalysisUtils.reportStart(getFuncSource())
                saveReal()
            } else {
                AnalysisUtils.reportBreakSave(getFuncSource(), "msg", "权限被禁用")
            }
        }
    }

    /**
     * Returns the media info only if every check passes; each failure shows a toast and reports
     * the same message. The fade checks compare seconds with duration / 1000, e.g. with a duration
     * of 12000 a fade of 13 is rejected and 12 passes.
     */
    private fun checkOptions(): MediaInfo? {
        val info = videoInfo ?: return null
        if (!info.hasAudio) {
            Toaster.showLong("该视频中不包含音频内容！")
            AnalysisUtils.reportBreakSave(getFuncSource(), "msg", "该视频中不包含音频内容！")
            return null
        }
        if (samplingRate == 0) {
            Toaster.showLong("请设置正确的采样率！")
            AnalysisUtils.reportBreakSave(getFuncSource(), "msg", "请设置正确的采样率！")
            return null
        }
        if (bitRate == 0) {
            Toaster.showLong("请设置正确的码率！")
            AnalysisUtils.reportBreakSave(getFuncSource(), "msg", "请设置正确的码率！")
            return null
        }
        if (fadeInTime > info.duration / 1000) {
            Toaster.showLong(R.string.toast_fade_time_invalid)
            AnalysisUtils.reportBreakSave(getFuncSource(), "msg", getString(R.string.toast_fade_time_invalid))
            return null
        }
        if (fadeOutTime > info.duration / 1000) {
            Toaster.showLong(R.string.toast_fade_time_invalid)
            AnalysisUtils.reportBreakSave(getFuncSource(), "msg", getString(R.string.toast_fade_time_invalid))
            return null
        }
        return info
    }

    private fun saveReal() {
        val info = checkOptions() ?: return
        val format = getOutFormat()
        // All commands read a temporary copy of the source, and the same copy is handed to
        // executeCmds.
        val source = FileUtils.copyToTempSole(sourceFile).absolutePath
        var out0 = FileUtils.createTemp("m4a").absolutePath
        val cmds = arrayListOf<String>()
        // The first command drops the video stream and encodes AAC at the chosen rates, e.g. "-b:a
        // 128k -ar 44100", into an m4a temp file.
        val args =
            FFmpegBuilder().addInput(source).addOutput(out0).disableVideo()
                .setAudioCodec("aac").addExtraArgs("-b:a ${bitRate}k -ar $samplingRate").done().build()
        cmds.add(args.joinToString(" "))
        // The first command always yields AAC in an m4a temp; any other target format is decoded
        // from that temp to PCM at the chosen sample rate and source channel count, then re-encoded
        // at the chosen sampling rate, so out0 is reassigned to the new temp.
        if (format != "m4a") { //其他格式需要解码成PCM格式然后再编码
            val inTemp = FileUtils.createTemp("pcm").absolutePath
            val decodeAudio =
                FFmpegUtils.decodeAudio(out0, inTemp, samplingRate, info.audioChannelCount)
            out0 = FileUtils.createTemp(format).absolutePath
            val encode =
                FFmpegUtils.encodeAudio(inTemp, out0, samplingRate, info.audioChannelCount, bitRate)
            // Decode is queued before encode because the encode command reads the PCM temp that
            // decode writes.
            cmds.add(decodeAudio)
            cmds.add(encode)
        }

        // 淡入淡出
        if (fadeInTime > 0 || fadeOutTime > 0) {
            // The fade step reads whichever file the previous step produced, in out0, and writes a
            // new temp file in the target format.
            val tempNew = FileUtils.createTemp(format).absolutePath
            val inputFilePath = out0
            val builder = FFmpegBuilder()
            builder.addInput(inputFilePath)
            // 构建复杂滤镜字符串
            val filterBuilder = StringBuilder()
            if (fadeInTime > 0) {
                // The fade-in always starts at 0, e.g. fadeInTime 3 gives "afade=t=in:ss=0:d=3".
                val fadeInFilter = "afade=t=in:ss=%d:d=%d".format(0, fadeInTime)
                filterBuilder.append(fadeInFilter)
            }
            // A comma is added only when both filters are present, joining them into one filter
            // chain.
            if (fadeInTime > 0 && fadeOutTime > 0) {
                filterBuilder.append(",")
            }
            if (fadeOutTime > 0) {
                val formatGetDuration = info.duration/1000
                // 淡出在音频结尾处结束
                val fadeOutStart = formatGetDuration-fadeOutTime
                val fadeOutFilter = "afade=t=out:st=%d:d=%d".format(fadeOutStart, fadeOutTime)
                filterBuilder.append(fadeOutFilter)
            }
            val complexFilterString = filterBuilder.toString()
            builder.setComplexFilter(complexFilterString)
            // This pass sets the bit rate again but not the sample rate, which the earlier steps
            // already applied.
            val arguments = builder.addOutput(tempNew).addExtraArgs("-b:a ${bitRate}k").done().build()
            cmds.add(arguments.joinToString(" "))
            // out0 is reassigned so that the success callback receives the last file in the chain.
            out0 = tempNew
        }
        // Each command depends on the previous one's temp output, and the task is set to interrupt
        // when an error occurs.
        val taskConfig = TaskConfig().setTaskInterruptWhenError(true)
        // The callbacks are start, success, failure and progress, in that order. Success reads
        // out0 only after every reassignment above. Progress shows the value as a percentage in
        // the wait dialog.
        FFmpegUtils.executeCmds(source, cmds, taskConfig, {//start
            WaitDialog.show(R.string.dialog_wait_convert)
        }, {//success
            handleSuccess(File(out0))
        }, {//failed
            TipDialog.show(
                R.string.toast_convert_failed_try_other_format,
                WaitDialog.TYPE.ERROR
            ).setMaxWidth((ScreenUtils.getScreenWidth() * 0.8f).toInt())
        }, { duration ->
            WaitDialog.show(
                getString(R.string.dialog_wait_convert_percent, duration.toPercent()),
                duration
            )
        })
    }

    private fun handleSuccess(outTemp: File) {
        // A missing or empty output counts as a failure even though FFmpeg reported success, so
        // nothing is deducted or moved.
        if (!outTemp.exists() || outTemp.length() <= 0L) {
            TipDialog.show(
                R.string.toast_convert_failed_try_other_format_params,
                WaitDialog.TYPE.ERROR
            ).setMaxWidth((ScreenUtils.getScreenWidth() * 0.8f).toInt())
            return
        }
        // The free-save marker is recorded before the badge is refreshed, so the badge reflects
        // the save that just finished.
        sourceSaveFree(getFuncSource(), sourceFile)
        refreshSaveFreeStatus()
        // 统计行为
        AnalysisUtils.reportSuccess(getFuncSource())
        // 扣次数
        if (!UserManager.getInstance().isVip()) {
            // Deduction mirrors the handleCommit gates: only a non-VIP user with a non-sample file
            // and a source that is not free loses one "allfun" count.
            if (!isSample(sourceFile) && !sourceCanFree(getFuncSource())) {
                CountBuyHelper.useFunCount("allfun")
            }
        }
        TipDialog.show(R.string.toast_convert_success, WaitDialog.TYPE.SUCCESS)
        // 移动到音频保存目录
        val outFormat = getOutFormat()
        // The final file is named from the name label and the format label, not from the temp
        // file.
        val outFinal = FileUtils.createAudioFile(getOutName(), outFormat)
        // The media scan runs only after the move completes, and the success dialog opens only
        // after the scan reports success.
        moveTo(outTemp, outFinal) {
            // 扫描插入到媒体库
            outFinal.absolutePath.scanSavedMedia(originSource = getFuncSource(), success = {
                SaveSuccessDialog.showLaunchWorkDialog(
                    this@AudioExtractActivity,
                    1
                )
            }, immediately = true)
        }
    }

    // <editor-fold    defaultstate="collapsed"    desc="视频展示">

    @SuppressLint("SetTextI18n")
    fun initVideo(videoInfo: MediaInfo) {
        binding.tvVideoFormatOriginal.text = "${
            getString(R.string.text_format_original)
        }:${extensionLowercase(videoInfo.file)}"
        // Seeding samplingRate from the source lets checkOptions pass without the user opening the
        // sampling dialog, unless the source reports 0.
        samplingRate = videoInfo.audioSampleRate
        binding.tvSaveName.text = videoInfo.nameWithoutExtension
        binding.tvSamplingRate.text = "${videoInfo.audioSampleRate}Hz"
        // The bit-rate label shows the default of 32, because the source's bit rate is not read.
        binding.tvBitRate.text = "${bitRate}kb/s"
    }

    override fun onPause() {
        super.onPause()
        // Pausing here keeps playback in step with the activity lifecycle, and onResume starts it
        // again.
        binding.videoView.pause()
    }

    override fun onResume() {
        super.onResume()
        binding.videoView.start()
        // The badge is refreshed on every resume, because free status or VIP status can change
        // while the user is on another screen.
        refreshSaveFreeStatus()
        // 显示购买的置顶栏
        if (isShowTops && !UserInfoManager.getInstance().isVip() &&
            CountBuyHelper.getFunAvailableCount(this, "allfun") <= 0
        ) {
            // The bar appears only after a VIP redirect, for a user who is still not VIP and has
            // no remaining counts; the close button only hides it.
            binding.layoutTips.root.visibility = View.VISIBLE
            binding.layoutTips.ivClose.setOnClickListener {
                binding.layoutTips.root.visibility = View.GONE
            }
            binding.layoutTips.btLook.setOnClickListener {
                VipBackDialog.showPayNumber(this, true)
            }
        }
    }

    private fun refreshSaveFreeStatus() {
        val canFree = sourceCanFree(getFuncSource())
        val vip = UserManager.getInstance().isVip()
        // The badge shows for a sample file whatever the VIP status, or for a non-VIP user whose
        // source is still free.
        binding.saveFree.visibility =
            if ((this::sourceFile.isInitialized && isSample(sourceFile)) || (!vip && canFree)) {
                View.VISIBLE
            } else {
                View.GONE
            }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Playback is stopped before the player is released, so the native resources are freed
        // when the activity is destroyed.
        binding.videoView.stopPlayback()
        binding.videoView.release(true)
    }
    // </editor-fold>
}
