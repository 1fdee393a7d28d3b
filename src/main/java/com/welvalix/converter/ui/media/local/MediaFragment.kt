/*
 * Shows loaded files through MediaAdapter, and reapplies the keyword and extension conditions and
 * the sort after every data change. Loading starts only after storage permission is granted. The
 * loader fills allItems and folders, and the folder callback builds the tabs and shows the first
 * one. Tab choice, search, sort and the batch checkbox all feed the same adapter, and the chosen
 * paths leave through the hosting FileSelectActivity. The selected set is shared with the adapter,
 * so the count and the next button read what the adapter keeps.
 */
package com.welvalix.converter.ui.media.local

import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.welvalix.converter.R
import com.welvalix.converter.bean.TabImpl
import com.welvalix.converter.databinding.FragmentMediaLocalBinding
import com.welvalix.converter.third.medialoaderx.MediaFolder
import com.welvalix.converter.third.medialoaderx.MediaItem
import com.welvalix.converter.third.medialoaderx.MediaLoaderX
import com.welvalix.converter.ui.media.FileSelectActivity
import com.welvalix.converter.ui.media.OnFilterListener
import com.welvalix.converter.ui.media.OnMultiItemSelectedListener
import com.welvalix.converter.utils.AnalysisUtils.Id.sourceToName
import com.welvalix.converter.utils.Datas
import com.welvalix.converter.utils.extensionLowercase
import com.welvalix.converter.utils.lastSort
import com.welvalix.converter.utils.requestStorage

/**
 * The media list of the picker: the files of the filter's media store table (the documents table
 * for the document filters), with a tab per folder, keyword search, a list or grid, and single
 * choice (a tap picks) or batch choice (ticks, then next).
 */
open class MediaFragment : Fragment(R.layout.fragment_media_local) {

    protected lateinit var bind: FragmentMediaLocalBinding
    /**
     * Without the argument the filter is an empty string, which matches none of the media cases in
     * load, so files are loaded as documents.
     */
    protected val filter: String by lazy { requireArguments().getString(FileSelectActivity.KEY_FILTER, "") }
    protected val formatList: Array<String>? by lazy {
        requireArguments().getStringArray(FileSelectActivity.KEY_FORMAT_LIST)
    }

    // The adapter adds to and removes from this set, which keeps the order of choice.
    private val selectedPaths = linkedSetOf<String>()
    private val mAdapter by lazy {
        // The adapter starts in single mode, allows up to MAX_SELECTION_COUNT picks and keeps its
        // picks in selectedPaths.
        MediaAdapter(MediaAdapter.SelectionMode.SINGLE, MAX_SELECTION_COUNT, selectedPaths)
    }
    /**
     * There is one loader per fragment, and it is released in onDestroyView.
     */
    private val loader = MediaLoaderX()
    /**
     * Holds every loaded row before any tab or filter is applied; DocumentFragment's tabs filter
     * this list rather than folders.
     */
    protected var allItems: List<MediaItem> = emptyList()
    private var folders: List<MediaFolder> = emptyList()
    private var keyword: String? = null
    protected var extension: Collection<String>? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bind = FragmentMediaLocalBinding.bind(view)
        bind.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        bind.recyclerView.adapter = mAdapter
        bind.tvFuncName.text = requireArguments().getString(FileSelectActivity.KEY_REQUEST_CODE, "").sourceToName()
        // The sort saved for the filter is set on the adapter before loading, and load hands the
        // same value to the loader.
        mAdapter.mSort = lastSort(filter)
        mAdapter.onFilterListener = object : OnFilterListener {
            override fun onFilterChanged(list: List<MediaItem>) {
                // Runs after each filter pass; an empty result ends the loading status in its
                // empty state.
                bind.loadStatus.end(list.isEmpty())
            }
        }
        mAdapter.multiItemSelectedListener = object : OnMultiItemSelectedListener {
            override fun onItemClick(position: Int, selectionMode: MediaAdapter.SelectionMode) {
                // In single mode a tap ends the picker with the tapped row's path from the
                // adapter's data. In batch mode only the count and the next button are redrawn.
                if (selectionMode == MediaAdapter.SelectionMode.SINGLE) {
                    finishWithSelected(listOf(mAdapter.mData[position].urlPath))
                } else {
                    showSelectedCount()
                }
            }
        }
        bind.checkboxBatch.setOnClickListener {
            bind.checkboxBatch.toggle()
            val multiple = bind.checkboxBatch.isChecked
            mAdapter.setSelectionMode(
                if (multiple) MediaAdapter.SelectionMode.MULTIPLE else MediaAdapter.SelectionMode.SINGLE
            )
            bind.llMultiSelect.isVisible = multiple
            showSelectedCount()
        }
        // Next is enabled only while selectedPaths is non-empty (see showSelectedCount), so this
        // always hands back at least one path.
        bind.btnNext.setOnClickListener { finishWithSelected(selectedPaths.toList()) }
        bind.tvSearch.setOnClickListener { search() }
        // Returns true only for the search action, so other editor actions keep their default
        // handling.
        bind.etInput.setOnEditorActionListener { _, actionId, _ ->
            (actionId == EditorInfo.IME_ACTION_SEARCH).also { if (it) search() }
        }
        // Clearing the field and searching sets the keyword to an empty string, which lets every
        // name through again.
        bind.tvCancel.setOnClickListener {
            bind.etInput.setText("")
            search()
        }
        bind.tvList.setOnClickListener {
            // itemType 0 is the list. Switching to 1 uses a four-column grid, and the label then
            // offers the way back to the list.
            val grid = mAdapter.itemType == 0
            mAdapter.itemType = if (grid) 1 else 0
            bind.recyclerView.layoutManager =
                if (grid) GridLayoutManager(requireContext(), 4) else LinearLayoutManager(requireContext())
            bind.tvList.setText(if (grid) R.string.text_recycler_list else R.string.text_recycler_grid)
        }
        bind.tabLayout.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                onTabSelected(position)
            }

            override fun onTabReselect(position: Int) {
            }
        })
        // Loading shows until the permission answer; a refusal ends in the empty state without any
        // query.
        bind.loadStatus.loading()
        requestStorage(this, getString(R.string.dialog_message_permission_storage_for_select_file)) { granted ->
            if (granted) load() else bind.loadStatus.end(true)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The loader stops with the view, because its callbacks write to bind.
        loader.onDestroyLoader()
    }

    /**
     * Loads the filter's files; the folder tabs come with them.
     */
    protected open fun load() {
        val onFolders: (List<MediaFolder>) -> Unit = { list ->
            folders = list
            setTabs(listOf(getString(R.string.text_all)) + list.map { it.bucketName })
            onTabSelected(0)
        }
        val onList: (List<MediaItem>) -> Unit = { allItems = it }
        val sort = mAdapter.mSort
        // Only the three media filters read their own tables; every other filter loads documents
        // through loadFiles, with the folder tabs.
        when (filter) {
            FileSelectActivity.FILTER_VIDEO -> loader.getAllVideos(
                onList, onFolders, formatList, sort, ::onLoadFailed, onProgress = onLoadProgress
            )
            FileSelectActivity.FILTER_AUDIO -> loader.getAllAudios(
                onList, onFolders, formatList, sort, ::onLoadFailed, onProgress = onLoadProgress
            )
            FileSelectActivity.FILTER_IMAGE -> loader.getAllImages(
                onList, onFolders, formatList, sort, ::onLoadFailed, onProgress = onLoadProgress
            )
            else -> loadFiles(onFolders)
        }
    }

    /**
     * Loads the documents of formatList (all document formats when there is none), with the
     * sample files of those formats first. Without onFolders the current tab is shown once they
     * are in.
     */
    protected fun loadFiles(onFolders: ((List<MediaFolder>) -> Unit)?) {
        val formats = formatList ?: Datas.documentType
        // Only the rows whose path ends in one of the extensions are read from the store.
        loader.reset().apply {
            // One LIKE placeholder per format is joined by OR and bound in the same order. For pdf
            // and docx the selection has two tests, with the arguments %.pdf and %.docx.
            mSelection = formats.joinToString(" OR ") { "${MediaStore.Files.FileColumns.DATA} LIKE ?" }
            mSelectionArgs = formats.map { "%.$it" }.toTypedArray()
        }
        // Samples go before the store's rows. With no folder callback, as in DocumentFragment, the
        // current tab is re-shown so its extension condition covers the new list.
        loader.getAllFiles(
            { items ->
                allItems = samples(formats) + items
                if (onFolders == null) onTabSelected(bind.tabLayout.currentTab)
            },
            onFolders, formats, mAdapter.mSort, ::onLoadFailed, onProgress = onLoadProgress
        )
    }

    private fun samples(formats: Array<String>): List<MediaItem> {
        // A sample is added only when its lowercase extension is among the formats. Reading
        // samplePDF copies the asset on first use, and lastModified is in milliseconds, so
        // dividing by 1000 gives seconds.
        return listOf(Samples.samplePDF).filter { formats.contains(it.extensionLowercase()) }.map {
            MediaItem(
                fileType = MediaItem.FILE_TYPE_DOCUMENT, fileName = it.name, urlPath = it.absolutePath,
                size = it.length(), addedDate = it.lastModified() / 1000
            )
        }
    }

    protected fun setTabs(titles: List<String>) {
        bind.tabLayout.setTabData(ArrayList<CustomTabEntity>(titles.map { TabImpl(it) }))
        // The tab bar resets to the first tab each time, so a reload lands on all files.
        bind.tabLayout.currentTab = 0
    }

    /**
     * Shows the items of the tab chosen: all of them, or one folder's.
     */
    protected open fun onTabSelected(position: Int) {
        // Position 0 is allItems, and n indexes folders[n - 1], matching the titles given to
        // setTabs.
        show(if (position == 0) allItems else folders[position - 1].mediaItems)
    }

    protected fun show(items: List<MediaItem>) {
        // The current keyword and extension are reapplied after new data, so a tab switch keeps
        // the search.
        mAdapter.setNewData(items)
        applyFilter()
    }

    /**
     * FileSelectActivity calls this after a sort choice; the new sort reaches the list when the
     * filter conditions are reapplied.
     */
    fun sortBy(sort: Int) {
        mAdapter.mSort = sort
        applyFilter()
    }

    private fun search() {
        // The text is trimmed, so a field of spaces searches as empty.
        keyword = bind.etInput.text.toString().trim()
        applyFilter()
    }

    private fun applyFilter() {
        mAdapter.setFilterConditions(FilterConditions(keyword, extension))
    }

    /**
     * Progress arrives as a fraction and shows as a whole percent: 0.37 shows 37.
     */
    private val onLoadProgress: (Float, MediaItem) -> Unit = { progress, _ ->
        bind.loadStatus.progress((progress * 100).toInt(), null)
    }

    // Called on the loader's thread.
    private fun onLoadFailed(message: String) {
        // The update is posted to the view's thread; once the view is gone, view is null and
        // nothing is shown.
        view?.post { bind.loadStatus.end(true, msg = message) }
    }

    private fun showSelectedCount() {
        bind.btnSelected.text = getString(R.string.text_selected_numbers, selectedPaths.size)
        bind.btnNext.isEnabled = selectedPaths.isNotEmpty()
    }

    /**
     * Does nothing when the fragment is hosted by another activity.
     */
    private fun finishWithSelected(paths: List<String>) {
        (activity as? FileSelectActivity)?.finishWithSelected(paths)
    }

    companion object {
        /**
         * The most files one batch may take.
         */
        const val MAX_SELECTION_COUNT = 9
    }
}
