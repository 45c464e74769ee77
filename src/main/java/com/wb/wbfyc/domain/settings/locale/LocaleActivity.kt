/*
 * Hosts the locale picker screen. It shows a single fragment under a toolbar with a back arrow and
 * no logo, and it acts as that fragment's callback. A picked locale is stored in preferences and
 * applied through the app's locale switcher, and then the brainiacAuthorizedOnline cache is
 * cleared.
 */
package com.wb.wbfyc.domain.settings.locale

import resources.Strings

import app.prefs.AppPreferences

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import androidx.core.content.ContextCompat

import com.wb.wbfyc.R
import com.wb.wbfyc.app.AbstractAppCompatActivity
import com.wb.wbfyc.app.FYCApplication

import java.util.Locale

class LocaleActivity : AbstractAppCompatActivity(), LocaleFragment.Callback {
    /**
     * Stores the choice as the app locale, then switches the locale and clears the
     * brainiacAuthorizedOnline cache. Without preferences nothing is stored, but the switch still
     * runs.
     */
    private fun changeSelectedLocale(locale: Locale) {
        AppPreferences.create(this)?.appLocale = locale
        FYCApplication.instance.localeSwitcher.changeLocale(locale, this, true, false)
        FYCApplication.instance.brainiacAuthorizedOnline.clearCache()
    }

    override fun getBaseLayoutResId(): Int {
        return R.layout.activity_single_fragment
    }

    override fun localeChange(locale: Locale) {
        changeSelectedLocale(locale)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The title is set here and set again by the fragment in its onResume.
        setToolbarTitle(Strings.locale_title)
        showBackNavigationToolbar()
        hideToolbarLogo()
    }

    override fun setInitialFragment() {
        // Passing itself registers this activity in LocaleFragment's shared callback before the
        // fragment attaches.
        setInitialFragment(LocaleFragment.newInstance(this as LocaleFragment.Callback))
    }

    companion object {
        private const val TITLE_TAG = "settingsActivityTitle"

        fun launchActivity(
            activity: Activity
        ) {
            val localeActivity = Intent(
                activity,
                LocaleActivity::class.java
            )
            // No options bundle is passed, so the default transition is used.
            ContextCompat.startActivity(activity, localeActivity, null)
        }
    }
}
