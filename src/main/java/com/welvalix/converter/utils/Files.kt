package com.welvalix.converter.utils

import android.webkit.MimeTypeMap
import com.welvalix.converter.App
import com.welvalix.converter.R
import com.welvalix.converter.ui.media.local.Samples
import java.io.File
import java.util.Locale

/**
 * The extension as the name writes it, after the last dot. A name that starts with its only dot
 * (".nomedia") or has none has no extension.
 */
fun File.extensionReal(): String {
    val dot = name.lastIndexOf('.')
    return if (dot > 0) name.substring(dot + 1) else ""
}

/**
 * The name without the extension that extensionReal reads, so ".nomedia" keeps its whole name.
 */
fun File.nameWithoutExtensionReal(): String {
    val dot = name.lastIndexOf('.')
    return if (dot > 0) name.substring(0, dot) else name
}

/**
 * extensionReal in lower case, the form the format lists in Datas are written in.
 */
fun File.extensionLowercase(): String = extensionReal().lowercase(Locale.ROOT)

val File.extensionLowercase: String
    get() = extensionLowercase()

@JvmName("extensionLowercaseOf")
fun extensionLowercase(file: File): String = file.extensionLowercase()

/**
 * The MIME type the platform maps the extension to, or "" for an extension it does not know.
 */
fun File.mimeType(): String =
    MimeTypeMap.getSingleton().getMimeTypeFromExtension(extensionLowercase()) ?: ""

fun File.isVideo(): Boolean = Datas.allVideoType.contains(extensionLowercase())

fun File.isAudio(): Boolean = Datas.allAudioType().contains(extensionLowercase())

fun File.isImage(): Boolean = Datas.allImageType.contains(extensionLowercase())

fun File.isPDF(): Boolean = Datas.pdfType.contains(extensionLowercase())

fun File.isPPT(): Boolean = Datas.pptType.contains(extensionLowercase())

fun File.isWORD(): Boolean = Datas.wordType.contains(extensionLowercase())

@JvmName("isWORDFile")
fun isWORD(file: File): Boolean = file.isWORD()

fun File.isEXCEL(): Boolean = Datas.excelType.contains(extensionLowercase())

@JvmName("isEXCELFile")
fun isEXCEL(file: File): Boolean = file.isEXCEL()

/**
 * True for the sample files the app ships (Samples), which the conversions treat as free.
 */
fun File.isSample(): Boolean = absolutePath == Samples.samplePDF.absolutePath

@JvmName("isSampleFile")
fun isSample(file: File): Boolean = file.isSample()

/**
 * The document kind's label, the one the works tab shows for it (R.string.tab_text_pdf, _excel,
 * _word or _ppt), or "" for a file of another kind.
 */
fun File.documentType(): String = when {
    isPDF() -> App.instance.getString(R.string.tab_text_pdf)
    isEXCEL() -> App.instance.getString(R.string.tab_text_excel)
    isWORD() -> App.instance.getString(R.string.tab_text_word)
    isPPT() -> App.instance.getString(R.string.tab_text_ppt)
    else -> ""
}

/**
 * Set when a result has been saved, renamed or deleted, so the works tab reloads its list when it shows again.
 */
var isSavedFile = false
