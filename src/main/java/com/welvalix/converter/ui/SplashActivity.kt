/*
 * Checks the stored privacy agreement at start. If it was already given, the main screen opens at
 * once. Otherwise the consent dialog's callback opens the main screen or closes this screen.
 */
package com.welvalix.converter.ui

import android.content.Intent
import android.os.Bundle
import com.welvalix.converter.ui.basic.BasicActivity
import com.welvalix.converter.ui.main.MainActivity
import com.wm.common.privacy.PrivacyManager

/**
 * The launcher: asks for the privacy consent on the first start, then opens the main screen with
 * the extras it was started with. Refusing closes the app.
 */
class SplashActivity : BasicActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Returning here keeps the consent dialog from being built when it is not needed.
        if (PrivacyManager.getInstance().hasAgreePrivacyPolicy()) {
            toMain()
            return
        }
        PrivacyManager.getInstance().showAgreeBeforeLoginDialog(this, object : PrivacyManager.Callback {
            override fun onSure() {
                toMain()
            }

            override fun onCancel() {
                finish()
            }
        })
    }

    private fun toMain() {
        // CLEAR_TOP replaces a main screen already open, so it reads these extras afresh.
        startActivity(
            Intent(this, MainActivity::class.java).putExtras(intent)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        )
        // Finishing here keeps back from returning to this screen.
        finish()
    }
}
