package com.welvalix.converter.utils

import android.os.Environment
import com.welvalix.converter.App
import java.io.File

/**
 * Where the app keeps its files: the converted results under Documents/welvalix (one folder per
 * kind, which the Works tab lists) and the working copies in the cache's temp folder. Every
 * member is static for the Java callers.
 */
object FileUtils {

    private const val SAVE_DIR_NAME = "welvalix"

    @JvmStatic
    fun getSaveRootDir(): File = File(
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS), SAVE_DIR_NAME
    ).also { it.mkdirs() }

    @JvmStatic
    fun getAudioDir(): File = File(getSaveRootDir(), "Audio").also { it.mkdirs() }

    @JvmStatic
    fun getVideoDir(): File = File(getSaveRootDir(), "Video").also { it.mkdirs() }

    @JvmStatic
    fun getImageDir(): File = File(getSaveRootDir(), "Image").also { it.mkdirs() }

    @JvmStatic
    fun getDocumentDir(): File = File(getSaveRootDir(), "Document").also { it.mkdirs() }

    @JvmStatic
    fun getTempDir(): File = File(App.getInstance().cacheDir, "temp").also { it.mkdirs() }

    /**
     * A new, not yet existing file "name.ext" in dir; when that name is taken, "name(1).ext",
     * "name(2).ext" and so on, so an earlier result is never overwritten.
     */
    @JvmStatic
    fun createFileByNameAndExtension(dir: File, name: String, ext: String): File {
        dir.mkdirs()
        var file = File(dir, "$name.$ext")
        var i = 1
        while (file.exists()) {
            file = File(dir, "$name($i).$ext")
            i++
        }
        return file
    }

    @JvmStatic
    fun createAudioFile(name: String, ext: String): File = createFileByNameAndExtension(getAudioDir(), name, ext)

    @JvmStatic
    fun createVideoFile(name: String, ext: String): File = createFileByNameAndExtension(getVideoDir(), name, ext)

    @JvmStatic
    fun createImageFile(name: String, ext: String): File = createFileByNameAndExtension(getImageDir(), name, ext)

    @JvmStatic
    fun createDocumentFile(name: String, ext: String): File =
        createFileByNameAndExtension(getDocumentDir(), name, ext)

    /**
     * A new file in the temp folder with the extension ext, named by the clock in nanoseconds, so
     * that the stages of one command chain, made in the same millisecond, get files of their own.
     */
    @JvmStatic
    fun createTemp(ext: String): File =
        createFileByNameAndExtension(getTempDir(), System.nanoTime().toString(), ext)

    /**
     * A copy of file under its own name, in a temp folder of its own, for the tools that must not
     * work on the user's original (the task list names a run by its input's name).
     */
    @JvmStatic
    fun copyToTempSole(file: File): File = file.copyTo(File(File(getTempDir(), System.nanoTime().toString()), file.name))
}
