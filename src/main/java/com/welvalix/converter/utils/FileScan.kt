package com.welvalix.converter.utils

import com.welvalix.converter.third.filescan.CancellationFlag
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object FileScan {

    /**
     * Walks rootDir and its subfolders off the main thread, turning each file that passes filter
     * into a T. onLoading gets (done, total, the item) after each file; onSuccess gets all items
     * unless cancellationFlag was set first, in which case nothing more is reported.
     */
    fun <T> scan(
        scope: CoroutineScope,
        rootDir: File,
        transform: (File) -> T,
        filter: (File) -> Boolean,
        cancellationFlag: CancellationFlag,
        onError: (Any?, Exception) -> Unit,
        onLoading: (current: Int, total: Int, Any?) -> Unit,
        onSuccess: (MutableList<T>) -> Unit
    ) {
        scope.launch(Dispatchers.IO) {
            try {
                val files = rootDir.walkTopDown().filter { it.isFile && filter(it) }.toList()
                val items = mutableListOf<T>()
                for (file in files) {
                    if (cancellationFlag.isCancelled) return@launch
                    val item = transform(file)
                    items.add(item)
                    onLoading(items.size, files.size, item)
                }
                if (!cancellationFlag.isCancelled) onSuccess(items)
            } catch (e: Exception) {
                if (!cancellationFlag.isCancelled) onError(rootDir, e)
            }
        }
    }
}
