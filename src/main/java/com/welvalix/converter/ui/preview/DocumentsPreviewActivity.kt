/*
 * Shows one document whose path comes from the launching screen. PDFs render in the page view,
 * while files that pass isPPT, isWORD or isEXCEL show a fixed cover image instead. The user can
 * send the file to the convert screen, or use a bottom menu to rename, delete, open in another
 * app, share, or see its save path. sourceFile is set once in onCreate and is the state every
 * action reads. A successful rename replaces it so later actions target the new name, while a
 * delete finishes the screen.
 */
package com.welvalix.converter.ui.preview

import android.content.Intent
import android.content.res.Resources
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.activity.addCallback
import androidx.core.content.ContextCompat
import coil.Coil
import coil.request.ImageRequest
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.UriUtils
import com.welvalix.converter.App
import com.welvalix.converter.R
import com.welvalix.converter.databinding.ActivityDocumentsPreviewBinding
import com.welvalix.converter.ui.InputMsgDialog
import com.welvalix.converter.ui.basic.BasicActivity
import com.welvalix.converter.ui.pdf.DocumentsConvertActivity
import com.welvalix.converter.utils.AnalysisUtils
import com.welvalix.converter.utils.Datas
import com.welvalix.converter.utils.extensionLowercase
import com.welvalix.converter.utils.isEXCEL
import com.welvalix.converter.utils.isPDF
import com.welvalix.converter.utils.isPPT
import com.welvalix.converter.utils.isWORD
import com.welvalix.converter.utils.requestStorage
import com.welvalix.converter.utils.scanSavedMedia
import com.welvalix.converter.utils.ShareUtils
import com.welvalix.converter.utils.throttleFirst
import com.hjq.toast.Toaster
import com.kongzue.dialogx.dialogs.BottomMenu
import com.kongzue.dialogx.dialogs.MessageDialog
import com.kongzue.dialogx.interfaces.OnIconChangeCallBack
import de.datlag.mimemagic.commons.getMimeData
import java.io.File

/*文档预览页*/
class DocumentsPreviewActivity : BasicActivity() {
    private lateinit var binding: ActivityDocumentsPreviewBinding

    /**
     * lateinit, and assigned in onCreate only after the path check passes, so every listener that
     * reads it relies on onCreate having got past that check.
     */
    private lateinit var sourceFile: File

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDocumentsPreviewBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The status bar becomes transparent, then white with light-mode (dark) icons, so the
        // icons stay visible on the white background.
        BarUtils.transparentStatusBar(this)
        BarUtils.setStatusBarColor(this, Color.WHITE)
        BarUtils.setStatusBarLightMode(this, true)

        val sourceFilePath = getSourceFilePath()

        // A missing path exits before sourceFile is assigned, and the return keeps the rest of
        // onCreate from reading the uninitialised lateinit field.
        if (sourceFilePath == null) {
            exitedDueToMissingArguments()
            return
        }
        sourceFile = File(sourceFilePath)

        // The page-ready report is tagged with getFuncSource, which is "documents" for this
        // screen.
        AnalysisUtils.reportPageReady(getFuncSource())

        binding.tvTitle.text = sourceFile.name

        setListener()

        // Only a PDF gets the live page view. The other types hide it and load a bundled drawable
        // into ivCover through Coil, so their content is never rendered here.
        if (sourceFile.isPDF()) {
            binding.pdfview.visibility = View.VISIBLE
            binding.ivCover.visibility = View.GONE
            binding.pdfview.fromFile(sourceFile).load()
        } else {
            binding.pdfview.visibility = View.GONE
            binding.ivCover.visibility = View.VISIBLE
            if (sourceFile.isPPT()) {
                Coil.imageLoader(binding.ivCover.context).enqueue(
                    ImageRequest.Builder(binding.ivCover.context)
                        .data(R.drawable.img_ppt_big)
                        .target(binding.ivCover)
                        .build()
                )
            } else if (sourceFile.isWORD()) {
                Coil.imageLoader(binding.ivCover.context).enqueue(
                    ImageRequest.Builder(binding.ivCover.context)
                        .data(R.drawable.img_word_big)
                        .target(binding.ivCover)
                        .build()
                )
            } else if (sourceFile.isEXCEL()) {
                Coil.imageLoader(binding.ivCover.context).enqueue(
                    ImageRequest.Builder(binding.ivCover.context)
                        .data(R.drawable.img_excel_big)
                        .target(binding.ivCover)
                        .build()
                )
            } else {
                // A file of any other type is handled like a missing argument, after the title and
                // listeners have already been set.
                exitedDueToMissingArguments()
            }
        }
    }

    private fun setListener() {
        // The system back gesture and the toolbar back button both call handleOnBackPress with a
        // null argument, so they behave the same.
        onBackPressedDispatcher.addCallback(this) { handleOnBackPress(null) }
        binding.btnBack.setOnClickListener { handleOnBackPress(null) }
        binding.btnMore.setOnClickListener { handleShowMoreAction() }
        binding.btnShare.setOnClickListener { handleClickShare() }
        // throttleFirst drops further taps within 300 ms of the first, so a quick double tap opens
        // the convert screen once. The absolute path travels under the key_file_path extra.
        binding.btnCommit.setOnClickListener(throttleFirst(300L) {
            val intent = Intent(this, DocumentsConvertActivity::class.java)
            startActivity(intent.putExtra("key_file_path", sourceFile.absolutePath))
        })
    }

    private fun handleShowMoreAction() {
        // Menu items come from Datas.workAction. Both the icon callback and the click listener
        // match items by their displayed text against the same string resources, so any change to
        // an item's text must hold in both places.
        BottomMenu
            .show(Datas.workAction)
            .setOnIconChangeCallBack(object : OnIconChangeCallBack<BottomMenu?>(true) {
                override fun getIcon(dialog: BottomMenu?, index: Int, menuText: String?): Int {
                    return if (menuText == getString(R.string.text_action_rename)) {
                        R.drawable.ic_rename
                    } else if (menuText == getString(R.string.text_action_delete)) {
                        R.drawable.ic_delect
                    } else if (menuText == getString(R.string.text_action_open)) {
                        R.drawable.ic_dk
                    } else if (menuText == getString(R.string.text_action_share)) {
                        R.drawable.ic_share
                    } else if (menuText == getString(R.string.text_action_path)) {
                        R.drawable.ic_path
                    } else {
                        // Text that matches none of the known actions gets 0 instead of a drawable
                        // resource.
                        0
                    }
                }
            })
            .setTitle(sourceFile.name)
            .setOnMenuItemClickListener { dialog, text, index ->
                if (text == getString(R.string.text_action_rename)) {
                    handleClickRename()
                } else if (text == getString(R.string.text_action_delete)) {
                    handleClickDelete()
                } else if (text == getString(R.string.text_action_open)) {
                    handleClickOpen()
                } else if (text == getString(R.string.text_action_share)) {
                    handleClickShare()
                } else if (text == getString(R.string.text_action_path)) {
                    // The toast shows the path from the first "welvalix" onward. For
                    // example, /storage/emulated/0/Download/welvalix/a.pdf shows as
                    // welvalix/a.pdf. Paths without that segment are shown in full.
                    var s = sourceFile.toString()
                    try {
                        if (s.contains("welvalix")) {
                            s = s.substring(s.indexOf("welvalix"))
                        }
                    } catch (e: Exception) {
                    }
                    Toaster.showLong(
                        getString(R.string.toast_save_path, s)
                    )
                }
                false
            }
            .setMaskColor(ContextCompat.getColor(this, R.color.window_mask))
            .setAllowInterceptTouch(false)
            .setRadius(Resources.getSystem().displayMetrics.density * 16f + 0.5f)
    }

    private fun handleClickRename() {
        // The dialog receives the base name and, separately, the lowercase extension that
        // renameReal later appends.
        val name = sourceFile.nameWithoutExtension
        InputMsgDialog.showRenameDialog(
            this,
            name,
            sourceFile.extensionLowercase()
        ) { newName -> renameReal(newName) }
    }

    private fun renameReal(newName: String) {
        val message = getString(R.string.dialog_message_permission_storage_for_rename_file)
        requestStorage(this, message) { grant ->
            if (grant) {
                // The new name always gets the lowercase extension, so renaming Report.PDF to Q1
                // yields Q1.pdf. The same name is rebuilt for the path, the title and the media
                // scan.
                val renamed = FileUtils.rename(sourceFile, "$newName.${sourceFile.extensionLowercase()}")
                val string = File(sourceFile.parent, "$newName.${sourceFile.extensionLowercase()}")
                    .absolutePath
                if (renamed) {
                    // The scan, title change and sourceFile swap happen only when the rename
                    // succeeded. On failure or a denied permission, nothing on screen changes.
                    string.scanSavedMedia(null)
                    binding.tvTitle.text = "$newName.${sourceFile.extensionLowercase()}"
                    // Later actions in this screen act on the renamed file.
                    sourceFile = File(string)
                }
            }
        }
    }

    private fun handleClickDelete() {
        MessageDialog.build()
            .setTitle(com.wm.msa.R.string.wm_privacy_dialog_tips)
            .setMessage(R.string.dialog_message_delete)
            .setOkButton(R.string.button_action_ensure) { dialog, v ->
                deleteReal()
                false
            }
            .setCancelButton(R.string.button_action_cancel)
            .show(this)
    }

    private fun deleteReal() {
        val message = getString(R.string.dialog_message_permission_storage_for_delete_file)
        requestStorage(this, message) { grant ->
            if (grant) {
                // The parent path is read before deletion, and that folder is rescanned afterwards
                // because the file itself no longer exists. The screen finishes only when
                // permission was granted.
                val string = sourceFile.getParentFile()?.getAbsolutePath()
                FileUtils.delete(sourceFile)
                string?.scanSavedMedia(null, null, false)
                finish()
            }
        }
    }

    private fun handleClickOpen() {
        try {
            // The MIME type comes from the mimemagic getMimeData helper for this file. The file is
            // passed as the URI from UriUtils.file2Uri, with read, write and persistable grants
            // for the receiving app.
            val mimeData = sourceFile.getMimeData(App.instance)
            val intent = Intent()
            intent.setAction(Intent.ACTION_VIEW)
            intent.addFlags(
                Intent.FLAG_GRANT_READ_URI_PERMISSION or
                    Intent.FLAG_GRANT_WRITE_URI_PERMISSION or
                    Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
            )
            intent.setDataAndType(UriUtils.file2Uri(sourceFile), mimeData.mimeType)
            startActivity(intent)
        } catch (e: Exception) {
            // Any failure in building or starting the intent, including startActivity finding no
            // app for the type, ends in this same toast.
            Toaster.showLong("打开失败")
        }
    }

    private fun handleClickShare() {
        // The share title joins two resource strings with no separator between them.
        val title = getString(R.string.tab_text_picture) + getString(R.string.text_action_share)
        ShareUtils.share(
            this,
            title,
            sourceFile
        )
    }

    /**
     * Tag passed to AnalysisUtils.reportPageReady in onCreate.
     */
    override fun getFuncSource(): String {
        return "documents"
    }
}
