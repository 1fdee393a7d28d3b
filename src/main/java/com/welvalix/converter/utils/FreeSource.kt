package com.welvalix.converter.utils

import com.hjq.toast.Toaster
import com.tencent.mmkv.MMKV
import com.welvalix.converter.R
import java.io.File

/** Each function (its source) saves once for free; the file saved so is kept under the source. */
private fun freeKey(source: String) = "source_free_$source"

/** Whether the function of this source still has its free save. */
fun sourceCanFree(source: String): Boolean = MMKV.defaultMMKV().decodeString(freeKey(source)) == null

@JvmName("sourceCanFreeOf")
fun String.sourceCanFree(): Boolean = sourceCanFree(this)

/** Uses up the free save of this source with file, if it was still free. */
fun sourceSaveFree(source: String, file: File) {
    if (sourceCanFree(source)) {
        MMKV.defaultMMKV().encode(freeKey(source), file.absolutePath)
    }
}

@JvmName("sourceSaveFreeOf")
fun String.sourceSaveFree(file: File) = sourceSaveFree(this, file)

/** Tells the user, as the VIP page opens, that the free save of this source is used up. */
fun sourceToastLaunchVip(source: String) {
    if (!sourceCanFree(source)) {
        Toaster.showShort(R.string.toast_user_vip_function_free_invalid)
    }
}

@JvmName("sourceToastLaunchVipOf")
fun String.sourceToastLaunchVip() = sourceToastLaunchVip(this)
