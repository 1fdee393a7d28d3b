/*
 * Shows a full-screen offer dialog whose view is inflated when the dialog is built. Prices and
 * labels are written in onCreate. A self-reposting Runnable, posted on the root view, redraws the
 * countdown until endTime passes, and onStop removes it. Payment and add-on choices are kept only
 * as the selected state of their icons. The buy button passes those states to the listener, so the
 * caller owns what happens next, including dismissing the dialog. setFunctionIcon and setVipType
 * write straight into the binding, so they work before or after show.
 */
package com.welvalix.converter.ui

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import androidx.core.view.isVisible
import com.welvalix.converter.databinding.DialogLifeTimeBinding
import java.math.BigDecimal

/**
 * The limited-time offer of a VIP plan: price (after the coupon) beside realPrice, couponPrice off,
 * and the time left (delay, ms) counting down; the user picks WeChat or Alipay and buys, or asks
 * for more functions. showSpecialTopic offers the PC VIP too, for militaryDelay more.
 */
class LifeTimeDialog(
    context: Context,
    private val title: String,
    private val showSpecialTopic: Boolean,
    private val militaryDelay: Double,
    todayDelay: Double,
    delay: Long,
    private val price: Double,
    private val realPrice: Double,
    private val couponPrice: Int,
    private val onBuyListener: OnLifeTimeBuyListener
) : Dialog(context) {

    /**
     * The dialog only reports choices. It never starts a payment itself.
     */
    interface OnLifeTimeBuyListener {
        /**
         * isWxPayTypeSelect false means the other payment row is the one selected, because the two
         * rows are kept exclusive. isPcVipSelect can be true only while the add-on row is shown.
         */
        fun onBuy(lifeTimeDialog: LifeTimeDialog, isWxPayTypeSelect: Boolean, isPcVipSelect: Boolean)

        /**
         * This has an empty default, so listeners may skip it.
         */
        fun onMoreFunction() {}
    }

    /**
     * The binding is created when the dialog is constructed, so the setters below can run before
     * onCreate.
     */
    val binding = DialogLifeTimeBinding.inflate(LayoutInflater.from(context))
    /**
     * The deadline is fixed when the dialog is constructed, not when it is shown. Any time between
     * the two is taken off the countdown.
     */
    private val endTime = System.currentTimeMillis() + delay
    private val tick = object : Runnable {
        override fun run() {
            // The time left is clamped at zero, so the display ends at 00:00:00 0 instead of going
            // negative.
            val left = maxOf(0L, endTime - System.currentTimeMillis())
            // Hours are not wrapped at 24. "%02d" only pads to two digits, so 100 hours shows as
            // 100.
            binding.tvTimeHour.text = "%02d".format(left / 3_600_000)
            binding.tvTimeMin.text = "%02d".format(left / 60_000 % 60)
            binding.tvTimeSecond.text = "%02d".format(left / 1000 % 60)
            // This is tenths of a second. For example, 3,725,400 ms left shows 01:02:05 and tenths
            // 4.
            binding.tvTimeKs.text = (left / 100 % 10).toString()
            // The Runnable reposts every 100 ms while time remains. Once it has drawn zero, it
            // stops posting.
            if (left > 0) binding.root.postDelayed(this, 100)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        with(binding) {
            tvTopTitle.text = title
            // stripTrailingZeros with toPlainString turns 19.90 into "19.9" and 20.0 into "20",
            // without scientific notation.
            tvDialogPrice.text = BigDecimal.valueOf(price).stripTrailingZeros().toPlainString()
            tvDialogOldPrice.text = "¥${BigDecimal.valueOf(realPrice).stripTrailingZeros().toPlainString()}"
            // The original price is struck through. The flag is OR-ed in so that the view's other
            // paint flags are kept.
            tvDialogOldPrice.paintFlags = tvDialogOldPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            tvVipHint.text = "已减${couponPrice}元"
            pcVipRoot.isVisible = showSpecialTopic
            pcVipPrice.text = "+¥${BigDecimal.valueOf(militaryDelay).stripTrailingZeros().toPlainString()}"
            // The add-on row toggles on each tap. Its state stays in the icon until buy reads it.
            pcVipRoot.setOnClickListener { pcIcon.isSelected = !pcIcon.isSelected }
            // The first payment row starts selected, so one of the two is always chosen.
            ivWxSelect.isSelected = true
            llWxRoot.setOnClickListener {
                ivWxSelect.isSelected = true
                ivAlipaySelect.isSelected = false
            }
            llAliRoot.setOnClickListener {
                ivWxSelect.isSelected = false
                ivAlipaySelect.isSelected = true
            }
            tvBuy.setOnClickListener {
                // The add-on is AND-ed with showSpecialTopic, so a hidden row can never count as
                // chosen.
                onBuyListener.onBuy(this@LifeTimeDialog, ivWxSelect.isSelected, showSpecialTopic && pcIcon.isSelected)
            }
            tvMoreFunction.setOnClickListener { onBuyListener.onMoreFunction() }
            ivDialogClose.setOnClickListener { dismiss() }
        }
        // The first frame is drawn at once. Later frames come from the repost in tick.
        tick.run()
    }

    override fun onStop() {
        super.onStop()
        // This stops the countdown while the dialog is not visible.
        binding.root.removeCallbacks(tick)
    }

    fun setFunctionIcon(
        icon1: Int, text1: String, icon2: Int, text2: String, icon3: Int, text3: String, icon4: Int, text4: String
    ) {
        with(binding) {
            ivFunctionIcon1.setImageResource(icon1)
            ivFunctionName1.text = text1
            ivFunctionIcon2.setImageResource(icon2)
            ivFunctionName2.text = text2
            ivFunctionIcon3.setImageResource(icon3)
            ivFunctionName3.text = text3
            ivFunctionIcon4.setImageResource(icon4)
            ivFunctionName4.text = text4
        }
    }

    fun setVipType(vipType: String) {
        binding.tvVipType.text = vipType
    }
}
