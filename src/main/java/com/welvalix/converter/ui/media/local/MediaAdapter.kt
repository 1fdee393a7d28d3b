/*
 * Backs a RecyclerView of local media files shown as list or grid rows, which can be filtered by
 * keyword and extension, sorted, and selected one at a time or several at once. setNewData keeps a
 * full copy in mAllData and puts the same list into mData, which is the list the rows are drawn
 * from. setFilterConditions runs the Filter, which rebuilds mData from mAllData, sorts it with
 * mSort and reports it to onFilterListener. Binding first fills the shared text and selection
 * views, then asks the holder for a numeric type and fills the cover using document, audio, image
 * or video rules. Selection is kept as a set of urlPath strings, so it survives filtering and
 * rebinding, and every change is followed by a row notification.
 */
package com.welvalix.converter.ui.media.local

import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable

import androidx.recyclerview.widget.RecyclerView

import coil.Coil
import coil.decode.VideoFrameDecoder
import coil.load
import coil.request.ImageRequest
import coil.request.videoFrameMillis
import coil.transform.RoundedCornersTransformation

import com.welvalix.converter.App
import com.welvalix.converter.R
import com.welvalix.converter.databinding.ItemMediaBinding
import com.welvalix.converter.databinding.ItemMediaGridBinding
import com.welvalix.converter.third.filescan.FileXScan
import com.welvalix.converter.third.medialoaderx.MediaItem
import com.welvalix.converter.third.medialoaderx.secondsToDate
import com.welvalix.converter.third.medialoaderx.toFormattedDate
import com.welvalix.converter.third.medialoaderx.toFormattedSize
import com.welvalix.converter.ui.media.OnFilterListener
import com.welvalix.converter.ui.media.OnMultiItemSelectedListener
import com.welvalix.converter.ui.widget.folderrecycler.BaseViewHolder
import com.welvalix.converter.utils.durationOrEmpty
import com.welvalix.converter.utils.extensionLowercase
import com.welvalix.converter.utils.extensionReal
import com.welvalix.converter.utils.formatDuration
import com.welvalix.converter.utils.isEXCEL
import com.welvalix.converter.utils.isPDF
import com.welvalix.converter.utils.isPPT
import com.welvalix.converter.utils.isWORD
import com.welvalix.converter.utils.nameWithoutExtensionReal
import com.welvalix.converter.utils.resetNewData
import com.hjq.toast.Toaster

import java.io.File
import java.util.Locale

/**
 * The selectedItems set passed in is held and changed in place, so a caller that keeps a reference
 * sees every change. A maxSelectionCount of -1 means there is no limit in multiple mode.
 */
class MediaAdapter(
    private var selectionMode: SelectionMode = SelectionMode.SINGLE,
    private val maxSelectionCount: Int = -1,
    private val selectedItems: MutableSet<String> = mutableSetOf()
) : RecyclerView.Adapter<BaseViewHolder>(), Filterable {
    /**
     * Full unfiltered list from the last setNewData call; the filter always reads from this list,
     * never from mData.
     */
    private val mAllData = ArrayList<MediaItem>()
    /**
     * Rows currently shown; getItemCount, binding and every index lookup use this list, and it is
     * public, so outside code can read or change it.
     */
    var mData = arrayListOf<MediaItem>()
    /**
     * Stays null until setFilterConditions is called, and while null the filter keeps every item.
     */
    private var filterConditions: FilterConditions? = null
    /**
     * urlPath of the row picked in single mode, kept so that the next pick can unselect it.
     */
    private var lastSelectedItem: String? = null

    /**
     * Sort key passed to FileXScan.applySort when filter results are published; a change affects
     * row order only on the next filter pass.
     */
    var mSort = 0

    /**
     * Returned for every position by getItemViewType, so all rows share one layout.
     */
    var itemType = 0

    var onFilterListener: OnFilterListener? = null

    var multiItemSelectedListener: OnMultiItemSelectedListener? = null

    enum class SelectionMode {
        SINGLE,
        MULTIPLE
    }

    /**
     * A view type of 0 inflates ItemMediaBinding; any other value inflates ItemMediaGridBinding.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return if (viewType == 0) {
            VH(ItemMediaBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        } else {
            VHGrid(ItemMediaGridBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        }
    }

    /**
     * Only items still in mData are returned, so selected paths hidden by the current filter stay
     * in selectedItems but are left out here.
     */
    fun getSelectedItems(): List<MediaItem> {
        return mData.filter { selectedItems.contains(it.urlPath) }
    }

    /**
     * The lambda swaps the contents of mData and returns the old and new sizes as a pair for
     * resetNewData. The list goes in unfiltered and unsorted; filter conditions and sorting are
     * applied again only when a filter pass runs.
     */
    fun setNewData(list: List<MediaItem>) {
        mAllData.clear()
        mAllData.addAll(list)
        this.resetNewData {
            val listOld = mData.size
            mData.clear()
            mData.addAll(list)
            listOld to mData.size
        }
    }

    private fun onBindImageViewHolder(holder: BaseViewHolder, mediaItem: MediaItem) {
        if (holder is VH) {
            // The corner radius is converted from dp using the system display density. At density
            // 2.75, 8 dp gives 22 px, and 22.5 after the added half pixel.
            val radiusDp = 8f
            val radiusPx =
                radiusDp * Resources.getSystem().displayMetrics.density
            val placeholder = GradientDrawable().apply {
                cornerRadius = radiusPx + 0.5f // rounding
                setColor(Color.parseColor("#dddddd")) // màu placeholder mặc định
            }
            holder.bind.fileCover.apply {
                load(mediaItem.urlPath) {
                    tag(holder.layoutPosition)
                    placeholder(placeholder)
                    error(R.drawable.baseline_broken_image_24)
                    crossfade(true)
                    transformations(RoundedCornersTransformation(radiusPx+0.5f))
                }
            }
        } else if (holder is VHGrid) {
            // Grid cells load the image with no placeholder or error drawable but use the same 8
            // dp radius.
            holder.bind.ivImageCover.apply {
                load(mediaItem.urlPath) {
                    tag(holder.layoutPosition)
                    crossfade(true)
                    transformations(
                        RoundedCornersTransformation(
                            8f * Resources.getSystem().displayMetrics.density + 0.5f
                        )
                    )
                }
            }

            // For images, the grid cell's duration label shows the file size.
            holder.bind.tvMediaDuration.text = mediaItem.size.toFormattedSize()
        }
    }

    private fun onBindAudioViewHolder(holder: BaseViewHolder, mediaItem: MediaItem) {
        // List holders get a fixed music icon as cover; the grid cover is left unchanged.
        if (holder is VH) {

            holder.bind.fileCover.setImageResource(R.drawable.img_music)
        }

        // The first lambda supplies the real duration to loadMedia. The callback stores the result
        // on the item, so later reads of the same MediaItem see it in duration, and then writes
        // the formatted text into the duration label of whichever holder type this is.
        holder.loadMedia({ mediaItem.durationReal }) {
            mediaItem.duration = it

            if (holder is VH) {
                holder.bind.mediaDuration.text = formatDuration(it).durationOrEmpty()
            } else if (holder is VHGrid) {
                holder.bind.tvMediaDuration.text = formatDuration(it).durationOrEmpty()
            }
        }
    }

    private fun onBindVideoViewHolder(holder: BaseViewHolder, mediaItem: MediaItem) {
        if (holder is VH) {
            holder.bind.fileCover.apply {
                load(mediaItem.urlPath) {
                    tag(holder.layoutPosition)
                    placeholder(R.drawable.ic_video)
                    error(R.drawable.ic_video)
                    crossfade(true)
                    transformations(
                        RoundedCornersTransformation(
                            8f * Resources.getSystem().displayMetrics.density + 0.5f
                        )
                    )
                    // Coil's videoFrameMillis asks for the frame at 3 seconds into the video, and
                    // the decoderFactory makes VideoFrameDecoder read that frame from the file
                    // source instead of decoding the file as an image.
                    videoFrameMillis(3_000)
                    decoderFactory { result, options, _ ->
                        VideoFrameDecoder(result.source, options)
                    }
                }
            }
        } else if (holder is VHGrid) {
            holder.bind.ivImageCover.apply {
                load(mediaItem.urlPath) {
                    // Grid video cells set only an error drawable, with no placeholder.
                    error(R.drawable.ic_video)
                    tag(holder.layoutPosition)
                    crossfade(true)
                    transformations(
                        RoundedCornersTransformation(
                            8f * Resources.getSystem().displayMetrics.density + 0.5f
                        )
                    )
                    videoFrameMillis(3_000)
                    decoderFactory { result, options, _ ->
                        VideoFrameDecoder(result.source, options)
                    }
                }
            }
        }

        // Duration is handled exactly as for audio rows: it is cached on the item, then formatted
        // into the holder's label.
        holder.loadMedia({ mediaItem.durationReal }) {
            mediaItem.duration = it
            if (holder is VH) {
                holder.bind.mediaDuration.text = formatDuration(it).durationOrEmpty()
            } else if (holder is VHGrid) {
                holder.bind.tvMediaDuration.text = formatDuration(it).durationOrEmpty()
            }
        }
    }

    /**
     * Picks one of four bundled icons by testing the file in the order PPT, Word, Excel, PDF; the
     * first match wins.
     */
    private fun onBindDocumentViewHolder(holder: BaseViewHolder, mediaItem: MediaItem) {
        val file = File(mediaItem.urlPath)
        val iconPDF = R.drawable.img_pdf
        val iconExcel = R.drawable.img_excel
        val iconWord = R.drawable.img_word
        val iconPPT = R.drawable.img_ppt
        if (holder is VH) {
            if (file.isPPT()) {
                // Replaces the extension text set earlier in onBindViewHolder with the type label,
                // lowercased under the default locale. If none of the four tests match, the
                // earlier extension text and the current cover stay as they are.
                holder.bind.fileExtension.text =
                    App.getInstance().getString(R.string.tab_text_ppt)
                        .lowercase(Locale.getDefault())
                holder.bind.fileCover.let {
                    // Even though the icon is a drawable resource, it is loaded through Coil's
                    // image loader with the view as target.
                    Coil.imageLoader(it.context).enqueue(
                        ImageRequest.Builder(it.context)
                            .data(
                                iconPPT
                            )
                            .target(it)
                            .build()
                    )
                }
            } else if (file.isWORD()) {
                holder.bind.fileExtension.text =
                    App.getInstance().getString(R.string.tab_text_word)
                        .lowercase(Locale.getDefault())
                holder.bind.fileCover.let {
                    Coil.imageLoader(it.context).enqueue(
                        ImageRequest.Builder(it.context)
                            .data(
                                iconWord
                            )
                            .target(it)
                            .build()
                    )
                }
            } else if (file.isEXCEL()) {
                holder.bind.fileExtension.text =
                    App.getInstance().getString(R.string.tab_text_excel)
                        .lowercase(Locale.getDefault())
                holder.bind.fileCover.let {
                    Coil.imageLoader(it.context).enqueue(
                        ImageRequest.Builder(it.context)
                            .data(
                                iconExcel
                            )
                            .target(it)
                            .build()
                    )
                }
            } else if (file.isPDF()) {
                holder.bind.fileExtension.text =
                    App.getInstance().getString(R.string.tab_text_pdf)
                        .lowercase(Locale.getDefault())
                holder.bind.fileCover.let {
                    Coil.imageLoader(it.context).enqueue(
                        ImageRequest.Builder(it.context)
                            .data(
                                iconPDF
                            )
                            .target(it)
                            .build()
                    )
                }
            }
            // The badge is hidden when the label ends up empty.
            holder.bind.llFileExtension.visibility =
                if (holder.bind.fileExtension.text.isNullOrEmpty()) View.GONE else View.VISIBLE
        } else if (holder is VHGrid) {
            // Grid cells get the same icon choice but no label change.
            if (file.isPPT()) {
                holder.bind.ivImageCover.let {
                    Coil.imageLoader(it.context).enqueue(
                        ImageRequest.Builder(it.context)
                            .data(
                                iconPPT
                            )
                            .target(it)
                            .build()
                    )
                }
            } else if (file.isWORD()) {
                holder.bind.ivImageCover.let {
                    Coil.imageLoader(it.context).enqueue(
                        ImageRequest.Builder(it.context)
                            .data(
                                iconWord
                            )
                            .target(it)
                            .build()
                    )
                }
            } else if (file.isEXCEL()) {
                holder.bind.ivImageCover.let {
                    Coil.imageLoader(it.context).enqueue(
                        ImageRequest.Builder(it.context)
                            .data(
                                iconExcel
                            )
                            .target(it)
                            .build()
                    )
                }
            } else if (file.isPDF()) {
                holder.bind.ivImageCover.let {
                    Coil.imageLoader(it.context).enqueue(
                        ImageRequest.Builder(it.context)
                            .data(
                                iconPDF
                            )
                            .target(it)
                            .build()
                    )
                }
            }
            // In grid cells, documents show the file size in the duration label.
            holder.bind.tvMediaDuration.text = mediaItem.size.toFormattedSize()
        }
    }

    /**
     * The constraint argument is null because performFiltering ignores it and reads
     * filterConditions instead.
     */
    fun setFilterConditions(conditions: FilterConditions) {
        filterConditions = conditions
        filter.filter(null)
    }


    /**
     * Each call builds a new Filter object. Under android.widget.Filter, performFiltering runs on
     * a worker thread and publishResults runs on the main thread, so mAllData and filterConditions
     * are read off the main thread.
     */
    override fun getFilter(): Filter {
        return object : Filter() {
            override fun performFiltering(constraint: CharSequence?): FilterResults {
                val filteredList = ArrayList<MediaItem>()
                // An item is kept only if both tests pass. A missing or empty keyword matches
                // everything; otherwise the test is a plain contains on fileName, which is
                // case-sensitive: "rep" keeps "report.pdf" but not "Report.pdf".
                mAllData.forEach { item ->
                    val conditions = filterConditions
                    val filterByKeyword = (conditions?.keyword ?: "").let {
                        (it.isEmpty() || item.fileName.contains(it))
                    }

                    val ext = conditions?.extension
                    // A null or empty extension condition keeps every type. Otherwise the item's
                    // lowercased extension must be contained in the condition, so a condition
                    // holding "pdf" keeps "a.PDF".
                    val filterByExt = if (ext.isNullOrEmpty()) {
                        true
                    } else {
                        ext.contains(File(item.urlPath).extensionLowercase())
                    }

                    if (filterByKeyword && filterByExt) {
                        filteredList += item
                    }
                }
                return FilterResults().apply { values = filteredList }
            }

            override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
                // The result values are cast back without a type check; if a cast fails, src is
                // null and mData is left empty.
                val raw = results?.values as? List<*>
                val src: List<MediaItem>? = raw as? List<MediaItem>

                mData.clear()
                // A mutable copy of the filtered list is sorted by applySort using mSort, and the
                // sorted list is added to mData.
                src?.toMutableList()?.let { FileXScan.applySort(it, mSort) }?.let { mData.addAll(it) }
                // A full refresh is used because the new list may differ from the old one at any
                // position.
                notifyDataSetChanged()

                // The listener receives the live mData list, not a copy.
                onFilterListener?.onFilterChanged(mData)
            }
        }
    }

    override fun getItemCount(): Int {
        return mData.size
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {

        val item = mData[position]
        // Selection is looked up by path, so two items with the same urlPath share one selected
        // state.
        val isSelected = selectedItems.contains(item.urlPath)

        if (holder is VH) {
            holder.bind.fileName.text = File(item.urlPath).nameWithoutExtensionReal()
            holder.bind.fileSize.text = item.size.toFormattedSize()
            holder.bind.fileDate.text = item.addedDate.secondsToDate().toFormattedDate()

            // The selection indicator is shown only in multiple mode, and its selected state
            // mirrors selectedItems.
            holder.bind.ivSelected.visibility =
                if (selectionMode == SelectionMode.MULTIPLE) View.VISIBLE else View.GONE
            holder.bind.ivSelected.isSelected = isSelected
            // This extension text may be replaced with a type label when the document binding runs
            // below.
            holder.bind.fileExtension.text = File(item.urlPath).extensionReal()
            holder.bind.llFileExtension.visibility =
                if (TextUtils.isEmpty(holder.bind.fileExtension.text)) View.GONE else View.VISIBLE
        } else if (holder is VHGrid) {
            holder.bind.tvMediaType.text = File(item.urlPath).extensionReal()

            holder.bind.ivSelected.visibility =
                if (selectionMode == SelectionMode.MULTIPLE) View.VISIBLE else View.GONE
            holder.bind.ivSelected.isSelected = isSelected
        }
        // calculateRealType hands back a code: 1 means document, 2 audio, 3 image and 4 video. Any
        // other code is bound as a document.
        holder.calculateRealType(item) {
            when (it) {
                1 -> onBindDocumentViewHolder(holder, item)
                2 -> onBindAudioViewHolder(holder, item)
                3 -> onBindImageViewHolder(holder, item)
                4 -> onBindVideoViewHolder(holder, item)
                else -> onBindDocumentViewHolder(holder, item)
            }
        }

        // The listener captures the item from this bind. It updates the selection first, then
        // reports the holder's current layoutPosition and the selection mode.
        holder.itemView.setOnClickListener {

            when (selectionMode) {
                SelectionMode.SINGLE -> handleSingleSelection(item.urlPath)
                SelectionMode.MULTIPLE -> handleMultipleSelection(item.urlPath)
            }

            multiItemSelectedListener?.onItemClick(holder.layoutPosition, selectionMode)

        }
    }

    private fun handleSingleSelection(urlPath: String) {
        // Tapping the row already picked does nothing, so single mode never unselects.
        if (lastSelectedItem == urlPath) return

        // The old path is removed and its row refreshed before the new one is added. For example,
        // picking A and then B changes selectedItems from {A} to {B}, and both rows rebind.
        lastSelectedItem?.let { oldItem ->
            val oldIndex = mData.indexOfFirst { it.urlPath == oldItem }
            selectedItems.remove(oldItem)
            notifyItemChanged(oldIndex)
        }
        selectedItems.add(urlPath)
        lastSelectedItem = urlPath

        val newIndex = mData.indexOfFirst { it.urlPath == urlPath }
        notifyItemChanged(newIndex)
    }

    private fun handleMultipleSelection(urlPath: String) {
        // Nếu đạt tối đa và item chưa được chọn trước đó, ngăn không chọn thêm
        if (maxSelectionCount != -1 && selectedItems.size >= maxSelectionCount && !selectedItems.contains(
                urlPath
            )
        ) {
            Toaster.showLong(R.string.toast_max_number_reached)
            return
        }

        // Toggles the path in or out of the set.
        if (selectedItems.contains(urlPath)) {
            selectedItems.remove(urlPath)
        } else {
            selectedItems.add(urlPath)
        }

        val index = mData.indexOfFirst { it.urlPath == urlPath }
        notifyItemChanged(index)
    }

    /**
     * Switching mode drops every selection and rebinds all rows so the indicators appear or hide.
     */
    fun setSelectionMode(mode: SelectionMode) {
        selectionMode = mode
        selectedItems.clear()
        if (mData.isNotEmpty()){
            notifyItemRangeChanged(0,mData.size)
        }
    }

    fun isMultiSelect(): Boolean {
        return selectionMode == SelectionMode.MULTIPLE
    }

    /**
     * Select-all covers only rows in mData, so items hidden by the filter are not selected.
     * Deselecting clears the whole set, hidden items included.
     */
    fun setSelectedAll(selected: Boolean) {
        selectedItems.clear()
        if (selected) {
            selectedItems.addAll(mData.map { it.urlPath })
        }
        notifyItemRangeChanged(0, mData.size)
    }

    fun removeItemSelected(urlPath: String) {
        // Has effect only in multiple mode; in single mode the call is ignored.
        if (isMultiSelect()) {
            val index = mData.indexOfFirst { it.urlPath == urlPath }
            selectedItems.removeIf { it == urlPath }
            notifyItemChanged(index)
        }
    }

    override fun onViewRecycled(holder: BaseViewHolder) {
        super.onViewRecycled(holder)
        // After the default handling, recycling is forwarded to the holder's own onViewRecycled.
        holder.onViewRecycled()
    }

    override fun getItemViewType(position: Int): Int {
        // onCreateViewHolder maps a value of 0 to the list layout and any other value to the grid
        // layout.
        return itemType
    }


}
