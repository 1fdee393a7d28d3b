/*
 * Provides files in the app's files directory that copy bundled assets. Each property is lazy, so
 * its first read copies the asset once and later reads reuse the same File.
 */
package com.welvalix.converter.ui.media.local

import com.welvalix.converter.App
import java.io.File

/**
 * The sample files the app ships in its assets, offered in the picker so a tool can be tried
 * without a file of one's own. Each is copied out of the assets into the app's files on first use.
 */
object Samples {

    val samplePDF: File by lazy { fromAssets("示例文档.pdf") }

    private fun fromAssets(name: String): File {
        val file = File(App.getInstance().filesDir, "samples/$name")
        // A file that already exists is returned as it is, without being compared to the asset.
        if (!file.exists()) {
            file.parentFile?.mkdirs()
            App.getInstance().assets.open(name).use { input ->
                file.outputStream().use { input.copyTo(it) }
            }
        }
        return file
    }
}
