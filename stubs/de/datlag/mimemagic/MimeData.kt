/*
 * Stand-in for the MimeMagic library's MimeData (de.datlag.mimemagic), which no registry here
 * serves: the members the app calls. The type is told from the file's first bytes, and from the
 * extension where the bytes are a container (zip, OLE) or unknown.
 */
package de.datlag.mimemagic

import java.io.File
import java.util.Locale

class MimeData(val mimeType: String) {

    companion object {
        private val byExtension = mapOf(
            "mp4" to "video/mp4", "mov" to "video/quicktime", "avi" to "video/x-msvideo",
            "mkv" to "video/x-matroska", "webm" to "video/webm", "flv" to "video/x-flv",
            "3gp" to "video/3gpp", "wmv" to "video/x-ms-wmv", "mp3" to "audio/mpeg",
            "m4a" to "audio/mp4", "aac" to "audio/aac", "wav" to "audio/x-wav", "flac" to "audio/flac",
            "ogg" to "audio/ogg", "wma" to "audio/x-ms-wma", "amr" to "audio/amr",
            "png" to "image/png", "jpg" to "image/jpeg", "jpeg" to "image/jpeg", "gif" to "image/gif",
            "webp" to "image/webp", "bmp" to "image/bmp", "heic" to "image/heic",
            "pdf" to "application/pdf", "txt" to "text/plain", "zip" to "application/zip",
            "doc" to "application/msword", "xls" to "application/vnd.ms-excel",
            "ppt" to "application/vnd.ms-powerpoint",
            "docx" to "application/vnd.openxmlformats-officedocument.wordprocessingml.document",
            "xlsx" to "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet",
            "pptx" to "application/vnd.openxmlformats-officedocument.presentationml.presentation",
        )

        private fun ByteArray.at(offset: Int, text: String) =
            size >= offset + text.length && text.indices.all { this[offset + it] == text[it].code.toByte() }

        private fun ByteArray.startsWith(vararg bytes: Int) =
            size >= bytes.size && bytes.indices.all { this[it] == bytes[it].toByte() }

        /** Throws where the file can't be read. */
        fun fromFile(file: File): MimeData {
            val head = file.inputStream().use { input -> ByteArray(16).let { it.copyOf(input.read(it).coerceAtLeast(0)) } }
            val ext = byExtension[file.extension.lowercase(Locale.ROOT)]
            val type = when {
                head.at(0, "%PDF") -> "application/pdf"
                head.startsWith(0x89, 0x50, 0x4E, 0x47) -> "image/png"
                head.startsWith(0xFF, 0xD8, 0xFF) -> "image/jpeg"
                head.at(0, "GIF8") -> "image/gif"
                head.at(0, "BM") -> "image/bmp"
                head.at(0, "RIFF") && head.at(8, "WEBP") -> "image/webp"
                head.at(0, "RIFF") && head.at(8, "WAVE") -> "audio/x-wav"
                head.at(0, "RIFF") && head.at(8, "AVI ") -> "video/x-msvideo"
                head.at(4, "ftypM4A") -> "audio/mp4"
                head.at(4, "ftypqt") -> "video/quicktime"
                head.at(4, "ftyp") -> "video/mp4"
                head.at(0, "ID3") || head.startsWith(0xFF, 0xFB) || head.startsWith(0xFF, 0xF3) -> "audio/mpeg"
                head.at(0, "OggS") -> "audio/ogg"
                head.at(0, "fLaC") -> "audio/flac"
                head.startsWith(0x1A, 0x45, 0xDF, 0xA3) -> ext ?: "video/x-matroska"
                head.startsWith(0x50, 0x4B, 0x03, 0x04) -> ext ?: "application/zip"
                head.startsWith(0xD0, 0xCF, 0x11, 0xE0) -> ext ?: "application/x-ole-storage"
                else -> ext ?: "application/octet-stream"
            }
            return MimeData(type)
        }
    }
}
