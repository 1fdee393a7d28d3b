/*
 * Tests TabWorkFragment, the list of saved works, in a bare FragmentActivity. Before each test it
 * registers the file provider and grants media permissions. It also writes a 3000-byte clip.mp4 in
 * the video folder and a 2048-byte song.mp3 in the audio folder. Then it adds the fragment,
 * accepts the privacy dialog and waits until the first tab lists only "clip". Tests read rows from
 * the RecyclerView's laid-out children and drive the ⋮ menu and dialogs through the WorkMenus
 * helpers. They cover tab reloads on reselect and on resume, the once-only satisfaction prompt and
 * its analytics event, and the menu actions. After each test the host is torn down.
 */
package com.welvalix.converter.ui.main

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.UtilsFileProvider
import com.flyco.tablayout.CommonTabLayout
import com.kongzue.dialogx.dialogs.BottomMenu
import com.kongzue.dialogx.interfaces.BaseDialog
import com.welvalix.converter.R
import com.welvalix.converter.ui.preview.AudioPreviewActivity
import com.welvalix.converter.ui.preview.VideoPreviewActivity
import com.welvalix.converter.utils.FileUtils
import com.welvalix.converter.utils.AnalysisUtils
import com.welvalix.converter.utils.isSavedFile
import com.welvalix.converter.utils.scanSavedMedia
import com.wm.common.SdkServerRule
import com.wm.common.awaitMain
import com.wm.netpoweranalysis.NetpowerAnalysisCore
import java.io.File
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class TabWorkFragmentTest {

    @get:Rule
    val serverRule = SdkServerRule()

    private lateinit var host: ActivityController<FragmentActivity>
    private lateinit var activity: FragmentActivity
    /**
     * A getter, because activity is only assigned in openTheTab.
     */
    private val list get() = activity.findViewById<RecyclerView>(R.id.recycler_view)!!
    /**
     * Both files are written on first use, which happens in openTheTab before the fragment is
     * added. The first load therefore sees them.
     */
    private val clip by lazy { saved(FileUtils.getVideoDir(), "clip.mp4", 3000) }
    private val song by lazy { saved(FileUtils.getAudioDir(), "song.mp3", 2048) }

    /**
     * Writes size bytes of value 1; 3000 bytes shows as "2.9 KB".
     */
    private fun saved(dir: File, name: String, size: Int) = File(dir, name).apply { writeBytes(ByteArray(size) { 1 }) }

    @Before
    fun openTheTab() {
        // The provider gives the content URIs that the open and share actions put in their
        // intents.
        Robolectric.buildContentProvider(UtilsFileProvider::class.java).create()
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES,
            Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_AUDIO)
        // Saves made by earlier tests in this process are not this tab's.
        isSavedFile = false
        clip; song
        // setup takes the host through create, start and resume.
        host = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        activity = host.get()
        // commitNow attaches the fragment at once, so the privacy dialog can be awaited right
        // after.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, TabWorkFragment()).commitNow()
        // The tab loads once the user agrees to the privacy policy.
        awaitMain { ShadowAlertDialog.getLatestDialog() != null }
        (ShadowAlertDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The first tab lists videos only, so song is not among its rows.
        awaitMain { names() == listOf("clip") }
    }

    /** The tab's screen ends with the test, so it is not taken for the top screen of a later one. */
    @After
    fun closeTheTab() {
        host.pause().stop().destroy()
    }

    /**
     * Only rows that are laid out are children, which covers these short lists.
     */
    private fun rows() = (0 until list.childCount).map { list.getChildAt(it) }
    private fun names() = rows().map { it.findViewById<TextView>(R.id.file_name)!!.text.toString() }
    /**
     * The tab views sit in the CommonTabLayout's first child. Index 0 lists videos, 1 audio and 3
     * documents.
     */
    private fun tab(index: Int) =
        ((activity.findViewById<CommonTabLayout>(R.id.tab_layout)!!.getChildAt(0) as ViewGroup).getChildAt(index)).performClick()

    private fun menu(row: Int, action: Int) {
        rows()[row].findViewById<View>(R.id.btn_more)!!.performClick()
        pickMenu(action)
    }

    @Test
    fun eachTabListsItsSavedFilesAndAReselectReloads() {
        val row = rows().single()
        // 3000 / 1024 is about 2.93, shown with one decimal as "2.9 KB".
        assertEquals("2.9 KB", row.findViewById<TextView>(R.id.file_size)!!.text)
        assertEquals("mp4", row.findViewById<TextView>(R.id.file_extension)!!.text)
        // The date shows as year-month-day digits.
        assertTrue(row.findViewById<TextView>(R.id.file_date)!!.text.matches(Regex("\\d{4}-\\d\\d-\\d\\d")))

        tab(1)
        awaitMain { names() == listOf("song") }
        // The documents folder is still empty, so the empty text must show.
        tab(3)
        awaitMain { names().isEmpty() }
        assertEquals(activity.getString(R.string.text_empty), activity.findViewById<TextView>(R.id.tv_empty)!!.text)
        assertTrue(activity.findViewById<View>(R.id.tv_empty)!!.isShown)

        // A document saved meanwhile shows once the tab is chosen again.
        saved(FileUtils.getDocumentDir(), "notes.pdf", 100)
        // Choosing the tab already selected reloads it, which picks up notes.pdf.
        tab(3)
        awaitMain { names() == listOf("notes") }
        assertFalse(activity.findViewById<View>(R.id.tv_empty)!!.isShown)

        // A row opens its preview.
        tab(1)
        awaitMain { names() == listOf("song") }
        rows()[0].performClick()
        // The preview gets the row's file as a plain string path.
        val preview = shadowOf(activity).nextStartedActivity
        assertEquals(AudioPreviewActivity::class.java.name, preview.component!!.className)
        assertEquals(song.absolutePath, preview.getStringExtra("key_file_path"))
    }

    @Test
    fun theLastSavedWorkAsksOnceWhetherTheUserIsSatisfied() {
        // The analytics core is started so the satisfaction answer reaches the test server as an
        // event.
        NetpowerAnalysisCore.init()
        tab(1)
        awaitMain { names() == listOf("song") }
        // A conversion saves a new result while the tab is in the background; the tab reloads
        // when it shows again.
        host.pause()
        // The list is newest first, by the host's clock.
        song.setLastModified(System.currentTimeMillis() - 60_000)
        // tune is 1 s old and song 60 s old, so tune lists first.
        val saved = saved(FileUtils.getAudioDir(), "tune.mp3", 100).apply { setLastModified(System.currentTimeMillis() - 1000) }
        // Registers tune.mp3 as a save of the conversion_audio tool; that id later names the
        // answer's event.
        scanSavedMedia(saved.absolutePath, "conversion_audio")
        host.resume()
        awaitMain { names() == listOf("tune", "song") }
        val prompt = rows()[0].findViewById<View>(R.id.ll_satisfied)!!
        // Only the newest row, the one just saved, carries the prompt and the recent-save mark.
        assertTrue(prompt.isShown && rows()[0].findViewById<View>(R.id.save_recently)!!.isShown)
        assertFalse(rows()[1].findViewById<View>(R.id.ll_satisfied)!!.isShown)

        // Answering hides the prompt and sends one event.
        rows()[0].findViewById<View>(R.id.btn_satisfied)!!.performClick()
        assertFalse(prompt.isShown)
        fun answers() = serverRule.server.events().filter { it["event"].asString == "conversion_audio" }
        awaitMain { answers().isNotEmpty() }
        // After a reload the prompt stays hidden, so the question is asked only once.
        tab(1)
        awaitMain { names() == listOf("tune", "song") }
        assertFalse(rows()[0].findViewById<View>(R.id.ll_satisfied)!!.isShown)
        // Exactly one event was sent, and it carries the SATISFIED action.
        assertEquals(listOf(AnalysisUtils.Action.SATISFIED),
            answers().map { it["properties"].asJsonObject["action"].asString })
    }

    @Test
    fun aRenameInAPreviewReloadsTheTab() {
        // The tab is paused as if the preview opened over it.
        host.pause()
        val preview = Robolectric.buildActivity(VideoPreviewActivity::class.java,
            Intent().putExtra("key_file_path", clip.absolutePath)).setup()
        preview.get().findViewById<View>(R.id.btn_more)!!.performClick()
        pickMenu(R.string.text_action_rename)
        rename(preview.get(), "trip")
        // The preview is closed before the tab resumes, as when the user returns to it.
        preview.pause().stop().destroy()
        host.resume()
        // The tab reloads on resume and shows the new name.
        awaitMain { names() == listOf("trip") }
    }

    @Test
    fun theMenuRenamesDeletesOpensSharesAndShowsThePath() {
        menu(0, R.string.text_action_path)
        // The toast names the path below the storage root.
        assertEquals(activity.getString(R.string.toast_save_path, "welvalix/Video/clip.mp4"), ShadowToast.getTextOfLatestToast())

        menu(0, R.string.text_action_open)
        val view = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, view.action)
        // The open intent's URI path is "/root-path" followed by the file's absolute path.
        assertEquals("/root-path" + clip.absolutePath, view.data!!.path)

        // With an app that takes shared files, the share sheet carries the file.
        addSharer(activity)
        menu(0, R.string.text_action_share)
        // The chooser wraps the send intent. Its stream must be the same URI the open action used.
        val send = shadowOf(activity).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(view.data, send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM))

        menu(0, R.string.text_action_rename)
        rename(activity, "renamed")
        awaitMain { names() == listOf("renamed") }
        // A rename keeps the extension and moves the file in the same folder.
        val renamed = File(clip.parent, "renamed.mp4")
        assertTrue(renamed.exists() && !clip.exists())

        menu(0, R.string.text_action_delete)
        confirm(activity)
        awaitMain { names().isEmpty() }
        assertFalse(renamed.exists())
    }

    @Test
    fun aDeleteRemovesTheFileItAskedAboutWhenTheListReloadsMeanwhile() {
        // The delete question is now open; the list changes before it is answered.
        menu(0, R.string.text_action_delete)
        // A newer save lists first while the question shows.
        clip.setLastModified(System.currentTimeMillis() - 60_000)
        val newer = saved(FileUtils.getVideoDir(), "newer.mp4", 100)
        tab(0)
        awaitMain { names() == listOf("newer", "clip") }
        // Row 0 is now newer, yet the confirm must delete clip, the file the question was about.
        confirm(activity)
        awaitMain { names() == listOf("newer") }
        assertTrue(newer.exists() && !clip.exists())
    }
}
