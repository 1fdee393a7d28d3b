/*
 * Drives result polling. It emits at most 10 ticks from the interval flow, maps each tick to a
 * progress value and passes its index to collect. It reports a timeout through error when all
 * ticks run out.
 */
package com.welvalix.converter.utils.pdf

import android.util.Log
import com.welvalix.converter.utils.interval
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.take
import kotlin.time.Duration.Companion.seconds

object Interval {
    suspend fun interval(
        methodTag: String,
        progress: ((Float) -> Unit)? = null,
        collect: ((index: Long) -> Unit)? = null,
        error: ((String) -> Unit)? = null
    ) {
        // flowOn moves only the upstream ticks onto the main dispatcher; collect runs in the
        // caller's context.
        interval(1.seconds,  6.seconds).take(10).flowOn(Dispatchers.Main)
            .onStart {
                Log.d(methodTag, "interval onStart")
            }
            .onCompletion {
                Log.d(methodTag, "interval onCompletion")
                // A null cause means all 10 ticks completed without cancellation.
                if (it == null) {
                    Log.w(methodTag, "interval end")
                    error?.invoke("请求超时，请稍后重试!")
                }
            }
            .collect {
                // Spread the 10 polls over the 60%..100% progress range
                val p = (60.0f + ((it + 1) / 10.0f * 40)) / 100
                progress?.invoke(p)
                Log.d(methodTag, "interval :$it p:$p")
                collect?.invoke(it)
            }
    }
}
