/*
 * Converts one picture. onCreate loads the preview and fills the name and extension from the
 * picture and the format grid. Commit checks the right to save, asks for storage, and runs one
 * FFmpeg command from a temp copy into a temp output. handleSuccess charges, moves the result into
 * the image folder and, once the scan succeeds, offers the works tab. isShowTops records that the
 * VIP screen was opened, so onResume can offer a purchase bar on return.
 */
package com.welvalix.converter.ui.imageconvert

import android.os.Bundle
import android.view.View
import androidx.activity.addCallback
import coil.load
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ScreenUtils
import com.welvalix.converter.R
import com.welvalix.converter.databinding.ActivityImageConvertBinding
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
import com.welvalix.converter.utils.isSample
import com.welvalix.converter.utils.moveTo
import com.welvalix.converter.utils.nameWithoutExtensionReal
import com.welvalix.converter.utils.requestStorage
import com.welvalix.converter.utils.scanSavedMedia
import com.welvalix.converter.utils.sourceCanFree
import com.welvalix.converter.utils.sourceSaveFree
import com.welvalix.converter.utils.sourceToastLaunchVip
import com.welvalix.converter.utils.throttleFirst
import com.filefromatflex.ffmpegbuilder.TaskConfig
import com.filefromatflex.ffmpegbuilder.builder.FFmpegBuilder
import com.kongzue.dialogx.dialogs.TipDialog
import com.kongzue.dialogx.dialogs.WaitDialog
import com.wm.common.user.UserManager
import com.wm.common.user.info.UserInfoManager
import java.io.File

/**
 * Converts a picture (key_file_path) to the format chosen in the format grid, into the image
 * folder.
 */
class ImageConvertActivity : BasicActivity() {
    private lateinit var binding: ActivityImageConvertBinding
    private lateinit var sourceFile: File

    /**
     * This is set only when commit sends the user to the VIP screen. It is never cleared, so the
     * bar is checked again on every later resume.
     */
    private var isShowTops = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityImageConvertBinding.inflate(layoutInflater)
        setContentView(binding.root)
        BarUtils.transparentStatusBar(this)
        BarUtils.setStatusBarLightMode(this, false)
        BarUtils.addMarginTopEqualStatusBarHeight(binding.toolbar)
        // A missing path exits before sourceFile is set. The isInitialized guard in
        // refreshSaveFreeStatus exists because of this.
        val path = getSourceFilePath() ?: return exitedDueToMissingArguments()
        sourceFile = File(path)
        AnalysisUtils.reportPageReady(getFuncSource())
        // A picture that cannot be decoded shows the broken-image icon instead of failing.
        binding.ivImageCover.load(sourceFile) {
            this.error(R.drawable.baseline_broken_image_24)
        }
        binding.tvSaveName.text = sourceFile.nameWithoutExtensionReal()
        // The extension starts as the grid's current choice, and getOutFormat later reads only
        // this text.
        binding.tvExtension.text = ".${binding.configFormat.requireConfigData().string}"
        initListener()
    }

    override fun getFuncSource(): String {
        return "conversion_image"
    }

    private fun initListener() {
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
    }

    private fun getOutFormat(): String {
        // Every dot is stripped, so ".webp" gives "webp".
        return binding.tvExtension.text.toString().replace(".", "")
    }

    private fun getOutName(): String {
        return binding.tvSaveName.text.toString()
    }

    private fun handleCommit() {
        val funcSource = getFuncSource()
        AnalysisUtils.reportSave(funcSource)
        // Saving is allowed for a VIP, a sample, a free save left for this source, or a bought
        // count above zero.
        if (UserManager.getInstance().isVip() || isSample(sourceFile) || sourceCanFree(funcSource) ||
            CountBuyHelper.getFunAvailableCount(this, "allfun") > 0
        ) {
            requestStorage(this, getString(R.string.dialog_message_permission_storage_for_save_file)) { allGranted ->
                if (allGranted) {
                    AnalysisUtils.reportStart(funcSource)
                    saveReal()
                } else {
                    AnalysisUtils.reportBreakSave(funcSource, "msg", "权限被禁用")
                }
            }
        } else {
            // The flag is set before leaving for the VIP screen, so the next onResume may show the
            // purchase bar.
            isShowTops = true
            AnalysisUtils.reportLaunchVip(funcSource)
            VipActivity.launchWithSource(this, funcSource)
            sourceToastLaunchVip(funcSource)
        }
    }

    private fun saveReal() {
        val source = FileUtils.copyToTempSole(sourceFile).absolutePath
        val out = FileUtils.createTemp(getOutFormat()).absolutePath
        // Unlike the audio command, no stream is disabled here. The builder's arguments are joined
        // with spaces.
        val cmd = FFmpegBuilder().addInput(source).addOutput(out).done().build().joinToString(" ")
        FFmpegUtils.executeCmds(source, listOf(cmd), TaskConfig().setTaskInterruptWhenError(true), {
            WaitDialog.show(R.string.dialog_wait_convert)
        }, {
            handleSuccess(File(out))
        }, {
            TipDialog.show(
                R.string.toast_convert_failed_try_other_format,
                WaitDialog.TYPE.ERROR
            ).setMaxWidth((ScreenUtils.getScreenWidth() * 0.8f).toInt())
        }, {})
    }

    private fun handleSuccess(outTemp: File) {
        // An empty or missing output counts as a failure, even though the command finished.
        if (!outTemp.exists() || outTemp.length() <= 0L) {
            TipDialog.show(
                R.string.toast_convert_failed_try_other_format_params,
                WaitDialog.TYPE.ERROR
            ).setMaxWidth((ScreenUtils.getScreenWidth() * 0.8f).toInt())
            return
        }
        // A count is charged only when no free reason applies, which is the same test as in commit
        // minus the count itself.
        if (!UserManager.getInstance().isVip() && !isSample(sourceFile) && !sourceCanFree(getFuncSource())) {
            CountBuyHelper.useFunCount("allfun")
        }
        sourceSaveFree(getFuncSource(), sourceFile)
        refreshSaveFreeStatus()
        AnalysisUtils.reportSuccess(getFuncSource())
        // The success tip appears before the move. The works dialog waits until the scan reports
        // success.
        TipDialog.show(R.string.toast_convert_success, WaitDialog.TYPE.SUCCESS)
        val outFinal = FileUtils.createImageFile(getOutName(), getOutFormat())
        moveTo(outTemp, outFinal) {
            outFinal.absolutePath.scanSavedMedia(originSource = getFuncSource(), success = {
                SaveSuccessDialog.showLaunchWorkDialog(this, 2)
            }, immediately = true)
        }
    }

    override fun onResume() {
        super.onResume()
        refreshSaveFreeStatus()
        // 显示购买的置顶栏
        if (isShowTops && !UserInfoManager.getInstance().isVip() &&
            CountBuyHelper.getFunAvailableCount(this, "allfun") <= 0
        ) {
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
        // onResume can run after onCreate returned early without a path, so sourceFile is checked
        // before use.
        val free = this::sourceFile.isInitialized && isSample(sourceFile)
        binding.saveFree.visibility =
            if (free || (!UserManager.getInstance().isVip() && sourceCanFree(getFuncSource()))) View.VISIBLE else View.GONE
    }
}
