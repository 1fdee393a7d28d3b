/*
 * Switches an overlay between loading, progress, empty and hidden states. loading and progress
 * show the spinner, empty shows the picture and message, and end chooses between empty and hiding.
 * The loading flag, read through isLoading, is true only between a loading or progress call and
 * the next end or empty call.
 */
package com.welvalix.converter.ui.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.welvalix.converter.R
import com.welvalix.converter.databinding.ViewLoadStatusBinding

/**
 * Laid over a list: a spinner (with a progress text) while it loads, a picture and a message when
 * it ends empty, and nothing once it has rows.
 */
class LoadStatus @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private val bind = ViewLoadStatusBinding.inflate(LayoutInflater.from(context), this, true)
    private var loading = false

    fun loading() {
        loading = true
        isVisible = true
        bind.progressCircular.isVisible = true
        bind.tvProgress.isVisible = false
        bind.imageEmpty.isVisible = false
        bind.tvEmpty.isVisible = false
    }

    fun isLoading(): Boolean = loading

    /**
     * Shows how far the load is: text when given, else the percentage.
     */
    fun progress(progress: Int, text: String?) {
        // loading() hides the progress text, so it must run before the text is shown again. For
        // example, progress(40, null) shows 40%.
        loading()
        bind.tvProgress.isVisible = true
        bind.tvProgress.text = text ?: "$progress%"
    }

    fun end(isEmpty: Boolean, drawable: Drawable? = null, msg: String? = null) {
        loading = false
        if (isEmpty) empty(drawable, msg) else isVisible = false
    }

    fun empty(drawable: Drawable? = null, msg: String? = null) {
        loading = false
        isVisible = true
        bind.progressCircular.isVisible = false
        bind.tvProgress.isVisible = false
        bind.imageEmpty.isVisible = true
        // Null arguments fall back to the img_zw picture and the text_empty string.
        bind.imageEmpty.setImageDrawable(drawable ?: ContextCompat.getDrawable(context, R.drawable.img_zw))
        bind.tvEmpty.isVisible = true
        bind.tvEmpty.text = msg ?: context.getString(R.string.text_empty)
    }

    fun setOnClickEmptyView(onClick: () -> Unit) {
        // Both the picture and the message run the same action, so a tap on either one counts.
        bind.imageEmpty.setOnClickListener { onClick() }
        bind.tvEmpty.setOnClickListener { onClick() }
    }
}
