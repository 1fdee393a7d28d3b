/*
 * Puts a bottom sheet with a subscription instructions page in front of an optional follow-up
 * action. For every flavor except two, next runs at once and no dialog is shown. Otherwise the
 * sheet loads a remote page, and a load error makes the next page-finished callback switch to a
 * bundled asset page. Agree dismisses the sheet and runs next, while close and disagree only
 * dismiss it.
 */
package com.welvalix.converter.ui.widget

import android.view.View
import android.view.ViewGroup
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ScreenUtils
import com.welvalix.converter.R
import com.welvalix.converter.databinding.DialogWebviewBinding
import com.welvalix.converter.third.web.CustomWebCallback
import com.welvalix.converter.third.web.CustomWebChromeClient
import com.welvalix.converter.third.web.CustomWebViewClient
import com.kongzue.dialogx.dialogs.BottomDialog
import com.kongzue.dialogx.interfaces.OnBindView
import com.wm.common.CommonConfig
import kotlin.math.roundToInt

object WebDialog {

  fun showWeb(next: (()->Unit)? = null) {

    val flavor = CommonConfig.getInstance().flavor
    if(flavor != "huawei" && flavor != "honor"){
      next?.invoke()
      return
    }
    // Shared between onError and onPageFinished, so the fallback happens only after an error has
    // been reported.
    var mIsError = false
    BottomDialog.show(object : OnBindView<BottomDialog>(R.layout.dialog_webview) {
      override fun onBind(dialog: BottomDialog, v: View) {
        val binding = DialogWebviewBinding.bind(v)
        binding.btnClose.setOnClickListener {
          dialog.dismiss()
        }

        (binding.bottom.layoutParams as ViewGroup.MarginLayoutParams).bottomMargin = BarUtils.getNavBarHeight()

        // Gives the page 40% of the screen height, for example 960px on a 2400px screen.
        binding.webView.layoutParams.height = (ScreenUtils.getScreenHeight() * 0.4f).roundToInt()
        binding.webView.settings.apply {
          javaScriptEnabled = true
          loadWithOverviewMode = true
          useWideViewPort = true
          setSupportZoom(false)
          allowFileAccess = true
          javaScriptCanOpenWindowsAutomatically = true
          loadsImagesAutomatically = true
          defaultTextEncodingName = "utf-8"
        }
        binding.btnDisagree.setOnClickListener { dialog.dismiss() }
        // This is the only button that runs next.
        binding.btnAgree.setOnClickListener {
          dialog.dismiss()
          next?.invoke()
        }
            binding.webView.visibility = View.VISIBLE

            val callbackWeb = object: CustomWebCallback {
              override fun onPageFinished(url: String) {
                super.onPageFinished(url)
                // After a failed load, fall back to the bundled instructions page
                if (mIsError) {
                  // Cleared before loading the asset, so that load changes pages again only if it
                  // fails too.
                  mIsError = false
                  binding.webView.loadUrl("file:///android_asset/instructions.html")
                }
              }

              override fun onError(errorMsg: String) {
                super.onError(errorMsg)
                mIsError = true
              }

            }

            binding.webView.webChromeClient = CustomWebChromeClient(callbackWeb)
            binding.webView.webViewClient = CustomWebViewClient(callbackWeb)
        binding.webView.loadUrl("https://policy.example/moreapps/privacy_policy/formatConverter/subscription_instructions.html")

      }
    }).apply {
      setBottomNonSafetyAreaBySelf(true)
      setAllowInterceptTouch(false)
      setBottomNonSafetyAreaBySelf(true)
    }

  }
}
