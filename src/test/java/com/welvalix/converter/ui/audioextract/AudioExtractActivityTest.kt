/*
 * Tests the audio extraction screen on 3 s clips made by makeVideo. open() waits until the screen
 * has read the clip and shows a 44100Hz sample rate. Settings are changed through the screen's
 * rows and the dialogs they open, using tap() and choose(). Committing writes into
 * FileUtils.getAudioDir(). Results are checked with ffprobe, an ffmpeg volume measure and the task
 * table. The last test spends the free saves first, so committing leads to the VIP page instead of
 * a file.
 */
package com.welvalix.converter.ui.audioextract

import android.Manifest
import android.content.Intent
import android.view.View
import android.widget.TextView
import com.welvalix.converter.App
import com.welvalix.converter.R
import com.welvalix.converter.makeVideo
import com.welvalix.converter.probe
import com.welvalix.converter.service.TaskStatus
import com.welvalix.converter.ui.main.choose
import com.welvalix.converter.ui.vip.CountBuyHelper
import com.welvalix.converter.ui.vip.VipActivity
import com.welvalix.converter.ui.vip.VipBackDialog
import com.welvalix.converter.utils.FileUtils
import com.welvalix.converter.utils.sourceSaveFree
import com.wm.common.awaitMain
import java.io.File
import java.io.Serializable
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1200dp")
class AudioExtractActivityTest {

    private val app get() = App.getInstance()

    @Before
    fun grantStorage() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO,
            Manifest.permission.READ_MEDIA_AUDIO)
    }

    /** Opens the screen on a 3 s clip as the home tab does, once it has read the clip. */
    private fun open(name: String): AudioExtractActivity {
        val source = makeVideo(File(app.filesDir, "$name.mp4"), seconds = 3)
        val intent = Intent(app, AudioExtractActivity::class.java).putExtra("key_file_path", arrayListOf(source.absolutePath) as Serializable)
        val activity = Robolectric.buildActivity(AudioExtractActivity::class.java, intent).setup().get()
        // The rate label is filled only once the clip has been read, so tests start changing
        // settings only after that.
        awaitMain { activity.text(R.id.tv_sampling_rate) == "44100Hz" }
        return activity
    }

    private fun AudioExtractActivity.text(id: Int) = window.decorView.findViewById<TextView>(id)!!.text.toString()

    /** Taps a view, of the screen or of a dialog it shows, once it is there. */
    private fun AudioExtractActivity.tap(id: Int) {
        // The view may not exist yet when the previous tap returns, so the test waits for it
        // before clicking.
        awaitMain { window.decorView.findViewById<View>(id) != null }
        window.decorView.findViewById<View>(id)!!.performClick()
    }

    /**
     * getAllTasks is run inside runBlocking so the checks can call it directly.
     */
    private fun tasks() = runBlocking { app.db.taskDao().getAllTasks() }

    /** The mean volume (dB) of file's first second. */
    private fun meanVolumeOfFirstSecond(file: File): Double {
        // -t 1 before -i limits the input to its first second. volumedetect prints its stats on
        // stderr, which is merged into the output read here, and -f null discards the decoded
        // audio.
        val process = ProcessBuilder("ffmpeg", "-t", "1", "-i", file.absolutePath, "-af", "volumedetect", "-f", "null", "-")
            .redirectErrorStream(true).start()
        val output = process.inputStream.bufferedReader().readText()
        // A line such as "mean_volume: -20.5 dB" gives -20.5. The !! fails if ffmpeg printed no
        // such line.
        return Regex("mean_volume: (-?[0-9.]+) dB").find(output)!!.groupValues[1].toDouble()
    }

    @Test
    fun theSoundOfAVideoIsSavedAsM4aInTheAudioFolderAndTheWorksTabIsOffered() {
        val activity = open("walk")
        activity.choose(R.id.config_format, "M4A")
        activity.tap(R.id.ll_sampling_rate)
        activity.tap(R.id.sampling_rate22)
        awaitMain { activity.text(R.id.tv_sampling_rate) == "22050Hz" }
        activity.tap(R.id.btn_commit)
        val saved = File(FileUtils.getAudioDir(), "walk.m4a")
        awaitMain { saved.length() > 0 }
        val info = probe(saved)
        // ffprobe names the format as a list that includes m4a, so only inclusion is checked.
        assertTrue(info["format.format_name"]!!.contains("m4a"))
        assertEquals("aac", info["streams.stream.0.codec_name"])
        assertEquals("22050", info["streams.stream.0.sample_rate"])
        // Exactly one stream remains: the picture is dropped and only the sound is kept.
        assertEquals(1, info.count { it.key.endsWith(".codec_type") })

        awaitMain { activity.window.decorView.findViewById<View>(R.id.tv_ok) != null }
        // The finished dialog carries the dialog_save_desc text.
        assertEquals(app.getString(R.string.dialog_save_desc), activity.text(R.id.desc))
    }

    @Test
    fun theSoundIsSavedAsMp3AtTheChosenBitRateAndSamplingRateAndFadesIn() {
        // The space and apostrophe in the name must reach the output file name unchanged.
        val activity = open("Anna's song")
        // Measured on the source before any processing, as the baseline for the fade check.
        val unfaded = meanVolumeOfFirstSecond(File(app.filesDir, "Anna's song.mp4"))
        activity.choose(R.id.config_format, "MP3")
        activity.tap(R.id.ll_bit_rate)
        activity.tap(R.id.bit_rate_96)
        awaitMain { activity.text(R.id.tv_bit_rate) == "96kb/s" }
        activity.tap(R.id.ll_sampling_rate)
        activity.tap(R.id.sampling_rate22)
        awaitMain { activity.text(R.id.tv_sampling_rate) == "22050Hz" }
        activity.tap(R.id.ll_fade_in)
        activity.choose(R.id.config_fade, "2s")
        awaitMain { activity.text(R.id.tv_fade_in) == "2s" }

        // Every task with an id above the highest earlier one belongs to this save. When the table
        // is empty, that bound is 0.
        val before = tasks().maxOfOrNull { it.taskId } ?: 0
        activity.tap(R.id.btn_commit)
        val saved = File(FileUtils.getAudioDir(), "Anna's song.mp3")
        awaitMain { saved.length() > 0 }
        // The four stages (AAC, PCM, MP3, fade) are one task, named after the tool and the user's file.
        awaitMain { tasks().filter { it.taskId > before }.all { it.status == TaskStatus.TASK_SUCCESS } }
        val task = tasks().single { it.taskId > before }
        // The task is named by getFuncSource(), and its input is the user's clip rather than a
        // stage's intermediate file.
        assertEquals(listOf(activity.getFuncSource(), "Anna's song.mp4"), listOf(task.name, File(task.input).name))
        assertEquals("mp3", File(task.output).extension)
        val info = probe(saved)
        assertEquals("mp3", info["format.format_name"])
        assertEquals("22050", info["streams.stream.0.sample_rate"])
        // The bit rate must be within 16 kb/s of 96 kb/s; for example, 88000 passes and 115000
        // fails.
        assertEquals(96_000.0, info["streams.stream.0.bit_rate"]!!.toDouble(), 16_000.0)
        // A 2 s fade-in makes the first second's mean volume more than 3 dB below the source's.
        assertTrue(meanVolumeOfFirstSecond(saved) < unfaded - 3)
    }

    @Test
    fun withNoFreeUseLeftSavingOpensTheVipPageAndOnReturnThePayNumberTip() {
        // These two calls spend the free uses, so this save has none left.
        sourceSaveFree("audio_extract", File("earlier.mp3"))
        CountBuyHelper.useFunCount("allfun")
        val controller = Robolectric.buildActivity(AudioExtractActivity::class.java,
            Intent(app, AudioExtractActivity::class.java).putExtra("key_file_path",
                makeVideo(File(app.filesDir, "paid.mp4")).absolutePath)).setup()
        val activity = controller.get()
        awaitMain { activity.text(R.id.tv_sampling_rate).isNotEmpty() }
        activity.tap(R.id.btn_commit)
        assertEquals(VipActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        // Nothing named after the clip was written to the audio folder.
        assertFalse(FileUtils.getAudioDir().list()!!.any { it.startsWith("paid") })

        // Pausing and resuming acts as the return from the VIP page, after which the pay-count tip
        // layout is shown.
        controller.pause().resume()
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.layout_tips)!!.visibility)
        activity.tap(R.id.bt_look)
        // The tip's look button opens a VipBackDialog.
        assertTrue(ShadowDialog.getLatestDialog() is VipBackDialog)
    }
}
