/*
 * Hosts TVTermsFragment as the only content of a single-fragment layout with the toolbar hidden,
 * and answers that fragment's Callback. Accepting moves on to TVHomeActivity and declining goes
 * back to TVLoginActivity. In both cases this activity finishes and plays the same slide-in and
 * fade-out transition. Requests from the fragment to open a link are handed to the openUrl
 * extension.
 */
package com.wb.wbfyc.tvdomain.terms

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import com.wb.player.R as PlayerR
import com.wb.wbfyc.R
import com.wb.wbfyc.app.AbstractFragmentActivity
import com.wb.wbfyc.extensions.openUrl
import com.wb.wbfyc.preferences.FYCPreferences
import com.wb.wbfyc.tvdomain.home.TVHomeActivity
import com.wb.wbfyc.tvdomain.login.TVLoginActivity

class TVTermsActivity : AbstractFragmentActivity(), TVTermsFragment.Callback {

    companion object {
        fun launchActivity(activity: Activity) {
            val intent = Intent(activity, TVTermsActivity::class.java)
            ContextCompat.startActivity(activity, intent, null)
        }
    }


    override fun getBaseLayoutResId(): Int {
        return R.layout.activity_single_fragment
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Hides the toolbar of the shared single-fragment layout, so the terms fragment fills the
        // whole screen.
        binding.toolbar.mainToolbar.visibility = View.GONE
    }


    override fun setInitialFragment() {
        setInitialFragment(TVTermsFragment.newInstance())
    }


    override fun onAccept() {
        launchNextActivity()
    }

    /**
     * TVTermsFragment calls this only from onLogoutSuccess. Calling finish removes the terms
     * screen, so pressing Back on the login screen cannot return to it.
     */
    override fun onDecline() {
        TVLoginActivity.launchNewActivity(this)
        finish()
        overridePendingTransition(PlayerR.anim.slide_in_from_top, R.anim.fade_out)
    }

    override fun onOpenUrl(urlString: Int) {
        this.openUrl(urlString)
    }

    // === PRIVATE METHODS ===

    private fun launchNextActivity() {

        // from may return null. The safe call below then counts the user as not first-time.
        val fycPrefs = FYCPreferences.from(this)

        //Get first time login from Preferences
        val isFirstTimeLogin = fycPrefs?.isFirstTime == true

        if (isFirstTimeLogin) {
            TVHomeActivity.launchActivity(this)
        } else {
            TVHomeActivity.launchActivity(this)
        }

        finish()
        overridePendingTransition(PlayerR.anim.slide_in_from_top, R.anim.fade_out)
    }
}
