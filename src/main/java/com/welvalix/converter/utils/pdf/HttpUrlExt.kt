/*
 * Adds query parameters or map entries only when a value carries content, skipping null, the empty
 * string and the literal string "null".
 */
package com.welvalix.converter.utils.pdf

import okhttp3.HttpUrl

fun HttpUrl.Builder.addQueryParameterIgnoreNull(key: String, value: Any?): HttpUrl.Builder {
    if (value != null && value != "" && value != "null") {
        addQueryParameter(key, value.toString())
    }
    return this
}

/**
 * Stores value.toString(), so an Int 5 is kept as "5".
 */
fun HashMap<String, Any>.putIgnoreNull(key: String, value: Any?): HashMap<String, Any> {
    if (value != null && value != "" && value != "null") {
        this[key] = value.toString()
    }
    return this
}

fun HashMap<String, Any>.toParamString(): String{
    val builder = StringBuilder()
    for (entry in this) {
        val value = entry.value
        if (value != null && value != "" && value != "null") {
            // The first kept entry is prefixed with ? and later ones with &, e.g. {a=1, b=""}
            // yields ?a=1, in HashMap iteration order.
            if (builder.toString().isEmpty()) {
                builder.append("?")
            } else {
                builder.append("&")
            }
            builder.append(entry.key)
                .append("=")
                .append(value.toString())
        }
    }
    return builder.toString()
}
