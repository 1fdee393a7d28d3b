/*
 * A dialog that sells uses of every function by count. count starts at 1 and is raised or lowered
 * by the plus and minus buttons. Each change, pay-type tap or login runs refresh, which redraws
 * the count, the total price, the uses left and the login link. buy logs the user in if needed and
 * pays for count uses at the all-function pay id. The dialog closes once payment succeeds.
 */
package com.welvalix.converter.ui.vip

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import androidx.core.view.isVisible
import com.welvalix.converter.databinding.LayoutDialogPayNumBinding
import com.welvalix.converter.utils.UserPayUtils
import com.wm.common.pay.PayInfoBean
import com.wm.common.user.UserManager
import java.math.BigDecimal

/**
 * Offered when the user comes back from the VIP page still without VIP or uses: buys a number of
 * uses of every function (CountBuyHelper.ALL_FUN) by WeChat or Alipay; showVip offers the VIP page too.
 */
class VipBackDialog(private val activity: Activity, private val showVip: Boolean) : Dialog(activity) {

    companion object {
        private const val SOURCE = "pay_number"

        @JvmStatic
        fun showPayNumber(activity: Activity, showVip: Boolean) {
            // A dialog can't be shown on the window of a finishing or destroyed activity, so
            // nothing is shown then.
            if (!activity.isFinishing && !activity.isDestroyed) {
                VipBackDialog(activity, showVip).show()
            }
        }
    }

    /**
     * Inflated when the dialog object is built, before onCreate sets it as the content.
     */
    val binding = LayoutDialogPayNumBinding.inflate(LayoutInflater.from(activity))
    private var count = 1
    private var isWx = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // A transparent window background lets the layout's own shape show without a dialog frame
        // behind it.
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        with(binding) {
            ivDialogPayClose.setOnClickListener { dismiss() }
            ivAddCount.setOnClickListener { count++; refresh() }
            // count never drops below 1, so a purchase is always for at least one use.
            ivLowCount.setOnClickListener { if (count > 1) count--; refresh() }
            llWxRoot.setOnClickListener { isWx = true; refresh() }
            llAliRoot.setOnClickListener { isWx = false; refresh() }
            tvToVip.isVisible = showVip
            tvToVip.setOnClickListener {
                dismiss()
                VipActivity.launchWithSource(activity, SOURCE)
            }
            tvGoLogin.setOnClickListener { UserPayUtils.prepareUserLogin(activity) { refresh() } }
            rlDialogToBuy.setOnClickListener { buy() }
        }
        refresh()
    }

    /**
     * BigDecimal keeps the product exact: 3 uses at 2.0 give 6.0, which is shown as 6.
     */
    private fun price() = BigDecimal.valueOf(VipPrice.ONE_COUNT_PRICE).multiply(BigDecimal(count))

    private fun refresh() {
        with(binding) {
            tvShowBuyCount.text = count.toString()
            tvBuyPrice.text = price().stripTrailingZeros().toPlainString()
            tvDialogBuyPrice.text = tvBuyPrice.text
            // The remaining uses shown are those of CountBuyHelper.ALL_FUN, free and bought
            // together.
            tvBuyCountExplan.text = "剩余次数：${CountBuyHelper.getFunAvailableCount(activity, CountBuyHelper.ALL_FUN)}"
            ivWxSelect.isSelected = isWx
            ivAliSelect.isSelected = !isWx
            tvGoLogin.isVisible = !UserManager.getInstance().isLogin
        }
    }

    private fun buy() {
        // The amount comes from price() at the moment of buying, so it matches the count on
        // screen.
        val payInfoBean = PayInfoBean(CountBuyHelper.ALL_FUN_PAY_ID, count, price().toDouble(), 1f, SOURCE)
        UserPayUtils.prepareUserLogin(activity) { loggedIn ->
            refresh()
            if (loggedIn) {
                UserPayUtils.payDirectInside(activity, isWx, payInfoBean, success = { dismiss() },
                    error = { refresh() }, cancel = { refresh() })
            }
        }
    }
}
