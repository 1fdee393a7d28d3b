/*
 * Builds the three VIP plans offered for sale, each priced from VipPrice.priceOf for its duration.
 */
package com.welvalix.converter.utils

import com.welvalix.converter.bean.VipItem
import com.welvalix.converter.ui.vip.VipPrice
import java.math.BigDecimal

/** A VIP plan on offer: its price (yuan, as text), its duration (a VipItem duration) and its title. */
data class VipInfo(val price: String, val duration: String, val title: String) {

    companion object {
        /**
         * BigDecimal.valueOf followed by toPlainString turns the price into plain digits, with no
         * exponent notation.
         */
        private fun of(duration: String, title: String) =
            VipInfo(BigDecimal.valueOf(VipPrice.priceOf(duration)).toPlainString(), duration, title)

        fun createPermanentVip() = of(VipItem.PERMANENT_VIP, "永久会员")

        fun createTwoYearVip() = of(VipItem.TWO_YEAR_VIP, "两年会员")

        fun createOneYearVip() = of(VipItem.ONE_YEAR_VIP, "一年会员")
    }
}
