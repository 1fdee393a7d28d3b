/*
 * Mutable data class holding an Int, a String and two defaulted fields.
 */
package com.welvalix.converter.utils

data class DataBean (
    var int :Int,
    var string:String,
    var boolean:Boolean = false,
    var flag:Int = 0
)
