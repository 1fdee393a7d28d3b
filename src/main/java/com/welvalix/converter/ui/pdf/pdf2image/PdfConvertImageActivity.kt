/*
 * Screen that renders a PDF to pictures. The user can rename the output and flip the picture
 * format between jpg and png. Commit goes through commitConvert, and convert() hands the name and
 * format to Document2Image, whose list of saved pictures goes to convertSaved.
 */
package com.welvalix.converter.ui.pdf.pdf2image

import android.os.Bundle
import androidx.activity.addCallback
import androidx.lifecycle.lifecycleScope
import com.welvalix.converter.databinding.ActivityConvertPdf2imageBinding
import com.welvalix.converter.ui.InputMsgDialog
import com.welvalix.converter.ui.basic.BasicActivity
import com.welvalix.converter.ui.pdf.commitConvert
import com.welvalix.converter.ui.pdf.convertFailed
import com.welvalix.converter.ui.pdf.convertSaved
import com.welvalix.converter.ui.pdf.showConvertProgress
import com.welvalix.converter.utils.AnalysisUtils
import com.welvalix.converter.utils.nameWithoutExtensionReal
import com.welvalix.converter.utils.pdf.Document2Image
import com.welvalix.converter.utils.throttleFirst
import java.io.File

/**
 * PDF (key_file_path) to pictures, one a page, in the format tvFormat shows.
 */
class PdfConvertImageActivity : BasicActivity() {
    private lateinit var binding: ActivityConvertPdf2imageBinding
    private lateinit var sourceFile: File

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityConvertPdf2imageBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val path = getSourceFilePath()
        if (path == null) {
            exitedDueToMissingArguments()
            return
        }
        sourceFile = File(path)
        AnalysisUtils.reportPageReady(getFuncSource())
        binding.tvPdfFileName.text = sourceFile.name
        binding.tvSaveName.text = sourceFile.nameWithoutExtensionReal()
        onBackPressedDispatcher.addCallback(this) { handleOnBackPress(getFuncSource()) }
        binding.btnBack.setOnClickListener(throttleFirst(300L) { handleOnBackPress(getFuncSource()) })
        // Any text other than "jpg" becomes "jpg", so the first tap depends on the layout's
        // initial text; after that, taps alternate. Unlike the other buttons it has no
        // throttleFirst wrapper.
        binding.tvFormat.setOnClickListener {
            binding.tvFormat.text = if (binding.tvFormat.text == "jpg") "png" else "jpg"
        }
        binding.llSaveName.setOnClickListener(throttleFirst(300L) {
            InputMsgDialog.showRenameDialog(this, binding.tvSaveName.text.toString()) {
                binding.tvSaveName.text = it
            }
        })
        binding.btnCommit.setOnClickListener(throttleFirst(300L) {
            // Same gate as the other document screens; convert() runs only if commitConvert allows
            // the save.
            commitConvert(getFuncSource(), sourceFile) { convert() }
        })
    }

    override fun getFuncSource(): String = "pdf2doc_image"

    private fun convert() {
        Document2Image(sourceFile, binding.tvSaveName.text.toString(), 1).apply {
            // The format is the label's text at convert time, so what is shown is what is sent.
            imageformat = binding.tvFormat.text.toString()
            progress = ::showConvertProgress
            // Success already gives a list of saved files, and convertSaved scans each of them.
            success = { convertSaved(getFuncSource(), sourceFile, it) }
            error = { convertFailed(getFuncSource(), it) }
        }.execute(lifecycleScope)
    }
}
