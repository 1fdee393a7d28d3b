/*
 * Binds the profile tab's layout when its view is created and wires each row to a screen, a system
 * page or a chooser. onResume then refreshes the user view every time the tab returns, so it
 * relies on onViewCreated having set the binding first. The companion's openCustomerService is
 * static, so other screens can open the same chat with the same agent id and device id.
 */
package com.welvalix.converter.ui.main

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.View
import androidx.fragment.app.Fragment
import co.torvivia.tindroid.Tindroid
import com.welvalix.converter.App
import com.blankj.utilcode.util.DeviceUtils
import com.welvalix.converter.R
import com.welvalix.converter.databinding.FragmentTabProfileBinding
import com.welvalix.converter.ui.SettingsActivity
import com.welvalix.converter.utils.AppMarketUtils
import com.wm.common.CommonConfig
import com.wm.common.feedback.ComplainActivity
import com.wm.common.feedback.FeedbackActivity
import com.wm.common.user.FindAccountActivity

/**
 * The profile tab: the user's login and VIP state, and the rows that lead to service, feedback,
 * account and app pages.
 */
class TabProfileFragment : Fragment(R.layout.fragment_tab_profile) {

    private lateinit var bind: FragmentTabProfileBinding

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // bind is lateinit, and every click handler and onResume read it, so it must be assigned
        // before anything else uses it.
        bind = FragmentTabProfileBinding.bind(view)
        bind.setViewCustomerService.setClick { openCustomerService(requireActivity()) }
        bind.setViewSettings.setClick { open(SettingsActivity::class.java) }
        bind.setViewComplain.setClick { open(ComplainActivity::class.java) }
        bind.setViewProblemFeedback.setClick { open(FeedbackActivity::class.java) }
        bind.setViewRetrieveVip.setClick { open(FindAccountActivity::class.java) }
        bind.setViewMark.setClick { AppMarketUtils.gotoMarket(requireContext()) }
        // Opens the system's app details page for this package, where the user can change its
        // permissions; Uri.fromParts builds a package: URI from the package name.
        bind.setViewPrivacyAuthority.setClick {
            startActivity(
                Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                    .setData(Uri.fromParts("package", requireContext().packageName, null))
            )
        }
        // Shares only the app's name as plain text through the system chooser, which is titled
        // with the recommended string.
        bind.setViewRecommended.setClick {
            val text = CommonConfig.getInstance().appName
            startActivity(Intent.createChooser(
                Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text),
                getString(R.string.set_title_recommended)
            ))
        }
        // ACTION_SENDTO with a mailto URI limits the chooser to email apps; the subject and the
        // chooser title are both the business cooperation string.
        bind.setViewBusinessCooperation.setClick {
            startActivity(Intent.createChooser(
                Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:help@mailbox.example"))
                    .putExtra(Intent.EXTRA_SUBJECT, getString(R.string.set_title_business_cooperation)),
                getString(R.string.set_title_business_cooperation)
            ))
        }
    }

    override fun onResume() {
        super.onResume()
        // The login or a purchase may have happened on another screen.
        bind.userView.refresh()
    }

    companion object {
        /** The customer-service agent's chat id (the app's setting; the first commit names none). */
        const val CHAT_AGENT = "usrService"

        /** Opens the customer-service chat at App.CHAT_SERVER (the profile tab's and the VIP page's 客服). */
        @JvmStatic
        fun openCustomerService(activity: Activity) {
            // The chat identity pairs CHAT_AGENT with the device's Android ID.
            // setShowLoading(true) asks the library to show a loading state while start opens the
            // chat in activity.
            Tindroid.getDefault().setServer(App.CHAT_SERVER, false).setImID(CHAT_AGENT, DeviceUtils.getAndroidID())
                .setShowLoading(true).start(activity)
        }
    }

    /**
     * Starts screen with an explicit intent and no extras, so it only suits the rows whose target
     * needs no arguments.
     */
    private fun open(screen: Class<*>) {
        startActivity(Intent(requireContext(), screen))
    }
}
