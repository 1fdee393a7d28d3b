/*
 * Keeps touch gestures inside the web view by asking its parent, on every touch event, not to
 * intercept them.
 */
package com.welvalix.converter.ui.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.webkit.WebView

/** A web view inside a scrolling sheet: while touched, its page scrolls rather than the sheet. */
class SCWebView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : WebView(context, attrs) {

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // A ViewGroup clears this request at the down event of each new gesture, so the request is
        // made again on every event.
        parent?.requestDisallowInterceptTouchEvent(true)
        return super.onTouchEvent(event)
    }
}
