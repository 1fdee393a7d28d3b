package com.welvalix.converter.ui.media.local

/**
 * What MediaAdapter's filter lets through: names containing keyword and files whose lowercase
 * extension is in extension; a null or empty condition lets everything through.
 */
data class FilterConditions(
    val keyword: String? = null,
    val extension: Collection<String>? = null
)
