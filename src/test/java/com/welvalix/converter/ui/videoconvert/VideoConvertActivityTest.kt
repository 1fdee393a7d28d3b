/*
 * Drives the video convert screen. It opens the screen on a clip made at 2 seconds, 320x240 and 25
 * fps, picks a target format and settings, taps convert and probes the saved file. Each format
 * lands in its own folder: avi in the video folder, gif in the image folder and mp3 in the audio
 * folder. A file that is not media must end in the failure message and a failed task recorded
 * under the screen's function id.
 */
package com.welvalix.converter.ui.videoconvert

import com.welvalix.converter.ui.main.choose
import android.Manifest
import android.content.Intent
import android.view.View
import android.widget.TextView
import com.welvalix.converter.App
import com.welvalix.converter.R
import com.welvalix.converter.makeVideo
import com.welvalix.converter.probe
import com.welvalix.converter.service.TaskStatus
import com.welvalix.converter.utils.FileUtils
import com.wm.common.awaitMain
import java.io.File
import kotlin.math.abs
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1200dp")
class VideoConvertActivityTest {

    private val app get() = App.getInstance()

    @Before
    fun grantStorage() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO,
            Manifest.permission.READ_MEDIA_AUDIO)
    }

    /** Opens the screen on source as the home tab does, once it has read the source. */
    private fun open(source: File): VideoConvertActivity {
        val intent = Intent(app, VideoConvertActivity::class.java).putExtra("key_file_path", source.absolutePath)
        val activity = Robolectric.buildActivity(VideoConvertActivity::class.java, intent).setup().get()
        // The code rate label is filled once the source has been read, so a non-empty label means
        // the screen is ready.
        awaitMain { activity.text(R.id.tv_code_rate).isNotEmpty() }
        return activity
    }

    private fun VideoConvertActivity.text(id: Int) = findViewById<TextView>(id)!!.text.toString()

    /** Taps a view, of the screen or of a dialog it shows, once it is there. */
    private fun VideoConvertActivity.tap(id: Int) {
        // Dialog views appear only after the tap that opens them, so the view is awaited before it
        // is clicked.
        awaitMain { window.decorView.findViewById<TextView>(id) != null }
        window.decorView.findViewById<View>(id)!!.performClick()
    }

    private fun VideoConvertActivity.chooseFormat(format: String) {
        // The choice text is the format in capitals, e.g. avi to AVI, and the chosen format then
        // shows as .avi in tv_extension.
        choose(R.id.config_format, format.uppercase())
        awaitMain { text(R.id.tv_extension) == ".$format" }
    }

    private fun source(name: String) = makeVideo(File(app.filesDir, name), seconds = 2, size = "320x240", fps = 25)

    @Test
    fun aVideoIsSavedInAnotherContainerWithTheChosenCodeRateFrameRateAndResolution() {
        val activity = open(source("clip.mp4"))
        activity.chooseFormat("avi")
        activity.tap(R.id.ll_code_rate)
        activity.tap(R.id.code_rate_hd)
        awaitMain { activity.text(R.id.tv_code_rate) == "2500 kb/s" }
        activity.tap(R.id.ll_frame_rate)
        activity.tap(R.id.frame_rate_30)
        awaitMain { activity.text(R.id.tv_frame_rate) == "30" }
        activity.tap(R.id.ll_resolution)
        activity.tap(R.id.resolution_other_720x480)
        awaitMain { activity.text(R.id.tv_resolution) == "720x480" }

        activity.tap(R.id.btn_commit)
        val saved = File(FileUtils.getVideoDir(), "clip.avi")
        awaitMain { saved.length() > 0 }
        // probe gives flat keys such as streams.stream.0.width, and stream 0 is expected to be the
        // video.
        val info = probe(saved)
        assertEquals("avi", info["format.format_name"])
        assertEquals("video", info["streams.stream.0.codec_type"])
        assertEquals("720", info["streams.stream.0.width"])
        assertEquals("480", info["streams.stream.0.height"])
        assertEquals("30/1", info["streams.stream.0.r_frame_rate"])
        val bitRate = info["streams.stream.0.bit_rate"]!!.toInt()
        // The bit rate must lie within 500000 of 2500000, that is strictly between 2.0 and 3.0
        // Mb/s.
        assertTrue("video bit rate $bitRate", abs(bitRate - 2_500_000) < 500_000)
    }

    @Test
    fun aVideoBecomesAGifInThePictureFolder() {
        val activity = open(source("dance.mp4"))
        activity.chooseFormat("gif")
        activity.tap(R.id.btn_commit)
        val saved = File(FileUtils.getImageDir(), "dance.gif")
        awaitMain { saved.length() > 0 }
        assertEquals("gif", probe(saved)["format.format_name"])
    }

    @Test
    fun aVideosSoundBecomesAnMp3InTheAudioFolder() {
        val activity = open(source("song.mp4"))
        activity.chooseFormat("mp3")
        activity.tap(R.id.btn_commit)
        val saved = File(FileUtils.getAudioDir(), "song.mp3")
        awaitMain { saved.length() > 0 }
        val info = probe(saved)
        assertEquals("mp3", info["format.format_name"])
        assertEquals("audio", info["streams.stream.0.codec_type"])
        // The mp3 must last the source's 2 seconds, within 0.1.
        assertEquals(2.0, info["format.duration"]!!.toDouble(), 0.1)
    }

    @Test
    fun aFileThatIsNotMediaEndsInTheFailureMessageAndAFailedTask() {
        val notMedia = File(app.filesDir, "notes.mp4").apply { writeText("not a video") }
        val activity = open(notMedia)
        activity.chooseFormat("mp3")
        activity.tap(R.id.btn_commit)
        // The wait ends once some view in the window has the failure string as its text.
        val failure = app.getString(R.string.toast_convert_failed_try_other_format)
        awaitMain {
            ArrayList<View>().also { activity.window.decorView.findViewsWithText(it, failure, View.FIND_VIEWS_WITH_TEXT) }.isNotEmpty()
        }
        // The run is recorded under the screen's function id and the user's file, as failed.
        val task = { runBlocking { app.db.taskDao().getAllTasks() }.maxByOrNull { it.taskId }!! }
        awaitMain { task().status == TaskStatus.TASK_FAILURE }
        assertEquals(activity.getFuncSource(), task().name)
        assertEquals("notes.mp4", File(task().input).name)
    }
}
