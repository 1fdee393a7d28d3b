package com.welvalix.converter.bean

import com.tencent.mmkv.MMKV

/**
 * The anniversary coupon: couponPrice off a plan that costs at least discountPrice, until endDate (ms).
 * It is given once, when first offered, for [VALID_MILLIS].
 */
class Coupon(val couponPrice: Int, val discountPrice: Double, val endDate: Long) {

    fun isExpired(): Boolean = System.currentTimeMillis() >= endDate

    companion object {
        private const val KEY_END_DATE = "coupon_end_date"
        const val VALID_MILLIS = 24 * 60 * 60 * 1000L

        @JvmStatic
        fun create(): Coupon {
            var endDate = MMKV.defaultMMKV().decodeLong(KEY_END_DATE)
            if (endDate == 0L) {
                endDate = System.currentTimeMillis() + VALID_MILLIS
                MMKV.defaultMMKV().encode(KEY_END_DATE, endDate)
            }
            return Coupon(10, 50.0, endDate)
        }
    }
}
