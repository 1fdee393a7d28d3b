/*
 * Converts one or more audio files in order. The screen fills from the first file, and the commit
 * button checks the right to save before anything runs. convert(index) copies the file to a temp
 * location, runs one FFmpeg command into a temp output, and on success handleSuccess charges,
 * moves and scans the result. The move callback then starts convert(index + 1), so only one
 * conversion runs at a time. The output format comes only from tvExtension, and the name comes
 * from tvSaveName for a single file. A failure at any step stops the rest of the batch.
 */
package com.welvalix.converter.ui.audioconvert

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.addCallback
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ScreenUtils
import com.welvalix.converter.R
import com.welvalix.converter.databinding.ActivityAudioConvertBinding
import com.welvalix.converter.ui.AllFormatDialog
import com.welvalix.converter.ui.InputMsgDialog
import com.welvalix.converter.ui.SaveSuccessDialog
import com.welvalix.converter.ui.basic.BasicActivity
import com.welvalix.converter.ui.vip.CountBuyHelper
import com.welvalix.converter.ui.vip.VipActivity
import com.welvalix.converter.ui.widget.ConfigView
import com.welvalix.converter.utils.AnalysisUtils
import com.welvalix.converter.utils.DataBean
import com.welvalix.converter.utils.FFmpegUtils
import com.welvalix.converter.utils.FileUtils
import com.welvalix.converter.utils.MediaInfoUtils
import com.welvalix.converter.utils.extensionLowercase
import com.welvalix.converter.utils.formatDuration
import com.welvalix.converter.utils.isSample
import com.welvalix.converter.utils.moveTo
import com.welvalix.converter.utils.nameWithoutExtensionReal
import com.welvalix.converter.utils.requestStorage
import com.welvalix.converter.utils.scanSavedMedia
import com.welvalix.converter.utils.sourceCanFree
import com.welvalix.converter.utils.sourceSaveFree
import com.welvalix.converter.utils.sourceToastLaunchVip
import com.welvalix.converter.utils.throttleFirst
import com.welvalix.converter.utils.toPercent
import com.filefromatflex.ffmpegbuilder.TaskConfig
import com.filefromatflex.ffmpegbuilder.builder.FFmpegBuilder
import com.kongzue.dialogx.dialogs.TipDialog
import com.kongzue.dialogx.dialogs.WaitDialog
import com.wm.common.user.UserManager
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Converts a batch of audio files (key_file_path: one path or a list) to the chosen format, one
 * after another, into the audio folder. A single file is saved under the chosen name, the files
 * of a batch under their own names.
 */
class AudioConvertActivity : BasicActivity() {
    private lateinit var binding: ActivityAudioConvertBinding
    /**
     * The list order is the conversion order. Index 0 gives the title, the original format and the
     * duration shown.
     */
    private lateinit var sourceFiles: List<File>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAudioConvertBinding.inflate(layoutInflater)
        setContentView(binding.root)
        BarUtils.transparentStatusBar(this)
        BarUtils.setStatusBarLightMode(this, false)
        BarUtils.addMarginTopEqualStatusBarHeight(binding.toolbar)
        sourceFiles = getSourceFiles().map { File(it) }
        // With no paths, the screen exits before any view or listener is set up.
        if (sourceFiles.isEmpty()) {
            exitedDueToMissingArguments()
            return
        }
        AnalysisUtils.reportPageReady(getFuncSource())
        initView()
        initListener()
        loadAudioInfo()
    }

    override fun getFuncSource(): String {
        return "conversion_audio"
    }

    private fun initView() {
        val first = sourceFiles.first()
        binding.tvTitleAudioName.text = first.name
        binding.tvVideoFormatOriginal.text = "${getString(R.string.text_format_original)}:${extensionLowercase(first)}"
        binding.tvSaveName.text = first.nameWithoutExtensionReal()
        // The name row is shown only for a single file, because a batch keeps each file's own
        // name.
        binding.llSaveName.isVisible = sourceFiles.size == 1
        // The starting extension is the format grid's current choice. From here on, tvExtension is
        // the only record of the output format.
        binding.tvExtension.text = ".${binding.configFormat.requireConfigData().string}"
        binding.btnSelected.text = getString(R.string.text_selected_numbers, sourceFiles.size)
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
                LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_1, parent, false)) {}

            override fun getItemCount() = sourceFiles.size

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                (holder.itemView as TextView).text = sourceFiles[position].name
            }
        }
    }

    /**
     * Only the first file is probed. Its duration sets the time label and the seekbar's range, on
     * the main thread once IO returns.
     */
    private fun loadAudioInfo() {
        lifecycleScope.launch(Dispatchers.IO) {
            val info = MediaInfoUtils.loadInfo(sourceFiles.first().absolutePath)
            withContext(Dispatchers.Main) {
                binding.tvAudioTime.text = formatDuration(info.duration)
                binding.seekbar.max = info.duration
            }
        }
    }

    private fun initListener() {
        // System back and the toolbar button share the same handler, so both paths behave the
        // same.
        onBackPressedDispatcher.addCallback(this) { handleOnBackPress(getFuncSource()) }
        binding.btnBack.setOnClickListener(throttleFirst(300L) { handleOnBackPress(getFuncSource()) })
        binding.llSaveName.setOnClickListener(throttleFirst(300L) {
            InputMsgDialog.showRenameDialog(this, getOutName()) { binding.tvSaveName.text = it }
        })
        binding.btnCommit.setOnClickListener(throttleFirst(300L) { handleCommit() })
        binding.configFormat.setOnConfigCheckedListener(true, object : ConfigView.IConfigCheckedListener {
            override fun onConfigChecked(dataBean: DataBean) {
                binding.tvExtension.text = ".${dataBean.string}"
            }
        })
        binding.llAllFormat.setOnClickListener(throttleFirst(300L) {
            AllFormatDialog.showAllAudio(this) { selected ->
                if (binding.configFormat.setConfigString(selected.string) == null) {
                    binding.tvExtension.text = ".${selected.string}"
                }
            }
        })
    }

    private fun getOutFormat(): String {
        // Every dot is removed, so ".mp3" gives "mp3".
        return binding.tvExtension.text.toString().replace(".", "")
    }

    private fun getOutName(): String {
        return binding.tvSaveName.text.toString()
    }

    private fun handleCommit() {
        val funcSource = getFuncSource()
        AnalysisUtils.reportSave(funcSource)
        // Saving goes ahead if any one of these holds: VIP, any sample in the batch, a free save
        // left for this source, or at least one bought count. The count is checked once for the
        // whole batch here, but it is charged per file later.
        if (UserManager.getInstance().isVip() || sourceFiles.any { isSample(it) } || sourceCanFree(funcSource) ||
            CountBuyHelper.getFunAvailableCount(this, "allfun") > 0
        ) {
            requestStorage(this, getString(R.string.dialog_message_permission_storage_for_save_file)) { allGranted ->
                if (allGranted) {
                    AnalysisUtils.reportStart(funcSource)
                    // The batch always starts at index 0.
                    convert(0)
                } else {
                    AnalysisUtils.reportBreakSave(funcSource, "msg", "权限被禁用")
                }
            }
        } else {
            AnalysisUtils.reportLaunchVip(funcSource)
            VipActivity.launchWithSource(this, funcSource)
            sourceToastLaunchVip(funcSource)
        }
    }

    /** Converts the file at index, then the next; after the last one the works tab is offered. */
    private fun convert(index: Int) {
        // Reaching size means every file succeeded. Both the success tip and the works dialog come
        // only here.
        if (index == sourceFiles.size) {
            TipDialog.show(R.string.toast_convert_success, WaitDialog.TYPE.SUCCESS)
            SaveSuccessDialog.showLaunchWorkDialog(this, 1)
            return
        }
        val sourceFile = sourceFiles[index]
        // Each file is copied to a temp file first, and FFmpeg reads that copy. The command is the
        // builder's argument list joined with spaces.
        val source = FileUtils.copyToTempSole(sourceFile).absolutePath
        val out = FileUtils.createTemp(getOutFormat()).absolutePath
        val cmd = FFmpegBuilder().addInput(source).addOutput(out).disableVideo().done().build().joinToString(" ")
        // The callbacks run in this order: start, success, error and progress. The error callback
        // does not call convert again, so the remaining files are skipped.
        FFmpegUtils.executeCmds(source, listOf(cmd), TaskConfig().setTaskInterruptWhenError(true), {
            WaitDialog.show(R.string.dialog_wait_convert)
        }, {
            handleSuccess(sourceFile, File(out)) { convert(index + 1) }
        }, {
            TipDialog.show(
                R.string.toast_convert_failed_try_other_format,
                WaitDialog.TYPE.ERROR
            ).setMaxWidth((ScreenUtils.getScreenWidth() * 0.8f).toInt())
        }, { progress ->
            val done = (index + progress) / sourceFiles.size
            // Progress is the files already done plus the current file's part, divided by the
            // batch size. For example, with 4 files, index 1 at 0.5 gives 1.5 / 4 = 0.375.
            WaitDialog.show(getString(R.string.dialog_wait_convert_percent, done.toPercent()), done)
        })
    }

    private fun handleSuccess(sourceFile: File, outTemp: File, next: () -> Unit) {
        // A missing or empty output counts as a failure even after FFmpeg reports success.
        // Returning here without calling next ends the batch.
        if (!outTemp.exists() || outTemp.length() <= 0L) {
            TipDialog.show(
                R.string.toast_convert_failed_try_other_format_params,
                WaitDialog.TYPE.ERROR
            ).setMaxWidth((ScreenUtils.getScreenWidth() * 0.8f).toInt())
            return
        }
        // The free save covers one file; each other file of the batch uses a count.
        if (!UserManager.getInstance().isVip() && !isSample(sourceFile) && !sourceCanFree(getFuncSource())) {
            // The check is made per file, so a sample in a batch is not charged.
            CountBuyHelper.useFunCount("allfun")
        }
        // The free save is spent before the banner is refreshed, so the banner reflects it at
        // once.
        sourceSaveFree(getFuncSource(), sourceFile)
        refreshSaveFreeStatus()
        AnalysisUtils.reportSuccess(getFuncSource())
        // For a single file the edited name is used. For a batch, each file keeps its source name
        // with the new extension.
        val name = if (sourceFiles.size == 1) getOutName() else sourceFile.nameWithoutExtensionReal()
        val outFinal = FileUtils.createAudioFile(name, getOutFormat())
        // The scan and the next file wait for the move to finish, so results are saved strictly in
        // order.
        moveTo(outTemp, outFinal) {
            outFinal.absolutePath.scanSavedMedia(originSource = getFuncSource())
            next()
        }
    }

    override fun onResume() {
        super.onResume()
        // This refreshes the banner on return, for example after buying VIP.
        refreshSaveFreeStatus()
    }

    private fun refreshSaveFreeStatus() {
        // The banner shows if any file is a sample, or if a user who is not VIP still has a free
        // save.
        binding.saveFree.visibility =
            if (sourceFiles.any { isSample(it) } || (!UserManager.getInstance().isVip() && sourceCanFree(getFuncSource()))) View.VISIBLE else View.GONE
    }
}
