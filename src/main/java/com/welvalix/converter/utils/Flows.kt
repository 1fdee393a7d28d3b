package com.welvalix.converter.utils

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlin.time.Duration

/**
 * Emits 0, 1, 2, ... : the first after initialDelay, each next one period later.
 */
fun interval(initialDelay: Duration, period: Duration): Flow<Long> = flow {
    delay(initialDelay)
    var tick = 0L
    while (true) {
        emit(tick++)
        delay(period)
    }
}
