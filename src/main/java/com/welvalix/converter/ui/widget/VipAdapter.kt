package com.welvalix.converter.ui.widget

import android.annotation.SuppressLint
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.welvalix.converter.bean.VipItem
import com.welvalix.converter.databinding.ItemViewVipBinding
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * The VIP plans as cards: title, price, original price and description, with the price per month
 * when showMonthPrice; a click selects the card and is reported to onItemClickListener.
 */
class VipAdapter(private val showMonthPrice: Boolean) : RecyclerView.Adapter<VipAdapter.VH>() {

    val mDatas: MutableList<VipItem> = mutableListOf()
    private var couponPriceFlag = ""
    private var lowPriceFlag = ""
    private var onItemClickListener: (() -> Unit)? = null

    class VH(val bind: ItemViewVipBinding) : RecyclerView.ViewHolder(bind.root)

    /** The mark on the selected plan, e.g. the coupon that applies to it. */
    @SuppressLint("NotifyDataSetChanged")
    fun setCouponPriceFlag(flag: String) {
        couponPriceFlag = flag
        notifyDataSetChanged()
    }

    /** The mark on the three-days plan. */
    @SuppressLint("NotifyDataSetChanged")
    fun setLowPriceFlag(flag: String) {
        lowPriceFlag = flag
        notifyDataSetChanged()
    }

    fun setOnItemClickListener(listener: () -> Unit) {
        onItemClickListener = listener
    }

    override fun getItemCount() = mDatas.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        VH(ItemViewVipBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    @SuppressLint("NotifyDataSetChanged")
    override fun onBindViewHolder(holder: VH, position: Int) {
        val item = mDatas[position]
        with(holder.bind) {
            if (item.width != 0) {
                (root.layoutParams as RecyclerView.LayoutParams).also {
                    it.width = item.width
                    it.height = item.height
                    it.leftMargin = item.leftMargin
                    it.rightMargin = item.rightMargin
                }
            }
            itemVipName.text = item.title
            itemVipPrice.text = item.price
            itemVipPriceOriginal.text = item.priceOriginal
            itemVipPriceOriginal.paintFlags = itemVipPriceOriginal.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            itemVipPriceOriginal.isVisible = !item.priceOriginal.isNullOrEmpty()
            itemVipPriceB.text = item.priceDec
            itemVipPriceB.isVisible = !item.priceDec.isNullOrEmpty()
            val flag = if (item.duration.toString() == VipItem.THREE_DAY_VIP) lowPriceFlag
            else if (item.selected) couponPriceFlag else ""
            itemVipPriceA.text = flag
            itemVipPriceA.isVisible = flag.isNotEmpty()
            val months = item.duration.toString().toIntOrNull()?.takeIf { it > 0 && it.toString() != VipItem.PERMANENT_VIP }
            val price = item.price?.toString()?.toBigDecimalOrNull()
            itemVipPricePMonth.isVisible = showMonthPrice && months != null && price != null
            if (itemVipPricePMonth.isVisible) {
                itemVipPricePMonth.text = "¥${price!!.divide(BigDecimal(months!!), 2, RoundingMode.HALF_UP)}/月"
            }
            root.isSelected = item.selected
            llVipContent.isSelected = item.selected
            root.setOnClickListener {
                mDatas.forEachIndexed { index, vipItem -> vipItem.selected = index == holder.bindingAdapterPosition }
                notifyDataSetChanged()
                onItemClickListener?.invoke()
            }
        }
    }
}
