/*
 * Shared steps for the document converter screens. commitConvert decides whether a save may start;
 * if it may, it shows the wait dialog and runs the screen's convert lambda. The converter then
 * reports through showConvertProgress and ends in convertSaved or convertFailed. The same
 * funcSource string ties together the analytics events, the free-save check and the VIP page, so a
 * screen must pass one value throughout.
 */
package com.welvalix.converter.ui.pdf

import com.welvalix.converter.App
import com.welvalix.converter.R
import com.welvalix.converter.ui.basic.BasicActivity
import com.welvalix.converter.ui.vip.CountBuyHelper
import com.welvalix.converter.ui.vip.VipActivity
import com.welvalix.converter.utils.AnalysisUtils
import com.welvalix.converter.utils.isSample
import com.welvalix.converter.utils.scanSavedMedia
import com.welvalix.converter.utils.sourceCanFree
import com.welvalix.converter.utils.sourceSaveFree
import com.welvalix.converter.utils.sourceToastLaunchVip
import com.welvalix.converter.utils.toPercent
import com.kongzue.dialogx.dialogs.TipDialog
import com.kongzue.dialogx.dialogs.WaitDialog
import com.wm.common.user.UserManager
import java.io.File

/**
 * What the document screens share: the save is gated as the other converters gate it (VIP, the
 * sample, the function's free save, a bought use), the conversion's progress shows in the wait
 * dialog, and its end uses up the free save or a bought use.
 */
internal fun BasicActivity.commitConvert(funcSource: String, sourceFile: File, convert: () -> Unit) {
    AnalysisUtils.reportSave(funcSource)
    if (UserManager.getInstance().isVip() || isSample(sourceFile) || sourceCanFree(funcSource) ||
        CountBuyHelper.getFunAvailableCount(this, "allfun") > 0
    ) {
        AnalysisUtils.reportStart(funcSource)
        // Shown before convert() starts, so the wait dialog appears even before the converter's
        // first progress report.
        WaitDialog.show(R.string.dialog_wait_convert)
        convert()
    } else {
        AnalysisUtils.reportLaunchVip(funcSource)
        VipActivity.launchWithSource(this, funcSource)
        sourceToastLaunchVip(funcSource)
    }
}

internal fun showConvertProgress(progress: Float) {
    WaitDialog.show(App.getInstance().getString(R.string.dialog_wait_convert_percent, progress.toPercent()), progress)
}

internal fun convertSaved(funcSource: String, sourceFile: File, saved: List<File>) {
    saved.forEach { it.absolutePath.scanSavedMedia(originSource = funcSource) }
    // This is the same test as commitConvert's gate, minus the count, so a use is spent only when
    // the save passed on a bought use. sourceCanFree is read here before sourceSaveFree runs, so
    // it sees the state the gate saw.
    if (!UserManager.getInstance().isVip() && !isSample(sourceFile) && !sourceCanFree(funcSource)) {
        CountBuyHelper.useFunCount("allfun")
    }
    sourceSaveFree(funcSource, sourceFile)
    AnalysisUtils.reportSuccess(funcSource)
    TipDialog.show(R.string.toast_convert_success, WaitDialog.TYPE.SUCCESS)
}

internal fun convertFailed(funcSource: String, message: String) {
    AnalysisUtils.reportFailure(funcSource, message)
    TipDialog.show(message, WaitDialog.TYPE.ERROR)
}

