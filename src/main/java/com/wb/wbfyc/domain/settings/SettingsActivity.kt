/*
 * Hosts the settings screens in a single-fragment layout and acts as the callback for each
 * settings fragment. Preference clicks arrive as string keys. Each key either opens a fragment
 * that replaces the current one on the back stack or starts another activity. The toolbar home
 * button walks that back stack and restores the title when it reaches the root list. A locale
 * picked in the locale screen is stored, applied, and then the authorized online cache is cleared.
 */
package com.wb.wbfyc.domain.settings

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.core.content.ContextCompat
import com.wb.brainiac.model.KnowledgeBaseArticle
import com.wb.wbfyc.R
import com.wb.wbfyc.app.AbstractAppCompatActivity
import com.wb.wbfyc.app.FYCApplication
import com.wb.wbfyc.domain.download.DownloadActivity
import com.wb.wbfyc.domain.login.LoginActivity
import com.wb.wbfyc.domain.settings.appsettings.AppSettingsFragment
import com.wb.wbfyc.domain.settings.contact.ContactFragment
import com.wb.wbfyc.domain.settings.faq.ArticleFragment
import com.wb.wbfyc.domain.settings.faq.FaqFragment
import com.wb.wbfyc.domain.settings.locale.LocaleFragment
import com.wb.wbfyc.domain.settings.privacy.PrivacySettingsFragment
import com.wb.wbfyc.domain.settings.support.SupportFragment
import com.wb.wbfyc.domain.tutorial.TutorialActivity
import com.wb.wbfyc.preferences.FYCPreferences
import java.util.Locale
import app.prefs.AppPreferences

class SettingsActivity : AbstractAppCompatActivity(), SettingsFragment.CallBack, SupportFragment.CallBack,
    FaqFragment.Callback, AppSettingsFragment.CallBack, LocaleFragment.Callback, ContactFragment.Callback {

    override fun getBaseLayoutResId(): Int =
        R.layout.activity_single_fragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setToolbarTitle(R.string.settings)
        showBackNavigationToolbar()
        hideToolbarLogo()

        FYCApplication.instance.brainiacAnalytics.setScreenName("Settings List")

        // autoOpenAppSetting works as a one-shot flag. It is set to false before the app settings
        // screen is shown, so a later onCreate opens on the plain list. Inside run, this is the
        // preferences object, which is why the activity is referenced as this@SettingsActivity.
        FYCPreferences.from(this)!!.run {
            if (autoOpenAppSetting) {
                FYCPreferences.from(this@SettingsActivity)!!.autoOpenAppSetting = false
                replaceFragment(AppSettingsFragment.newInstance(this@SettingsActivity))
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Restores the title each time the activity returns to the foreground, for example after
        // coming back from the tutorial or downloads activity.
        setToolbarTitle(getString(R.string.settings))
    }

    override fun setInitialFragment() {
        // A missing extra counts as true, so the downloads entry is shown unless the caller
        // explicitly passes false.
        val showDownloads = intent.getBooleanExtra(SHOW_DOWNLOADS, true)
        setInitialFragment(SettingsFragment.newInstance(this, showDownloads))
    }

    override fun localeChange(locale: Locale) {
        changeSelectedLocale(locale)
    }

    override fun redirectToLogin() {
        LoginActivity.launchNewActivity(this)
    }

    override fun onArticleClicked(article: KnowledgeBaseArticle) {
        replaceFragment(ArticleFragment.newInstance(article.title, article.contents))
    }

    override fun onCloseReportProblem() {
        popBackStack()
    }

    override fun onSupportPrefClicked(key: String) {
        // Any key not listed here is ignored. The tutorial opens as its own activity, while the
        // other two keys replace the current fragment.
        when (key) {
            "faq" -> replaceFragment(FaqFragment.newInstance())
            "reportProblem" -> replaceFragment(ContactFragment.newInstance())
            "viewapptutorial" -> TutorialActivity.launchActivity(this)
        }
    }

    override fun onAppSettingsPrefClicked(key: String) {
        // Only the locale key is handled; every other app settings key does nothing.
        when (key) {
            "appLocale" -> replaceFragment(LocaleFragment.newInstance(this))
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                // With no back stack entries the press acts as a normal back. With exactly one
                // entry the pop returns to the root list, so the title is reset first. Deeper
                // stacks just pop one level.
                when (getPopBackStackFragmentCount()) {
                    0 -> onBackPressedDispatcher.onBackPressed()
                    1 -> {
                        setToolbarTitle(getString(R.string.settings))
                        popBackStack()
                    }
                    else -> popBackStack()
                }
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onSettingsPrefClicked(key: String) {
        // Downloads starts a separate activity, and the other listed keys replace the current
        // fragment. Unknown keys are ignored.
        when (key) {
            "support" -> replaceFragment(SupportFragment.newInstance(this))
            "downloads" -> DownloadActivity.launchActivity(this)
            "privacy" -> replaceFragment(PrivacySettingsFragment.newInstance())
            "appsetting" -> replaceFragment(AppSettingsFragment.newInstance(this))
        }
    }

    /**
     * Saves the locale, then switches it, then clears the authorized online cache. Without
     * preferences nothing is saved, but the switch still runs.
     */
    private fun changeSelectedLocale(selectedLocale: Locale) {
        AppPreferences.create(this)?.appLocale = selectedLocale
        FYCApplication.instance.localeSwitcher.changeLocale(selectedLocale, this, false, false)
        FYCApplication.instance.brainiacAuthorizedOnline.clearCache()
    }

    companion object {

        /**
         * Passes showDownloads as an intent extra, which setInitialFragment reads back. No launch
         * options are given.
         */
        fun launchActivity(sourceActivity: Activity, showDownloads: Boolean) {
            val intent = Intent(sourceActivity, SettingsActivity::class.java)
            intent.putExtra(SHOW_DOWNLOADS, showDownloads)
            ContextCompat.startActivity(sourceActivity, intent, null)
        }

        private val SHOW_DOWNLOADS = "show_downloads"
        private val TITLE_TAG = "settingsActivityTitle"
    }
}
