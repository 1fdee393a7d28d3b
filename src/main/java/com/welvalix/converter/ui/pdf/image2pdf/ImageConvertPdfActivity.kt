/*
 * Turns one or more pictures into a PDF. onCreate checks the source path, shows a small cover and
 * a default save name, and wires back, rename and commit. Commit goes through commitConvert, which
 * is handed convert() as its action. convert either uses the source file as is or joins all source
 * pictures into a temporary PNG on the IO dispatcher. It then runs Document2PDF with the current
 * save name and the two option values, and routes progress, success and error to the shared pdf
 * helpers.
 */
package com.welvalix.converter.ui.pdf.image2pdf

import android.graphics.Bitmap
import android.os.Bundle
import androidx.activity.addCallback
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ImageUtils
import com.welvalix.converter.databinding.ActivityConvertImage2pdfBinding
import com.welvalix.converter.ui.InputMsgDialog
import com.welvalix.converter.ui.basic.BasicActivity
import com.welvalix.converter.ui.pdf.commitConvert
import com.welvalix.converter.ui.pdf.convertFailed
import com.welvalix.converter.ui.pdf.convertSaved
import com.welvalix.converter.ui.pdf.showConvertProgress
import com.welvalix.converter.utils.AnalysisUtils
import com.welvalix.converter.utils.BitmapUtils
import com.welvalix.converter.utils.FileUtils
import com.welvalix.converter.utils.nameWithoutExtensionReal
import com.welvalix.converter.utils.pdf.Document2PDF
import com.welvalix.converter.utils.throttleFirst
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Pictures (key_file_path) to PDF; several pictures are joined top to bottom into one first.
 */
class ImageConvertPdfActivity : BasicActivity() {
    private lateinit var binding: ActivityConvertImage2pdfBinding
    /**
     * Set only after the path check in onCreate; reading it before then throws.
     */
    private lateinit var sourceFile: File

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityConvertImage2pdfBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // A null path ends setup here, so no listener below is attached and sourceFile stays
        // unset.
        val path = getSourceFilePath()
        if (path == null) {
            exitedDueToMissingArguments()
            return
        }
        sourceFile = File(path)
        AnalysisUtils.reportPageReady(getFuncSource())
        // Decoded to fit 200 by 200 pixels, so a large picture is not loaded at full size just for
        // the cover.
        binding.ivImageCover.setImageBitmap(ImageUtils.getBitmap(sourceFile, 200, 200))
        binding.tvImageFileName.text = sourceFile.name
        // The default save name is the name without its extension; the rename dialog replaces this
        // text, and convert reads it only at commit time.
        binding.tvSaveName.text = sourceFile.nameWithoutExtensionReal()
        onBackPressedDispatcher.addCallback(this) { handleOnBackPress(getFuncSource()) }
        binding.btnBack.setOnClickListener(throttleFirst(300L) { handleOnBackPress(getFuncSource()) })
        binding.llSaveName.setOnClickListener(throttleFirst(300L) {
            InputMsgDialog.showRenameDialog(this, binding.tvSaveName.text.toString()) {
                binding.tvSaveName.text = it
            }
        })
        binding.btnCommit.setOnClickListener(throttleFirst(300L) {
            commitConvert(getFuncSource(), sourceFile) { convert() }
        })
    }

    /**
     * This tag goes to analytics and to every convert helper call here.
     */
    override fun getFuncSource(): String = "doc2pdf_image"

    private fun convert() {
        // With exactly one entry, the source file itself is used and the list is not read again.
        val pictures = getSourceFiles()
        // The pictures are decoded and joined off the main thread.
        lifecycleScope.launch {
            // Any other count, including zero, takes this branch: each path is decoded,
            // puzzleBitmap joins the bitmaps, and the result is saved as PNG into a new temp file.
            // For example, three paths give one temp .png as input.
            val picture = if (pictures.size == 1) sourceFile else withContext(Dispatchers.IO) {
                FileUtils.createTemp("png").also {
                    ImageUtils.save(
                        BitmapUtils.puzzleBitmap(pictures.map { path -> BitmapUtils.getBitmap(path) }.toTypedArray()),
                        it, Bitmap.CompressFormat.PNG
                    )
                }
            }
            // This runs only after the join finishes, since the launched block suspends on
            // withContext first.
            Document2PDF(picture, binding.tvSaveName.text.toString()).apply {
                imagedeskew = binding.configDeskew.requireConfigData().int
                imageclean = binding.configClean.requireConfigData().int
                progress = ::showConvertProgress
                // The result is reported as a one-element list against the original source file,
                // not the temp file.
                success = { convertSaved(getFuncSource(), sourceFile, listOf(it)) }
                error = { convertFailed(getFuncSource(), it) }
            }.execute(lifecycleScope)
        }
    }
}
