/*
 * Previews one image file whose path comes from getSourceFilePath, and offers convert, share,
 * rename, delete, open and show-path actions on it. onCreate turns the path into sourceFile, loads
 * it into the cover view, sets the title and then wires the listeners. Every action reads
 * sourceFile, and a successful rename replaces it, so later actions work on the renamed file.
 * Rename and delete first go through requestStorage and run only when it reports true, and each
 * then asks for a media scan.
 */
package com.welvalix.converter.ui.preview

import android.content.Intent
import android.content.res.Resources
import android.graphics.Color
import android.os.Bundle
import androidx.activity.addCallback
import androidx.core.content.ContextCompat
import coil.load
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.UriUtils
import com.welvalix.converter.App
import com.welvalix.converter.R
import com.welvalix.converter.databinding.ActivityImagePreviewBinding
import com.welvalix.converter.ui.InputMsgDialog
import com.welvalix.converter.ui.basic.BasicActivity
import com.welvalix.converter.ui.imageconvert.ImageConvertActivity
import com.welvalix.converter.utils.AnalysisUtils
import com.welvalix.converter.utils.Datas
import com.welvalix.converter.utils.ShareUtils
import com.welvalix.converter.utils.extensionLowercase
import com.welvalix.converter.utils.requestStorage
import com.welvalix.converter.utils.scanSavedMedia
import com.hjq.toast.Toaster
import com.kongzue.dialogx.dialogs.BottomMenu
import com.kongzue.dialogx.dialogs.MessageDialog
import com.kongzue.dialogx.interfaces.OnIconChangeCallBack
import de.datlag.mimemagic.commons.getMimeData
import java.io.File

class ImagePreviewActivity : BasicActivity() {
    private lateinit var binding: ActivityImagePreviewBinding
    /**
     * Assigned in onCreate before initListener runs, so the listeners always see it set; a
     * successful rename reassigns it.
     */
    private lateinit var sourceFile: File

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityImagePreviewBinding.inflate(layoutInflater)
        setContentView(binding.root)
        (BarUtils.transparentStatusBar(this))
        BarUtils.setStatusBarColor(this, Color.WHITE)
        BarUtils.setStatusBarLightMode(this, true)

        // With no path, onCreate returns right after exitedDueToMissingArguments(), so sourceFile
        // stays unset and no listener is attached.
        val path =
            getSourceFilePath() ?: return exitedDueToMissingArguments()
        sourceFile = File(path)
        AnalysisUtils.reportPageReady(getFuncSource())
        // Coil shows the broken-image drawable if the file cannot be decoded and fades the image
        // in when it loads.
        binding.ivImageCover.load(sourceFile) {
            this.error(R.drawable.baseline_broken_image_24)
            this.crossfade(true)
        }
        binding.tvTitle.text = sourceFile.name

        initListener()
    }

    private fun initListener() {
        // The system back gesture and the toolbar back button both go through
        // handleOnBackPress(null), so they behave the same.
        onBackPressedDispatcher.addCallback(this) {
            handleOnBackPress(null)
        }
        binding.btnBack.setOnClickListener {
            handleOnBackPress(null)
        }
        binding.btnCommit.setOnClickListener {
            // The converter gets the absolute path under "key_file_path"; the preview stays on the
            // back stack under it.
            Intent(this, ImageConvertActivity::class.java)
                .putExtra("key_file_path", sourceFile.absolutePath)
                .let {
                    startActivity(it)
                }
        }
        binding.btnMore.setOnClickListener {
            handleShowMoreAction()
        }
        binding.btnShare.setOnClickListener {
            handleClickShare()
        }
    }

    private fun handleShowMoreAction() {
        BottomMenu.show(Datas.workAction)
            .setOnIconChangeCallBack(object : OnIconChangeCallBack<BottomMenu>(true) {
                override fun getIcon(
                    dialog: BottomMenu,
                    index: Int,
                    menuText: String
                ): Int {
                    return when (menuText) {
                        getString(R.string.text_action_rename) -> R.drawable.ic_rename
                        getString(R.string.text_action_delete) -> R.drawable.ic_delect
                        getString(R.string.text_action_open) -> R.drawable.ic_dk
                        getString(R.string.text_action_share) -> R.drawable.ic_share
                        getString(R.string.text_action_path) -> R.drawable.ic_path
                        else -> 0
                    }
                }
            })
            .setTitle(sourceFile.name)
            .setOnMenuItemClickListener { dialog, text, index ->
                when (text) {
                    // Dispatch also compares the clicked text with string resources, so an entry
                    // in Datas.workAction that matches none of them does nothing.
                    getString(R.string.text_action_rename) -> {
                        handleClickRename()
                    }

                    getString(R.string.text_action_delete) -> {
                        handleClickDelete()
                    }

                    getString(R.string.text_action_open) -> {
                        handleClickOpen()
                    }

                    getString(R.string.text_action_share) -> {
                        handleClickShare()
                    }

                    getString(R.string.text_action_path) -> {
                        var path = sourceFile.toString()
                        try {
                            // Trims everything before the first "welvalix" so the toast
                            // shows a shorter path; paths without it are shown whole.
                            if (path.contains("welvalix")) {
                                path = path.substring(path.indexOf("welvalix", 0))
                            }
                        } catch (e: Exception) {

                        }
                        // For example, "/storage/emulated/0/welvalix/out/a.png" is shown as
                        // "welvalix/out/a.png".
                        Toaster.showLong(getString(R.string.toast_save_path, path))
                    }
                }
                false
            }
            .setMaskColor(ContextCompat.getColor(this, R.color.window_mask))
            .setAllowInterceptTouch(false)
            .setRadius(16f * Resources.getSystem().displayMetrics.density + 0.5f)
    }

    private fun handleClickRename() {
        // The dialog edits only the base name, and the callback receives the new base name without
        // an extension.
        val fileName = sourceFile.nameWithoutExtension
        val extensionName = sourceFile.extensionLowercase()
        InputMsgDialog.showRenameDialog(this, fileName, extensionName) {
            renameReal(it)
        }
    }

    private fun renameReal(nowName: String) {
        val permissionMsg =
            getString(R.string.dialog_message_permission_storage_for_rename_file)
        requestStorage(this, permissionMsg) {
            if (it) {
                // The file keeps its current extension, so renaming "photo.jpg" to "trip" targets
                // "trip.jpg" in the same folder.
                val renamed = FileUtils.rename(
                    sourceFile,
                    "$nowName.${sourceFile.extensionLowercase()}"
                )
                // The new path is built from sourceFile's parent and the new name while sourceFile
                // still points at the old file.
                val path = File(
                    sourceFile.parent, "$nowName.${sourceFile.extensionLowercase()}"
                ).absolutePath
                // The media scan, the title and sourceFile change only when the rename succeeded,
                // so a failed one leaves the screen on the old file.
                if (renamed) {
                    scanSavedMedia(path)
                    binding.tvTitle.text = "$nowName.${sourceFile.extensionLowercase()}"
                    sourceFile = File(path)
                }
            }
        }
    }

    private fun handleClickDelete() {
        // Nothing is deleted until the user confirms with the OK button.
        MessageDialog.build()
            .setTitle(com.wm.msa.R.string.wm_privacy_dialog_tips)
            .setMessage(R.string.dialog_message_delete)
            .setOkButton(R.string.button_action_ensure) { _, _ ->
                deleteReal()
                false
            }
            .setCancelButton(R.string.button_action_cancel)
            .show(this)
    }

    private fun deleteReal() {
        val permissionMsg =
            getString(R.string.dialog_message_permission_storage_for_delete_file)
        requestStorage(this, permissionMsg) {
            if (it) {
                // The parent folder's path is read before deletion so the folder can still be
                // scanned once the file is gone.
                val scanPath = sourceFile.parentFile?.absolutePath
                FileUtils.delete(sourceFile)
                if (scanPath != null) {
                    scanSavedMedia(scanPath, null, null, false)
                }
                // The preview closes after the delete and the scan request.
                finish()
            }
        }
    }

    private fun handleClickOpen() {
        try {
            // The MIME type comes from inspecting sourceFile, so the viewer gets a type even when
            // the extension alone would not give one.
            val mimeType = sourceFile.getMimeData(App.getInstance())
            val intent = Intent()
            intent.action = Intent.ACTION_VIEW
            // The flags grant read and write access on the URI to the app that handles the view
            // intent.
            val flag =
                Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION or
                        Intent.FLAG_GRANT_WRITE_URI_PERMISSION or
                        Intent.FLAG_GRANT_READ_URI_PERMISSION
            intent.addFlags(flag)
            val uri = UriUtils.file2Uri(sourceFile)
            intent.setDataAndType(uri, mimeType.mimeType)
            startActivity(intent)
        } catch (e: Exception) {
            Toaster.showLong("打开失败")
        }
    }

    private fun handleClickShare() {
        // The share title joins the picture tab text and the share text with no separator.
        val title =
            getString(R.string.tab_text_picture) + getString(R.string.text_action_share)
        ShareUtils.share(
            this, title, sourceFile
        )
    }

    /**
     * This tag is what onCreate passes to AnalysisUtils.reportPageReady.
     */
    override fun getFuncSource(): String = "conversion_image"
}
