package com.welvalix.converter.utils

import java.util.Locale

/**
 * A duration in milliseconds as "mm:ss", or "h:mm:ss" from one hour on. With rounded (the
 * default, for a whole clip's length) the milliseconds round to the nearest second; without it
 * (for a playing position) they are cut, so the position shows the seconds already played.
 */
fun formatDuration(duration: Int, rounded: Boolean = true): String {
    val seconds = if (rounded) (duration + 500) / 1000 else duration / 1000
    val h = seconds / 3600
    val m = seconds % 3600 / 60
    val s = seconds % 60
    return if (h > 0) String.format(Locale.ROOT, "%d:%02d:%02d", h, m, s)
    else String.format(Locale.ROOT, "%02d:%02d", m, s)
}

fun Int.formatDuration(): String = formatDuration(this)

/**
 * A formatted duration, or "" where none is known: a length of zero means the duration could not
 * be read, so it is not shown.
 */
fun String?.durationOrEmpty(): String = if (this == null || this == formatDuration(0)) "" else this

/**
 * A 0..1 progress as a whole percentage, e.g. 0.425f gives "42%".
 */
fun Float.toPercent(): String = "${(this * 100).toInt()}%"

/**
 * True when value is one of formats, ignoring case.
 */
fun String.isSameFormat(vararg formats: String): Boolean = formats.any { it.equals(this, ignoreCase = true) }

@JvmName("isSameFormatOf")
fun isSameFormat(value: String, vararg formats: String): Boolean = value.isSameFormat(*formats)
