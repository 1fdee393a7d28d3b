/*
 * Counts how many uses of a function are left and spends them. Free uses are kept in MMKV for each
 * function id and start at FREE_COUNT when nothing is stored. Bought uses come from the user's
 * function records under the function's pay id. getFunAvailableCount adds the two together, and
 * useFunCount spends free uses before bought ones.
 */
package com.welvalix.converter.ui.vip

import android.content.Context
import com.tencent.mmkv.MMKV
import com.wm.common.user.UserInfoManager
import com.wm.common.user.util.UserJsonUtil

/**
 * The uses of a function: its free uses, then the ones bought (a "times" purchase of the function's
 * pay id, which the pay managers store with the user's functions).
 */
object CountBuyHelper {

    /** The free uses each function starts with. */
    const val FREE_COUNT = 1

    /** Every function's uses, and the id they are bought under ("所有功能购买次数" in the order). */
    const val ALL_FUN = "allfun"
    /**
     * ALL_FUN is stored and bought under this pay id through payId, and VipBackDialog pays with it
     * directly.
     */
    const val ALL_FUN_PAY_ID = "0001"

    private fun payId(funId: String) = if (funId == ALL_FUN) ALL_FUN_PAY_ID else funId

    private fun freeKey(funId: String) = "fun_free_count_$funId"

    /**
     * With no stored value this returns FREE_COUNT, so a function that has never been used shows 1
     * free use. With 3 bought uses, getFunAvailableCount then gives 4.
     */
    private fun freeCount(funId: String) = MMKV.defaultMMKV().decodeInt(freeKey(funId), FREE_COUNT)

    fun getFunAvailableCount(ctx: Context, funId: String): Int =
        freeCount(funId) + (UserInfoManager.getFunction(payId(funId))?.useNumber ?: 0)

    /** Counts one use down: a free one first, else a bought one. */
    fun useFunCount(funId: String) {
        val free = freeCount(funId)
        if (free > 0) {
            MMKV.defaultMMKV().encode(freeKey(funId), free - 1)
            return
        }
        // When no bought record under the pay id still has uses, nothing is spent and nothing is
        // saved.
        val functions = UserJsonUtil.parseFunctions()
        val bought = functions.firstOrNull { it.functionId == payId(funId) && it.useNumber > 0 } ?: return
        bought.useNumber -= 1
        UserInfoManager.saveFunctions(UserJsonUtil.createFunctions(functions))
    }
}
