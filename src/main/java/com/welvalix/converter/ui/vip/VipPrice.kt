/*
 * Holds the VIP price table. init writes the month, year and permanent prices into CommonConfig.
 * priceOf reads a plan's price back from there by its duration, so init must run before prices are
 * read if those three plans are to carry these values.
 */
package com.welvalix.converter.ui.vip

import com.welvalix.converter.bean.VipItem
import com.wm.common.CommonConfig

/** The app's VIP prices (yuan), handed to the SDK's CommonConfig, which the pay managers read. */
object VipPrice {

    /** The price of one use bought by count (VipBackDialog.showPayNumber). */
    const val ONE_COUNT_PRICE = 2.0

    fun init() {
        CommonConfig.getInstance()
            .setOneMonthPrice(28.0)
            .setOneYearPrice(98.0)
            .setPermanentPrice(168.0)
    }

    /** The price of the plan of duration (a VipItem duration), 0 for a plan not on sale. */
    fun priceOf(duration: String): Double = with(CommonConfig.getInstance()) {
        when (duration) {
            // Plans other than the three set in init return whatever CommonConfig holds for them.
            VipItem.ONE_DAY_VIP -> oneDayPrice
            VipItem.THREE_DAY_VIP -> threeDaysPrice
            VipItem.SEVEN_DAY_VIP -> sevenDaysPrice
            VipItem.ONE_MONTH_VIP -> oneMonthPrice
            VipItem.THREE_MONTH_VIP -> threeMonthsPrice
            VipItem.SIX_MONTH_VIP -> sixMonthsPrice
            VipItem.ONE_YEAR_VIP -> oneYearPrice
            VipItem.TWO_YEAR_VIP -> twoYearsPrice
            VipItem.PERMANENT_VIP -> permanentPrice
            else -> 0.0
        }
    }
}
