/*
 * Builds the settings screen, where each row is wired to an account, privacy, version,
 * filing-number or debug action. Everything is set up once in onCreate, and the two debug-only
 * rows are set up at the end. Several of these actions end the same way: they close every activity
 * and start SplashActivity again. The debug rows keep their values in the default MMKV store and
 * in the Upload config. The UI re-reads those values after a change.
 */
package com.welvalix.converter.ui

import android.content.Intent
import android.content.res.Resources
import android.graphics.Color
import android.graphics.Paint
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ClipboardUtils
import com.welvalix.converter.R
import com.welvalix.converter.databinding.ActivitySettingsBinding
import com.welvalix.converter.third.web.CustomWebActivity
import com.welvalix.converter.ui.basic.BasicActivity
import com.welvalix.converter.utils.pdf.Upload
import com.welvalix.converter.utils.startRequestLauncher
import com.welvalix.converter.utils.throttleFirst
import com.hjq.toast.Toaster
import com.kongzue.dialogx.dialogs.BottomMenu
import com.tencent.mmkv.MMKV
import com.wm.common.CommonConfig
import com.wm.common.privacy.PrivacyManager
import com.wm.common.user.UnregisterActivity
import com.wm.common.user.UserManager

class SettingsActivity : BasicActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivitySettingsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        BarUtils.transparentStatusBar(this)
        BarUtils.setStatusBarColor(this, Color.WHITE)
        BarUtils.setStatusBarLightMode(this, true)
        // Both account rows depend on the same login check made at creation, so a logged-out user
        // sees neither row.
        binding.setViewLogout.visibility =
            if (UserManager.getInstance().isLogin) View.VISIBLE else View.GONE
        binding.setViewSignOut.visibility =
            if (UserManager.getInstance().isLogin) View.VISIBLE else View.GONE
        // The account is logged out and the app restarted from SplashActivity only when
        // UnregisterActivity returns RESULT_OK. Any other result leaves the login state and this
        // screen unchanged.
        binding.setViewLogout.setClick {
            startRequestLauncher {
                if (it.resultCode == RESULT_OK) {
                    UserManager.getInstance().logout()
                    ActivityUtils.finishAllActivities()
                    startActivity(Intent(this, SplashActivity::class.java))
                }
            }.launch(
                Intent(
                    this,
                    UnregisterActivity::class.java
                )
                    .putExtra("companyName", "示范软件集团")
            )
        }

        // Only this row is hidden after logout. The setViewLogout row keeps the visibility it got
        // in onCreate until the activity is created again.
        binding.setViewSignOut.setClick {
            UserManager.getInstance().logout()
            binding.setViewSignOut.visibility = View.GONE
        }
        binding.btnBack.setOnClickListener(throttleFirst(300L) { finish() })

        binding.setViewPolicy.setClick {
            PrivacyManager.getInstance().toPrivacyPolicyWeb(this)
        }
        binding.setViewAgreement.setClick {
            PrivacyManager.getInstance().toUserProtocolWeb(this)
        }
        binding.setViewWithdrawa.setClick {
            // Withdrawal is offered only after the policy has been agreed to. Otherwise a toast
            // explains there is nothing to withdraw.
            if (!PrivacyManager.getInstance().hasAgreePrivacyPolicy()){
                Toaster.showShort("您尚未同意隐私政策，无需撤回")
                return@setClick
            }
            PrivacyManager.getInstance().showPolicyCancelDialog(this, object : PrivacyManager.Callback {
                // Confirming closes every activity and goes back to SplashActivity. Cancelling
                // does nothing and leaves the user on this screen.
                override fun onSure() {
                    ActivityUtils.finishAllActivities()
                    startActivity(
                        Intent(
                            this@SettingsActivity,
                            SplashActivity::class.java
                        )
                    )
                }

                override fun onCancel() {
                }
            })
        }
        binding.setViewVersion.setClick {
            Toaster.showLong(
                getString(
                    R.string.toast_version,
                    AppUtils.getAppVersionName()
                )
            )
        }
        // The version text is set once at creation, so the row shows it before any click.
        binding.setViewVersion.setRight(
            AppUtils.getAppVersionName(),
            false
        )
        binding.setViewThird.setClick {
            CustomWebActivity.launch(
                this,
                "https://apps.example/moreapps/privacy_policy/formatConverter/sdk.html",
                getString(R.string.set_title_third)
            )
        }

        //设置scrollView的底部外边距
        val layoutParams: ViewGroup.MarginLayoutParams =
            binding.scrollView.layoutParams as ViewGroup.MarginLayoutParams
        // Converts 60 dp to pixels using the system display density, and the added 0.5f rounds to
        // the nearest pixel. For example, a density of 2.75 gives 165 + 0.5 = 165.5, which
        // truncates to 165.
        layoutParams.bottomMargin =
            (60 * Resources.getSystem().displayMetrics.density + 0.5f).toInt()

        //显示备案号并加下划线
        binding.icp.visibility = View.VISIBLE
        // Assigning flags replaces every existing paint flag, so the text keeps only the underline
        // flag.
        binding.icp.paint.flags = Paint.UNDERLINE_TEXT_FLAG

        //点击备案号时复制并跳转到网页
        binding.icp.setOnClickListener {
            //字符串复制
            ClipboardUtils.copyText(binding.icp.text.toString())
            Toaster.showLong("已复制备案号")
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse("https://beian.miit.gov.cn/#/home")
            // resolveActivity is null when no installed app can handle the link. In that case the
            // page opens in the app's own web activity instead of an external browser.
            if (intent.resolveActivity(packageManager) != null) {
                //直接跳转到浏览器
                Toaster.showShort("即将离开应用跳转网页链接")
                startActivity(intent)
            } else {
                //使用内置网页打开
                CustomWebActivity.launch(
                    this,
                    "https://beian.miit.gov.cn/#/home",
                    "ICP/IP地址/域名信息备案管理系统"
                )
            }
        }
        setAbTest(binding)
        setAbLowPricedVIP(binding)
    }

    private fun setAbLowPricedVIP(binding: ActivitySettingsBinding) {
        //VIP低价会员
        binding.setViewLowPriced.visibility =
            if (CommonConfig.getInstance().isDebug) View.VISIBLE else View.GONE
        // The label falls back to 0 remaining when no config is loaded yet.
        binding.setViewLowPriced.setRight("剩余${Upload.getConfig()?.remaining ?: 0}次", true)
        binding.setViewLowPriced.setClick {
            // A null config means no low-priced membership for this channel. Otherwise the toast
            // reports the limit, for example daily true, total 5, remaining 3 gives
            // "当前为每天5次,剩余:3次". After that the count is uploaded, and the label is refreshed from
            // Upload.getConfig() only inside the upload callback.
            Upload.loadConfig {
                if (it == null){
                    Toaster.showLong("当前渠道没有低价会员")
                } else {
                    Toaster.showLong("当前为${if (it.daily) "每天" else "总计"}${it.total}次,剩余:${it.remaining}次")
                    Upload.uploadNum {
                        Toaster.showLong("上传成功")
                        binding.setViewLowPriced.setRight("剩余${Upload.getConfig()?.remaining ?: 0}次", true)
                    }
                }
            }
        }
    }

    private fun setAbTest(binding: ActivitySettingsBinding) {
        //设置AB test可见性：只有在Debug模式下才可见
        binding.setViewAb.visibility =
            if (CommonConfig.getInstance().isDebug) View.VISIBLE else View.GONE
        // When the key is absent, test_1_group_0 is used, so a fresh install shows group 0.
        val test_1 = MMKV.defaultMMKV().decodeString("test_1", "test_1_group_0")
        binding.setViewAb.setRight(test_1)
        binding.setViewAb.setOnClickListener {
            val string = MMKV.defaultMMKV().decodeString("test_1", "test_1_group_0")
            val array = arrayOf(
                "test_1_group_0",
                "test_1_group_1",
                "test_1_group_2",
                "test_1_group_3",
                "test_1_group_4",
                "test_1_group_5",
                "test_1_group_6"
            );
            // A stored value that is not one of the seven groups gives -1 here.
            val index = array.indexOf(string)
            BottomMenu.show(array)
                .setTitle("VIP定价实验：test_1")
                .setSelection(index)
                .setAllowInterceptTouch(false)
                .setOnMenuItemClickListener { _, _, index ->
                    MMKV.defaultMMKV().encode("test_1", array[index])
                    // The lambda's index parameter shadows the outer index, so array[index] is the
                    // tapped item. It is saved under "test_1" first, so the next time the menu
                    // opens it is read back and preselected.
                    binding.setViewAb.setRight(array[index])
                    false
                }
        }
    }
}
