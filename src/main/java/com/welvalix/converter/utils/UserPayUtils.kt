/*
 * Starts a VIP purchase through WeChat or Alipay. When the payment reports success, it reloads the
 * user profile before telling the caller, so success means the new state has been fetched.
 * payDirect uses WxManager or AliManager with a single PayInfoBean, while payDirectInside wraps
 * the bean in a one-item list for WxPayManager or AliPayManager. Both send the description built
 * by getPayInfo and the analytics map from NetpowerAnalysisCore. prepareUserLogin is a login gate
 * that reports true or false through its callback. Most callbacks are dropped once the activity is
 * finishing or destroyed, so a caller can end up with no callback at all.
 */
package com.welvalix.converter.utils

import android.app.Activity
import com.blankj.utilcode.util.NetworkUtils
import com.welvalix.converter.App
import com.welvalix.converter.R
import com.hjq.toast.Toaster
import com.wm.alipay.AliManager
import com.wm.alipay.AliPayManager
import com.wm.common.CommonConfig
import com.wm.common.pay.PayAdapter
import com.wm.common.pay.PayInfoBean
import com.wm.common.user.UserManager
import com.wm.common.user.info.UserInfoManager
import com.wm.netpoweranalysis.NetpowerAnalysisCore
import com.wm.weixin.WxManager
import com.wm.weixin.WxPayManager
import java.util.ArrayList

object UserPayUtils {

    /**
     * Joins the app name, a fixed service text and the plan label in parentheses. For funcId "12"
     * the parentheses hold the label mapped for "12"; an unmapped id such as "99" leaves them
     * empty.
     */
    private fun getPayInfo(payInfoBean: PayInfoBean): String {
        return "${App.getInstance().getString(R.string.app_name)}-VIP增值服务-(${payInfoBean.getFuncId().toInfo()})"
    }

    /**
     * 直接调用三方支付
     */
    fun payDirect(
        activity: Activity,
        isWx: Boolean,
        payInfoBean: PayInfoBean,
        success: (() -> Unit)? = null,
        error: (() -> Unit)? = null,
        cancel: (() -> Unit)? = null
    ) {
        // When isWx is false the order goes to Alipay through AliManager with the same arguments.
        if (isWx) {
            WxManager.getInstance().pay(activity, payInfoBean.getFuncId(),
                payInfoBean.getPrice(),
                object : UserManager.Callback {
                    override fun onSuccess() {
                        // The profile refresh starts only while the activity is alive; if the
                        // activity has gone, no caller callback fires for this payment.
                        if (!activity.isFinishing() && !activity.isDestroyed()) {
                            //支付成功 再次刷新
                            UserManager.getInstance()
                                .updateUserInfoWithCallback(object : UserManager.Callback {
                                    // Success is passed on only after the refresh completes. A
                                    // paid order whose refresh fails reaches the caller through
                                    // error, and one whose refresh is cancelled reaches it through
                                    // cancel.
                                    override fun onSuccess() {
                                        //更新用户信息
                                        if (!activity.isFinishing() && !activity.isDestroyed()) {
                                            success?.invoke()
                                        }
                                    }

                                    override fun onError() {
                                        if (!activity.isFinishing() && !activity.isDestroyed()) {
                                            error?.invoke()
                                        }
                                    }

                                    override fun onCancel() {
                                        if (!activity.isFinishing() && !activity.isDestroyed()) {
                                            cancel?.invoke()
                                        }
                                    }
                                })
                        }
                    }

                    // This is a failure of the payment itself, so no profile refresh is attempted.
                    override fun onError() {
                        if (!activity.isFinishing() && !activity.isDestroyed()) {
                            error?.invoke()
                        }
                    }

                    override fun onCancel() {
                        if (!activity.isFinishing() && !activity.isDestroyed()) {
                            cancel?.invoke()
                        }
                    }
                },
                payInfoBean.getSource(),
                NetpowerAnalysisCore.getInstance().payAnalysisHashMap(),
                getPayInfo(payInfoBean)
            )
        } else {
            // In this branch the refresh starts on payment success without checking the activity
            // first; the liveness check runs only inside the refresh callbacks.
            AliManager.getInstance().pay(activity,
                payInfoBean.getFuncId(),
                payInfoBean.getPrice(),
                object : UserManager.Callback {
                    override fun onSuccess() {
                        //支付成功 再次刷新
                        UserManager.getInstance()
                            .updateUserInfoWithCallback(object : UserManager.Callback {
                                override fun onSuccess() {
                                    //更新用户信息
                                    if (!activity.isFinishing() && !activity.isDestroyed()) {
                                        success?.invoke()
                                    }
                                }

                                override fun onError() {
                                    if (!activity.isFinishing() && !activity.isDestroyed()) {
                                        error?.invoke()
                                    }
                                }

                                override fun onCancel() {
                                    if (!activity.isFinishing() && !activity.isDestroyed()) {
                                        cancel?.invoke()
                                    }
                                }
                            })
                    }

                    // Payment failure and cancel are passed to the caller directly here, with no
                    // liveness check, so they can run after the activity has finished.
                    override fun onError() {
                        error?.invoke()
                    }

                    override fun onCancel() {
                        cancel?.invoke()
                    }
                },
                payInfoBean.getSource(),
                NetpowerAnalysisCore.getInstance().payAnalysisHashMap(),
                getPayInfo(payInfoBean)
            )
        }
    }

    /**
     * 判断用户是否登录
     */
    fun prepareUserLogin(
        activity: Activity,
        callback: ((Boolean) -> Unit)? = null
    ) {
        // Runs first: when offline, a long toast is shown, the caller gets false at once, and the
        // login state is never read.
        if (!NetworkUtils.isConnected()) {
            Toaster.showLong(com.wm.msa.R.string.wm_network_error)
            callback?.invoke(false)
            return
        }
        val hasLogin = UserInfoManager.getInstance().isLogin()
        // The WeChat app id only controls the dialog: a null or empty id hides the WeChat login
        // entry.
        val appId = CommonConfig.getInstance().getWxAppId()
        if (!hasLogin) {
            // Dialog success gives true, while error and cancel both give false; nothing is
            // delivered if the activity is gone by the time the dialog finishes.
            UserManager.getInstance().getLoginDialogV2(activity, object : UserManager.Callback {
                override fun onSuccess() {
                    if (!activity.isFinishing() && !activity.isDestroyed()) {
                        callback?.invoke(true)
                    }
                }

                override fun onError() {
                    if (!activity.isFinishing() && !activity.isDestroyed()) {
                        callback?.invoke(false)
                    }
                }

                override fun onCancel() {
                    if (!activity.isFinishing() && !activity.isDestroyed()) {
                        callback?.invoke(false)

                    }
                }
            }).setOneKeyLoginVisible(true)
                //如果是空就不用微信入口显示
                .setWeixinVisible(appId?.isNotEmpty() ?: false)
                .setAlwaysNeedAgreePrivacyPolicy(true)
                .setThirdLoginFirst(false)
                .setPasswordLoginVisible(true)
                .show()
        } else {
            // When the user is already logged in, the callback runs synchronously with true before
            // this method returns, unlike the dialog path.
            callback?.invoke(true)
        }
    }

    /**
     * Matching is on exact text, so "01" does not match "1", and any id not listed gives an empty
     * string.
     */
    private fun String.toInfo(): String {
        return when (this) {
            "-1" -> "一天"
            "-3" -> "三天"
            "-7" -> "七天"
            "1" -> "一个月"
            "3" -> "三个月"
            "6" -> "半年"
            "12" -> "一年"
            "24" -> "两年"
            "36" -> "三年"
            "13" -> "永久"
            "-15" -> "15天"
            "35" -> "华为"
            "0001" -> "所有功能购买次数"
            else -> ""
        }
    }
    /**
     * Follows the same flow as payDirect through the list-based managers. Here the description
     * comes before the callback, the callback type is PayAdapter.Callback, and the refresh and
     * liveness rules match payDirect per channel.
     */
    fun payDirectInside(
        activity: Activity,
        isWx: Boolean,
        payInfoBean: PayInfoBean,
        success: (() -> Unit)? = null,
        error: (() -> Unit)? = null,
        cancel: (() -> Unit)? = null
    ) {
        // The managers take a list, and this method only ever puts the one bean in it.
        val payInfoBeanList = ArrayList<PayInfoBean>()
        payInfoBeanList.add(payInfoBean)
        if (isWx) {
            WxPayManager.getInstance().pay(
                activity,
                payInfoBeanList,
                payInfoBean.getPrice(),
                getPayInfo(payInfoBean),
                object : PayAdapter.Callback {
                    override fun onSuccess() {
                        // As in payDirect, the refresh is skipped entirely if the activity has
                        // gone when the WeChat payment succeeds.
                        if (!activity.isFinishing() && !activity.isDestroyed()) {
                            UserManager.getInstance()
                                .updateUserInfoWithCallback(object : UserManager.Callback {
                                    override fun onSuccess() {
                                        //更新用户信息
                                        if (!activity.isFinishing() && !activity.isDestroyed()) {
                                            success?.invoke()
                                        }
                                    }

                                    override fun onError() {
                                        if (!activity.isFinishing() && !activity.isDestroyed()) {
                                            error?.invoke()
                                        }
                                    }

                                    override fun onCancel() {
                                        if (!activity.isFinishing() && !activity.isDestroyed()) {
                                            cancel?.invoke()
                                        }
                                    }
                                })
                        }
                    }

                    override fun onError() {
                        if (!activity.isFinishing() && !activity.isDestroyed()) {
                            error?.invoke()
                        }
                    }

                    override fun onCancel() {
                        if (!activity.isFinishing() && !activity.isDestroyed()) {
                            cancel?.invoke()
                        }
                    }
                },
                payInfoBean.getSource(),
                NetpowerAnalysisCore.getInstance().payAnalysisHashMap()
            )
        } else {
            AliPayManager.getInstance().pay(
                activity,
                payInfoBeanList,
                payInfoBean.getPrice(),
                getPayInfo(payInfoBean),
                object : PayAdapter.Callback {
                    // The Alipay path refreshes without a prior liveness check, and its own error
                    // and cancel reach the caller unguarded.
                    override fun onSuccess() {
                        UserManager.getInstance()
                            .updateUserInfoWithCallback(object : UserManager.Callback {
                                override fun onSuccess() {
                                    //更新用户信息
                                    if (!activity.isFinishing() && !activity.isDestroyed()) {
                                        success?.invoke()
                                    }
                                }

                                override fun onError() {
                                    if (!activity.isFinishing() && !activity.isDestroyed()) {
                                        error?.invoke()
                                    }
                                }

                                override fun onCancel() {
                                    if (!activity.isFinishing() && !activity.isDestroyed()) {
                                        cancel?.invoke()
                                    }
                                }
                            })
                    }

                    override fun onError() {
                        error?.invoke()
                    }

                    override fun onCancel() {
                        cancel?.invoke()
                    }
                },
                payInfoBean.getSource(),
                NetpowerAnalysisCore.getInstance().payAnalysisHashMap()
            )
        }
    }


}
