package com.welvalix.converter.third.medialoaderx

/**
 * The items of one media store bucket (folder); path is the first item's file.
 */
data class MediaFolder(
    var bucketId: String,
    var bucketName: String,
    var path: String,
    var mediaItems: ArrayList<MediaItem>,
    var fileType: Int
)
