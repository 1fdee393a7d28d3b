package com.welvalix.converter.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/**
 * A waveform of bars, centred on the bar at the play position (midIndex): the bars already
 * played are drawn in the accent colour, the rest in grey.
 */
class SoundWaveView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {

    private val dataList = mutableListOf<Float>()
    private var midIndex = 0
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val barWidth = 3 * resources.displayMetrics.density

    /** The largest value a bar can have; a bar of that value fills the view's height. */
    fun getShowMaxData(): Float = 100f

    fun setMidIndex(index: Int) {
        midIndex = index
        invalidate()
    }

    fun setDataList(list: MutableList<Float>) {
        dataList.clear()
        dataList.addAll(list)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val step = barWidth * 2
        val first = midIndex - (width / 2 / step).toInt()
        for (i in 0..(width / step).toInt()) {
            val value = dataList.getOrNull(first + i) ?: continue
            paint.color = if (first + i <= midIndex) Color.parseColor("#FF2F6BFF") else Color.LTGRAY
            val h = height * value / getShowMaxData()
            val x = i * step
            canvas.drawRect(x, (height - h) / 2, x + barWidth, (height + h) / 2, paint)
        }
    }
}
