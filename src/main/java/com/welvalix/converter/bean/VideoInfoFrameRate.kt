package com.welvalix.converter.bean

/**
 * frameRate:期望输出的帧率
 * name: 显示名称
 */
data class VideoInfoFrameRate(val frameRate: Int, val name: String)
