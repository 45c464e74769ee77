/*
 * Hosts the login fragment in a single-fragment layout and sends the user onward once that
 * fragment reports a successful login. Companion launchers start it either on top of the caller or
 * as a new task that clears the back stack, optionally carrying a data URI. After login, the
 * stored terms acceptance decides between the terms screen and home, and the URI is handed to home
 * when it is present. Screen orientation is chosen per device class, and touches outside a focused
 * text field dismiss the keyboard.
 */
package com.wb.wbfyc.domain.login

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.wb.wbfyc.R
import com.wb.wbfyc.app.AbstractAppCompatActivity
import com.wb.wbfyc.domain.home.HomeActivity
import com.wb.wbfyc.domain.settings.locale.LocaleActivity
import com.wb.wbfyc.domain.terms.TermsActivity
import com.wb.wbfyc.extensions.hideSoftKeyboard
import com.wb.wbfyc.extensions.openUrl
import com.wb.wbfyc.preferences.TermsPreferences

class LoginActivity : AbstractAppCompatActivity(), LoginFragment.Callback {

    companion object {
        /**
         * Extra key under which launchNewActivity stores the Reason value.
         */
        private const val argReason = "reason"

        enum class Reason {FIRST_LAUNCH, DECLINE_TERMS, SESSION_TIMEOUT, LOGOUT}

        fun launchActivity(activity: Activity) {
            val intent = Intent(activity, LoginActivity::class.java)

            ContextCompat.startActivity(activity, intent, null)
        }

        /**
         * NEW_TASK with CLEAR_TASK leaves login as the only activity in its task. The optional URI
         * rides along as the intent data, and launchNextActivity reads it back after login.
         */
        fun launchNewActivity(context: Context, reason: Reason, tokenizeData: Uri? = null) {
            val intent = Intent(context, LoginActivity::class.java)

            // Clear the stack and start a new login.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            intent.data = tokenizeData
            intent.putExtra(argReason, reason)

            ContextCompat.startActivity(context, intent, null)
        }

        /**
         * Clears the task the same way but sets no reason and no data, so a later successful login
         * leads to plain home.
         */
        fun launchNewActivity(activity: Activity) {
            val intent = Intent(activity, LoginActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)

            ContextCompat.startActivity(activity, intent, null)
        }
    }

    /**
     * Order of checks: missing preferences or eulaAccepted false always lead to terms, even when a
     * URI is present. Only after acceptance does a non-null intent data choose the tokenize entry
     * into home. finish() ensures that pressing back from the next screen does not return to
     * login.
     */
    private fun launchNextActivity() {
        val termsPreferences = TermsPreferences.from(this)

        if (termsPreferences == null || !termsPreferences.eulaAccepted) {
            TermsActivity.launchActivity(this)
        }
        else {
            if (intent?.data != null) {
                HomeActivity.launchTokenizeActivity(this, intent?.data)
            }
            else {
                HomeActivity.launchActivity(this)
            }
        }

        finish()

        // Android applies this transition only when it is called right after startActivity or
        // finish.
        overridePendingTransition(com.wb.player.R.anim.slide_in_from_top, R.anim.fade_out)
    }

    // Touching outside the focused text field clears its focus and hides the keyboard
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // Reacts only to ACTION_DOWN, and the event is always passed to super, so the touched view
        // still receives it.
        if (ev?.action == MotionEvent.ACTION_DOWN) {
            val view: View? = currentFocus
            if (view is EditText) {
                val rect = Rect()
                view.getGlobalVisibleRect(rect)
                // Both the global visible rect and rawX/rawY are in screen coordinates, so they
                // can be compared directly.
                if (!rect.contains(ev.rawX.toInt(), ev.rawY.toInt())) {
                    view.clearFocus()
                    hideSoftKeyboard(view)
                }
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun getBaseLayoutResId(): Int {
        return R.layout.activity_single_fragment
    }

    override fun initUI() {
        super.initUI()

        // hide toolbar for login screen
        findViewById<FrameLayout?>(R.id.toolbar)?.let {
            it.visibility = View.GONE
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        hideToolbar()

        val isTablet = resources.getBoolean(R.bool.isTablet)

        // Tablets follow the sensor, while phones are locked to portrait.
        requestedOrientation = if (isTablet) {
            ActivityInfo.SCREEN_ORIENTATION_SENSOR
        } else {
            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
    }

    /**
     * Invoked by LoginFragment through its Callback once the presenter reports success.
     */
    override fun onLoginSuccess() {
        launchNextActivity()
    }

    override fun onOpenUrl(urlString: Int) {
        openUrl(urlString)
    }

    override fun openLocaleList() {
        LocaleActivity.launchActivity(this)
    }

    override fun setInitialFragment() {
        this.setInitialFragment(LoginFragment.newInstance())
    }
}
