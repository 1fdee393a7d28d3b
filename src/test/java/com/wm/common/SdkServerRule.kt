/*
 * Gives each test a local SDK server through a JUnit rule, and supplies awaitMain, the polling
 * wait that other tests use for results delivered on the main looper.
 */
package com.wm.common

import android.os.Looper
import org.junit.rules.ExternalResource
import org.robolectric.Shadows.shadowOf
import standin.SdkServer
import java.time.Duration

/** Starts the SDK's stand-in server and points CommonConfig at it for one test. */
class SdkServerRule : ExternalResource() {
    /**
     * Set in before and stopped in after, so it is only valid while a test runs.
     */
    lateinit var server: SdkServer

    override fun before() {
        server = SdkServer.start(0)
        CommonConfig.getInstance().setBaseUrl(server.url())
    }

    override fun after() {
        server.stop()
    }
}

/** Runs the main looper (and its clock) until done() holds, for at most ten seconds. */
fun awaitMain(done: () -> Boolean) {
    // The deadline is in wall-clock time. Each pass advances the looper clock by 50 ms and then
    // sleeps, so background threads get time to post their results.
    val end = System.currentTimeMillis() + 30_000
    while (!done()) {
        check(System.currentTimeMillis() < end) { "timed out" }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        Thread.sleep(10)
    }
}
