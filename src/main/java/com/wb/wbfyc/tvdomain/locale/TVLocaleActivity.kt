/*
 * Hosts TVLocaleFragment and applies the locale it reports. localeChange saves the locale in
 * AppPreferences, asks the application's localeSwitcher to switch to it, and then clears the
 * brainiacAuthorizedOnline cache. launchActivity starts this screen from another activity with a
 * plain intent and no options.
 */
package com.wb.wbfyc.tvdomain.locale

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.core.content.ContextCompat
import com.wb.wbfyc.app.AbstractFragmentActivity
import com.wb.wbfyc.app.FYCApplication
import app.prefs.AppPreferences
import java.util.Locale

class TVLocaleActivity : AbstractFragmentActivity(), TVLocaleFragment.Callback {

    companion object {
        fun launchActivity(activity: Activity) = ContextCompat.startActivity(
            activity,
            Intent(activity, TVLocaleActivity::class.java),
            null
        )
    }

    private fun changeSelectedLocale(newSelectedLocale: Locale) {
        // If create returns null, nothing is saved, but the switch and the cache clear below still
        // run.
        AppPreferences.create(this)?.appLocale = newSelectedLocale
        FYCApplication.instance.localeSwitcher.changeLocale(newSelectedLocale, this, true, true)
        FYCApplication.instance.brainiacAuthorizedOnline.clearCache()
    }

    override fun setInitialFragment() {
        // Each start of the screen gets a fresh TVLocaleFragment.
        setInitialFragment(TVLocaleFragment.newInstance())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun localeChange(locale: Locale) {
        changeSelectedLocale(locale)
    }

}
