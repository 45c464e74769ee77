/*
 * Shows the TV settings screen in a single-fragment layout with the toolbar hidden, starting from
 * TVSettingFragment. The activity implements the callbacks of the settings, locale, FAQ and
 * contact fragments. Most of these callbacks swap in the matching fragment through
 * replaceFragment, and closing the report-problem form pops back instead. Clearing the cache first
 * asks for confirmation. It then does the disk work on an IO coroutine and returns to the main
 * thread to clear Glide's memory cache and show the result dialog. A chosen locale is saved to
 * preferences, applied through the app's locale switcher, and the brainiac cache is cleared.
 */
package com.wb.wbfyc.tvdomain.settings

import app.prefs.AppPreferences
import resources.Strings
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.wb.brainiac.model.KnowledgeBaseArticle
import com.wb.view.MessageDialog
import com.wb.wbfyc.R
import com.wb.wbfyc.app.AbstractFragmentActivity
import com.wb.wbfyc.app.FYCApplication
import com.wb.wbfyc.tvdomain.locale.TVLocaleFragment
import com.wb.wbfyc.tvdomain.login.TVLoginActivity
import com.wb.wbfyc.tvdomain.settings.contact.TVContactFragment
import com.wb.wbfyc.tvdomain.settings.faq.TVArticleFragment
import com.wb.wbfyc.tvdomain.settings.faq.TVFaqFragment
import com.wb.wbfyc.tvdomain.settings.privacy.TVPrivacyFragment
import com.wb.wbfyc.tvdomain.settings.support.TVSupportFragment
import com.wb.wbfyc.tvdomain.settings.terms.TVSettingsTermsFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Locale

class TVSettingsActivity
    : AbstractFragmentActivity(),
    TVSettingFragment.Callback,
    TVLocaleFragment.Callback,
    TVFaqFragment.Callback,
    TVContactFragment.Callback {

    companion object {
        /**
         * Launches TVSettingsActivity.
         *
         * @param activity activity to start it from
         */
        fun launchActivity(activity: Activity) {
            val intent = Intent(activity, TVSettingsActivity::class.java)
            // Passing null as the options bundle starts the activity without custom transition
            // options.
            ContextCompat.startActivity(
                activity,
                intent,
                null
            )
        }
    }

    override fun setInitialFragment() {
        setInitialFragment(TVSettingFragment.newInstance())
    }

    override fun getBaseLayoutResId() = R.layout.activity_single_fragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The base layout includes a toolbar, which this screen hides.
        binding.toolbar.mainToolbar.visibility = View.GONE
    }

    override fun changeLocaleClicked() {
        replaceFragment(TVLocaleFragment.newInstance())
    }

    override fun clearCache() {
        MessageDialog.Builder(this)
            .message(Strings.CLEAR_CACHE_MESSAGE)
            .setLeftText(Strings.CLEAR_CACHE_CONFIRM)
            .setRightText(Strings.CANCEL)
            .build()
            .setLeftAction {
                // Cache deletion and Glide's disk clearing touch storage, so they run off the main
                // thread. Glide requires clearDiskCache to be called from a background thread.
                CoroutineScope(Dispatchers.IO).launch {
                    FYCApplication.instance.brainiacAuthorizedOnline.clearCache()

                    val cacheDir = this@TVSettingsActivity.cacheDir
                    // deleteRecursively removes the cache directory itself along with all of its
                    // contents. Its boolean result is not checked, so the cleared dialog still
                    // shows if some files remain.
                    cacheDir.deleteRecursively()

                    Glide.get(this@TVSettingsActivity.applicationContext)
                        .clearDiskCache()
                    // Glide's memory cache has to be cleared on the main thread
                    withContext(Dispatchers.Main) {
                        Glide.get(this@TVSettingsActivity.applicationContext)
                            .clearMemory()
                    }

                    // The dialog is shown through the fragment manager, so it has to be on the
                    // main thread, and it appears only after every clearing step above has run.
                    withContext(Dispatchers.Main) {
                        MessageDialog.Builder(this@TVSettingsActivity)
                            .message(Strings.CACHE_CLEARED_MESSAGE)
                            .setLeftText(Strings.OK)
                            .build().show(this@TVSettingsActivity.supportFragmentManager, "")
                    }
                }
            }.show(supportFragmentManager, "")
    }

    override fun localeChange(locale: Locale) {
        changeSelectedLocale(locale)
    }

    /**
     * Stores the selected locale, applies it to the app and resets the brainiac cache.
     *
     * @param locale to apply
     */
    private fun changeSelectedLocale(locale: Locale) {
        // If create returns null, the locale is not saved but is still applied and the cache is
        // still cleared.
        val repository = AppPreferences.create(this)
        repository?.appLocale = locale

        FYCApplication.instance.localeSwitcher.changeLocale(locale, this, false, true)
        FYCApplication.instance.brainiacAuthorizedOnline.clearCache()
    }

    override fun openFaq() {
        replaceFragment(TVFaqFragment.newInstance())
    }

    override fun openContactSupport() {
        replaceFragment(TVSupportFragment.newInstance())
    }

    override fun openPrivacyPolicy() {
        replaceFragment(TVPrivacyFragment.newInstance())
    }

    override fun openTermsOfUse() {
        replaceFragment(TVSettingsTermsFragment.newInstance())
    }

    override fun onArticleClicked(article: KnowledgeBaseArticle) {
        // The fragment receives only the article's title and contents, not the article object.
        replaceFragment(TVArticleFragment.newInstance(article.title, article.contents))
    }

    override fun openReportProblem() {
        replaceFragment(TVContactFragment.newInstance())
    }

    override fun onCloseReportProblem() {
        // Returns to the fragment that opened the contact form, which is usually the settings
        // list.
        popBackStack()
    }

    override fun redirectToLogin() {
        TVLoginActivity.launchNewActivity(this)
    }
}
