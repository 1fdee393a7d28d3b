/*
 * Holds one membership plan as shown on screen, with its texts, a selection flag and layout sizes,
 * and turns it into a PayInfoBean for payment. Only plans whose duration text parses as an integer
 * produce a bean.
 */
package com.welvalix.converter.bean

import com.wm.common.pay.PayInfoBean
import java.math.BigDecimal

data class VipItem(
    val title: CharSequence? = null,
    var price: CharSequence? = null,
    var priceOriginal: CharSequence? = null,
    var priceDec: CharSequence? = null,
    var duration: CharSequence? = null,
    var selected: Boolean = false,
    var width: Int = 0,
    var height: Int = 0,
    var leftMargin: Int = 0,
    var rightMargin: Int = 0,
) {
    /**
     * The duration string is passed as both funcId and duration. A null or non-numeric duration
     * returns null. setScale(1) without a rounding mode accepts at most one decimal digit, so
     * "19.9" becomes 19.9.
     */
    fun getPayInfoBean(discount: Float, source: String): PayInfoBean? {
        val durationInt = duration.toString().toIntOrNull()
        return durationInt?.let {
            val bigDecimal = BigDecimal(price?.toString())
            val priceDouble = bigDecimal.setScale(1).toDouble()
            PayInfoBean(
                duration.toString(),
                duration.toString(),
                priceDouble,
                discount,
                source
             )

        }
    }

    /**
     * The codes are compared as strings. The day plans use negative codes, which still pass
     * toIntOrNull.
     */
    companion object {
        const val ONE_MONTH_VIP = "1"
        const val THREE_MONTH_VIP = "3"
        const val SIX_MONTH_VIP = "6"
        const val ONE_YEAR_VIP = "12"
        const val TWO_YEAR_VIP = "24"
        const val THREE_YEAR_VIP = "36"
        const val PERMANENT_VIP = "13"
        const val HUAWEI_ONE_VIP = "35"
        const val THREE_DAY_VIP = "-3"
        const val ONE_DAY_VIP = "-1"
        const val FIFTEEN_DAY_VIP = "-15"
        const val SEVEN_DAY_VIP = "-7"
    }
}

/**
 * Builds a separate PayInfoBean from the same five constructor values.
 */
fun PayInfoBean.copy(): PayInfoBean {
    return PayInfoBean(funcId, duration, price, discount, source)
}
