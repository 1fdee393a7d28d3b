/*
 * Shows subscription-style VipItem cards in a RecyclerView. The cards are built from parallel text
 * arrays that come either from XML attributes or from setData. The constructor reads the
 * attributes and then runs loadData once the view's width is known: right away with the screen
 * width in the layout editor, or on the first pre-draw at runtime. loadData pairs the arrays by
 * title index and uses a three-column grid for exactly three items or a horizontal list otherwise.
 * It then replaces the adapter's list and reports the current selection, which the query methods
 * later read back from that list.
 */
package com.welvalix.converter.ui.widget

import android.content.Context
import android.content.res.Resources
import android.graphics.Point
import android.util.AttributeSet
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import androidx.core.view.OneShotPreDrawListener
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.welvalix.converter.R
import com.welvalix.converter.bean.VipItem
import com.welvalix.converter.databinding.ViewVipBinding
import com.welvalix.converter.utils.resetNewData

class VipView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0
) : LinearLayout(context, attrs, defStyleAttr, defStyleRes) {

    private val binding: ViewVipBinding
    /**
     * Built on first use, which happens in loadData after the attribute loop has run, so it gets
     * the final showMonthPrice value.
     */
    private val mAdapter by lazy {
        VipAdapter(showMonthPrice)
    }
    /**
     * Stays true unless vv_show_month_price says otherwise.
     */
    private var showMonthPrice: Boolean = true
    /**
     * Called with the selected item after each data load and after each item click.
     */
    var onItemClickListener: ((VipItem) -> Unit)? = null

    init {
        inflate(context,R.layout.view_vip,this)
        binding = ViewVipBinding.bind(this)

        var itemTitle: Array<CharSequence>? = null
        var itemPrice: Array<CharSequence>? = null
        var itemPriceDescription: Array<CharSequence>? = null
        var itemOriginalPrice: Array<CharSequence>? = null
        var itemDuration: Array<CharSequence>? = null
        // Position of the card marked selected; an index outside the titles leaves no card
        // selected.
        var itemSelected = 0
        context.obtainStyledAttributes(attrs, R.styleable.VipView).apply {
            for (index in 0 until indexCount) {
                when (getIndex(index)) {
                    R.styleable.VipView_vv_item_selected -> {
                        // getIndex(index) gives the attribute id, and the current value is kept if
                        // the attribute cannot be read.
                        itemSelected = getInt(getIndex(index), itemSelected)
                    }

                    R.styleable.VipView_vv_months_array -> {
                        itemDuration = getTextArray(getIndex(index))
                    }

                    R.styleable.VipView_vv_price_array -> {
                        itemPrice = getTextArray(getIndex(index))
                    }

                    R.styleable.VipView_vv_price_desc_array -> {
                        itemPriceDescription = getTextArray(getIndex(index))
                    }

                    R.styleable.VipView_vv_price_original_array -> {
                        itemOriginalPrice = getTextArray(getIndex(index))
                    }

                    R.styleable.VipView_vv_show_month_price -> {
                        showMonthPrice = getBoolean(getIndex(index), showMonthPrice)
                    }

                    R.styleable.VipView_vv_title_array -> {
                        itemTitle = getTextArray(getIndex(index))
                    }
                }
            }
        }.recycle()

        // The layout editor uses the screen's real width; at runtime, loading waits until the
        // first pre-draw, when width holds the laid-out size.
        if (isInEditMode) {
            loadData(itemTitle, itemPrice, itemDuration, itemOriginalPrice, itemPriceDescription, getScreenWidth(), itemSelected)
        } else {
            OneShotPreDrawListener.add(binding.root) {
                loadData(itemTitle, itemPrice, itemDuration, itemOriginalPrice, itemPriceDescription, this.width, itemSelected)
            }
        }
    }
    /**
     * Returns -1 if no WindowManager is available; getRealSize counts the system bars in the
     * width.
     */
    private fun getScreenWidth(): Int {
        return (context.getSystemService(Context.WINDOW_SERVICE) as? WindowManager)?.run {
            val size = Point()
            defaultDisplay.getRealSize(size)
            size.x
        } ?: -1
    }
    fun setCouponPriceFlag(flag: String) {
        mAdapter.setCouponPriceFlag(flag)
    }
    fun setThreeDaysFlag(flag: String) {
        mAdapter.setLowPriceFlag(flag)
    }
    /**
     * Waits for the next pre-draw of the RecyclerView. Inside the lambda, this.width is VipView's
     * width, and each call adds its own one-shot load.
     */
    fun setData(itemTitle: Array<CharSequence>? = null,
                itemPrice: Array<CharSequence>? = null,itemDuration: Array<CharSequence>? = null, itemOriginalPrice: Array<CharSequence>? = null,
                itemPriceDescription: Array<CharSequence>? = null, itemSelected:  Int = 0){
        OneShotPreDrawListener.add(binding.recyclerView) {
            loadData(itemTitle, itemPrice, itemDuration, itemOriginalPrice, itemPriceDescription, this.width, itemSelected)
        }
    }
    fun requireSelected(): VipItem {
        // Throws NoSuchElementException when no item is selected, for example when the selected
        // index was out of range.
        return mAdapter.mDatas.first { it.selected }
    }
    fun getSelected(): VipItem? {
        return mAdapter.mDatas.firstOrNull { it.selected }
    }
    fun requireData():List<VipItem> {
        return mAdapter.mDatas
    }
    fun requireFirst(): VipItem {
        // Parses the text form of each duration; a null or non-numeric duration met before a
        // positive one throws NumberFormatException.
        return mAdapter.mDatas.first { it.duration.toString().toInt() > 0 }
    }
    private fun loadData(itemTitle: Array<CharSequence>? = null,
                         itemPrice: Array<CharSequence>? = null,
                         itemDuration: Array<CharSequence>? = null,
                         itemOriginalPrice: Array<CharSequence>? = null,
                         itemPriceDescription: Array<CharSequence>? = null, parentWidth: Int, itemSelected: Int) {
        // Titles decide how many items there are; shorter companion arrays give null fields, and
        // null titles give an empty list.
        val items = itemTitle?.mapIndexed{index, title ->
            VipItem(title, itemPrice?.getOrNull(index), itemOriginalPrice?.getOrNull(index),
                itemPriceDescription?.getOrNull(index), itemDuration?.getOrNull(index), index == itemSelected
            ).apply {
                // With more than three items, each card is a third of the parent width minus 20dp,
                // with 15dp outer margins and 5dp inner ones. For example, at 1080px and density
                // 3, each card is 360 - 60 = 300px, the first card's left margin is 45px and the
                // gaps are 15px.
                if (itemTitle.size > 3) {
                    width = parentWidth / 3 - (20 * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
                    height = ViewGroup.LayoutParams.MATCH_PARENT
                    leftMargin = if (index == 0) (15 * Resources.getSystem().displayMetrics.density + 0.5f).toInt() else
                        (5 * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
                    rightMargin = if (index == itemTitle.lastIndex) (15 * Resources.getSystem().displayMetrics.density + 0.5f).toInt() else
                        (5 * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
                }
            }
        }?.toMutableList() ?: emptyList()
        // Only this method adds a decoration, so removing index 0 keeps repeated loads from
        // stacking grid spacing.
        if (binding.recyclerView.itemDecorationCount > 0) {
            binding.recyclerView.removeItemDecorationAt(0)
        }
        // Exactly three items fill a fixed grid at their default size. Any other count scrolls
        // horizontally.
        if (items.size == 3) {
            binding.recyclerView.layoutManager = GridLayoutManager(context, 3)
            binding.recyclerView.addItemDecoration(
                GridSpaceItemDecoration(
                    (10 * Resources.getSystem().displayMetrics.density + 0.5f).toInt(),
                    (10 * Resources.getSystem().displayMetrics.density + 0.5f).toInt(),
                    (15 * Resources.getSystem().displayMetrics.density + 0.5f).toInt(),
                    (15 * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
                )
            )
        } else {
            binding.recyclerView.layoutManager = LinearLayoutManager(context,RecyclerView.HORIZONTAL,false)
        }
        binding.recyclerView.adapter = mAdapter

        // Replaces the shared list in place and returns the (old size, new size) pair to
        // resetNewData.
        mAdapter.resetNewData {
            val beforeSize = mAdapter.mDatas.size
            mAdapter.mDatas.clear()
            mAdapter.mDatas.addAll(items)
            beforeSize to mAdapter.mDatas.size
        }

        // The clicked item is ignored; whichever item is flagged selected when the click is
        // handled gets reported.
        mAdapter.setOnItemClickListener {
            getSelected()?.let { onItemClickListener?.invoke(it) }
        }
        // Reports the initial selection right away, skipped if nothing is selected.
        getSelected()?.let { onItemClickListener?.invoke(it) }
    }
}
