/*
 * Builds the locale picker. initUI reads the supported locales from localeSwitcher, falling back
 * to English alone when it returns null. It also reads the saved locale, defaulting to English. It
 * then sorts the locales and places a TVLocaleListFragment into R.id.localeList through a child
 * fragment transaction. A click in that list goes to the host's Callback.
 */
package com.wb.wbfyc.tvdomain.locale

import android.view.View
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.wb.extension.bcp47Tag
import com.wb.wbfyc.R
import com.wb.wbfyc.app.AbstractFragment
import com.wb.wbfyc.app.FYCApplication
import app.prefs.AppPreferences
import java.util.Locale

class TVLocaleFragment : AbstractFragment<TVLocaleFragment.Callback>() {

    /**
     * TVLocaleActivity implements this to apply the chosen locale.
     */
    interface Callback {
        fun localeChange(locale: Locale)
    }

    private var childManager: FragmentManager?=null
    private var fragmentTrasition: FragmentTransaction? = null
    private var localeListFragment: TVLocaleListFragment? = null

    companion object {
        fun newInstance() = TVLocaleFragment()
    }

    override fun getMainLayoutResId(): Int = R.layout.fragment_tv_main_locale

    override fun initUI(view: View) {
        val allLocalesSupported:Set<Locale> =
            FYCApplication.instance.localeSwitcher.getSupportedLocales() ?: hashSetOf(
            Locale.ENGLISH
        )

        val currentLocale: Locale = AppPreferences.create(context)?.appLocale ?: Locale.ENGLISH

        childManager=childFragmentManager
        fragmentTrasition = childManager?.beginTransaction()

        // Sorting by bcp47Tag gives the list a fixed order that does not depend on the set's
        // iteration order.
        localeListFragment = TVLocaleListFragment(allLocalesSupported.toList().sortedBy { it.bcp47Tag }, currentLocale) {
            // With no callback attached, a click does nothing.
            callback?.localeChange(it)
        }

        localeListFragment?.let {
            // replace rather than add means a repeated initUI swaps in the new list instead of
            // stacking a second one.
            fragmentTrasition?.replace(R.id.localeList, it)
        }

        fragmentTrasition?.commit()

    }

    override fun setListeners() {

    }

}
