/*
 * Screen that converts a PDF to Word, Excel or PowerPoint. The target comes from the key_type
 * extra set by the launch helpers; it picks the title, the list of output formats and the
 * funcSource, and the chosen format sets the shown extension. Commit goes through commitConvert,
 * and convert() passes source, format and name to PDF2Document. A success refreshes the free-save
 * badge, which depends on the same funcSource.
 */
package com.welvalix.converter.ui.pdf.pdf2office

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.addCallback
import androidx.lifecycle.lifecycleScope
import com.welvalix.converter.R
import com.welvalix.converter.databinding.ActivityConvertPdf2officeBinding
import com.welvalix.converter.ui.InputMsgDialog
import com.welvalix.converter.ui.basic.BasicActivity
import com.welvalix.converter.ui.pdf.commitConvert
import com.welvalix.converter.ui.pdf.convertFailed
import com.welvalix.converter.ui.pdf.convertSaved
import com.welvalix.converter.ui.pdf.showConvertProgress
import com.welvalix.converter.ui.widget.ConfigView
import com.welvalix.converter.utils.AnalysisUtils
import com.welvalix.converter.utils.DataBean
import com.welvalix.converter.utils.Datas
import com.welvalix.converter.utils.isSample
import com.welvalix.converter.utils.nameWithoutExtensionReal
import com.welvalix.converter.utils.pdf.PDF2Document
import com.welvalix.converter.utils.sourceCanFree
import com.welvalix.converter.utils.throttleFirst
import com.wm.common.user.UserManager
import java.io.File

/**
 * PDF (key_file_path) to Word, Excel or PowerPoint (key_type), in the format chosen.
 */
class PdfConvertOfficeActivity : BasicActivity() {
    private lateinit var binding: ActivityConvertPdf2officeBinding
    private lateinit var sourceFile: File
    /**
     * Holds Word until onCreate reads the extra; getFuncSource embeds it, so funcSource is
     * pdf2doc_word until then.
     */
    private var type = TYPE_WORD

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityConvertPdf2officeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val path = getSourceFilePath()
        if (path == null) {
            exitedDueToMissingArguments()
            return
        }
        sourceFile = File(path)
        // A missing extra means Word. An unknown string gets the Word title and formats, but
        // getFuncSource still embeds the raw string, for example "pdf2doc_foo".
        type = intent.getStringExtra(KEY_TYPE) ?: TYPE_WORD
        AnalysisUtils.reportPageReady(getFuncSource())
        binding.tvTitle.setText(
            when (type) {
                TYPE_EXCEL -> R.string.func_title_pdf_excel
                TYPE_PPT -> R.string.func_title_pdf_ppt
                else -> R.string.func_title_pdf_word
            }
        )
        binding.tvPdfFileName.text = sourceFile.name
        binding.tvOfficeSaveName.text = sourceFile.nameWithoutExtensionReal()
        binding.configFormat.setConfigArray(
            when (type) {
                TYPE_EXCEL -> Datas.excelType
                TYPE_PPT -> Datas.pptType
                else -> Datas.wordType
            }.toList()
        )
        // Each checked format updates the extension label: a format string f shows as ".f".
        binding.configFormat.setOnConfigCheckedListener(false, object : ConfigView.IConfigCheckedListener {
            override fun onConfigChecked(dataBean: DataBean) {
                binding.tvExtension.text = ".${dataBean.string}"
            }
        })
        // The first format is selected, then the extension is written directly, so the label is
        // right whether or not this call fires the listener.
        binding.configFormat.setConfigIndex(0)
        binding.tvExtension.text = ".${binding.configFormat.requireConfigData().string}"
        refreshSaveFreeStatus()
        onBackPressedDispatcher.addCallback(this) { handleOnBackPress(getFuncSource()) }
        binding.btnBack.setOnClickListener(throttleFirst(300L) { handleOnBackPress(getFuncSource()) })
        binding.llSaveName.setOnClickListener(throttleFirst(300L) {
            InputMsgDialog.showRenameDialog(this, binding.tvOfficeSaveName.text.toString()) {
                binding.tvOfficeSaveName.text = it
            }
        })
        binding.btnCommit.setOnClickListener(throttleFirst(300L) {
            commitConvert(getFuncSource(), sourceFile) { convert() }
        })
    }

    /**
     * For example, launchPDF2Excel gives "pdf2doc_excel"; the same string drives the analytics,
     * the gate and the badge.
     */
    override fun getFuncSource(): String = "pdf2doc_$type"

    private fun convert() {
        val format = binding.configFormat.requireConfigData().string
        PDF2Document(sourceFile, format, binding.tvOfficeSaveName.text.toString()).apply {
            progress = ::showConvertProgress
            success = {
                convertSaved(getFuncSource(), sourceFile, listOf(it))
                refreshSaveFreeStatus()
            }
            error = { convertFailed(getFuncSource(), it) }
        }.execute(lifecycleScope)
    }

    private fun refreshSaveFreeStatus() {
        // A sample always shows the badge; otherwise it shows only for a non-VIP user whose
        // funcSource is still free.
        binding.saveFree.visibility = if (isSample(sourceFile) ||
            (!UserManager.getInstance().isVip() && sourceCanFree(getFuncSource()))
        ) View.VISIBLE else View.GONE
    }

    companion object {
        private const val KEY_TYPE = "key_type"
        private const val TYPE_WORD = "word"
        private const val TYPE_EXCEL = "excel"
        private const val TYPE_PPT = "ppt"

        /**
         * Each helper starts the screen for one target type; launch puts the path under
         * "key_file_path" and the type under key_type.
         */
        fun launchPDF2Word(context: Context, path: String) = launch(context, path, TYPE_WORD)

        fun launchPDF2Excel(context: Context, path: String) = launch(context, path, TYPE_EXCEL)

        fun launchPDF2PPT(context: Context, path: String) = launch(context, path, TYPE_PPT)

        private fun launch(context: Context, path: String, type: String) {
            context.startActivity(
                Intent(context, PdfConvertOfficeActivity::class.java)
                    .putExtra("key_file_path", path)
                    .putExtra(KEY_TYPE, type)
            )
        }
    }
}
