/*
 * Shows a bottom sheet, built from the rename layout, that asks for a file name. The sheet's
 * button cleans what was typed and checks it, and only a valid name reaches the caller. The sheet
 * is dismissed first, and the callback runs after that.
 */
package com.welvalix.converter.ui

import android.content.res.Resources
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.welvalix.converter.R
import com.welvalix.converter.databinding.DialogRenameBinding
import com.hjq.toast.Toaster
import com.kongzue.dialogx.dialogs.BottomDialog
import com.kongzue.dialogx.interfaces.OnBindView

/**
 * Bottom sheet asking for a file's new base name; a typed ".extension" is dropped, and a blank or
 * path-like name is refused.
 */
object InputMsgDialog {

    /**
     * The callback is called at most once for each press of the button, and only when the name
     * passes the check. The extension is used only to strip a typed suffix. It is never added
     * back.
     */
    fun showRenameDialog(activity: FragmentActivity, name: String, extension: String? = null, callback: (String) -> Unit) {
        BottomDialog.build().setCustomView(object : OnBindView<BottomDialog>(R.layout.dialog_rename) {
            override fun onBind(dialog: BottomDialog?, v: View?) {
                v ?: return
                val binding = DialogRenameBinding.bind(v)
                binding.fileNameInput.setText(name)
                binding.btnCommit.setOnClickListener {
                    var newName = binding.fileNameInput.text.toString().trim()
                    // The input is trimmed first, so "song.mp3 " still loses its suffix. The match
                    // is case-sensitive: with extension "mp3", the text "song.mp3" becomes "song",
                    // but "song.MP3" is kept as it is.
                    if (extension != null) newName = newName.removeSuffix(".$extension")
                    // The check runs after the suffix is removed. So a text of just ".mp3" becomes
                    // empty and is refused.
                    if (newName.isEmpty() || newName.contains('/')) {
                        Toaster.showShort(R.string.text_desc_file_name)
                        return@setOnClickListener
                    }
                    dialog?.dismiss()
                    callback.invoke(newName)
                }
            }
        }).setMaskColor(ContextCompat.getColor(activity, R.color.window_mask))
            .setRadius(Resources.getSystem().displayMetrics.density * 16F + 0.5F)
            .show(activity)
    }
}
