/*
 * Lists the supported locales with the stored app locale marked, and forwards a tapped locale to
 * the callback kept in the companion object. newInstance sets that callback, and onAttach sets it
 * again when the host implements Callback. onDetach clears it only if it is still that host.
 */
package com.wb.wbfyc.domain.settings.locale

import resources.Strings

import io.reactivex.disposables.CompositeDisposable

import app.prefs.AppPreferences

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.Keep
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import com.wb.wbfyc.R
import com.wb.wbfyc.app.FYCApplication

import java.util.Locale

@Keep
class LocaleFragment : Fragment() {
    private val disposables = CompositeDisposable()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_settings_locale, container, false)
        // When no supported locales are reported, English alone is offered.
        val locales =
            FYCApplication.instance.localeSwitcher.getSupportedLocales() ?: hashSetOf(Locale.ENGLISH)
        // Falls back to English when preferences are unavailable or hold no locale, so English is
        // then the marked row.
        val chosenOne = AppPreferences.create(context)?.appLocale ?: Locale.ENGLISH
        view.findViewById<RecyclerView>(R.id.recyclerView).adapter =
            LocaleListAdapter(locales.toList(), chosenOne) { locale -> callback?.localeChange(locale) }
        return view
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        (context as? Callback)?.let { callback = it }
    }

    override fun onDetach() {
        // The identity check leaves in place a callback from newInstance that is not this host.
        if (callback === activity) {
            callback = null
        }
        super.onDetach()
    }

    override fun onDestroyView() {
        disposables.clear()
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        (activity as? AppCompatActivity)?.supportActionBar?.setTitle(
            getString(Strings.locale_title)
        )
    }

    interface Callback {
        fun localeChange(locale: Locale)
    }

    companion object {
        var callback: Callback? = null

        fun newInstance(callback: Callback): LocaleFragment {
            // Kept in a companion field, not in fragment arguments, so every LocaleFragment shares
            // the last one set. A host activity that implements Callback also sets it on attach,
            // and it is cleared when that activity detaches.
            this.callback = callback
            return LocaleFragment()
        }
    }
}
