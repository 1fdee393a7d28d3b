/*
 * Builds Storage Access Framework URIs for the external storage documents provider, checks the
 * app's persisted URI grants, and asks the user to grant Android/data or Android/obb through the
 * folder picker. generateUri and path2Uri turn a folder or path into a document id of the form
 * primary:<relative path> and wrap it as a tree or document URI. applyUriPermissionByDefault opens
 * the picker at that folder and, on success, persists the grant; isDATAUriGranted and
 * existsGrantedUriPermission later read it back from contentResolver.persistedUriPermissions.
 * copyFileFromDocumentFileToCache separately copies a content URI's bytes into the app cache so
 * they can be used through a plain file path.
 */
package com.welvalix.converter.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.DocumentsContract
import androidx.fragment.app.FragmentActivity
import com.blankj.utilcode.util.FileIOUtils
import com.blankj.utilcode.util.LogUtils
import java.io.File

object AndroidData {

    /**
     * 生成Android/data或Android/obb目录对应的uri
     *
     * 例如:content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata
     * 例如:content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fobb/document/primary%3AAndroid%2Fobb
     *
     * @param uriBuildSuf 预定义的目录值.
     * 例如:DEFAULT_URI_BUILD_SUFFIX_ANDROID_DATA = 156, DEFAULT_URI_BUILD_SUFFIX_ANDROID_OBB = 157
     * @param tree true为可持久化的tree uri,false为一次性的document uri
     *
     * @return
     * 例如: content://com.android.externalstorage.documents/document/primary%3AAndroid%2Fdata
     * 例如: content://com.android.externalstorage.documents/document/primary%3AAndroid%2Fobb
     *
     */
    fun generateUri(uriBuildSuf: Int, tree: Boolean = false): Uri {
        // Only the two predefined constants are accepted and any other Int throws, so no arbitrary
        // folder can be built here (path2Uri covers other paths); the result is a document id such
        // as primary:Android/data.
        val requestPermissionSuffix = when (uriBuildSuf) {
            DEFAULT_URI_BUILD_SUFFIX_ANDROID_DATA -> "${URI_PERMISSION_REQUEST_SUFFIX_SPECIAL_SYMBOL}Android/data"
            DEFAULT_URI_BUILD_SUFFIX_ANDROID_OBB -> "${URI_PERMISSION_REQUEST_SUFFIX_SPECIAL_SYMBOL}Android/obb"
            else -> throw IllegalArgumentException("Parameter does not conform to a predefined value")
        }
        // The tree form is the one compared against entries in persistedUriPermissions, while the
        // document form is what the picker receives as EXTRA_INITIAL_URI.
        return if (tree) {
            //可持久化的授权uri
            DocumentsContract.buildTreeDocumentUri(
                URI_PERMISSION_REQUEST_PREFIX,
                requestPermissionSuffix
            )
        } else {
            //只能一次性的授权uri
            DocumentsContract.buildDocumentUri(
                URI_PERMISSION_REQUEST_PREFIX,
                requestPermissionSuffix
            )
        }
    }

    /**
     * 判断是否授权过data目录
     */
    fun isDATAUriGranted(activity: FragmentActivity): Boolean {
        // Builds the tree URI for Android/data so it can be compared as a string with each
        // persisted grant.
        val reqUri = generateUri(DEFAULT_URI_BUILD_SUFFIX_ANDROID_DATA, true).toString()
        LogUtils.dTag(">>>:uri", "reqUri:$reqUri")
        return activity.contentResolver.persistedUriPermissions.find { persisted ->
            val persistedUri = persisted.uri.toString()
            // A grant counts if it is an ancestor: a persisted .../tree/primary%3AAndroid yields
            // the pattern <escaped>%2F.*, which matches
            // .../tree/primary%3AAndroid%2Fdata/document/...; an exact match additionally needs
            // read or write permission, while the ancestor branch does not check these flags.
            val insideSpecialUri =
                "${Regex.escape(persistedUri)}$URI_SEPARATOR.*" //Regex.escape: 用于将一个字符串转义为正则表达式中的字面字符串。
            reqUri.matches(Regex(insideSpecialUri)) ||
                    (reqUri == persistedUri && (persisted.isReadPermission || persisted.isWritePermission))
        } != null
    }

    /**
     * 检查请求的uri是否已被持久化授权,已授权返回对应的授权uri,否则返回null
     */
    fun existsGrantedUriPermission(
        uri: Uri,
        activity: FragmentActivity
    ): String? {
        LogUtils.dTag(">>>:uri", "请求权限的原始uri是:$uri")
        // Rewrites a one-time document URI into its tree form, e.g.
        // .../documents/document/primary%3AAndroid%2Fdata becomes
        // .../documents/tree/primary%3AAndroid%2Fdata, because persisted grants are compared as
        // tree URIs; a URI already in tree form passes through unchanged.
        val reqUri = uri.toString()
            .replace("documents/document/primary", "documents/tree/primary")
        LogUtils.dTag(">>>:uri", "请求权限处理后的uri(为了进行判断是否已经授权)是:$reqUri")
        val persistedUriPermissions = activity.contentResolver.persistedUriPermissions
        LogUtils.dTag(
            ">>>:uri",
            "已经授权的uri集合是:$persistedUriPermissions"
        )
        // Same ancestor-or-exact rule as isDATAUriGranted; returns the matching grant's URI
        // string, which may be a parent of the request, or null when no grant covers it.
        return persistedUriPermissions.find { persisted ->
            val persistedUri = persisted.uri.toString()
            val insideSpecialUri =
                "${Regex.escape(persistedUri)}$URI_SEPARATOR.*" //Regex.escape: 用于将一个字符串转义为正则表达式中的字面字符串。
            reqUri.matches(Regex(insideSpecialUri)) ||
                    (reqUri == persistedUri && (persisted.isReadPermission || persisted.isWritePermission))
        }?.uri?.toString().also {
            LogUtils.dTag(">>>:uri", if (it == null) "${reqUri}未授权" else "${reqUri}已经授权")
        }
    }

    /**
     * 申请访问 /Android/data/ 或 /Android/obb/ 目录的权限,授权结束后通过result回调是否已授权data目录
     */
    fun applyUriPermissionByDefault(
        defaultUriBuildSuf: Int,
        activity: FragmentActivity,
        result: ((Boolean) -> Unit)? = null
    ) {
        //低版本不需要进行授权
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O) {
            // On these versions result is never invoked.
            return
        }
        // The one-time document URI only sets the picker's starting folder; the grant itself comes
        // back as the URI in the picker result.
        val uri = generateUri(defaultUriBuildSuf)
        // Only logged: the picker is launched whether or not a covering grant already exists.
        LogUtils.dTag(">>>:uri", "GrantedUriPermission ${existsGrantedUriPermission(uri, activity)}")
        activity.startRequestLauncher {
            if (it.resultCode == Activity.RESULT_OK) {
                // Only a RESULT_OK carrying a URI is persisted, and that URI is whatever folder
                // the user picked, not necessarily the requested one.
                it.data?.data?.also { uri ->
                    //记录授权状态
                    activity.contentResolver.takePersistableUriPermission(
                        uri,
                        Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                    )
                }
            }
            // Runs after every picker result, including a cancel, and re-reads persisted grants
            // for Android/data, so the boolean reflects the stored state rather than this result
            // code.
            result?.invoke(isDATAUriGranted(activity))
        }.launch(
            Intent(Intent.ACTION_OPEN_DOCUMENT_TREE).setFlags(
                Intent.FLAG_GRANT_READ_URI_PERMISSION
                        or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                        or Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                        or Intent.FLAG_GRANT_PREFIX_URI_PERMISSION
            ).putExtra("android.provider.extra.SHOW_ADVANCED", true)
                .putExtra("android.content.extra.SHOW_ADVANCED", true)
                .putExtra(DocumentsContract.EXTRA_INITIAL_URI, uri)
        )
    }

    /**
     * Distinct tags that select a folder in generateUri; the code only compares them in its when.
     */
    const val DEFAULT_URI_BUILD_SUFFIX_ANDROID_DATA = 156
    const val DEFAULT_URI_BUILD_SUFFIX_ANDROID_OBB = 157

    const val URI_PERMISSION_REQUEST_PREFIX =
        "com.android.externalstorage.documents"
    const val URI_PERMISSION_REQUEST_COMPLETE_PREFIX =
        "content://$URI_PERMISSION_REQUEST_PREFIX"
    /**
     * Prefix of document ids on the primary volume; the colon appears as %3A once built into a
     * URI.
     */
    const val URI_PERMISSION_REQUEST_SUFFIX_SPECIAL_SYMBOL =
        "primary:"
    /**
     * Encoded slash, appended after a persisted URI in the grant checks to mean any child of it.
     */
    const val URI_SEPARATOR = "%2F"


    /**
     * Strips the external storage root from path and prefixes primary:, e.g. with root
     * /storage/emulated/0 the path /storage/emulated/0/Download/a.pdf becomes
     * primary:Download/a.pdf; a path outside that root is kept whole after primary:, and the root
     * is used as a regex pattern.
     */
    fun path2Uri(path: String, tree: Boolean): Uri {
        val pathSuffix = """${URI_PERMISSION_REQUEST_SUFFIX_SPECIAL_SYMBOL}${
            path.replaceFirst(
                Regex("${Environment.getExternalStorageDirectory().absolutePath}${File.separator}"),
                ""
            )
        }"""
        return if (tree) {
            //可持久化的授权uri
            DocumentsContract.buildTreeDocumentUri(
                URI_PERMISSION_REQUEST_PREFIX,
                pathSuffix
            )
        } else {
            //只能一次性的授权uri
            DocumentsContract.buildDocumentUri(
                URI_PERMISSION_REQUEST_PREFIX,
                pathSuffix
            )
        }
    }


    /**
     * Copies the stream behind sourceUri to cacheDir/fileX/<fileName><newExtension> and returns
     * its absolute path; newExtension is appended verbatim, so report with .pdf gives report.pdf,
     * and null is returned when the write reports failure or anything throws.
     */
    fun copyFileFromDocumentFileToCache(
        context: Context,
        sourceUri: Uri,
        fileName: String,
        newExtension: String = ""
    ): String? {
        try {
            //输入源：sourceUri对应的输入流
            val ins = context.contentResolver.openInputStream(sourceUri)
            //缓存地址
            val cacheDir = File(context.cacheDir, "fileX")
            //缓存文件定义
            val outFile = File(cacheDir, fileName + newExtension)
            //保存到目标文件
            if (FileIOUtils.writeFileFromIS(outFile, ins)) {
                return outFile.absolutePath
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }


}
