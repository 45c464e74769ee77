/*
 * Shows a preference screen built from the privacy_settings XML, where the "terms" and "privacy"
 * rows open URLs taken from string resources. It also sets the host's toolbar title each time the
 * fragment resumes.
 */
package com.wb.wbfyc.domain.settings.privacy

import resources.Strings
import android.os.Bundle
import android.view.View
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import com.wb.wbfyc.R
import com.wb.wbfyc.app.AbstractAppCompatActivity
import com.wb.wbfyc.extensions.openUrl
import com.wb.wbfyc.extensions.titleCaseFirstChar
import java.util.Locale

class PrivacySettingsFragment : PreferenceFragmentCompat() {

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.privacy_settings, rootKey)
        // The ?. skips this listener when the XML has no preference with this key. Returning true
        // reports the click as handled.
        findPreference<Preference>("terms")?.setOnPreferenceClickListener {
            requireContext().openUrl(R.string.urlTerms)
            true
        }
        findPreference<Preference>("privacy")?.setOnPreferenceClickListener {
            requireContext().openUrl(R.string.urlPrivacy)
            true
        }
    }

    override fun onResume() {
        super.onResume()
        // The title is set only when the host extends AbstractAppCompatActivity; with any other
        // host the cast gives null and nothing happens.
        val activity = activity as? AbstractAppCompatActivity
        // Lowercasing with Locale.ROOT makes the casing independent of the device language before
        // titleCaseFirstChar runs.
        activity?.setToolbarTitle(getString(Strings.privacySettingsTitle).lowercase(Locale.ROOT).titleCaseFirstChar())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A divider height of zero hides the lines between preference rows.
        setDividerHeight(0)
    }

    companion object {
        fun newInstance(): PrivacySettingsFragment {
            return PrivacySettingsFragment()
        }
    }
}
