/*
 * Shows the app's settings screen, built from an XML preference resource, and wires up the
 * behaviour of its entries. The locale entry shows the chosen locale's name in that locale's own
 * language, and reports clicks to a CallBack. A CallBack comes from newInstance, a parent fragment
 * or the host activity, in that order. Clearing the cache asks for confirmation, wipes several
 * caches on a background dispatcher, then confirms on the main thread. Cellular-only options are
 * removed on devices without telephony.
 */
package com.wb.wbfyc.domain.settings.appsettings

import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import com.bumptech.glide.Glide
import com.wb.extension.capitalized
import com.wb.view.MessageDialog
import com.wb.wbfyc.R
import com.wb.wbfyc.app.AbstractAppCompatActivity
import com.wb.wbfyc.app.FYCApplication
import com.wb.wbfyc.extensions.titleCaseFirstChar
import java.util.Locale
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.prefs.AppPreferences

class AppSettingsFragment : PreferenceFragmentCompat() {
    /**
     * SupervisorJob keeps one failed launch from cancelling the scope, and the empty handler drops
     * any exception without a message.
     */
    private val clearCacheScope =
        CoroutineScope(SupervisorJob() + Dispatchers.Main + CoroutineExceptionHandler { _, _ -> })
    private var attachedCallBack: CallBack? = null

    /**
     * Returns false when there is no context or the device has no cellular radio, such as a
     * Wi-Fi-only tablet. A phone counts even while it is on Wi-Fi.
     */
    private fun isCellularNetWorkAvailable(): Boolean =
        context?.packageManager?.hasSystemFeature(PackageManager.FEATURE_TELEPHONY) == true

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.appsettings, rootKey)

        findPreference<Preference>("appLocale")?.apply {
            // Inside apply, context is the Preference's own context. If AppPreferences or its
            // locale is null, the summary stays empty; a German locale gives "Deutsch".
            val t = context.let {
                AppPreferences.create(it)?.appLocale?.let { locale -> locale.getDisplayName(locale).capitalize() }
            }
            summary = t
            // Returning true lets the preference store the new value; the listener expects that
            // value to be a Locale.
            setOnPreferenceChangeListener { _, newValue ->
                summary = (newValue as Locale).let { it.getDisplayName(it) }.capitalized()
                true
            }
            // Returning true marks the click as handled; with no attached callback the click does
            // nothing further.
            setOnPreferenceClickListener {
                attachedCallBack?.onAppSettingsPrefClicked(it.key)
                true
            }
        }
        findPreference<Preference>("clearCache")?.apply {
            setOnPreferenceClickListener {
                // Only the left "clear" button has an action; cancel just closes the dialog.
                MessageDialog.Builder(context)
                    .message(R.string.clear_cache_message)
                    .setLeftText(R.string.clear)
                    .setRightText(R.string.cancel)
                    .build()
                    .setLeftAction {
                        // Glide requires clearDiskCache off the main thread and clearMemory on it,
                        // hence the IO launch and the later switch to Main.
                        clearCacheScope.launch(Dispatchers.IO) {
                            FYCApplication.instance.brainiacAuthorizedOnline.clearCache()
                            context.cacheDir.deleteRecursively()
                            Glide.get(context.applicationContext).clearDiskCache()
                            withContext(Dispatchers.Main) {
                                Glide.get(context).clearMemory()
                            }
                            // The confirmation appears only after every step has finished; if any
                            // step throws, the run stops silently and no confirmation is shown.
                            withContext(Dispatchers.Main) {
                                MessageDialog.Builder(context)
                                    .message(R.string.cache_cleared)
                                    .setLeftText(R.string.ok)
                                    .build()
                                    .show((context as FragmentActivity).supportFragmentManager, "")
                            }
                        }
                    }
                    .show((context as FragmentActivity).supportFragmentManager, "")

                true
            }
        }
        // Both cellular options are hidden on a device without a cellular radio.
        if (!isCellularNetWorkAvailable()) {
            findPreference<Preference>("streamOnCellular")?.apply {
                preferenceScreen.removePreference(this)
            }
            findPreference<Preference>("downloadOnCellular")?.apply {
                preferenceScreen.removePreference(this)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        (activity as? AbstractAppCompatActivity)?.setToolbarTitle(
            getString(R.string.app_settings).lowercase(
                Locale.ROOT
            ).titleCaseFirstChar()
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        listView.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.backimage))
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A callback given to newInstance wins over a parent fragment, which wins over the host
        // activity; with none of them, attachedCallBack stays null.
        attachedCallBack = Companion.callBack ?: parentFragment as? CallBack ?: context as? CallBack
    }

    override fun onDetach() {
        // The identity check clears the static reference only when it is the host activity; any
        // other object passed to newInstance stays held.
        if (Companion.callBack === activity) Companion.callBack = null
        attachedCallBack = null
        super.onDetach()
    }

    override fun onDestroy() {
        // Cancelling here stops an unfinished clearing run, so its dialog never shows on a
        // destroyed fragment.
        clearCacheScope.cancel()
        super.onDestroy()
    }


    interface CallBack {
        fun onAppSettingsPrefClicked(key: String)
    }

    companion object {
        /**
         * Shared by every instance, so the most recent newInstance call decides which callback new
         * instances use.
         */
        private var callBack: CallBack? = null
        fun newInstance(callBack: CallBack): AppSettingsFragment {
            // The callback is held statically until its activity detaches; otherwise an instance
            // reports to a parent fragment or activity that implements CallBack.
            Companion.callBack = callBack
            return AppSettingsFragment()
        }

    }
}
