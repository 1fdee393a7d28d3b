/*
 * Holds one media entry read from the device, with its kind coded as an int from 0 to 4, and lets
 * list code mark it as selected through Checkable. Two values are filled on demand. durationReal
 * calls getPlayDuration when no length was stored, and getMimeTypeReal derives a type from the
 * file path when the stored one is empty. The checked flag is declared outside the constructor, so
 * the data-class equals, hashCode, copy and toString ignore it.
 */
package com.welvalix.converter.third.medialoaderx

import android.net.Uri
import android.text.TextUtils
import android.widget.Checkable
import com.welvalix.converter.App
import com.welvalix.converter.R
import com.welvalix.converter.utils.mimeType
import java.io.File
import java.io.Serializable

data class MediaItem(
    var id: Long = 0,
    var fileType: Int = 0, // 0:undefine, 1:document, 2:audio, 3:picture, 4:video
    var fileName: String = "",
    var mimeType: String = "", //文件类型，有时候是空的
    var uriPath: Uri = Uri.EMPTY,
    var urlPath: String = "",
    var bucketId: String = "", //文件夹ID
    var bucketName: String = "",
    var size: Long = 0L,
    var addedDate: Long = 0L,
    var width: Int = 0,
    var height: Int = 0,
    var duration: Int = 0,
    var source: String = ""
) : Checkable, Serializable {

    companion object {
        const val FILE_TYPE_UNDEFINE = 0
        const val FILE_TYPE_DOCUMENT = 1
        const val FILE_TYPE_AUDIO = 2
        const val FILE_TYPE_IMAGE = 3
        const val FILE_TYPE_VIDEO = 4

        /**
         * Maps a fileType code to its localized tab label. 0 and any value outside 1 to 4 fall
         * through to a fixed literal.
         */
        fun fileTypeString(fileType: Int): String {
            when (fileType) {
                FILE_TYPE_DOCUMENT -> {
                    return App.getInstance().getString(R.string.tab_text_document)
                }
                FILE_TYPE_AUDIO -> {
                    return App.getInstance().getString(R.string.tab_text_audio)
                }
                FILE_TYPE_IMAGE -> {
                    return App.getInstance().getString(R.string.tab_text_picture)
                }
                FILE_TYPE_VIDEO -> {
                    return App.getInstance().getString(R.string.tab_text_video)
                }
            }
            return "未定义"
        }
    }

    /**
     * This is the selection state behind Checkable. It starts unselected for every new instance.
     */
    private var checked = false

    /**
     * Goes through the isChecked property setter, so toggling uses the same path as setChecked.
     */
    override fun toggle() {
        isChecked = !checked
    }

    val durationReal: Int
        get() {
            if (duration <= 0) {
                // The fetched value is written back into duration, so another getPlayDuration call
                // happens on a later read only if the result was zero or below.
                duration = getPlayDuration(urlPath)
            }
            return duration
        }

    fun getMimeTypeReal(): String {
        // A stored type wins. Otherwise the type comes from urlPath, which may be empty.
        return if (!TextUtils.isEmpty(mimeType)) mimeType else File(urlPath).mimeType()
    }

    override fun isChecked(): Boolean {
        return checked
    }

    override fun setChecked(check: Boolean) {
        checked = check
    }
}
