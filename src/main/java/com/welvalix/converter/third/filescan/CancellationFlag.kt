package com.welvalix.converter.third.filescan

/**
 * Set once by the caller of a scan to stop it; the scan reads it between files.
 */
class CancellationFlag {
    @Volatile
    var isCancelled = false
        private set

    fun cancel() {
        isCancelled = true
    }
}
