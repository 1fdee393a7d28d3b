/*
 * Stand-in for the MimeMagic library's File extension (de.datlag.mimemagic.commons); see
 * ../MimeData.kt.
 */
package de.datlag.mimemagic.commons

import android.content.Context
import de.datlag.mimemagic.MimeData
import java.io.File

fun File.getMimeData(context: Context): MimeData = MimeData.fromFile(this)
