/*
 * Checks that Robolectric builds the App named by the manifest and that both of its instance
 * accessors return that same object. It also checks that strings and string arrays resolve through
 * the app's R class.
 */
package com.welvalix.converter

import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AppTest {

    @Test
    fun appStartsFromTheManifestAndReadsItsResourcesThroughR() {
        val app = RuntimeEnvironment.getApplication() as App
        assertSame(app, App.getInstance())
        assertSame(app, App.instance)
        assertEquals("WelvaLix 格式转换", app.getString(R.string.app_name))
        // The work menu names its actions by the same strings that pick their icons.
        assertEquals(
            listOf(R.string.text_action_open, R.string.text_action_share, R.string.text_action_rename,
                R.string.text_action_path, R.string.text_action_delete).map(app::getString),
            app.resources.getStringArray(R.array.data_config_work_action).toList()
        )
        // The PDF format list holds exactly one entry.
        assertEquals(listOf("pdf"), app.resources.getStringArray(R.array.data_config_pdf_format).toList())
    }
}
