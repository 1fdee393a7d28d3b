/*
 * Inflates the indicator layout into itself and does nothing more; the dots come from that layout
 * alone.
 */
package com.welvalix.converter.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.welvalix.converter.databinding.ViewIndicatorBinding

/** The user guide's page indicator: a row of dots (view_indicator's list). */
class IndicatorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    init {
        ViewIndicatorBinding.inflate(LayoutInflater.from(context), this, true)
    }
}
