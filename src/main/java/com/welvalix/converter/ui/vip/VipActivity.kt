/*
 * Runs the VIP purchase page. onCreate writes the prices into the shared config and then fills the
 * plan list. The shown prices come from priceOf, so they drop by the coupon once it is received,
 * and receiving it reloads the plans. The pay type is kept in isWxPay. pay turns the selected plan
 * into a pay request, logs the user in if needed and pays. Every outcome of that, and every
 * onResume, redraws the user's login and VIP state.
 */
package com.welvalix.converter.ui.vip

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.doOnPreDraw
import androidx.core.view.isVisible
import com.hjq.toast.Toaster
import com.welvalix.converter.R
import com.welvalix.converter.bean.Coupon
import com.welvalix.converter.bean.VipItem
import com.welvalix.converter.databinding.ActivityVipBinding
import com.welvalix.converter.ui.main.TabProfileFragment
import com.welvalix.converter.utils.UserPayUtils
import com.wm.common.user.UserInfoManager
import com.wm.common.user.UserManager
import java.math.BigDecimal

/**
 * The VIP page: the user's card, the plans at VipPrice's prices, the coupon, the pay type and the
 * rights. Paying logs the user in first, then pays the chosen plan by WeChat or Alipay.
 */
class VipActivity : AppCompatActivity() {

    companion object {
        private const val KEY_SOURCE = "source"

        /** The plans on the page, in the order of R.array.vip_config_title. */
        private val PLANS = arrayOf(VipItem.ONE_MONTH_VIP, VipItem.ONE_YEAR_VIP, VipItem.PERMANENT_VIP)

        /** Opens the VIP page; source names the function that sent the user, for the order. */
        @JvmStatic
        fun launchWithSource(activity: Activity, source: String) {
            activity.startActivity(Intent(activity, VipActivity::class.java).putExtra(KEY_SOURCE, source))
        }
    }

    lateinit var binding: ActivityVipBinding
    /**
     * Empty when the page is opened without launchWithSource.
     */
    private val source by lazy { intent.getStringExtra(KEY_SOURCE) ?: "" }
    /**
     * Starts true to match the selectPayType(true) call in onCreate.
     */
    private var isWxPay = true
    /**
     * Set only once the offered coupon is received; priceOf ignores it again after it expires.
     */
    private var coupon: Coupon? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityVipBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Must run before loadPlans, because the plan prices are read back from the config that
        // this call fills.
        VipPrice.init()
        binding.btnBack.setOnClickListener { finish() }
        binding.btnKefu.setOnClickListener { TabProfileFragment.openCustomerService(this) }
        loadPlans()
        // VipView first loads the plans of its XML attributes (none here) and reports a selection
        // of them, so the listener joins after that first load, before the plans given above.
        binding.vipView.doOnPreDraw {
            binding.vipView.onItemClickListener = { binding.userPay.text = "¥${it.price}" }
        }
        binding.payTypeWx.setOnClickListener { selectPayType(true) }
        binding.payTypeAli.setOnClickListener { selectPayType(false) }
        selectPayType(true)
        val offered = Coupon.create()
        // An expired coupon is never shown, so it can't be received.
        binding.llCoupon.isVisible = !offered.isExpired()
        binding.llCoupon.setCoupon(offered) {
            coupon = offered
            binding.llCoupon.isVisible = false
            Toaster.showShort(R.string.toast_coupon_get)
            binding.vipView.setCouponPriceFlag("券后价")
            // Reloads the plans so priceOf now subtracts the coupon, while the current selection
            // is kept.
            loadPlans()
        }
        binding.userLogin.setOnClickListener { UserPayUtils.prepareUserLogin(this) { refreshUser() } }
        binding.btnPlay.setOnClickListener { pay() }
    }

    override fun onResume() {
        super.onResume()
        // Login or payment can happen in other screens, so the user's card is redrawn each time
        // the page comes back.
        refreshUser()
    }

    /** The price of the plan of duration, less the coupon taken when the price reaches its threshold. */
    private fun priceOf(duration: String): String {
        val price = VipPrice.priceOf(duration)
        val taken = coupon?.takeIf { !it.isExpired() && price >= it.discountPrice }
        // For example, take a coupon of 10 off at a threshold of 98. The year plan at 98 becomes
        // 88, while the month plan at 28 stays 28 because it is under the threshold.
        val final = if (taken == null) price else price - taken.couponPrice
        // stripTrailingZeros drops the .0 of the double, and toPlainString keeps a round value
        // such as 100 out of exponent form. So 88.0 reads 88 and 87.5 stays 87.5.
        return BigDecimal.valueOf(final).stripTrailingZeros().toPlainString()
    }

    private fun loadPlans() {
        // The selected plan is kept across reloads by matching its duration. When nothing is
        // selected yet, index 1, the year plan, is selected.
        binding.vipView.setData(
            itemTitle = resources.getTextArray(R.array.vip_config_title),
            itemPrice = PLANS.map { priceOf(it) }.toTypedArray(),
            itemDuration = PLANS.map { it as CharSequence }.toTypedArray(),
            itemOriginalPrice = resources.getTextArray(R.array.vip_config_price_original),
            itemSelected = binding.vipView.getSelected()?.let { PLANS.indexOf(it.duration.toString()) } ?: 1
        )
    }

    private fun selectPayType(wx: Boolean) {
        isWxPay = wx
        binding.payTypeWxCheck.isSelected = wx
        binding.payTypeAliCheck.isSelected = !wx
    }

    private fun refreshUser() {
        val user = UserManager.getInstance()
        // A logged-in user without a nickname is shown under the normal-user text.
        binding.userLogin.text = if (user.isLogin) UserInfoManager.getNickName().ifEmpty { getString(R.string.user_normal) }
        else getString(R.string.button_action_login)
        binding.userVipTypeDesc.text = if (user.isVip) getString(R.string.user_vip_desc, user.vipTimeExpire)
        else getString(R.string.user_normal)
    }

    private fun pay() {
        // Nothing happens when no plan is selected.
        val payInfoBean = binding.vipView.getSelected()?.getPayInfoBean(1f, source) ?: return
        UserPayUtils.prepareUserLogin(this) { loggedIn ->
            refreshUser()
            // The login step reports whether the user is logged in, and only then does payment
            // start. Whatever the payment result, it redraws the user's VIP state.
            if (loggedIn) {
                UserPayUtils.payDirect(this, isWxPay, payInfoBean, success = { refreshUser() },
                    error = { refreshUser() }, cancel = { refreshUser() })
            }
        }
    }
}
