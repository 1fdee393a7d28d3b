package com.welvalix.converter.ui.widget

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.view.isVisible
import com.welvalix.converter.R
import com.welvalix.converter.databinding.ViewUserBinding
import com.welvalix.converter.ui.vip.VipActivity
import com.welvalix.converter.utils.UserPayUtils
import com.wm.common.user.UserManager
import com.wm.common.user.info.UserInfoManager

/**
 * The profile tab's head: who is logged in and their VIP state; tapping it logs in, and the VIP
 * card opens the VIP page.
 */
class UserView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private val bind = ViewUserBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        bind.userTop.setOnClickListener {
            if (!UserManager.getInstance().isLogin) {
                UserPayUtils.prepareUserLogin(context as Activity) { refresh() }
            }
        }
        bind.llVip.setOnClickListener {
            VipActivity.launchWithSource(context as Activity, "profile_user_view")
        }
        refresh()
    }

    fun refresh() {
        val user = UserManager.getInstance()
        bind.userLogin.text = context.getString(if (user.isLogin) R.string.user_normal else R.string.button_action_login)
        bind.userNum.isVisible = user.isLogin
        bind.userNum.text = "ID: ${UserInfoManager.getInstance().userId}"
        bind.userVipType.isVisible = user.isVip
        bind.userVipType.setText(R.string.user_vip)
        bind.userVip.isVisible = user.isVip
        bind.userVip.text = context.getString(R.string.user_vip_desc, user.vipTimeExpire)
        bind.userVipPay.isVisible = !user.isPermanentVip
    }
}
