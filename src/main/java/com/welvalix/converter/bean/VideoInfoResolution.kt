/*
 * Pairs a target width and height in pixels with a display label.
 */
package com.welvalix.converter.bean

data class VideoInfoResolution(val width: Int, val height: Int, val name: String)
