/*
 * Shows a coupon with a live countdown. setCoupon fills in the amount and threshold and starts
 * tick. tick recomputes the time left from the coupon's end date, redraws the hours, minutes,
 * seconds and tenths, and posts itself again every 100 ms until the coupon ends. After that it
 * shows the overdue state and disables receiving. Attaching the view restarts the ticking and
 * detaching stops it.
 */
package com.welvalix.converter.ui.widget

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import com.welvalix.converter.R
import com.welvalix.converter.bean.Coupon
import com.welvalix.converter.databinding.ViewCouponBinding

/** A coupon: its amount, the time left until it ends (counting down) and its receive button. */
class CouponView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    val binding: ViewCouponBinding = ViewCouponBinding.bind(inflate(context, R.layout.view_coupon, this))
    private var coupon: Coupon? = null
    private val tick = object : Runnable {
        override fun run() {
            val left = (coupon ?: return).endDate - System.currentTimeMillis()
            binding.couponTimer.isVisible = left > 0
            binding.couponOverdue.isVisible = left <= 0
            binding.couponReceive.isEnabled = left > 0
            if (left > 0) {
                // For example, 3,725,450 ms left reads 01:02:05 with a tenth of 4. Hours are not
                // wrapped, so two days show as 48.
                binding.couponHour.text = "%02d".format(left / 3_600_000)
                binding.couponMinute.text = "%02d".format(left / 60_000 % 60)
                binding.couponSecond.text = "%02d".format(left / 1000 % 60)
                binding.couponMillisecond.text = (left / 100 % 10).toString()
                postDelayed(this, 100)
            }
        }
    }

    /** Shows coupon, counting down to its end; onReceive runs when the user takes it. */
    fun setCoupon(coupon: Coupon, onReceive: () -> Unit) {
        this.coupon = coupon
        binding.couponValue.text = coupon.couponPrice.toString()
        binding.couponTitle.text = "满${coupon.discountPrice.toInt()}元可用"
        binding.couponReceive.text = "领取"
        binding.couponReceive.setOnClickListener { onReceive() }
        // Removing pending posts first keeps a single 100 ms chain running.
        removeCallbacks(tick)
        tick.run()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        removeCallbacks(tick)
        tick.run()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        removeCallbacks(tick)
    }
}
