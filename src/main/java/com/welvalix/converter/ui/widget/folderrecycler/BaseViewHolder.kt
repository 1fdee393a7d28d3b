package com.welvalix.converter.ui.widget.folderrecycler

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.welvalix.converter.third.medialoaderx.MediaItem
import com.welvalix.converter.utils.isAudio
import com.welvalix.converter.utils.isImage
import com.welvalix.converter.utils.isVideo
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

abstract class BaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private var mediaJob: Job? = null

    /**
     * Runs onLoadMediaTask off the main thread and hands its value to onLoadMediaSuccess on the
     * main thread. A new call, or the holder's recycling, drops the one still running, so a value
     * read for an earlier row never reaches the row bound now.
     */
    fun loadMedia(onLoadMediaTask: () -> Int, onLoadMediaSuccess: (Int) -> Unit) {
        mediaJob?.cancel()
        mediaJob = scope.launch {
            val value = withContext(Dispatchers.IO) { onLoadMediaTask() }
            onLoadMediaSuccess(value)
        }
    }

    /**
     * The kind the item really is (1 document, 2 audio, 3 image, 4 video): its MIME type's, else its
     * extension's, else the kind its media store table gave it.
     */
    fun calculateRealType(item: MediaItem, callback: (Int) -> Unit) {
        val mime = item.getMimeTypeReal()
        val file = File(item.urlPath)
        callback(
            when {
                mime.startsWith("video/") || file.isVideo() -> MediaItem.FILE_TYPE_VIDEO
                mime.startsWith("audio/") || file.isAudio() -> MediaItem.FILE_TYPE_AUDIO
                mime.startsWith("image/") || file.isImage() -> MediaItem.FILE_TYPE_IMAGE
                item.fileType != MediaItem.FILE_TYPE_UNDEFINE -> item.fileType
                else -> MediaItem.FILE_TYPE_DOCUMENT
            }
        )
    }

    open fun onViewRecycled() {
        mediaJob?.cancel()
        mediaJob = null
    }

    private companion object {
        val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    }
}
