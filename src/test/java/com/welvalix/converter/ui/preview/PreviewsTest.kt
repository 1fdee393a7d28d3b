/*
 * Robolectric tests for the video, audio, image and document preview screens. Each test writes a
 * file into the app's media folders and opens a preview with the path under key_file_path. It then
 * checks the title and drives the buttons. Convert must start the matching convert screen with the
 * current path, share must start a chooser with the expected title, and the more menu's delete or
 * rename must change both the file on disk and the screen. Media read permissions are granted
 * before each test. Every controller opened is recorded so closePreviews can tear it down
 * afterwards.
 */
package com.welvalix.converter.ui.preview

import com.welvalix.converter.ui.main.addSharer
import android.Manifest
import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.welvalix.converter.R
import com.welvalix.converter.makeVideo
import com.welvalix.converter.third.media.IjkVideoView
import com.welvalix.converter.ui.audioconvert.AudioConvertActivity
import com.welvalix.converter.ui.imageconvert.ImageConvertActivity
import com.welvalix.converter.ui.main.confirm
import com.welvalix.converter.ui.main.pickMenu
import com.welvalix.converter.ui.main.rename
import com.welvalix.converter.ui.pdf.DocumentsConvertActivity
import com.welvalix.converter.ui.videoconvert.VideoConvertActivity
import com.welvalix.converter.utils.FileUtils
import com.wm.common.awaitMain
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource

@RunWith(RobolectricTestRunner::class)
class PreviewsTest {

    @Before
    fun grantStorage() {
        // Granted on the application shadow before each test so the previews can read the files.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES,
            Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_AUDIO)
    }

    /**
     * Holds every controller open() builds, in opening order. The audio test removes its own entry
     * before destroying it, so it is not torn down twice.
     */
    private val opened = mutableListOf<ActivityController<*>>()

    /** The previews end with the test, so none is taken for the top screen of a later one. */
    @After
    fun closePreviews() = opened.forEach { it.pause().stop().destroy() }

    /**
     * setup() takes the activity through create, start and resume, so its views exist once this
     * returns.
     */
    private fun <T : Activity> open(preview: Class<T>, file: File): T =
        Robolectric.buildActivity(preview, Intent().putExtra("key_file_path", file.absolutePath)).setup()
            .also { opened += it }.get()

    /**
     * Fails with a NullPointerException if the layout has no view with that id.
     */
    private fun Activity.text(id: Int) = findViewById<TextView>(id)!!.text.toString()

    /** The convert button opens converter on the file. */
    private fun assertConverts(activity: Activity, converter: Class<*>, file: File) {
        activity.findViewById<View>(R.id.btn_commit)!!.performClick()
        // Each call takes one recorded start off the shadow, so repeated checks in a test each see
        // the start from their own click.
        val convert = shadowOf(activity).nextStartedActivity
        // Compares class names, because the started intent carries only a component.
        assertEquals(converter.name, convert.component!!.className)
        assertEquals(file.absolutePath, convert.getStringExtra("key_file_path"))
    }

    /** The share button offers the file in a share sheet titled title. */
    private fun assertSharesAs(activity: Activity, title: String) {
        // Called before the click so it is in place when the share button fires.
        addSharer(activity)
        activity.findViewById<View>(R.id.btn_share)!!.performClick()
        // The chooser is started for a result, so its intent is read from that queue.
        assertEquals(title, shadowOf(activity).nextStartedActivityForResult.intent.getCharSequenceExtra(Intent.EXTRA_TITLE))
    }

    /**
     * Compares the resource id Robolectric recorded when the drawable was created, so this is
     * false for a drawable not made from a resource.
     */
    private fun ImageView.shows(drawable: Int) = shadowOf(this.drawable).createdFromResId == drawable

    @Test
    fun theVideoPreviewPlaysPausesConvertsAndDeletes() {
        val clip = makeVideo(File(FileUtils.getVideoDir(), "clip.mp4"))
        val activity = open(VideoPreviewActivity::class.java, clip)
        val video = activity.findViewById<IjkVideoView>(R.id.video_view)!!
        assertEquals("clip.mp4", activity.text(R.id.tv_title))
        awaitMain { video.isPlaying }
        assertEquals("00:02", activity.text(R.id.tv_video_end))
        activity.findViewById<View>(R.id.iv_play)!!.performClick()
        assertFalse(video.isPlaying)
        assertTrue(activity.findViewById<ImageView>(R.id.iv_play)!!.shows(R.drawable.ic_play))
        assertConverts(activity, VideoConvertActivity::class.java, clip)
        assertSharesAs(activity, "视频分享")

        // Delete from the more menu, confirmed, must remove the file and finish the screen.
        activity.findViewById<View>(R.id.btn_more)!!.performClick()
        pickMenu(R.string.text_action_delete)
        confirm(activity)
        assertFalse(clip.exists())
        assertTrue(activity.isFinishing)
    }

    @Test
    fun theAudioPreviewPlaysPausesConvertsAndRenames() {
        val song = makeVideo(File(FileUtils.getAudioDir(), "song.m4a"))
        // Robolectric's player decodes nothing, so the path is registered with a 2000 ms duration
        // and no preparation delay; 2000 ms is what shows as 00:02.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(song.absolutePath), ShadowMediaPlayer.MediaInfo(2000, 0))
        lateinit var player: ShadowMediaPlayer
        // Keeps the shadow of the player the screen creates, so its state can be checked after the
        // screen is gone.
        ShadowMediaPlayer.setCreateListener { _, shadow -> player = shadow }
        val activity = open(AudioPreviewActivity::class.java, song)
        val play = activity.findViewById<ImageView>(R.id.iv_play)!!
        assertEquals("song.m4a", activity.text(R.id.tv_title))
        assertTrue(activity.text(R.id.tv_audio_time).endsWith("00:02"))
        awaitMain { play.shows(R.drawable.ic_stop_music) }
        // While playing, the icon is the stop one; this click must switch it back to play.
        play.performClick()
        assertTrue(play.shows(R.drawable.ic_play_music))
        assertConverts(activity, AudioConvertActivity::class.java, song)
        assertSharesAs(activity, "音频分享")

        activity.findViewById<View>(R.id.btn_more)!!.performClick()
        pickMenu(R.string.text_action_rename)
        rename(activity, "tune")
        // Rename keeps the extension and the folder: "tune" becomes tune.m4a beside the old file.
        val renamed = File(song.parent, "tune.m4a")
        assertTrue(renamed.exists() && !song.exists())
        assertEquals("tune.m4a", activity.text(R.id.tv_title))
        // The convert button must now pass the new path, so the screen has switched to the renamed
        // file.
        assertConverts(activity, AudioConvertActivity::class.java, renamed)

        // Leaving the screen lets the player go.
        opened.removeAt(0).pause().stop().destroy()
        // The player must reach END, the state after it is released.
        assertEquals(ShadowMediaPlayer.State.END, player.state)
    }

    @Test
    fun theImagePreviewShowsConvertsAndRenames() {
        val picture = File(FileUtils.getImageDir(), "photo.png").apply { writeBytes(byteArrayOf(0x89.toByte(), 0x50, 0x4E, 0x47)) }
        val activity = open(ImagePreviewActivity::class.java, picture)
        assertEquals("photo.png", activity.text(R.id.tv_title))
        assertConverts(activity, ImageConvertActivity::class.java, picture)

        // A name already taken in the folder leaves the screen on the picture it shows.
        File(picture.parent, "taken.png").writeText("x")
        activity.findViewById<View>(R.id.btn_more)!!.performClick()
        pickMenu(R.string.text_action_rename)
        rename(activity, "taken")
        // The title and the convert path both stay on photo.png.
        assertEquals("photo.png", activity.text(R.id.tv_title))
        assertConverts(activity, ImageConvertActivity::class.java, picture)

        activity.findViewById<View>(R.id.btn_more)!!.performClick()
        pickMenu(R.string.text_action_rename)
        rename(activity, "holiday")
        val renamed = File(picture.parent, "holiday.png")
        assertTrue(renamed.exists() && !picture.exists())
        assertConverts(activity, ImageConvertActivity::class.java, renamed)
    }

    @Test
    fun theDocumentsPreviewShowsPdfsInlineAndOfficeFilesByKind() {
        // Only a header line is written; the test checks which view is shown, not how the PDF
        // renders.
        val pdf = File(FileUtils.getDocumentDir(), "report.pdf").apply { writeText("%PDF-1.4\n") }
        val activity = open(DocumentsPreviewActivity::class.java, pdf)
        assertEquals("report.pdf", activity.text(R.id.tv_title))
        // isShown is true only when the view and all its ancestors are visible.
        assertTrue(activity.findViewById<View>(R.id.pdfview)!!.isShown)
        assertFalse(activity.findViewById<View>(R.id.iv_cover)!!.isShown)
        assertConverts(activity, DocumentsConvertActivity::class.java, pdf)

        val word = File(FileUtils.getDocumentDir(), "letter.docx").apply { writeText("x") }
        // The second preview is also recorded in opened, so both screens are torn down after the
        // test.
        val wordPreview = open(DocumentsPreviewActivity::class.java, word)
        assertTrue(wordPreview.findViewById<View>(R.id.iv_cover)!!.isShown)
        assertFalse(wordPreview.findViewById<View>(R.id.pdfview)!!.isShown)
        wordPreview.findViewById<View>(R.id.btn_more)!!.performClick()
        pickMenu(R.string.text_action_delete)
        confirm(wordPreview)
        assertFalse(word.exists())
        assertTrue(wordPreview.isFinishing)
    }
}
