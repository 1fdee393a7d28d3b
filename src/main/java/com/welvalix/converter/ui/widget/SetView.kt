/*
 * Builds a settings row from XML attributes at construction. The icon comes from android:src and
 * is hidden when absent. The title and the right text take their optional colours, and
 * sv_showSwitch chooses between a switch and an arrow. Afterwards, setClick makes the whole row
 * clickable and setRight changes the right text and the arrow.
 */
package com.welvalix.converter.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.view.isVisible
import com.welvalix.converter.R
import com.welvalix.converter.databinding.ViewSetBinding

/**
 * One row of a settings list: icon, title, an optional text on the right, and an arrow (or a
 * switch, with sv_showSwitch).
 */
class SetView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private val bind = ViewSetBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        // aapt writes the styleable into the library R; R.java's indices name its entries.
        val a = context.obtainStyledAttributes(attrs, com.wm.common.R.styleable.SetView)
        bind.icon.setImageDrawable(a.getDrawable(R.styleable.SetView_android_src))
        // Without android:src the icon is gone and takes no space in the row.
        bind.icon.isVisible = bind.icon.drawable != null
        bind.title.text = a.getText(R.styleable.SetView_android_text)
        // Colours are applied only when given; otherwise the layout's own colours stay.
        a.getColorStateList(R.styleable.SetView_android_textColor)?.let { bind.title.setTextColor(it) }
        bind.rightText.text = a.getText(R.styleable.SetView_android_hint)
        a.getColorStateList(R.styleable.SetView_android_textColorHint)?.let { bind.rightText.setTextColor(it) }
        val showSwitch = a.getBoolean(R.styleable.SetView_sv_showSwitch, false)
        bind.switchView.isVisible = showSwitch
        bind.arrow.isVisible = !showSwitch
        a.recycle()
    }

    fun setClick(block: () -> Unit) {
        setOnClickListener { block() }
    }

    /** Shows text on the right; showArrow says whether the row still leads somewhere. */
    fun setRight(text: String?, showArrow: Boolean = true) {
        // Passing null clears the right text.
        bind.rightText.text = text
        bind.arrow.isVisible = showArrow
    }
}
