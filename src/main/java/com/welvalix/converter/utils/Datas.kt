/*
 * Holds lookup tables of file-type extensions and number prefixes in one shared singleton. The
 * format and action arrays come from string-array resources read through App.instance when the
 * object is first accessed, so the application instance must exist by then. The other tables are
 * literal arrays of lowercase extensions without a leading dot. allAudioType is a function that
 * builds a fresh array on each call and appends Headers.getAllExtensions() to it.
 */
package com.welvalix.converter.utils

import com.welvalix.converter.App
import com.welvalix.converter.R
import com.welvalix.converter.third.unlock.Headers

object Datas {

    /**
     * Read once when Datas is first accessed and never refreshed, so a later locale or
     * configuration change is not reflected in these arrays.
     */
    val excelType = App.instance.resources.getStringArray(R.array.data_config_excel_format)
    val wordType = App.instance.resources.getStringArray(R.array.data_config_word_format)
    val pdfType = App.instance.resources.getStringArray(R.array.data_config_pdf_format)
    val pptType = App.instance.resources.getStringArray(R.array.data_config_ppt_format)
    val workAction = App.instance.resources.getStringArray(R.array.data_config_work_action)

    val documentType = arrayOf("pdf", "docx", "doc", "xlsx", "xls", "pptx", "ppt")

    val allImageType = arrayOf(
        "afphoto", "afx", "agif", "agp", "ai", "apm", "apng", "art", "arw", "avif", "bay",
        "bif", "bmp", "bpg", "cdr", "clip", "cmx", "cpc", "cr2", "cr3", "csl", "ct", "cur",
        "dcm", "dcr", "dcx", "dds", "dib", "dicom", "djvu", "dng", "ecw", "emf", "emz",
        "exif", "fodg", "gbr", "gif", "hdr", "heic", "heif", "hlif", "icns", "ico", "ink",
        "j2c", "j2k", "jfif", "jp2", "jpc", "jpeg", "jpf", "jpg", "jpm", "jpx", "jxl", "jxr",
        "mp", "mpo", "nef", "odg", "otg", "pct", "pcx", "pef", "png", "ppp", "psb", "psd",
        "psp", "pspimage", "raf", "raw", "skp", "svgz", "tga", "thm", "tif", "tiff", "webp",
        "wmf", "wmz", "xpm", "xpr"
    )
    /**
     * Each support* array is a subset of the matching all* list; ts appears in both
     * supportVideoType and supportAudioType, so any classification that checks one list first
     * decides it.
     */
    val supportVideoType = arrayOf(
        "3g2", "3gp", "amv", "asf", "avi", "avs", "f4v", "flv", "h264", "hevc",
        "m4v", "mkv", "mov", "mp4", "mpeg", "mpg", "ogv", "rm", "swf", "ts", "vob", "webm", "wmv"
    )
    val allVideoType = arrayOf(
        "3g2", "3gp", "3gpp", "aep", "amv", "arf", "asf", "avchd", "avi", "avs", "bdmv",
        "bik", "cpi", "dat3", "dav", "dv", "exo", "exp", "f4v", "flh", "flv", "h264", "h265",
        "hevc", "idx", "ifo", "kine", "lrv", "m2t", "m2ts", "m2v", "m4s", "m4v", "mjpeg",
        "mk3d", "mks", "mkv", "mov", "mp4", "mp5", "mpe", "mpeg", "mpg", "mpv", "mswmm",
        "mts", "mxf", "nsv", "nut", "ogm", "ogv", "par", "pds", "piv", "prproj", "psv",
        "pz", "qt", "rm", "rmvb", "rv", "sami", "scc", "sec", "srt", "str", "sub", "swf",
        "ts", "veg", "vid", "vit", "vob", "vp6", "vp8", "vp9", "webm", "wlmp", "wmv", "xvid"
    )
    val supportAudioType = arrayOf(
        "aac", "ac3", "adts", "adx", "aif", "aiff", "al", "au", "caf", "eac3",
        "flac", "g722", "m3u8", "m4a", "m4b", "mka", "mp2", "mp3", "mpa", "mts", "oga", "ogg", "pcm", "ts",
        "ub", "voc", "w64", "wav", "wma", "ra", "wv", "tta"
    )
    /**
     * Rebuilt on every call; the !! throws a NullPointerException if Headers.getAllExtensions()
     * returns null, and its entries follow the literal ones without removing duplicates.
     */
    fun allAudioType() = arrayOf(
        "8svx", "aa", "aa3", "aac", "aax", "ac3", "adts", "adx", "aif", "aiff", "al", "amr", "awb", "ape",
        "au", "caf", "cda", "cdr", "dff", "dss", "eac3", "ec3", "efs", "enc", "flac", "flp", "g722", "gsm",
        "it", "m3u", "m3u8", "m4a", "m4b", "m4p", "m4r", "mid", "midi", "mka", "mmf", "mod", "mp2", "mp3",
        "mpa", "mpc", "mscz", "mtm", "mts", "mui", "mxl", "nsa", "oga", "ogg", "opus", "pcm", "qcp", "ra",
        "rf64", "rip", "rmvb", "sdt", "sf2", "spx", "stap", "sty", "ts", "tta", "ub", "vmf", "voc", "vof", "vox",
        "w64", "wav", "weba", "wfp", "wma", "wpl", "wproj", "wv"
    ) + Headers.getAllExtensions()!!

    /**
     * 手机号码号段前缀
     */
    val prefixes =
        listOf("133", "153", "180", "181", "189", "177", "173", "149", "130", "131", "132", "155", "156", "145", "185", "186", "135", "136", "137", "139", "150", "151", "158", "159")

}
