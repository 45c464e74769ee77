/*
 * Hosts a locale picker: initViews sorts the supported locales by language tag and places a
 * LocaleGridFragment for them into R.id.localeList through the child fragment manager. A locale
 * picked in the grid travels through LocaleChangeHandler to the host's LocaleListener.
 */
package locale

import android.view.View
import androidx.fragment.app.b0_2
import androidx.fragment.app.r_2
import app.base.CallbackFragment
import app.locale.LocaleUtils
import app.prefs.AppPreferences
import com.wb.wbfyc.R
import com.wb.wbfyc.app.FYCApplication
import java.util.Locale

class LocaleFragment2: CallbackFragment<LocaleFragment2.LocaleListener>()
{
    private var localeRowAdapter: LocaleGridFragment? = null

    private var fragmentManager: r_2? = null
    private var fragmentTransaction: b0_2? = null

    /**
     * Orders by the string from LocaleUtils.toLanguageTag; for example, tags en and en-GB sort
     * with en first because it is a prefix of the other.
     */
    class LocaleComparator: Comparator<Locale> {

        override fun compare(lhs: Locale, rhs: Locale): Int {
            return compareValues(
                LocaleUtils.toLanguageTag(lhs),
                LocaleUtils.toLanguageTag(rhs))
        }
    }

    override fun initViews(view: View)
    {
        val localeSwitcher = FYCApplication.getInstance().localeSwitcher

        // Falls back to a set holding only English when the switcher returns null.
        val supportedLocales = localeSwitcher.supportedLocales
            ?: hashSetOf(java.util.Locale.ENGLISH)

        // The saved choice, or English if there is none, is given to the grid as its chosen
        // locale.
        val chosenLocale = AppPreferences.factory.get(context)?.appLocale
            ?: java.util.Locale.ENGLISH

        fragmentManager = childFragmentManager
        fragmentTransaction = fragmentManager?.l()

        val orderedLocales = supportedLocales.toList().sortedWith(LocaleComparator())

        localeRowAdapter = LocaleGridFragment(orderedLocales, chosenLocale, LocaleChangeHandler())

        localeRowAdapter?.let { adapter ->
            val containerId = R.id.localeList
            fragmentTransaction?.b(containerId, adapter)
            fragmentTransaction?.i()
        }
    }

    /**
     * Function object handed to the grid as its click listener; if no callback is attached, the
     * choice is dropped.
     */
    private inner class LocaleChangeHandler: (java.util.Locale) -> Unit {

        fun onLocaleChosen(locale: java.util.Locale) {
            callback?.onLocaleSelected(locale)
        }

        override fun invoke(locale: java.util.Locale) {
            onLocaleChosen(locale)
        }
    }

    override fun initData()
    {
    }

    override val layoutResId: Int get()
    {
        return R.layout.fragment_tv_main_locale
    }

    interface LocaleListener {

        fun onLocaleSelected(locale: Locale)
    }

    companion object {

        fun createInstance(): LocaleFragment2 {
            return LocaleFragment2()
        }
    }
}
