package com.welvalix.converter.abtest

import com.tencent.mmkv.MMKV

/**
 * The VIP price experiment "test_1": the group the settings screen stores ("test_1_group_N").
 */
object ABTest {

    /** N of the stored group, 0 when none is stored. */
    fun getVipPriceTest2And3(): Int =
        MMKV.defaultMMKV().decodeString("test_1", "test_1_group_0")!!.substringAfterLast('_').toIntOrNull() ?: 0

    /** Group 3 offers the low price on the three-day plan. */
    fun isShowThreeDays(): Boolean = getVipPriceTest2And3() == 3

    /** The object that holds the low-priced VIP counts; group 3's also holds its prices. */
    fun getVipPriceFileName(): String =
        if (getVipPriceTest2And3() == 3) "vip/low_priced_3.json" else "vip/low_priced.json"
}
