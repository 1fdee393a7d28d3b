/*
 * Tests FileSelectActivity, the media picker. Each test inserts files into a MediaProvider
 * registered under MediaStore's authority, writing their bytes on emulated storage. The Picker
 * class starts the picker through FileSelectActivity.launch from a bare host activity. It builds
 * the started intent into a real FileSelectActivity and waits for the list. returnResult hands the
 * picker's result to the host, so the launch callback records the chosen paths in picked. settle
 * polls because lists load and filter on other threads. The tests cover newest-first order, camera
 * capture, batch order, PDF filtering with search, and the selection cap.
 */
package com.welvalix.converter.ui.media

import android.Manifest
import android.app.Activity
import android.view.ViewGroup
import androidx.core.view.children
import android.content.ContentValues
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.provider.MediaStore
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.UtilsFileProvider
import com.welvalix.converter.App
import com.welvalix.converter.R
import com.welvalix.converter.ui.media.local.MediaAdapter
import com.welvalix.converter.ui.media.local.MediaFragment
import com.welvalix.converter.utils.AnalysisUtils
import com.welvalix.converter.utils.Datas
import com.welvalix.converter.utils.FileUtils
import java.io.File
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1200dp")
class FileSelectActivityTest {

    private val resolver get() = App.getInstance().contentResolver
    private val videos = MediaStore.Video.Media.getContentUri("external")
    private val audios = MediaStore.Audio.Media.getContentUri("external")

    @Before
    fun startProviders() {
        // The host starts the manifest's providers; Robolectric leaves that to the test.
        Robolectric.buildContentProvider(UtilsFileProvider::class.java).create()
        // Registered under MediaStore's authority, so the picker's resolver queries reach it.
        Robolectric.setupContentProvider(MediaProvider::class.java, MediaStore.AUTHORITY)
        // The user has granted the storage permissions that the lists ask for.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES,
            Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_AUDIO)
    }

    /** A file on the emulated storage, registered with the media store as the host scanner would. */
    private fun addFile(collection: Uri, path: String, addedSeconds: Long, mime: String): String {
        // Paths are relative to the external storage root.
        val file = File(Environment.getExternalStorageDirectory(), path)
        file.parentFile!!.mkdirs()
        // 2048 zero bytes; only the size is stored.
        file.writeBytes(ByteArray(2048))
        resolver.insert(collection, ContentValues().apply {
            put("_data", file.absolutePath)
            put("_display_name", file.name)
            put("_size", file.length())
            // date_added is in seconds, and the lists order by it newest first: party 300, beach
            // 200, old 100.
            put("date_added", addedSeconds)
            put("mime_type", mime)
            put("duration", 61_000)
            // The folder name serves as both bucket id and bucket name.
            put("bucket_id", file.parentFile!!.name)
            put("bucket_display_name", file.parentFile!!.name)
        })
        return file.absolutePath
    }

    /** Runs the main thread until until() holds (the lists load and filter on other threads), then lays out. */
    private fun settle(until: () -> Boolean = { true }) {
        val main = shadowOf(Looper.getMainLooper())
        // Polls at most 200 rounds of 20 ms virtual time and 10 ms real sleep, about 4 s virtual
        // in all. If until never holds, it returns without failing.
        repeat(200) {
            main.idleFor(Duration.ofMillis(20))
            // The extra idle lays the rows out, so view holders exist for names and clicks.
            if (until()) return main.idleFor(Duration.ofMillis(20))
            Thread.sleep(10)
        }
    }

    /** Opens the picker from an activity the way the home tab does, and waits for its list. */
    private inner class Picker(
        filter: String, formatList: Array<String>? = null, camera: Boolean = false, tool: String = "test"
    ) {
        /**
         * Each call of the launch callback adds the path list it received.
         */
        val picked = mutableListOf<List<String>>()
        private val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        /**
         * launch starts the picker for a result. The recorded intent is kept both to build the
         * picker and to return its result.
         */
        private val request = run {
            FileSelectActivity.launch(tool, host, filter, formatList, camera) { picked += it }
            shadowOf(host).nextStartedActivityForResult
        }
        /**
         * Robolectric does not run a started activity, so the picker is built from the recorded
         * intent.
         */
        val activity: FileSelectActivity =
            Robolectric.buildActivity(FileSelectActivity::class.java, request.intent).setup().get()
        private val list = activity.findViewById<RecyclerView>(R.id.recycler_view)!!
        val adapter get() = list.adapter as MediaAdapter

        init {
            // Runs after the properties above, so list and its adapter exist.
            settle { adapter.itemCount > 0 }
        }

        /**
         * Every position needs a laid-out view holder, or the !! throws.
         */
        fun names() = (0 until adapter.itemCount).map {
            list.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(R.id.file_name)!!.text.toString()
        }

        fun click(id: Int, until: () -> Boolean = { true }) {
            activity.findViewById<TextView>(id)!!.performClick()
            settle(until)
        }

        fun clickRow(position: Int) {
            list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
            settle()
        }

        /** Hands the picker's result back to the launching activity. */
        fun returnResult() {
            val shadow = shadowOf(activity)
            // The host receives the picker's result code and intent as the picker set them.
            shadowOf(host).receiveResult(request.intent, shadow.resultCode, shadow.resultIntent)
        }
    }

    @Test
    fun pickingAVideoListsTheStoresVideosNewestFirstAndReturnsTheOneChosen() {
        addFile(videos, "Movies/beach.mp4", 200, "video/mp4")
        val party = addFile(videos, "DCIM/party.mp4", 300, "video/mp4")
        addFile(videos, "Movies/old.mkv", 100, "video/x-matroska")
        addFile(audios, "Music/song.mp3", 400, "audio/mpeg")

        val picker = Picker("video")
        // Only the video collection is listed, newest first; song.mp3 is left out.
        assertEquals(listOf("party", "beach", "old"), picker.names())

        picker.clickRow(0)
        picker.returnResult()
        assertEquals(listOf(listOf(party)), picker.picked)
    }

    @Test
    fun theCameraRecordsAVideoThatIsReturnedAsTheChoice() {
        addFile(videos, "Movies/beach.mp4", 200, "video/mp4")
        val picker = Picker("video", camera = true)
        val cameraLabel = picker.activity.getString(R.string.common_permission_camera)
        picker.activity.findViewById<ViewGroup>(R.id.toolbar)!!.children
            .filterIsInstance<TextView>().single { it.text == cameraLabel }.performClick()
        settle()

        val capture = shadowOf(picker.activity).nextStartedActivityForResult
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, capture.intent.action)
        assertTrue(capture.intent.hasExtra(MediaStore.EXTRA_OUTPUT))
        // The camera app records into the file behind that URI.
        FileUtils.getVideoDir().listFiles()!!.single { it.name.startsWith("capture_") }.writeBytes(ByteArray(10))
        // The result has no data, so the choice is the file behind EXTRA_OUTPUT.
        shadowOf(picker.activity).receiveResult(capture.intent, Activity.RESULT_OK, null)
        picker.returnResult()
        val path = picker.picked.single().single()
        // The returned path is that .mp4, holding the 10 bytes written above.
        assertTrue(path.endsWith(".mp4") && File(path).length() == 10L)
    }

    @Test
    fun batchChoiceReturnsEveryAudioInTheOrderChosen() {
        val a = addFile(audios, "Music/a.mp3", 300, "audio/mpeg")
        val b = addFile(audios, "Music/b.flac", 200, "audio/flac")
        val c = addFile(audios, "Music/c.wav", 100, "audio/wav")

        // The tool id sets the title, checked below.
        val picker = Picker("audio", tool = AnalysisUtils.Id.CONVERSION_AUDIO)
        picker.click(R.id.checkbox_batch)
        assertEquals("音频转换", picker.activity.findViewById<TextView>(R.id.tv_func_name)!!.text)
        // Rows are a (300), b (200), c (100). Clicking positions 2, 0, 1 chooses c, a, b, and the
        // result keeps that order.
        picker.clickRow(2)
        picker.clickRow(0)
        picker.clickRow(1)
        picker.click(R.id.btn_next)
        picker.returnResult()
        assertEquals(listOf(listOf(c, a, b)), picker.picked)
    }

    @Test
    fun thePdfListHoldsOnlyPdfsAndTheKeywordNarrowsIt() {
        // The general files collection, holding every kind of file.
        val files = MediaStore.Files.getContentUri("external")
        addFile(files, "Download/invoice.pdf", 100, "application/pdf")
        val report = addFile(files, "Documents/report.PDF", 200, "application/pdf")
        addFile(files, "Documents/report.docx", 300, "application/msword")
        addFile(files, "Music/report.mp3", 400, "audio/mpeg")

        val picker = Picker("pdf", Datas.pdfType)
        // The order is not checked. The list holds an extra entry with that name that was not
        // inserted here. report.PDF passes despite its upper-case extension, while the docx and
        // mp3 are left out.
        assertEquals(setOf("示例文档", "report", "invoice"), picker.names().toSet())

        picker.activity.findViewById<EditText>(R.id.et_input)!!.setText("report")
        // Waits until the search leaves a single item.
        picker.click(R.id.tv_search) { picker.adapter.itemCount == 1 }
        assertEquals(listOf("report"), picker.names())
        picker.clickRow(0)
        picker.returnResult()
        assertEquals(listOf(listOf(report)), picker.picked)
    }

    @Test
    fun choosingPastTheMaximumToastsAndAddsNothing() {
        // 0..MAX creates MAX + 1 files. Dates 1000 - it make track0 newest, so row order matches
        // paths.
        val paths = (0..MediaFragment.MAX_SELECTION_COUNT).map {
            addFile(audios, "Music/track$it.mp3", 1000L - it, "audio/mpeg")
        }
        val picker = Picker("audio")
        picker.click(R.id.checkbox_batch)
        // The last click goes past the cap.
        paths.indices.forEach { picker.clickRow(it) }

        assertEquals(App.getInstance().getString(R.string.toast_max_number_reached), ShadowToast.getTextOfLatestToast())
        picker.click(R.id.btn_next)
        picker.returnResult()
        // Only the first MAX picks are returned, in click order.
        assertEquals(listOf(paths.dropLast(1)), picker.picked)
    }
}
