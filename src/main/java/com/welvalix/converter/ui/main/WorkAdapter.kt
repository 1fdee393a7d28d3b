/*
 * Shows the user's saved work files in a list with a thumbnail, name, size and date for each, and
 * can narrow the list to one file category. mAllData keeps every item passed in; the filter copies
 * the items whose flag matches the chosen tab into mDatas, newest file first, and mDatas is what
 * the list binds and counts. Binding picks a video, image, audio or document branch from the
 * item's flag. It then uses values stored in MMKV to decide whether to show a recently-saved badge
 * and a one-time satisfaction prompt. Row and more-button clicks are handed to the listener fields
 * along with the row's current position.
 */
package com.welvalix.converter.ui.main

import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import coil.decode.VideoFrameDecoder
import coil.load
import coil.request.videoFrameMillis
import coil.transform.RoundedCornersTransformation
import com.welvalix.converter.App
import com.welvalix.converter.R
import com.welvalix.converter.databinding.ItemWorkBinding
import com.welvalix.converter.third.medialoaderx.getPlayDuration
import com.welvalix.converter.third.medialoaderx.millisecondsToDate
import com.welvalix.converter.third.medialoaderx.toFormattedDate
import com.welvalix.converter.third.medialoaderx.toFormattedSize
import com.welvalix.converter.ui.media.OnItemClickListener
import com.welvalix.converter.ui.media.OnItemSelectListener
import com.welvalix.converter.ui.media.local.VHWork
import com.welvalix.converter.utils.AnalysisUtils
import com.welvalix.converter.utils.DataBean
import com.welvalix.converter.utils.durationOrEmpty
import com.welvalix.converter.utils.extensionLowercase
import com.welvalix.converter.utils.documentType
import com.welvalix.converter.utils.formatDuration
import com.welvalix.converter.utils.resetNewData
import com.welvalix.converter.utils.throttleFirst
import com.hjq.toast.Toaster
import com.tencent.mmkv.MMKV
import java.io.File
import java.util.Locale

class WorkAdapter : RecyclerView.Adapter<VHWork>(), Filterable {

    var onItemClickListener: OnItemSelectListener? = null
    var onItemChildClickListener: OnItemClickListener? = null

    fun interface OnFilterListener {
        fun onFilterChanged(list: List<DataBean>)
    }

    /**
     * Every item from the latest setNewData; filtering always starts from this list, so removing
     * an item from here keeps it from coming back on the next filter pass.
     */
    val mAllData = arrayListOf<DataBean>()
    /**
     * Items currently on screen, in display order; positions passed to delete and to the click
     * listeners index into this list.
     */
    val mDatas: MutableList<DataBean> = arrayListOf()

    /**
     * When null, no filter has been chosen and every item passes.
     */
    private var filterConditions: FilterWorkTab? = null
    var onFilterListener: OnFilterListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VHWork {
        return VHWork(
            ItemWorkBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    /**
     * Stores the tab and then filters again; the constraint text is ignored, so null is passed.
     */
    fun setFilterConditions(conditions: FilterWorkTab) {
        this.filterConditions = conditions
        filter.filter(null)
    }

    override fun getFilter(): Filter {
        return object : Filter() {
            /**
             * Runs on a worker thread (Android Filter); an item is kept when its flag equals the
             * chosen workTab.
             */
            override fun performFiltering(constraint: CharSequence?): FilterResults {
                val filteredResults = mAllData
                    .filter {
                        if (filterConditions != null) {
                            filterConditions?.workTab == it.flag
                        } else {
                            true
                        }
                    }
                val results = FilterResults()
                results.values = filteredResults
                return results
            }

            /**
             * Runs on the main thread, so mDatas is only changed here and the adapter can be
             * refreshed safely.
             */
            override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
                val filteredData = results?.values as? List<DataBean>

                mDatas.clear()
                // File.lastModified gives 0 for a missing file, so files that no longer exist sort
                // to the end.
                filteredData?.sortedByDescending {
                    val file = File(it.string)
                    file.lastModified()
                }?.let { mDatas.addAll(it) }
                notifyDataSetChanged()
                // The listener receives mDatas itself, not a copy, so it changes on later filter
                // passes.
                onFilterListener?.onFilterChanged(mDatas)
            }
        }
    }


    override fun getItemCount(): Int {
        return mDatas.size
    }

    /**
     * mDatas takes the whole list as given, unfiltered and unsorted, until the next filter pass;
     * the lambda returns the old and new sizes to resetNewData.
     */
    fun setNewData(list: List<DataBean>) {
        mAllData.clear()
        mAllData.addAll(list)
        resetNewData {
            val size = mDatas.size
            mDatas.clear()
            mDatas.addAll(list)
            Pair(size, mDatas.size)
        }
    }

    /**
     * An index outside mDatas throws. Every mAllData entry with the same path is removed, so
     * duplicate paths all disappear.
     */
    fun delete(i: Int) {
        val dataBean = mDatas.removeAt(i)
        mAllData.removeIf { it.string == dataBean.string }
        notifyItemRemoved(i)
    }

    private fun onBindImageViewHolder(holder: VHWork, dataBean: DataBean) {
        // The corner radius is 8 dp in pixels, rounded up by half a pixel: at density 3 this is 3
        // * 8 + 0.5 = 24.5 px. It uses the system display metrics, not the view's.
        val roundTransform = RoundedCornersTransformation(Resources.getSystem().displayMetrics.density * 8f + 0.5f)
        val color = GradientDrawable().apply {
            cornerRadius = Resources.getSystem().displayMetrics.density * 8f + 0.5f
            setColor(Color.parseColor("#dddddd"))
        }
        val file = File(dataBean.string)
        holder.bind.fileCover.load(file) {
            placeholder(color) // 加载过程显示的占位图
            // Each request is tagged with the item's int value.
            tag(dataBean.int)
            crossfade(true)
            error(R.drawable.baseline_broken_image_24)
            transformations(roundTransform)
        }
        holder.bind.mediaDuration.isVisible = false
        holder.bind.fileExtension.text = file.extensionLowercase()
        // onBindViewHolder sets the extension text and its visibility again after this call, so
        // the final values come from there.
        holder.bind.llFileExtension.isVisible = !TextUtils.isEmpty(holder.bind.fileExtension.text)

    }

    /**
     * The cover is a fixed music image. The duration is read by the task given to loadMedia, and
     * the label is hidden when the formatted text is empty.
     */
    private fun onBindAudioViewHolder(holder: VHWork, dataBean: DataBean) {
        holder.bind.fileCover.load(R.drawable.img_music)
        val file = File(dataBean.string)
        holder.loadMedia(
            onLoadMediaTask = {
                getPlayDuration(file.absolutePath)
            },
            onLoadMediaSuccess = {
                holder.bind.mediaDuration.text = it.formatDuration().durationOrEmpty()
                holder.bind.mediaDuration.isVisible = !holder.bind.mediaDuration.text.isNullOrEmpty()
            },
        )
    }

    private fun onBindDocumentViewHolder(holder: VHWork, dataBean: DataBean) {
        val file = File(dataBean.string)
        val s = file.documentType()
        holder.bind.mediaDuration.isVisible = false
        holder.bind.fileExtension.text = s.lowercase(Locale.getDefault())
        // The document type is matched against the localized tab names. If nothing matches, this
        // method does not load a cover.
        if (s == App.instance.getString(R.string.tab_text_pdf)) {
            holder.bind.fileCover.load(R.drawable.img_pdf)
        } else if (s == App.instance.getString(R.string.tab_text_excel)) {
            holder.bind.fileCover.load(R.drawable.img_excel)
        } else if (s == App.instance.getString(R.string.tab_text_word)) {
            holder.bind.fileCover.load(R.drawable.img_word)
        } else if (s == App.instance.getString(R.string.tab_text_ppt)) {
            holder.bind.fileCover.load(R.drawable.img_ppt)
        }

        holder.bind.llFileExtension.isVisible = !TextUtils.isEmpty(s)
    }

    private fun onBindVideoViewHolder(holder: VHWork, dataBean: DataBean) {
        val file = File(dataBean.string)
        holder.bind.fileCover.load(file) {
            tag(dataBean.int)
            placeholder(R.drawable.ic_video)
            error(R.drawable.ic_video)
            crossfade(true)
            transformations(RoundedCornersTransformation(Resources.getSystem().displayMetrics.density * 8f + 0.5f))
            // 取视频第 3 秒的画面作为封面
            videoFrameMillis(3000)
            // Forces the video frame decoder, so the cover is a frame taken from the file itself.
            decoderFactory { result, options, _ ->
                VideoFrameDecoder(result.source, options)
            }
        }
        holder.loadMedia(
            onLoadMediaTask = {
                getPlayDuration(file.absolutePath)
            },
            onLoadMediaSuccess = {
                holder.bind.mediaDuration.text = it.formatDuration().durationOrEmpty()
                holder.bind.mediaDuration.isVisible = !holder.bind.mediaDuration.text.isNullOrEmpty()
            },
        )
    }

    override fun onBindViewHolder(holder: VHWork, position: Int) {
        val data = mDatas[position]
        val context = holder.itemView.context
        val flag = data.flag
        val file = File(data.string)
        // Holds the category name that is inserted into the satisfaction question.
        val text: String
        if (flag == FilterWorkTab.TAB_VIDEO) {
            text = context.getString(R.string.tab_text_video)
            onBindVideoViewHolder(holder, data)
        } else if (flag == FilterWorkTab.TAB_IMAGE) {
            onBindImageViewHolder(holder, data)
            text = context.getString(R.string.tab_text_picture)
        } else if (flag == FilterWorkTab.TAB_AUDIO) {
            text = context.getString(R.string.tab_text_audio)
            onBindAudioViewHolder(holder, data)
        } else {
            text = context.getString(R.string.tab_text_document)
            onBindDocumentViewHolder(holder, data)
        }

        // This runs for every branch and replaces any extension text the branch set, including the
        // document type.
        holder.bind.fileExtension.text = file.extensionLowercase()
        holder.bind.llFileExtension.isVisible = !TextUtils.isEmpty(holder.bind.fileExtension.text)
        holder.bind.fileName.text = file.nameWithoutExtension
        holder.bind.fileSize.text = file.length().toFormattedSize()
        val mLastModified = file.lastModified()
        holder.bind.fileDate.text = file.lastModified().millisecondsToDate().toFormattedDate()
        // 最近 5 分钟内保存的文件
        val isSaveRecently = MMKV.defaultMMKV().decodeString("last_saved_path") == data.string &&
            mLastModified > 0 && mLastModified > System.currentTimeMillis() - 5 * 60 * 1000 &&
            mLastModified < System.currentTimeMillis()
        holder.bind.saveRecently.isVisible = isSaveRecently
        // Names the source of the last save; the satisfaction answer is stored under this value
        // plus "_satisfied".
        val key = MMKV.defaultMMKV().decodeString("last_saved_path_source")
        holder.bind.satisfied.text = "您对本次导出的" + text + "满意吗？"
        // The prompt appears only when the item is recent, a source key exists, and no answer has
        // been stored for that key.
        holder.bind.llSatisfied.isVisible = isSaveRecently && key != null && !MMKV.defaultMMKV().decodeBool("${key}_satisfied", false)
        holder.bind.btnSatisfied.setOnClickListener {
            holder.bind.llSatisfied.isVisible = false
            // Saving the flag keeps the prompt hidden for this key on every later bind, not only
            // for this row.
            MMKV.defaultMMKV().encode("${key}_satisfied", true)
            AnalysisUtils.reportSatisfied(key!!)
            Toaster.showLong("感谢您的支持！")
        }
        holder.bind.btnDissatisfied.setOnClickListener {
            holder.bind.llSatisfied.isVisible = false
            MMKV.defaultMMKV().encode("${key}_satisfied", true)
            AnalysisUtils.reportDissatisfied(key!!)
            Toaster.showLong("感谢您的反馈！")
        }

        holder.itemView.setOnClickListener(
            throttleFirst(500) {
                // layoutPosition is read when the click happens, so it reflects moves made after
                // binding. The flag and path are captured at bind time.
                onItemClickListener?.onItemClick(holder.layoutPosition, flag, file.absolutePath)
            }
        )
        holder.bind.btnMore.setOnClickListener(
            throttleFirst(300) {
                onItemChildClickListener?.onItemClick(holder.layoutPosition)
            }
        )
    }


    override fun onViewRecycled(holder: VHWork) {
        super.onViewRecycled(holder)
        // Lets the holder release its own per-row work when the view is reused.
        holder.onViewRecycled()
    }


}
