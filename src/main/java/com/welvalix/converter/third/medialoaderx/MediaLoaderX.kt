/*
 * Queries Android's content resolver for audio, image, video or general file entries on a
 * background coroutine and delivers the results to caller callbacks on the main thread. Each
 * public getter hands one of four lazily created IMediaStore loaders to a shared routine. That
 * routine reads the mutable selection, selection-argument and sort-order properties, so callers
 * set those before calling a getter. Each cursor row becomes a MediaItem and passes through
 * extension, caller-predicate, size and hidden checks before being kept. The kept items are then
 * sorted and optionally grouped into folders by bucket id.
 */
package com.welvalix.converter.third.medialoaderx

import android.util.Log
import com.blankj.utilcode.util.LogUtils
import com.welvalix.converter.App
import com.welvalix.converter.third.filescan.FileXScan.applySort
import com.welvalix.converter.utils.extensionLowercase
import java.io.File
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MediaLoaderX {
    /**
     * Each loader is built on first use and then reused for every later query of that kind.
     */
    private val audioLoader: AudioMediaStore by lazy { AudioMediaStore() }
    private val imageLoader: ImageMediaStore by lazy { ImageMediaStore() }
    private val videoLoader: VideoMediaStore by lazy { VideoMediaStore() }
    private val fileLoader: FileMediaStore by lazy { FileMediaStore() }

    /**
     * Overwritten on every getAll call, so it refers only to the most recently launched query.
     */
    private var mJob: Job = Job()

    fun getAllAudios(
        onMediaListSuccess: ((mediaItems: List<MediaItem>) -> Unit)? = null,
        onMediaFolderListSuccess: ((mediaItems: List<MediaFolder>) -> Unit)? = null,
        extensionFilter: Array<String>? = null,
        sort: Int,
        onFailed: ((message: String) -> Unit)? = null,
        onFilter: ((mediaItem: MediaItem, file: File) -> Boolean)? = null,
        onProgress: ((progress: Float, item: MediaItem) -> Unit)? = null
    ): Job {
        getAll(
            audioLoader,
            onMediaListSuccess,
            onMediaFolderListSuccess,
            extensionFilter,
            sort,
            onFailed,
            onFilter,
            onProgress
        )
        // getAll has already replaced mJob by this point, so the job returned is the one just
        // launched.
        return mJob
    }

    fun getAllVideos(
        onMediaListSuccess: ((mediaItems: List<MediaItem>) -> Unit)? = null,
        onMediaFolderListSuccess: ((mediaItems: List<MediaFolder>) -> Unit)? = null,
        extensionFilter: Array<String>? = null,
        sort: Int,
        onFailed: ((message: String) -> Unit)? = null,
        onFilter: ((mediaItem: MediaItem, file: File) -> Boolean)? = null,
        onProgress: ((progress: Float, item: MediaItem) -> Unit)? = null
    ): Job {
        getAll(
            videoLoader,
            onMediaListSuccess,
            onMediaFolderListSuccess,
            extensionFilter,
            sort,
            onFailed,
            onFilter,
            onProgress
        )
        return mJob

    }

    fun getAllImages(
        onMediaListSuccess: ((mediaItems: List<MediaItem>) -> Unit)? = null,
        onMediaFolderListSuccess: ((mediaItems: List<MediaFolder>) -> Unit)? = null,
        extensionFilter: Array<String>? = null,
        sort: Int,
        onFailed: ((message: String) -> Unit)? = null,
        onFilter: ((mediaItem: MediaItem, file: File) -> Boolean)? = null,
        onProgress: ((progress: Float, item: MediaItem) -> Unit)? = null
    ): Job {
        getAll(
            imageLoader,
            onMediaListSuccess,
            onMediaFolderListSuccess,
            extensionFilter,
            sort,
            onFailed,
            onFilter,
            onProgress
        )
        return mJob
    }

    fun getAllFiles(
        onMediaListSuccess: ((mediaItems: List<MediaItem>) -> Unit)? = null,
        onMediaFolderListSuccess: ((mediaItems: List<MediaFolder>) -> Unit)? = null,
        extensionFilter: Array<String>? = null,
        sort: Int,
        onFailed: ((message: String) -> Unit)? = null,
        onFilter: ((mediaItem: MediaItem, file: File) -> Boolean)? = null,
        onProgress: ((progress: Float, item: MediaItem) -> Unit)? = null
    ): Job {
        getAll(
            fileLoader,
            onMediaListSuccess,
            onMediaFolderListSuccess,
            extensionFilter,
            sort,
            onFailed,
            onFilter,
            onProgress
        )
        return mJob
    }

    private fun getAll(
        loader: IMediaStore,
        onMediaListSuccess: ((mediaItems: List<MediaItem>) -> Unit)? = null,
        onMediaFolderListSuccess: ((mediaItems: List<MediaFolder>) -> Unit)? = null,
        extensionFilter: Array<String>? = null,
        sort: Int,
        onFailed: ((message: String) -> Unit)? = null,
        onFilter: ((mediaItem: MediaItem, file: File) -> Boolean)? = null,
        onProgress: ((progress: Float, item: MediaItem) -> Unit)? = null
    ) {
        // Logs the failure and passes its message, or an empty string when there is none, to
        // onFailed; no switch to the main thread happens here.
        val coroutineExceptionHandler = CoroutineExceptionHandler { _, throwable ->
            LogUtils.wTag(TAG, throwable)
            onFailed?.invoke(throwable.message ?: "")
        }
        // These sets collect the distinct mime types and extensions of accepted items and are used
        // only in the log after the cursor loop.
        val setOfUsedMimeTypes: MutableSet<String> = HashSet()
        val setOfUsedExtension: MutableSet<String> = HashSet()
        mJob =
            CoroutineScope(Dispatchers.IO + coroutineExceptionHandler).launch {

                // Local copies let the null checks smart-cast the mutable properties.
                val mSelection1 = mSelection
                val mSelectionArgs1 = mSelectionArgs
                if (mSelection1 != null && mSelectionArgs1 != null) {
                    // Builds a SQL-like string only for the debug log; the real query goes through
                    // the content resolver. Each ? becomes %s so String.format can fill in the
                    // arguments, e.g. selection "size > ?" with args ["0"] logs "... WHERE size >
                    // 0".
                    val rawQuery = StringBuilder()
                        .append("SELECT ${loader.projections().joinToString(", ")}")
                        .append(" FROM ${loader.collection()}")
                        .append(" WHERE ${mSelection1.replace("?", "%s")}")
                        .also {
                            // ORDER BY is appended only when a sort order is set.
                            mSortOrder?.also { sort ->
                                it.append(" ORDER BY $sort")
                            }
                        }
                        .toString()
                    LogUtils.dTag(TAG, loader::class.java.name, String.format(rawQuery, *mSelectionArgs1))
                }
                val mediaList = arrayListOf<MediaItem>()
                val folderList = arrayListOf<MediaFolder>()
                val type = loader.fileType()
                // If the query returns null, the use block is skipped and empty lists are still
                // delivered to the success callbacks.
                App.getInstance().contentResolver.query(
                    loader.collection(),
                    loader.projections(),
                    mSelection,
                    mSelectionArgs,
                    mSortOrder
                )?.use { cursor ->
                    var progress = 0f
                    // Progress is reported before filtering, as progress / totalSize with progress
                    // starting at 0, e.g. 4 rows report 0, 0.25, 0.5, 0.75, so it never reaches 1.
                    // An empty cursor skips the loop and never divides.
                    val totalSize = cursor.count
                    while (cursor.moveToNext()) {
                        val id = loader.id(cursor)
                        val name = loader.name(cursor)
                        val mimeType = loader.mimeType(cursor)
                        val addDate = loader.addedDate(cursor)
                        val bucketId = loader.bucketId(cursor)
                        val bucketName = loader.bucketName(cursor)
                        val duration = loader.duration(cursor)
                        val width = loader.width(cursor)
                        val height = loader.height(cursor)
                        val pathUri = loader.pathUri(cursor)
                        val size = loader.size(cursor)
                        val url = loader.url(cursor)

                        val mediaItem = MediaItem(
                            id, type, name, mimeType, pathUri,
                            url, bucketId, bucketName, size,
                            addDate, width, height, duration
                        )

                        // Hops to the main thread for every row; progress is incremented inside
                        // this block after the callback.
                        withContext(Dispatchers.Main) {
                            onProgress?.invoke(progress / totalSize, mediaItem)
                            progress++
                        }

                        // The File is built from the loader's url value and is used for the
                        // extension, the hidden check and the caller predicate.
                        val file = File(url)

                        val ext = file.extensionLowercase()

                        // A null or empty filter accepts everything; otherwise an entry must equal
                        // the lowercased extension exactly.
                        if (extensionFilter != null
                            && extensionFilter.isNotEmpty()
                            && !extensionFilter.contains(ext)
                        ) {
                            Log.v(TAG, "extension ignore $ext,mime:$mimeType,name:$name")
                            continue
                        }

                        // The caller's predicate runs on the IO thread, and returning false drops
                        // the item.
                        if (onFilter != null && !onFilter.invoke(mediaItem, file)) {
                            Log.v(TAG, "filter ignore $url")
                            continue
                        }

                        // Items reporting zero size or pointing at a hidden file are dropped after
                        // the caller's predicate has already seen them.
                        if (size == 0L || file.isHidden) {
                            // file size &  file hidden check
                            Log.v(TAG, "filter ignore $url")
                            continue
                        }

                        // only used data add expand set
                        mimeType.takeIf { it.isNotEmpty() }?.also { setOfUsedMimeTypes.add(mimeType) }
                        ext.takeIf { it.isNotEmpty() }?.also { setOfUsedExtension.add(ext) }

                        mediaList.add(mediaItem)
                        // Folders are built only when a folder callback is given. A linear search
                        // keeps folders in first-seen order, and each new folder stores the url of
                        // its first item.
                        if (onMediaFolderListSuccess != null) {
                            // bucketId 相同则归为同一文件夹
                            val mediaFolder = folderList.firstOrNull { it.bucketId == bucketId }
                            if (mediaFolder != null) {
                                // 相同则只需要往文件夹里添加
                                mediaFolder.mediaItems.add(mediaItem)
                            } else {
                                // 不同 新建存储
                                folderList.add(
                                    MediaFolder(
                                        bucketId,
                                        bucketName,
                                        url,
                                        arrayListOf(mediaItem),
                                        type
                                    )
                                )
                            }
                        }
                    }
                }
                LogUtils.vTag(TAG, setOfUsedMimeTypes, setOfUsedExtension)
                // Only mediaList is passed to applySort; items inside each folder keep the
                // cursor's order.
                mediaList.applySort(sort)
                // Both callbacks run on the main thread, the flat list first and then the folders.
                withContext(Dispatchers.Main) {
                    onMediaListSuccess?.invoke(mediaList)
                    onMediaFolderListSuccess?.invoke(folderList)
                }
            }
    }

    /**
     * These are read inside the coroutine when it runs, not when the getter is called.
     */
    var mSelection: String? = null
    var mSelectionArgs: Array<String>? = null
    var mFilterExt: Array<String>? = null
    var mSortOrder: String? = null

    /**
     * Cancels only the latest job, because mJob holds just the last launch.
     */
    fun onDestroyLoader() {
        mJob.cancel()
    }

    /**
     * Clears the query settings and returns this so calls can be chained; a running job is not
     * cancelled.
     */
    fun reset(): MediaLoaderX {
        mSelection = null
        mSelectionArgs = null
        mSortOrder = null
        mFilterExt = null
        return this
    }

    companion object {
        private const val TAG = ">>>:media"
    }
}
