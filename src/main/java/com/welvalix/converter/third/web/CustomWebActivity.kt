package com.welvalix.converter.third.web

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.addCallback
import androidx.appcompat.app.AppCompatActivity
import com.welvalix.converter.databinding.ActivityCustomWebBinding

/** A web page in the app, under its title; back goes back in the page's history first. */
class CustomWebActivity : AppCompatActivity() {

    companion object {
        private const val KEY_URL = "key_url"
        private const val KEY_TITLE = "key_title"

        @JvmStatic
        fun launch(context: Context, url: String, title: String) {
            val intent = Intent(context, CustomWebActivity::class.java)
                .putExtra(KEY_URL, url)
                .putExtra(KEY_TITLE, title)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    private lateinit var binding: ActivityCustomWebBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCustomWebBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.toolbarTitle.text = intent.getStringExtra(KEY_TITLE)
        binding.toolbarBack.setOnClickListener { onBackPressedDispatcher.onBackPressed() }
        onBackPressedDispatcher.addCallback(this) {
            if (binding.webView.canGoBack()) binding.webView.goBack() else finish()
        }
        binding.webView.settings.javaScriptEnabled = true
        binding.webView.settings.domStorageEnabled = true
        val callback = object : CustomWebCallback {
            override fun onPageFinished(url: String) {
                binding.refreshLayout.isRefreshing = false
            }

            override fun onError(errorMsg: String) {
                binding.refreshLayout.isRefreshing = false
                binding.llError.visibility = View.VISIBLE
            }
        }
        binding.webView.webViewClient = CustomWebViewClient(callback)
        binding.webView.webChromeClient = CustomWebChromeClient(callback)
        binding.refreshLayout.setOnRefreshListener { reload() }
        binding.llError.setOnClickListener { reload() }
        binding.webView.loadUrl(intent.getStringExtra(KEY_URL) ?: "")
    }

    private fun reload() {
        binding.llError.visibility = View.GONE
        binding.webView.reload()
    }
}
