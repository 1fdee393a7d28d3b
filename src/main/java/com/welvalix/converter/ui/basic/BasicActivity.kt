/*
 * A base activity that takes source file paths from the launching intent and runs the handleIntent
 * hook on creation and on every new intent. On back press it can show an unsaved-work report
 * dialog to non-VIP users. It caps the font scale at 1.3 whenever resources are read. Subclasses
 * override the open hooks, and work posted to the shared main-thread handler is cleared on
 * destroy.
 */
package com.welvalix.converter.ui.basic

import android.content.Intent
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.annotation.CallSuper
import androidx.appcompat.app.AppCompatActivity
import com.welvalix.converter.ui.UnSaveDialogReport
import com.hjq.toast.Toaster
import com.wm.common.user.UserManager

abstract class BasicActivity : AppCompatActivity() {

    /**
     * Created on first use and bound to the main looper. Anything posted here is removed in
     * onDestroy, so delayed work cannot run after the screen is gone.
     */
    val handler: Handler by lazy { Handler(Looper.getMainLooper()) }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent runs before handleIntent, so the hook and getSourceFiles read the new intent
        // instead of the one that first started the activity.
        setIntent(intent)
        handleIntent()
    }

    /** The screen's function id (an AnalysisUtils.Id), which reports and task rows name it by. */
    open fun getFuncSource(): String = ""

    /**
     * Returns null when neither extra holds a path, for example when the list extra is empty.
     */
    open fun getSourceFilePath(): String? {
        return getSourceFiles().firstOrNull()
    }

    open fun getSourceFiles(): ArrayList<String> {
        // Accepts either a list extra or a single path extra; unreadable extras count as absent
        return (try { intent.getStringArrayListExtra("key_file_path") } catch (e: Exception) { null }).takeIf { it != null }
            ?: (try { intent.getStringExtra("key_file_path") } catch (e: Exception) { null })?.let { arrayListOf(it) }
            ?: arrayListOf()
    }

    @CallSuper
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        handleIntent()
    }

    open fun handleOnBackPress(reportArg: String? = null) {
        // The dialog appears only when a report argument is passed and the user is not VIP.
        // Otherwise the screen closes.
        if (reportArg != null && !UserManager.getInstance().isVip()){
            UnSaveDialogReport().show(this, reportArg)
        } else {
            finish()
        }
    }

    open fun exitedDueToMissingArguments() {
        Toaster.showLong("无效参数")
        finish()
    }

    @CallSuper
    override fun onDestroy() {
        super.onDestroy()
        handler.removeCallbacksAndMessages(null)
    }

    open fun handleIntent() {

    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        if (newConfig.fontScale > 1.3f) {
            // Reading resources caps the font scale
            resources
        }
        super.onConfigurationChanged(newConfig)
    }

    override fun getResources(): Resources {
        val resources = super.getResources()
        resources?.let {
            val fontScale = it.configuration.fontScale
            val configuration = Configuration()
            // For example, a system scale of 1.5 becomes 1.3, while 1.2 leaves the configuration
            // unchanged.
            if (fontScale > 1.3f) {
                configuration.fontScale = 1.3f
                it.updateConfiguration(configuration, resources.displayMetrics)
            }
        }
        return resources!!
    }
}
