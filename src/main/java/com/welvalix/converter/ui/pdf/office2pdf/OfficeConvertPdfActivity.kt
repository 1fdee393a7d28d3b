/*
 * Screen that converts one Word, Excel or PowerPoint file to PDF. The source type is tested with
 * isEXCEL first and isPPT second in the title, the icon and getFuncSource, so a file matching
 * neither is treated as Word. Commit goes through commitConvert. convert() passes the save name
 * and the Excel options to Document2PDF, whose outcome goes to the shared PdfConvert functions.
 */
package com.welvalix.converter.ui.pdf.office2pdf

import android.os.Bundle
import android.view.View
import androidx.activity.addCallback
import androidx.lifecycle.lifecycleScope
import com.welvalix.converter.R
import com.welvalix.converter.databinding.ActivityConvertOffice2pdfBinding
import com.welvalix.converter.ui.InputMsgDialog
import com.welvalix.converter.ui.basic.BasicActivity
import com.welvalix.converter.ui.pdf.commitConvert
import com.welvalix.converter.ui.pdf.convertFailed
import com.welvalix.converter.ui.pdf.convertSaved
import com.welvalix.converter.ui.pdf.showConvertProgress
import com.welvalix.converter.utils.AnalysisUtils
import com.welvalix.converter.utils.isEXCEL
import com.welvalix.converter.utils.isPPT
import com.welvalix.converter.utils.nameWithoutExtensionReal
import com.welvalix.converter.utils.pdf.Document2PDF
import com.welvalix.converter.utils.throttleFirst
import java.io.File

/**
 * Word, Excel or PowerPoint to PDF (key_file_path); Excel gets its page options.
 */
class OfficeConvertPdfActivity : BasicActivity() {
    private lateinit var binding: ActivityConvertOffice2pdfBinding
    private lateinit var sourceFile: File

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityConvertOffice2pdfBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val path = getSourceFilePath()
        // Returning here leaves sourceFile unset; getFuncSource reads it, which is why
        // reportPageReady comes after the assignment.
        if (path == null) {
            exitedDueToMissingArguments()
            return
        }
        sourceFile = File(path)
        AnalysisUtils.reportPageReady(getFuncSource())
        binding.tvTitle.setText(
            when {
                sourceFile.isEXCEL() -> R.string.func_title_excel_pdf
                sourceFile.isPPT() -> R.string.func_title_ppt_pdf
                else -> R.string.func_title_word_pdf
            }
        )
        binding.ivOfficeCover.setImageResource(
            when {
                sourceFile.isEXCEL() -> R.drawable.img_excel
                sourceFile.isPPT() -> R.drawable.img_ppt
                else -> R.drawable.img_word
            }
        )
        binding.tvOfficeFileName.text = sourceFile.name
        binding.tvPdfSaveName.text = sourceFile.nameWithoutExtensionReal()
        // The three Excel option rows show only for an Excel source; for Word or PowerPoint they
        // stay hidden, but convert() still reads their config views.
        val excel = if (sourceFile.isEXCEL()) View.VISIBLE else View.GONE
        binding.llGridLine.visibility = excel
        binding.llScreen.visibility = excel
        binding.llScreenCenter.visibility = excel
        onBackPressedDispatcher.addCallback(this) { handleOnBackPress(getFuncSource()) }
        binding.btnBack.setOnClickListener(throttleFirst(300L) { handleOnBackPress(getFuncSource()) })
        binding.llSaveName.setOnClickListener(throttleFirst(300L) {
            InputMsgDialog.showRenameDialog(this, binding.tvPdfSaveName.text.toString()) {
                binding.tvPdfSaveName.text = it
            }
        })
        binding.btnCommit.setOnClickListener(throttleFirst(300L) {
            commitConvert(getFuncSource(), sourceFile) { convert() }
        })
    }

    /**
     * Derived from the file on each call; for example, a file that isEXCEL reports as
     * doc2pdf_excel. The checks keep the same order as the title and the icon.
     */
    override fun getFuncSource(): String = when {
        sourceFile.isEXCEL() -> "doc2pdf_excel"
        sourceFile.isPPT() -> "doc2pdf_ppt"
        else -> "doc2pdf_word"
    }

    private fun convert() {
        Document2PDF(sourceFile, binding.tvPdfSaveName.text.toString()).apply {
            // Each value is the int of its config view's current entry, read at convert time, not
            // when the screen opens.
            excelnotshowgridlines = binding.configGridLine.requireConfigData().int
            excelislandscape = binding.configScreen.requireConfigData().int
            exceliscenter = binding.configScreenCenter.requireConfigData().int
            progress = ::showConvertProgress
            success = { convertSaved(getFuncSource(), sourceFile, listOf(it)) }
            error = { convertFailed(getFuncSource(), it) }
        }.execute(lifecycleScope)
    }
}
