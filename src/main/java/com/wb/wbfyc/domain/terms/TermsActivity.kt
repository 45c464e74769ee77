/*
 * Hosts TermsFragment as its first fragment with the toolbar hidden. Phones are locked to
 * portrait, while tablets follow the sensor. The activity acts as the fragment's Callback.
 * Accepting moves on to the welcome or home screen depending on the first-time flag, declining
 * returns to login, and URL requests are passed to openUrl. Both exits finish this activity with
 * the same slide-in and fade-out transition.
 */
package com.wb.wbfyc.domain.terms

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import com.wb.player.R as AppResources
import com.wb.wbfyc.R
import com.wb.wbfyc.app.AbstractAppCompatActivity
import com.wb.wbfyc.domain.home.HomeActivity
import com.wb.wbfyc.domain.login.LoginActivity
import com.wb.wbfyc.domain.tutorial.WelcomeActivity
import com.wb.wbfyc.extensions.openUrl
import com.wb.wbfyc.preferences.FYCPreferences

class TermsActivity : AbstractAppCompatActivity(), TermsFragment.Callback {

    companion object {
        fun launchActivity(activity: Activity) {
            val intent = Intent(activity, TermsActivity::class.java)
            ContextCompat.startActivity(activity, intent, null)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        hideToolbar()

        requestedOrientation = if (resources.getBoolean(R.bool.isTablet)) {
            ActivityInfo.SCREEN_ORIENTATION_SENSOR
        } else {
            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
    }

    override fun setInitialFragment() {
        setInitialFragment(TermsFragment.newInstance())
    }

    override fun onAccept() {
        launchNextActivity()
    }

    override fun onDecline() {
        // The login screen is started before finish so a screen is waiting underneath.
        // overridePendingTransition is called after finish so it applies to this activity's exit.
        LoginActivity.launchNewActivity(this)
        finish()
        overridePendingTransition(AppResources.anim.slide_in_from_top, R.anim.fade_out)
    }

    override fun onOpenUrl(@StringRes urlString: Int) {
        openUrl(urlString)
    }

    private fun launchNextActivity() {
        val preferences = FYCPreferences.from(this)
        val firstTime = preferences?.isFirstTime
        // A null flag, as when preferences are unavailable, counts as not first time and leads to
        // HomeActivity.
        if (firstTime == true) {
            WelcomeActivity.launchActivity(this)
        } else {
            HomeActivity.launchActivity(this)
        }
        finish()
        overridePendingTransition(AppResources.anim.slide_in_from_top, R.anim.fade_out)
    }
}
