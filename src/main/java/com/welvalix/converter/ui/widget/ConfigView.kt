/*
 * A single-choice grid of text options. The options, the first checked index, upper-casing, the
 * column count and the item spacing all come from XML attributes. The adapter draws every option
 * and marks the one at checked as selected. All checking goes through check, which keeps checked
 * inside the list or at -1 and rebinds every row, so the old selection is cleared. The listener is
 * called by taps, by setConfigString and, when asked, on registration, but never by setConfigIndex
 * or setConfigArray.
 */
package com.welvalix.converter.ui.widget

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.welvalix.converter.R
import com.welvalix.converter.databinding.ItemFileFormatBinding
import com.welvalix.converter.databinding.ViewConfigBinding
import com.welvalix.converter.utils.DataBean

/**
 * A grid of choices (cv_config_array) of which one at most is checked. The checked choice is a
 * DataBean of its index and text. A tap, or setConfigString finding its text, checks a choice and
 * tells the listener; setConfigIndex checks one quietly.
 */
class ConfigView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    interface IConfigCheckedListener {
        fun onConfigChecked(dataBean: DataBean)
    }

    private val bind = ViewConfigBinding.inflate(LayoutInflater.from(context), this, true)
    private var items: List<String> = emptyList()
    /**
     * -1 means no option is checked; getConfigData then returns null.
     */
    private var checked = -1
    private var allCaps = false
    private var listener: IConfigCheckedListener? = null

    init {
        // The styleable's attr ids as aapt gave them (see build/PublicXml.java); its indices are R's.
        val a = context.obtainStyledAttributes(attrs, com.wm.common.R.styleable.ConfigView)
        a.getTextArray(R.styleable.ConfigView_cv_config_array)?.let { array -> items = array.map { it.toString() } }
        // This index is not range-checked. An index outside the list leaves no row selected and
        // getConfigData null, because both of them compare against the list.
        checked = a.getInt(R.styleable.ConfigView_cv_check_index, -1)
        allCaps = a.getBoolean(R.styleable.ConfigView_cv_text_all_caps, false)
        val spanCount = a.getInt(R.styleable.ConfigView_cv_span_count, 4)
        val spaceH = a.getDimensionPixelSize(R.styleable.ConfigView_cv_item_space_horizontal, 0)
        val spaceV = a.getDimensionPixelSize(R.styleable.ConfigView_cv_item_space_vertical, 0)
        a.recycle()
        bind.recyclerView.layoutManager = GridLayoutManager(context, spanCount)
        bind.recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                // Each item gets half the spacing on every side, so two neighbours sit a full
                // spacing apart and the outer edge gets half. For example, 20px gives 20 between
                // items and 10 at the edges.
                outRect.set(spaceH / 2, spaceV / 2, spaceH / 2, spaceV / 2)
            }
        })
        bind.recyclerView.adapter = Adapter()
    }

    /** Puts other choices in place, none of them checked. */
    fun setConfigArray(array: List<String>) {
        items = array
        checked = -1
        bind.recyclerView.adapter?.notifyDataSetChanged()
    }

    /**
     * Pairs the checked index with its text. For example, with items mp4 and avi and checked at 1,
     * this returns DataBean(1, avi).
     */
    fun getConfigData(): DataBean? = items.getOrNull(checked)?.let { DataBean(checked, it) }

    /**
     * For callers that need a selection; it throws IllegalStateException when nothing is checked.
     */
    fun requireConfigData(): DataBean = getConfigData() ?: throw IllegalStateException("no choice is checked")

    /**
     * Checks the choice whose text is string and tells the listener; where none is, clears the
     * check and returns null.
     */
    fun setConfigString(string: String): DataBean? {
        // The match ignores case, so MP4 checks mp4. No match gives -1, which clears the check.
        val index = items.indexOfFirst { it.equals(string, ignoreCase = true) }
        check(index)
        return getConfigData()?.also { listener?.onConfigChecked(it) }
    }

    fun setConfigIndex(index: Int) = check(index)

    /** needStatic tells the listener at once of the choice already checked. */
    fun setOnConfigCheckedListener(needStatic: Boolean, listener: IConfigCheckedListener) {
        this.listener = listener
        // Nothing is reported when no option is checked.
        if (needStatic) getConfigData()?.let { listener.onConfigChecked(it) }
    }

    private fun check(index: Int) {
        checked = if (index in items.indices) index else -1
        bind.recyclerView.adapter?.notifyDataSetChanged()
    }

    private inner class Adapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            object : RecyclerView.ViewHolder(ItemFileFormatBinding.inflate(LayoutInflater.from(parent.context), parent, false).root) {}

        override fun getItemCount() = items.size

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val item = ItemFileFormatBinding.bind(holder.itemView)
            // Only the shown text is upper-cased; items and the DataBean keep the original text.
            item.tvFormat.text = if (allCaps) items[position].uppercase() else items[position]
            item.tvFormat.isSelected = position == checked
            item.root.setOnClickListener {
                // The position is read when the row is tapped, not captured at bind time. A holder
                // no longer in the adapter gives -1, which clears the check and tells no one.
                check(holder.bindingAdapterPosition)
                getConfigData()?.let { listener?.onConfigChecked(it) }
            }
        }
    }
}
