/*
 * Loads image files into bitmaps and stacks several bitmaps into one tall image. getBitmap reads
 * the file's rotation degree through ImageUtils and applies it after decoding, retrying once at
 * reduced resolution when memory runs out. puzzleBitmap first measures every input, then allocates
 * a single target bitmap and draws each input horizontally centred below the previous one.
 */
package com.welvalix.converter.utils

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.text.TextUtils
import com.blankj.utilcode.util.ImageUtils

object BitmapUtils {
    /**
     * 根据文件路径把文件读成bitmap,带自动的旋转角度和oom处理,建议使用utilcode
     *
     * @param path
     * @return
     */
    fun getBitmap(path: String?): Bitmap? {
        if (TextUtils.isEmpty(path)) {
            return null
        }
        // The degree is read once and reused by the retry, so both attempts come out in the same
        // orientation.
        val rotateDegree = ImageUtils.getRotateDegree(path)
        var bitmap: Bitmap? = null
        try {
            bitmap = ImageUtils.rotate(BitmapFactory.decodeFile(path), rotateDegree, 0f, 0f)
        } catch (e: Exception) {
            e.printStackTrace()
        } catch (e: OutOfMemoryError) {
            // inSampleSize 2 halves each dimension, e.g. 4000x3000 decodes as 2000x1500 at about a
            // quarter of the memory; only an OutOfMemoryError gets this retry, and other
            // exceptions leave bitmap null.
            val options = BitmapFactory.Options()
            options.inSampleSize = 2
            try {
                bitmap = ImageUtils.rotate(BitmapFactory.decodeFile(path, options), rotateDegree, 0f, 0f)
            } catch (e1: Exception) {
                e1.printStackTrace()
            }
        }
        return bitmap
    }

    /**
     * 纵向拼接图片,任意一张为null时返回null
     *
     * @param bitmapList
     * @return
     */
    fun puzzleBitmap(
        bitmapList: Array<Bitmap?>
    ): Bitmap? {
        val size = bitmapList.size
        if (size == 0) return null
        // 最终拼接图片的宽度为最大的bitmap的宽度,高度为所有bitmap高度之和
        var finalWidth = 0
        var finalHeight = 0
        // Example: widths 100 and 60 with heights 50 and 40 give a 100x90 result.
        for (bitmap in bitmapList) {
            if (bitmap == null) return null
            finalWidth = Math.max(finalWidth, bitmap.width)
            finalHeight += bitmap.height
        }
        var finalBitmap: Bitmap? = null
        finalBitmap = try {
            Bitmap.createBitmap(finalWidth, finalHeight, Bitmap.Config.ARGB_8888)
        } catch (e: Throwable) {
            // Falls back to RGB_565, half the bytes per pixel and no alpha, when ARGB_8888
            // creation throws an Exception or an OutOfMemoryError.
            Bitmap.createBitmap(finalWidth, finalHeight, Bitmap.Config.RGB_565)
        }
        // 获取画布对象
        val canvas = Canvas(finalBitmap!!)
        /* 配置画笔 抗锯齿、防抖动、位图过滤 */
        val mPaint = Paint().apply {
            isAntiAlias = true
            isDither = true
            isFilterBitmap = true
        }
        // 记录高度
        var currentHeight = 0f
        for (bitmap in bitmapList) {
            if (bitmap == null) return null
            // 当前图片的宽高
            val bitmapWidth = bitmap.width
            val bitmapHeight = bitmap.height
            // 水平居中画bitmap
            canvas.drawBitmap(
                bitmap, (finalWidth.toFloat() - bitmapWidth) / 2, currentHeight, mPaint
            )
            // Each image starts where the previous one ended; continuing the example, the 60-wide
            // image is drawn at x=20, y=50.
            currentHeight += bitmapHeight
        }
        return finalBitmap
    }
}
