/*
 * Makes two one-second tones with ffmpeg and opens AudioConvertActivity on both paths, passed as a
 * serializable list. It then picks FLAC and commits. The test passes when both outputs exist with
 * data in the audio folder, a dialog with tv_ok is up, and ffprobe reads each output as FLAC.
 */
package com.welvalix.converter.ui.audioconvert

import com.welvalix.converter.ui.main.choose
import android.Manifest
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.welvalix.converter.App
import com.welvalix.converter.R
import com.welvalix.converter.makeWithLavfi
import com.welvalix.converter.probe
import com.welvalix.converter.utils.FileUtils
import com.wm.common.awaitMain
import java.io.File
import java.io.Serializable
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1200dp")
class AudioConvertActivityTest {

    @Test
    fun twoAudioFilesAreConvertedInOneBatchToTheChosenFormat() {
        val app = App.getInstance()
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO,
            Manifest.permission.READ_MEDIA_AUDIO)
        val batch = arrayListOf(
            makeWithLavfi(File(app.filesDir, "bell.mp3"), "sine=frequency=440:duration=1").absolutePath,
            makeWithLavfi(File(app.filesDir, "drum.wav"), "sine=frequency=220:duration=1").absolutePath
        )
        // The list is passed as Serializable so it travels as one extra under key_file_path.
        val intent = Intent(app, AudioConvertActivity::class.java).putExtra("key_file_path", batch as Serializable)
        val activity = Robolectric.buildActivity(AudioConvertActivity::class.java, intent).setup().get()
        // One list row for each input file.
        assertEquals(2, activity.findViewById<RecyclerView>(R.id.recycler_view)!!.adapter!!.itemCount)

        activity.choose(R.id.config_format, "FLAC")
        activity.findViewById<View>(R.id.btn_commit)!!.performClick()

        // Outputs keep the source's base name and take the chosen format's extension; for example,
        // bell.mp3 becomes bell.flac.
        val saved = listOf(File(FileUtils.getAudioDir(), "bell.flac"), File(FileUtils.getAudioDir(), "drum.flac"))
        // The conversion finishes later than the click, so the test polls for both files to have
        // data and for the finished dialog's tv_ok.
        awaitMain { saved.all { it.length() > 0 } && activity.window.decorView.findViewById<View>(R.id.tv_ok) != null }
        saved.forEach { assertEquals("flac", probe(it)["format.format_name"]) }
    }
}
