/*
 * View helpers used across screens: a first-click throttle, range notifications for an adapter's
 * new data, Intent extras built from pairs, and one-shot activity-result launchers. The only
 * shared state is requestKeys, which gives every launcher its own registry key.
 */
package com.welvalix.converter.utils

import android.content.Intent
import android.os.SystemClock
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import java.util.concurrent.atomic.AtomicInteger

/**
 * A click listener that runs block for the first click and ignores the clicks that follow within
 * intervalMs of it.
 */
fun throttleFirst(intervalMs: Long, block: (View) -> Unit): View.OnClickListener {
    var last = 0L
    return View.OnClickListener { view ->
        val now = SystemClock.elapsedRealtime()
        // With intervalMs 500, clicks at 1000, 1300 and 1500 ms run block at 1000 and at 1500. The
        // dropped click at 1300 does not move the window.
        if (last == 0L || now - last >= intervalMs) {
            last = now
            block(view)
        }
    }
}

/**
 * Runs block, which swaps the adapter's data and returns (old size, new size), then tells the
 * adapter which rows changed, were removed or were inserted.
 */
fun RecyclerView.Adapter<*>.resetNewData(block: () -> Pair<Int, Int>) {
    val (oldSize, newSize) = block()
    // Rows up to the shorter size are redrawn. Old 5 and new 3 changes rows 0 to 2 and removes
    // rows 3 to 4, while old 2 and new 4 changes rows 0 to 1 and inserts rows 2 to 3.
    notifyItemRangeChanged(0, minOf(oldSize, newSize))
    if (oldSize > newSize) {
        notifyItemRangeRemoved(newSize, oldSize - newSize)
    } else if (newSize > oldSize) {
        notifyItemRangeInserted(oldSize, newSize - oldSize)
    }
}

/**
 * Puts each pair into intent as an extra of its value's type.
 */
fun makeParams(intent: Intent, vararg params: Pair<String, Any?>): Intent =
    intent.putExtras(bundleOf(*params))

private val requestKeys = AtomicInteger()

/**
 * A launcher for one activity result, usable at any point of the activity's life (not only before
 * it starts): it registers under a key of its own and unregisters once the result has come.
 */
fun FragmentActivity.startRequestLauncher(callback: (ActivityResult) -> Unit): ActivityResultLauncher<Intent> {
    lateinit var launcher: ActivityResultLauncher<Intent>
    // Registering on the registry itself, with no LifecycleOwner, is what allows this call after
    // onStart. The counter keeps the keys distinct.
    launcher = activityResultRegistry.register(
        "start_request_${requestKeys.incrementAndGet()}",
        ActivityResultContracts.StartActivityForResult()
    ) {
        launcher.unregister()
        callback(it)
    }
    return launcher
}
