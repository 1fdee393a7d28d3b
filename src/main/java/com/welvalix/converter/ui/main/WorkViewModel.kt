/*
 * Scans the save root directory in the background and exposes scan progress, the resulting file
 * list and any error as LiveData for the UI to observe. loadAll passes FileScan a filter that
 * rejects zero-length files, a transform that hashes each file and tags it by its folder, and
 * callbacks that post progress, the sorted list or the error.
 */
package com.welvalix.converter.ui.main

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.EncryptUtils
import com.blankj.utilcode.util.LogUtils
import com.welvalix.converter.third.filescan.CancellationFlag
import com.welvalix.converter.utils.DataBean
import com.welvalix.converter.utils.FileScan
import com.welvalix.converter.utils.FileUtils
import java.io.File
import kotlin.math.roundToInt

class WorkViewModel : ViewModel() {
    //扫描进度
    private val _progress = MutableLiveData<Int>()
    val progress: LiveData<Int> = _progress

    //数据列表
    private val _datas = MutableLiveData<List<DataBean>>()
    val datas: LiveData<List<DataBean>> = _datas

    //页面异常
    private val _error = MutableLiveData<Exception>()
    val error: LiveData<Exception> = _error

    /**
     * Each call starts a separate scan with a new flag, and postValue lets the callbacks update
     * state from any thread.
     */
    fun loadAll(): CancellationFlag {
        LogUtils.dTag(">>>:scan", "loadAll")
        val rootDir = FileUtils.getSaveRootDir()
        val audioDir = FileUtils.getAudioDir()
        val documentDir = FileUtils.getDocumentDir()
        val imageDir = FileUtils.getImageDir()
        val videoDir = FileUtils.getVideoDir()

        val cancellationFlag = CancellationFlag()
        // Progress is current over total as a rounded percentage, so 3 of 8 gives 37.5, posted as
        // 38. On success the list is sorted newest first by modification time, and on error an
        // empty list is posted with the exception.
        FileScan.scan(
            scope = viewModelScope,
            rootDir = rootDir,
            transform = { file ->
                val md5 = EncryptUtils.encryptMD5File2String(file)
                val parentPath = file.parentFile?.absolutePath
                //按所在目录归类，其它目录为 -1
                val filterTab = when (parentPath) {
                    // Only the exact parent path matches, so files in subfolders of these
                    // directories get -1.
                    videoDir.absolutePath -> FilterWorkTab.TAB_VIDEO
                    audioDir.absolutePath -> FilterWorkTab.TAB_AUDIO
                    imageDir.absolutePath -> FilterWorkTab.TAB_IMAGE
                    documentDir.absolutePath -> FilterWorkTab.TAB_DOCUMENT
                    else -> -1
                }
                DataBean(md5.hashCode(), file.absolutePath, false, filterTab)
            },
            filter = { it.length() > 0 },
            cancellationFlag = cancellationFlag,
            onError = { _, e ->
                LogUtils.wTag(">>>:scan", "error", e)
                _error.postValue(e)
                _datas.postValue(arrayListOf())
            },
            onLoading = { current, total, _ ->
                _progress.postValue((current.toFloat() / total * 100).roundToInt())
            },
            onSuccess = {
                LogUtils.dTag(">>>:scan", "success")
                it.sortByDescending { item -> File(item.string).lastModified() }
                _datas.postValue(it)
            }
        )
        // The caller keeps this flag to stop the running scan.
        return cancellationFlag
    }
}
