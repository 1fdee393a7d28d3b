/*
 * Keeps a per-channel low-priced VIP quota in a JSON payload and uploads files through OssManager.
 * loadConfig fetches the payload remotely, or falls back to the copy cached in MMKV under
 * "vip_low_priced"; parseJson turns it into LowPriced entries and rewrites that cache. getConfig
 * and hasLowPricedVIP read only the cached copy, so they reflect the last successful parse.
 * uploadNum refreshes first, then decrements the current channel's count, caches the result and
 * pushes it back under the A/B test's file name.
 */
package com.welvalix.converter.utils.pdf

import com.blankj.utilcode.util.LogUtils
import com.welvalix.converter.App
import com.welvalix.converter.abtest.ABTest
import com.welvalix.converter.third.medialoaderx.toFormattedDate
import com.welvalix.converter.utils.oss.OssManager
import com.welvalix.converter.utils.oss.OssUploadCallback
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.tencent.mmkv.MMKV
import com.wm.common.CommonConfig
import java.io.File
import java.util.Calendar
import kotlin.math.max

/**
 * 上传文件
 */
object Upload {

    /**
     * 判断使用者是否有VIP 低价
     */
    fun hasLowPricedVIP(): Boolean {
        // Group 3 also needs isShowThreeDays; every other group only needs a positive remaining
        // count for this channel.
        when (ABTest.getVipPriceTest2And3()) {
            3 -> {
                // Elvis binds tighter than ">", so a missing config counts as 0 remaining and
                // gives false.
                if (ABTest.isShowThreeDays() && getConfig()?.remaining ?: 0 > 0) {
                    return true
                }

            }
            else -> {
                if (getConfig()?.remaining ?: 0 > 0) {
                    return true
                }

            }
        }
        return false
    }

    /**
     * One channel's quota and price-ladder settings as parsed from the payload's "data" array;
     * missing fields become 0, "" or false.
     */
    data class LowPriced(
        var flavor: String,     // flavor
        var remaining: Int,     // 剩余次数
        var total: Int,         // 总次数
        var daily: Boolean,     // 每日重置
        var time: String,       // 更新日期
        var startPrice: Double, // 起始价格
        var intervalPrice: Double,   // 价格递增
        var intervalNum: Int,   // 递增阈值
        var isClose: Boolean, // 立即关闭
    ) {

        fun getVIPTitle(type: String): String {
            return when (type) {
                "-1" -> "一天"
                "-3" -> "三天"
                "-7" -> "七天"
                else -> "15天"
            }
        }

        /**
         * Price rises by intervalPrice for every full intervalNum uses, using integer division.
         * For example, total 10, remaining 3 and intervalNum 3 give 7/3 = 2 steps, so startPrice
         * 1.0 and intervalPrice 2.0 give 5.0. An intervalNum of 0 makes the division throw.
         */
        fun getVIPPrice(): Double {
            val interval = (total - remaining) / intervalNum
            return startPrice + (interval * intervalPrice)
        }

        /**
         * Maps a price to a duration code: 5.0 falls in (4, 8] and gives "-3", which getVIPTitle
         * shows as "三天".
         */
        fun getVIPType(price: Double): String {
            return when {
                price <= 4 -> "-1"
                price > 4 && price <= 8 -> "-3"
                price > 8 && price <= 12 -> "-7"
                else -> "-15"
            }
        }
    }

    /**
     * 加载配置
     */
    fun loadConfig(result: ((LowPriced?) -> Unit)? = null) {
        // On success the response is parsed, which also caches it. On failure the previously
        // cached string is parsed instead, so callers still get the last known entry or null.
        ApiHttps.doGet({ res ->
            LogUtils.dTag(">>>:vipNum", res)
            val data = parseJson(res)
            result?.invoke(data.find { item -> item.flavor == CommonConfig.getInstance().flavor })
        }, {
            val res = MMKV.defaultMMKV().decodeString("vip_low_priced")
            val data = parseJson(res)
            result?.invoke(data.find { item -> item.flavor == CommonConfig.getInstance().flavor })
        })
    }

    /**
     * 获取本地配置
     */
    fun getConfig(): LowPriced? {
        // Reads only the cache and makes no network call. Parsing rewrites the same string back,
        // and the daily reset is applied to the returned object only.
        val res = MMKV.defaultMMKV().decodeString("vip_low_priced")
        val data = parseJson(res)
        val result = data.find { it.flavor == CommonConfig.getInstance().flavor }
        return result
    }

    /**
     * 转 json
     */
    internal fun parseJson(res: String?): MutableList<LowPriced> {
        // Null or non-object input returns an empty list before the cache is touched, so a bad
        // response never overwrites a good cached copy.
        val json = try {
            JsonParser().parse(res).asJsonObject
        } catch (e: Exception) {
            return mutableListOf()
        }

        // The raw input is cached as received, before the in-memory daily reset below, so that
        // reset is not persisted here.
        MMKV.defaultMMKV().encode("vip_low_priced", res)

        val result = mutableListOf<LowPriced>()
        // Any malformed entry ends the loop silently, returning the entries parsed before it.
        try {
            val data = json.get("data").asJsonArray
            val size = data.size()
            for (i in 0 until size) {
                val item = data[i].asJsonObject
                val flavor = (if (item.get("flavor") == null) "" else item.get("flavor").asString) ?: ""
                val total = (if (item.get("total") == null) 0 else item.get("total").asInt) ?: 0
                var remaining = (if (item.get("remaining") == null) 0 else item.get("remaining").asInt) ?: 0
                var time = (if (item.get("time") == null) "" else item.get("time").asString) ?: ""
                val daily = (if (item.get("daily") == null) false else item.get("daily").asBoolean) ?: false
                // 当前日期
                val curTime = Calendar.getInstance().time.toFormattedDate()

                val startPrice = (if (item.get("startPrice") == null) 0.0 else item.get("startPrice").asDouble) ?: 0.0
                val intervalPrice = (if (item.get("intervalPrice") == null) 0.0 else item.get("intervalPrice").asDouble) ?: 0.0
                val intervalNum = (if (item.get("intervalNum") == null) 0 else item.get("intervalNum").asInt) ?: 0
                val isClose = (if (item.get("isClose") == null) false else item.get("isClose").asBoolean) ?: false


                // 只处理当前渠道的配置
                if (flavor == CommonConfig.getInstance().flavor) {
                    LogUtils.dTag(">>>:vipNum", CommonConfig.getInstance().flavor, time, curTime, remaining, daily)
                    // 实验组为0、次数用完、日期已变且开启每日重置时，重置次数
                    if (ABTest.getVipPriceTest2And3() == 0 && remaining == 0 && curTime != time && daily) {
                        LogUtils.dTag(">>>:vipNum", "重置次数")
                        time = curTime
                        remaining = total
                    }
                }
                result.add(LowPriced(flavor, remaining, total, daily, time, startPrice, intervalPrice, intervalNum, isClose))
            }
        } catch (e: Exception) {

        }
        return result
    }

    /**
     * 减少次数
     */
    internal fun reduceNum(res: String?): String {
        // Parsing first means the refill above is applied before the decrement.
        val data = parseJson(res)
        val json = JsonObject()
        val jsonData = JsonArray()
        for (item in data) {
            val jsonItem = JsonObject()
            jsonItem.addProperty("flavor", item.flavor)
            jsonItem.addProperty("total", item.total)
            jsonItem.addProperty("daily", item.daily)

            if (item.flavor == CommonConfig.getInstance().flavor) {
                // Floors at 0, so repeated calls on an exhausted quota keep it at 0 while still
                // stamping today's date.
                jsonItem.addProperty("remaining", max(0, item.remaining - 1))
                jsonItem.addProperty("time", Calendar.getInstance().time.toFormattedDate())
            } else {
                jsonItem.addProperty("remaining", item.remaining)
                jsonItem.addProperty("time", item.time)
            }

            // Price fields are written only for group 3; otherwise they are dropped, and a later
            // parse reads them as 0 or false.
            if (ABTest.getVipPriceTest2And3() == 3) {
                jsonItem.addProperty("startPrice", item.startPrice)
                jsonItem.addProperty("intervalPrice", item.intervalPrice)
                jsonItem.addProperty("intervalNum", item.intervalNum)
                jsonItem.addProperty("isClose", item.isClose)
            }
            jsonData.add(jsonItem)
        }
        json.add("data", jsonData)
        // Adds the envelope fields beside "data"; parseJson reads only "data".
        json.addProperty("code", 200)
        json.addProperty("message", "OK")
        json.addProperty("date", System.currentTimeMillis())
        return json.toString()
    }

    /**
     * Forwards OssManager's result: the URL on success, or the message on error to the optional
     * handler.
     */
    fun upload(file: File, objectKey: String, success: ((String) -> Unit)?, error: ((String) -> Unit)? = null) {
        OssManager.Builder(App.getInstance())
            .localFilePath(file.absolutePath)
            .objectKey(objectKey)
            .build()
            .push(object : OssUploadCallback {
                override fun onSuccess(url: String) {
                    success?.invoke(url)
                }

                override fun onError(message: String) {
                    error?.invoke(message)
                }
            })
    }

    fun uploadNum(result: ((LowPriced?) -> Unit)? = null) {
        // The loaded entry is ignored; the call only refreshes the cache that is read on the next
        // line.
        loadConfig {
            val res = MMKV.defaultMMKV().decodeString("vip_low_priced")
            val json = reduceNum(res)
            MMKV.defaultMMKV().encode("vip_low_priced", json)
            LogUtils.dTag(">>>:vipNum", json)
            // The JSON text itself, not a path, is given as localFilePath to pushByte.
            OssManager.Builder(App.getInstance())
                .localFilePath(json)
                .objectKey(ABTest.getVipPriceFileName())
                .build()
                .pushByte(object : OssUploadCallback {
                    // Both outcomes report the locally decremented entry, so the caller sees the
                    // same quota whether or not the push succeeded.
                    override fun onSuccess(url: String) {
                        val data = parseJson(json)
                        result?.invoke(data.find { item -> item.flavor == CommonConfig.getInstance().flavor })
                    }

                    override fun onError(message: String) {
                        val data = parseJson(json)
                        result?.invoke(data.find { item -> item.flavor == CommonConfig.getInstance().flavor })
                    }

                })
        }
    }

}
