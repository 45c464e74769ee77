/*
 * Shows the first onboarding screen, which asks whether to view the tutorial. Yes opens
 * TutorialActivity and leaves the first-time flag set, so the tutorial's close later goes home and
 * clears the flag. No and back go straight to home and clear the flag here.
 */
package com.wb.wbfyc.domain.tutorial

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle

import androidx.core.content.ContextCompat

import com.wb.wbfyc.R
import com.wb.wbfyc.app.AbstractAppCompatActivity
import com.wb.wbfyc.app.FYCApplication
import com.wb.wbfyc.domain.home.HomeActivity
import com.wb.wbfyc.preferences.FYCPreferences

class WelcomeActivity : AbstractAppCompatActivity(), WelcomeFragment.CallBack {

    override fun getBaseLayoutResId(): Int = R.layout.activity_single_fragment

    override fun onBackPressed() {
        super.onBackPressed()
        // Back counts as declining the tutorial.
        launchHomeActivity()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        hideToolbar()
        FYCApplication.instance.brainiacAnalytics.setScreenName("Tutorial Welcome")

        requestedOrientation =
            if (resources.getBoolean(R.bool.isTablet)) ActivityInfo.SCREEN_ORIENTATION_SENSOR
            else ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    private fun launchHomeActivity() {
        HomeActivity.launchActivity(this)
        finish()
        // Setting this to false makes a tutorial opened later only finish on close, instead of
        // going home.
        FYCPreferences.from(this)?.isFirstTime = false
    }

    private fun launchNextActivity() {
        TutorialActivity.launchActivity(this)
        // Finishing here keeps the welcome screen out of the back stack behind the tutorial.
        finish()
    }

    override fun onNoClicked() {
        launchHomeActivity()
    }

    override fun onYesClick() {
        launchNextActivity()
    }

    override fun setInitialFragment() {
        setInitialFragment(WelcomeFragment.newInstance())
    }

    companion object {

        fun launchActivity(activity: Activity) {
            val intent = Intent(activity, WelcomeActivity::class.java)
            ContextCompat.startActivity(activity, intent, null)
        }
    }
}
