/*
 * Hosts a single list fragment. That fragment is chosen from the filter extra, or from an explicit
 * tab class, and receives the request code, filter and format list as arguments. The toolbar's
 * sort label shows the sort saved for this filter. Choosing a new sort saves it first and then
 * pushes it into the current MediaFragment. Results come back through finishWithSelected, called
 * by the fragment or by the camera capture. The companion's launch wraps the whole round trip in
 * an activity-result launcher, so the caller only ever sees a non-empty list of paths.
 */
package com.welvalix.converter.ui.media

import android.content.Intent
import android.os.Bundle
import android.provider.MediaStore
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.blankj.utilcode.util.UriUtils
import com.kongzue.dialogx.dialogs.BottomMenu
import com.welvalix.converter.R
import com.welvalix.converter.databinding.ActivityFileSelectBinding
import com.welvalix.converter.ui.media.local.DocumentFragment
import com.welvalix.converter.ui.media.local.MediaFragment
import com.welvalix.converter.utils.AnalysisUtils
import com.welvalix.converter.utils.FileUtils
import com.welvalix.converter.utils.isDesc
import com.welvalix.converter.utils.isSortByDate
import com.welvalix.converter.utils.isSortByDuration
import com.welvalix.converter.utils.isSortByMimeType
import com.welvalix.converter.utils.isSortByName
import com.welvalix.converter.utils.isSortBySize
import com.welvalix.converter.utils.lastSort
import com.welvalix.converter.utils.sortByDate
import com.welvalix.converter.utils.sortByDuration
import com.welvalix.converter.utils.sortByMimetype
import com.welvalix.converter.utils.sortByName
import com.welvalix.converter.utils.sortBySize
import com.welvalix.converter.utils.sortTypeName
import com.welvalix.converter.utils.startRequestLauncher
import com.welvalix.converter.utils.throttleFirst

/**
 * The file picker every tool starts with: a toolbar with back, title and sort over the media list
 * (video, audio, image) or the document list (the other filters). It hands the chosen paths back
 * to the caller and finishes.
 */
class FileSelectActivity : AppCompatActivity() {

    private lateinit var bind: ActivityFileSelectBinding
    /**
     * Falls back to the document filter when the extra is missing, so the title, the sort choices
     * and the fragment still resolve; it is lazy so that intent is read only once the activity has
     * it.
     */
    private val filter: String by lazy { intent.getStringExtra(KEY_FILTER) ?: FILTER_DOCUMENT }

    /**
     * The sort fields the menu offers, each with its test, its saver and whether it starts
     * descending (newest, longest, largest first) or ascending (A to Z).
     */
    private class SortChoice(
        val label: Int,
        val matches: (Int) -> Boolean,
        val save: (String, Boolean) -> Unit,
        val firstDesc: Boolean
    )

    /**
     * takeIf returns null for filters other than video and audio, and listOfNotNull then drops the
     * duration choice. Menu indices follow this filtered list: for the image filter, index 2 is
     * size, not duration.
     */
    private val sortChoices by lazy {
        listOfNotNull(
            SortChoice(R.string.sort_by_create_date, { it.isSortByDate() }, ::sortByDate, true),
            SortChoice(R.string.sort_by_name, { it.isSortByName() }, ::sortByName, false),
            SortChoice(R.string.sort_by_duration, { it.isSortByDuration() }, ::sortByDuration, true)
                .takeIf { filter == FILTER_VIDEO || filter == FILTER_AUDIO },
            SortChoice(R.string.sort_by_size, { it.isSortBySize() }, ::sortBySize, true),
            SortChoice(R.string.sort_by_mimetype, { it.isSortByMimeType() }, ::sortByMimetype, false)
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bind = ActivityFileSelectBinding.inflate(layoutInflater)
        setContentView(bind.root)
        bind.btnBack.setOnClickListener(throttleFirst(300L) { finish() })
        bind.tvTitle.setText(
            when (filter) {
                FILTER_VIDEO -> R.string.title_all_video
                FILTER_AUDIO -> R.string.title_all_audio
                FILTER_IMAGE -> R.string.title_all_picture
                FILTER_PDF -> R.string.title_all_pdf
                else -> R.string.title_all_document
            }
        )
        // Runs before any fragment exists, because it needs only the sort saved for the filter.
        showSort()
        bind.tvSort.setOnClickListener(throttleFirst(300L) { chooseSort() })
        // The camera button needs both the caller's request and a video or image filter; audio and
        // document pickers never get it.
        if (intent.getBooleanExtra(KEY_CAMERA_CAPTURE, false) && (filter == FILTER_VIDEO || filter == FILTER_IMAGE)) {
            addCameraButton()
        }
        // On re-creation the fragment manager brings the list back itself.
        if (savedInstanceState == null) {
            // A locationTab class name wins. Otherwise media filters get MediaFragment and
            // everything else gets DocumentFragment; for example, filter "pdf" with no tab opens
            // DocumentFragment.
            val tab = intent.getStringExtra(KEY_LOCATION_TAB)
                ?: if (filter in MEDIA_FILTERS) MediaFragment::class.java.name else DocumentFragment::class.java.name
            // The fragment is instantiated by class name through the fragment factory, so any
            // Fragment subclass that the factory can build may be passed as locationTab.
            val fragment = supportFragmentManager.fragmentFactory.instantiate(classLoader, tab)
            // The fragment reads these three keys from its arguments; the format list may be null.
            fragment.arguments = bundleOf(
                KEY_REQUEST_CODE to intent.getStringExtra(KEY_REQUEST_CODE),
                KEY_FILTER to filter,
                KEY_FORMAT_LIST to intent.getStringArrayExtra(KEY_FORMAT_LIST)
            )
            supportFragmentManager.beginTransaction().replace(R.id.fl_content, fragment).commit()
        }
    }

    private fun showSort() {
        val sort = lastSort(filter)
        // For example, a saved descending date sort shows the date type name followed by ↓, and an
        // ascending one shows it followed by ↑.
        bind.tvSort.text = sort.sortTypeName() + if (sort.isDesc()) "↓" else "↑"
    }

    /**
     * Choosing the field already in use turns its direction round; another field starts in its
     * own first direction. The choice is kept per filter (utils/Sort.kt) and the list resorted.
     */
    private fun chooseSort() {
        BottomMenu.show(sortChoices.map { getString(it.label) }.toTypedArray())
            .setOnMenuItemClickListener { _, _, index ->
                val current = lastSort(filter)
                val choice = sortChoices[index]
                // Worked case: with date descending saved, choosing date again saves date
                // ascending, while choosing name saves name ascending because that is its
                // firstDesc.
                choice.save(filter, if (choice.matches(current)) !current.isDesc() else choice.firstDesc)
                // The label is redrawn from the saved value. Only a MediaFragment, which includes
                // DocumentFragment, is resorted at once; any other locationTab fragment keeps its
                // order.
                showSort()
                (supportFragmentManager.findFragmentById(R.id.fl_content) as? MediaFragment)
                    ?.sortBy(lastSort(filter))
                false
            }
    }

    /**
     * A "camera" button beside sort: it records a video (video filter) or takes a photo (image
     * filter) into the app's save folder and hands that file back as the choice.
     */
    private fun addCameraButton() {
        // The button copies the sort label's text colour so the two match in the toolbar.
        val camera = TextView(this).apply {
            setText(R.string.common_permission_camera)
            setTextColor(bind.tvSort.currentTextColor)
            setPadding(24, 0, 24, 0)
        }
        // The button is placed at the start side of the sort label and centred vertically; these
        // rules take effect only inside a RelativeLayout.
        bind.toolbar.addView(camera, RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            addRule(RelativeLayout.START_OF, R.id.tv_sort)
            addRule(RelativeLayout.CENTER_VERTICAL)
        })
        camera.setOnClickListener(throttleFirst(300L) { capture() })
    }

    private fun capture() {
        val video = filter == FILTER_VIDEO
        // The millisecond timestamp keeps successive captures from sharing a name.
        val name = "capture_" + System.currentTimeMillis()
        val file = if (video) FileUtils.createVideoFile(name, "mp4") else FileUtils.createImageFile(name, "jpg")
        // The file is shared with the camera app through a content URI, which it must exist for.
        file.createNewFile()
        // A RESULT_OK with a non-empty file returns the capture as the only path. A cancel, or a
        // file still empty, deletes the placeholder created above.
        startRequestLauncher { result ->
            if (result.resultCode == RESULT_OK && file.length() > 0) {
                finishWithSelected(listOf(file.absolutePath))
            } else {
                file.delete()
            }
        }.launch(
            Intent(if (video) MediaStore.ACTION_VIDEO_CAPTURE else MediaStore.ACTION_IMAGE_CAPTURE)
                .putExtra(MediaStore.EXTRA_OUTPUT, UriUtils.file2Uri(file))
                .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        )
    }

    /**
     * Hands paths, in the order given, back to the caller of launch.
     */
    fun finishWithSelected(paths: List<String>) {
        // The choice is reported under the caller's request code before the result is set and the
        // activity finishes.
        AnalysisUtils.reportSelect(intent.getStringExtra(KEY_REQUEST_CODE) ?: "")
        // The paths are copied into an ArrayList for the extra, keeping their order.
        setResult(RESULT_OK, Intent().putStringArrayListExtra(KEY_SELECTED_PATHS, ArrayList(paths)))
        finish()
    }

    companion object {
        const val FILTER_VIDEO = "video"
        const val FILTER_AUDIO = "audio"
        const val FILTER_IMAGE = "image"
        const val FILTER_PDF = "pdf"
        const val FILTER_DOCUMENT = "document"
        /**
         * Decides which fragment opens by default; every other filter string, including pdf, gets
         * the document list.
         */
        private val MEDIA_FILTERS = setOf(FILTER_VIDEO, FILTER_AUDIO, FILTER_IMAGE)

        const val KEY_FILTER = "key_filter"
        const val KEY_FORMAT_LIST = "key_format_list"
        const val KEY_REQUEST_CODE = "key_request_code"
        private const val KEY_LOCATION_TAB = "key_location_tab"
        private const val KEY_CAMERA_CAPTURE = "key_camera_capture"
        /**
         * This is the result key, and launch reads the paths back under the same constant.
         */
        private const val KEY_SELECTED_PATHS = "key_file_path"

        /**
         * Opens the picker from context and gives callback the chosen paths once the user has
         * chosen; nothing is called when the picker is left without a choice.
         * requestCode names the tool that asks (an AnalysisUtils.Id): the lists show its title and
         * the choice is reported under it;
         * filter is one of video, audio, image, ppt, excel, word, pdf, document; formatList keeps
         * only files of those lowercase extensions; locationTab opens that list instead of the
         * one the filter picks. enableCameraCapture adds a camera button to the video and image
         * pickers.
         */
        fun launch(
            requestCode: String,
            context: FragmentActivity,
            filter: String,
            formatList: Array<String>? = null,
            enableCameraCapture: Boolean = false,
            locationTab: Class<out Fragment>? = null,
            callback: (ArrayList<String>) -> Unit
        ) {
            // A launcher is registered on context for each call. The callback fires only for
            // RESULT_OK with at least one path, so a back press or an empty list calls nothing.
            context.startRequestLauncher { result ->
                val paths = result.data?.getStringArrayListExtra(KEY_SELECTED_PATHS)
                if (result.resultCode == RESULT_OK && !paths.isNullOrEmpty()) {
                    callback(paths)
                }
            }.launch(
                Intent(context, FileSelectActivity::class.java)
                    .putExtra(KEY_REQUEST_CODE, requestCode)
                    .putExtra(KEY_FILTER, filter)
                    .putExtra(KEY_FORMAT_LIST, formatList)
                    .putExtra(KEY_LOCATION_TAB, locationTab?.name)
                    .putExtra(KEY_CAMERA_CAPTURE, enableCameraCapture)
            )
        }
    }
}
