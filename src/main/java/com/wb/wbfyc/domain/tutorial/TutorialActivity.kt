/*
 * Hosts the tutorial pager fragment and decides where closing it leads. Both the back key and the
 * fragment's close callback read the first-time flag from preferences. On a first run they open
 * the home screen and clear the flag; otherwise they only finish, returning to whatever screen
 * launched the tutorial.
 */
package com.wb.wbfyc.domain.tutorial

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle

import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat

import com.wb.wbfyc.R
import com.wb.wbfyc.app.AbstractAppCompatActivity
import com.wb.wbfyc.app.FYCApplication
import com.wb.wbfyc.domain.home.HomeActivity
import com.wb.wbfyc.preferences.FYCPreferences

class TutorialActivity : AbstractAppCompatActivity(), TutorialFragment.Callback {

    override fun getBaseLayoutResId(): Int = R.layout.activity_single_fragment

    override fun onBackPressed() {
        super.onBackPressed()
        // The !! throws if preferences cannot be obtained.
        val preferences = FYCPreferences.from(this)!!
        if (preferences.isFirstTime) {
            launchHomeActivity()
        }
        else {
            finish()
        }
    }

    private fun launchHomeActivity() {
        HomeActivity.launchActivity(this)
        finish()
        overridePendingTransition(com.wb.player.R.anim.slide_in_from_top, R.anim.fade_out)
        // The flag is cleared only after home is launched, so any later close of the tutorial just
        // finishes.
        FYCPreferences.from(this)?.isFirstTime = false
    }

    override fun onCloseClick() {
        val preferences = FYCPreferences.from(this)!!
        if (preferences.isFirstTime) {
            launchHomeActivity()
        }
        else {
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        hideToolbar()
        mainHideToolbar()
        FYCApplication.instance.brainiacAnalytics.setScreenName("Tutorial Page")

        // Tablets follow the sensor, while phones are held in portrait.
        requestedOrientation =
            if (resources.getBoolean(R.bool.isTablet)) ActivityInfo.SCREEN_ORIENTATION_SENSOR
            else ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

        findViewById<LinearLayoutCompat>(R.id.root).setBackgroundColor(ContextCompat.getColor(this, R.color.backimage))
    }

    override fun setInitialFragment() {
        setInitialFragment(TutorialFragment.newInstance())
    }

    companion object {

        fun launchActivity(activity: Activity) {
            val intent = Intent(activity, TutorialActivity::class.java)
            ContextCompat.startActivity(activity, intent, null)
        }
    }
}
