/*
 * Downloads remote files over HTTP with OkHttp, writes each response body to a caller-supplied
 * File and reports the outcome through optional callbacks on the main thread. downloadUrl fetches
 * one URL asynchronously through enqueue, then moves the disk write onto a ThreadUtils IO task.
 * downloadUrls fetches a list one URL at a time in a coroutine on Dispatchers.IO, reuses files
 * already present and stops at the first failure.
 */
package com.welvalix.converter.utils.pdf

import android.util.Log
import com.blankj.utilcode.util.FileIOUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ThreadUtils
import java.io.File
import java.io.IOException
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

object Download {
    /**
     * Returns at once and the callbacks fire later; a network failure and a non-2xx status both
     * reach error with the same message.
     */
    fun downloadUrl(
        url: String,
        file: File,
        success: ((File) -> Unit)? = null,
        error: ((String) -> Unit)? = null,
    ) {
        val request: Request = Request.Builder()
            .get()
            .url(url)
            .build()
        val call = OkHttpClient.Builder().build().newCall(request)
        call.enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                Log.w(">>>:download", e)
                ThreadUtils.runOnUiThread {
                    error?.invoke("下载失败，网络异常!")
                }
            }

            // The write is handed to an IO task, so anything thrown inside it, including the
            // status check, reaches onFail instead of escaping into OkHttp.
            override fun onResponse(call: Call, response: Response) {
                ThreadUtils.executeByIo(object : ThreadUtils.SimpleTask<File?>() {
                    override fun doInBackground(): File {
                        // A non-2xx status such as 404 becomes an IOException to take the onFail
                        // path, and the response is closed first because its body is never read.
                        if (!response.isSuccessful) { response.close(); throw IOException("HTTP " + response.code) }
                        FileIOUtils.writeFileFromBytesByStream(
                            file,
                            response.body!!.bytes()
                        )
                        return file
                    }

                    override fun onSuccess(result: File?) {
                        Log.d(">>>:download", result?.absolutePath.toString())
                        ThreadUtils.runOnUiThread {
                            success?.invoke(file)
                        }
                    }

                    override fun onFail(t: Throwable?) {
                        super.onFail(t)
                        Log.w(">>>:download", t)
                        ThreadUtils.runOnUiThread {
                            error?.invoke("下载失败，网络异常!")
                        }
                    }

                })
            }

        })
    }

    /**
     * createFile receives the URL, its zero-based index and the list size, e.g. (urls[2], 2, 3)
     * for the last of three, and picks where that file is saved; success gets files in URL order.
     */
    fun downloadUrls(
        urls: List<String>,
        createFile: (String, Int, Int) -> File,
        success: ((List<File>) -> Unit)? = null,
        error: ((String) -> Unit)? = null,
    ) {
        // The handler reports throws from outside the per-URL try, such as from createFile; the
        // fresh Job has no parent scope.
        CoroutineScope(
            Job() + object : AbstractCoroutineContextElement(CoroutineExceptionHandler),
                CoroutineExceptionHandler {
                override fun handleException(context: CoroutineContext, exception: Throwable) {
                    LogUtils.wTag(">>>:ffmpeg", exception)
                    ThreadUtils.runOnUiThread {
                        error?.invoke("文件下载失败")
                    }
                }
            }
        ).launch(Dispatchers.IO) {
            val retFiles = ArrayList<File>()
            val size = urls.size
            // Each blocking execute() finishes before the next URL starts; with three URLs whose
            // first two files already hold data, only the third is fetched.
            for (urlIndex in urls.indices) {
                val destFile = createFile(urls[urlIndex], urlIndex, size)
                // A non-empty existing file is reused instead of downloading again
                if (destFile.exists() && destFile.length() > 0) {
                    retFiles.add(destFile)
                } else {
                    try {
                        val request: Request = Request.Builder()
                            .get()
                            .url(urls[urlIndex])
                            .build()
                        val call = OkHttpClient.Builder().build().newCall(request)
                        val response = call.execute()
                        if (!response.isSuccessful) { response.close(); throw IOException("HTTP " + response.code) }
                        val src = response.body!!.bytes()
                        retFiles.add(destFile)
                        FileIOUtils.writeFileFromBytesByStream(destFile, src)
                    } catch (e: Exception) {
                        withContext(Dispatchers.Main) {
                            error?.invoke("文件下载失败")
                        }
                        // Stops at the first failed URL, so success is skipped and files written
                        // earlier stay on disk.
                        return@launch
                    }
                }
            }
            // Reached only when every URL was reused or downloaded.
            withContext(Dispatchers.Main) {
                success?.invoke(retFiles)
            }
        }
    }
}
