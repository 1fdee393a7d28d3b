/*
 * Reads the source paths, shows the first file's kind and its target choices, and on commit
 * converts the documents one at a time. Each conversion's success starts the next one. The first
 * file decides the cover, the offered targets and the default target for the whole batch. Results
 * are gathered through the recursion and handed to convertSaved once, after the last file. Any
 * failure calls convertFailed, and the remaining files are not converted.
 */
package com.welvalix.converter.ui.pdf

import android.os.Bundle
import android.view.View
import androidx.activity.addCallback
import androidx.lifecycle.lifecycleScope
import com.welvalix.converter.R
import com.welvalix.converter.databinding.ActivityConvertDocumentsBinding
import com.welvalix.converter.ui.InputMsgDialog
import com.welvalix.converter.ui.basic.BasicActivity
import com.welvalix.converter.ui.widget.ConfigView
import com.welvalix.converter.utils.AnalysisUtils
import com.welvalix.converter.utils.DataBean
import com.welvalix.converter.utils.isEXCEL
import com.welvalix.converter.utils.isPDF
import com.welvalix.converter.utils.isPPT
import com.welvalix.converter.utils.isSample
import com.welvalix.converter.utils.nameWithoutExtensionReal
import com.welvalix.converter.utils.pdf.Document2Image
import com.welvalix.converter.utils.pdf.Document2PDF
import com.welvalix.converter.utils.pdf.PDF2Document
import com.welvalix.converter.utils.sourceCanFree
import com.welvalix.converter.utils.throttleFirst
import com.wm.common.user.UserManager
import java.io.File

/**
 * The chosen documents (key_file_path) converted one after another to the format chosen: a PDF to
 * Word, Excel, PowerPoint or pictures, an Office document to PDF or pictures.
 */
class DocumentsConvertActivity : BasicActivity() {
    private lateinit var binding: ActivityConvertDocumentsBinding
    private lateinit var sourceFile: File
    private lateinit var documents: List<File>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityConvertDocumentsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        documents = getSourceFiles().map { File(it) }
        // An empty source list ends the activity through exitedDueToMissingArguments before any
        // view is filled or any listener is set.
        if (documents.isEmpty()) {
            exitedDueToMissingArguments()
            return
        }
        // The first document stands for the batch: its type picks the icon and the targets, and it
        // is the file passed to commitConvert, convertSaved and isSample.
        sourceFile = documents.first()
        AnalysisUtils.reportPageReady(getFuncSource())
        binding.ivCover.setImageResource(
            when {
                sourceFile.isPDF() -> R.drawable.img_pdf
                sourceFile.isEXCEL() -> R.drawable.img_excel
                sourceFile.isPPT() -> R.drawable.img_ppt
                else -> R.drawable.img_word
            }
        )
        binding.tvFileName.text = documents.joinToString("\n") { it.name }
        // The editable save name is used only for a single document; in a batch, each result is
        // named after its own file.
        binding.tvSaveName.text = sourceFile.nameWithoutExtensionReal()
        binding.llSaveName.visibility = if (documents.size == 1) View.VISIBLE else View.GONE
        // A PDF may go to docx, xlsx, pptx or jpg, and anything else to pdf or jpg; the preset
        // target set below is docx or pdf to match.
        binding.configDocument.setConfigArray(
            if (sourceFile.isPDF()) listOf("docx", "xlsx", "pptx", "jpg") else listOf("pdf", "jpg")
        )
        // The extension label follows the checked option; for example, checking pptx shows
        // ".pptx".
        binding.configDocument.setOnConfigCheckedListener(false, object : ConfigView.IConfigCheckedListener {
            override fun onConfigChecked(dataBean: DataBean) {
                binding.tvExtension.text = ".${dataBean.string}"
            }
        })
        binding.configDocument.setConfigString(if (sourceFile.isPDF()) "docx" else "pdf")
        refreshSaveFreeStatus()
        // System back and the toolbar back button both go through handleOnBackPress with this
        // page's source.
        onBackPressedDispatcher.addCallback(this) { handleOnBackPress(getFuncSource()) }
        binding.btnBack.setOnClickListener(throttleFirst(300L) { handleOnBackPress(getFuncSource()) })
        binding.llSaveName.setOnClickListener(throttleFirst(300L) {
            InputMsgDialog.showRenameDialog(this, binding.tvSaveName.text.toString()) {
                binding.tvSaveName.text = it
            }
        })
        binding.btnCommit.setOnClickListener(throttleFirst(300L) {
            commitConvert(getFuncSource(), sourceFile) { convert(documents) }
        })
    }

    override fun getFuncSource(): String = "documents"

    /** Converts the first of files, then the rest; the last one's end counts the save of all results. */
    private fun convert(files: List<File>, saved: List<File> = emptyList()) {
        // files is never empty here: commit passes the full non-empty list, and each step drops a
        // file only while more than one remains.
        val file = files.first()
        val name = if (documents.size == 1) binding.tvSaveName.text.toString() else file.nameWithoutExtensionReal()
        // The target is read again for each file, from whichever option is checked at that moment.
        val target = binding.configDocument.requireConfigData().string
        // Trace for files a, b and c: a's outputs go into saved and convert(b, c) runs, then b's
        // are added and convert(c) runs. c is the last file, so convertSaved receives the outputs
        // of a, b and c in order.
        val done = { out: List<File> ->
            if (files.size > 1) {
                convert(files.drop(1), saved + out)
            } else {
                convertSaved(getFuncSource(), sourceFile, saved + out)
                refreshSaveFreeStatus()
            }
        }
        // A failure reports its message and stops the chain, because done is never reached for
        // that file.
        val failed = { message: String -> convertFailed(getFuncSource(), message) }
        when (target) {
            "jpg" -> Document2Image(file, name, 1).apply {
                progress = ::showConvertProgress
                success = { done(it) }
                error = failed
            }.execute(lifecycleScope)
            "pdf" -> Document2PDF(file, name).apply {
                progress = ::showConvertProgress
                success = { done(listOf(it)) }
                error = failed
            }.execute(lifecycleScope)
            else -> PDF2Document(file, target, name).apply {
                progress = ::showConvertProgress
                success = { done(listOf(it)) }
                error = failed
            }.execute(lifecycleScope)
        }
    }

    /**
     * The free-save badge shows for a sample source, or for a non-VIP user when this page's source
     * can be saved free; it is rechecked after each finished batch.
     */
    private fun refreshSaveFreeStatus() {
        binding.saveFree.visibility = if (isSample(sourceFile) ||
            (!UserManager.getInstance().isVip() && sourceCanFree(getFuncSource()))
        ) View.VISIBLE else View.GONE
    }
}
