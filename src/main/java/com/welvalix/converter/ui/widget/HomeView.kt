/*
 * Builds a home-tab card from XML. It inflates view_home_view and sets the background image, the
 * icon and the label from the hv_bg, hv_src and hv_text attributes, once, at construction.
 */
package com.welvalix.converter.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.welvalix.converter.R
import com.welvalix.converter.databinding.ViewHomeViewBinding

/** A tool card on the home tab: a background, an icon and the tool's name. */
class HomeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private val bind = ViewHomeViewBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        // aapt writes the styleable into the library R; R.java's indices name its entries.
        val a = context.obtainStyledAttributes(attrs, com.wm.common.R.styleable.HomeView)
        // An attribute left out gives null, which clears that image or text instead of keeping
        // what the layout had.
        bind.ivBg.setImageDrawable(a.getDrawable(R.styleable.HomeView_hv_bg))
        bind.ivSrc.setImageDrawable(a.getDrawable(R.styleable.HomeView_hv_src))
        bind.tvText.text = a.getText(R.styleable.HomeView_hv_text)
        a.recycle()
    }
}
