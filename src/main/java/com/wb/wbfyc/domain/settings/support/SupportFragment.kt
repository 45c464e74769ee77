/*
 * Builds the support preference screen. Read-only rows show the user id, device name, Android
 * version and app version as summaries. The tutorial, FAQ and problem-report rows pass their key
 * to a CallBack stored in the companion object, and the chat row opens the widget returned by
 * getHfcWidget. That shared callback is set by newInstance, or by a host that implements CallBack
 * when it attaches. It is cleared on detach only when it is that host activity. Because the
 * callback is static, every SupportFragment uses whichever callback was set last.
 */
package com.wb.wbfyc.domain.settings.support

import resources.Strings
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import com.wb.extension.dpToPx
import com.wb.wbfyc.BuildConfig
import com.wb.wbfyc.R
import com.wb.wbfyc.app.AbstractAppCompatActivity
import com.wb.wbfyc.app.FYCApplication
import com.wb.wbfyc.extensions.titleCaseFirstChar
import com.wb.wbfyc.preferences.FYCPreferences
import timber.log.Timber
import widget.UserInfo
import java.util.Locale

class SupportFragment : PreferenceFragmentCompat() {

    interface CallBack {
        fun onSupportPrefClicked(key: String)
    }

    /**
     * Gives the SDK level first and the release name in parentheses; for example SDK_INT 33 with
     * RELEASE "13" gives "33 (13)".
     */
    private fun getAndroidVersion(): String {
        val release = Build.VERSION.RELEASE
        val sdkVersion = Build.VERSION.SDK_INT
        return "$sdkVersion ($release)"
    }

    /**
     * A release build gives "1.2 (45)" for version name 1.2 and code 45. Any other build type adds
     * its name in front, as in "debug 1.2 (45)".
     */
    private fun getAppVersion(): String {
        return if (BuildConfig.BUILD_TYPE == "release") {
            BuildConfig.VERSION_NAME + " (" + BuildConfig.VERSION_CODE + ")"
        } else {
            BuildConfig.BUILD_TYPE + " " + BuildConfig.VERSION_NAME + " (" + BuildConfig.VERSION_CODE + ")"
        }
    }

    /**
     * The manufacturer is left out when the model already contains it, ignoring case. For example,
     * "Google" with "Pixel 7" gives "Google Pixel 7", but "samsung" with "SAMSUNG-X" gives
     * "SAMSUNG-X". capitalize only changes the first character.
     */
    private fun getDeviceName(): String {
        val manufacturer = Build.MANUFACTURER
        val model = Build.MODEL
        return if (model.toLowerCase().contains(manufacturer.toLowerCase())) {
            model.capitalize()
        } else {
            "$manufacturer $model".capitalize()
        }
    }

    private fun getUserHFC(): UserInfo {
        val userId = FYCPreferences.from(context)?.userId
        // The string template writes a missing preferences object or user id as "FYC null".
        val user = "FYC $userId"
        return UserInfo.Builder().setName(user).setEmail("").build()
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.support, rootKey)

        findPreference<Preference>("userId")?.apply {
            // toString on a null id shows the text "null" as the summary, not an empty row.
            summary = FYCPreferences.from(context)?.userId.toString()
        }
        findPreference<Preference>("deviceModel")?.apply {
            summary = getDeviceName()
        }
        findPreference<Preference>("androidVersion")?.apply {
            summary = getAndroidVersion()
        }
        findPreference<Preference>("appVersion")?.apply {
            summary = getAppVersion()
        }
        // This row, like the FAQ and report-problem rows, hands only its key to the callback,
        // which picks the destination. If no callback is set, the click is still consumed and
        // nothing happens.
        findPreference<Preference>("viewapptutorial")?.setOnPreferenceClickListener {
            callBack?.onSupportPrefClicked(it.key)
            true
        }

        findPreference<Preference>("faq")?.setOnPreferenceClickListener {
            callBack?.onSupportPrefClicked(it.key)
            true
        }

        findPreference<Preference>("chatwithsupport")?.setOnPreferenceClickListener {
            // Order matters: the screen name is recorded and the user info is set on the widget
            // before openWidget, so the opened widget already has the user. The info read back
            // afterwards is only logged.
            FYCApplication.instance.brainiacAnalytics.setScreenName("Support Chat")
            FYCApplication.instance.getHfcWidget().setUserInfo(getUserHFC())
            FYCApplication.instance.getHfcWidget().openWidget(this.activity)
            val userFunctionProvider = FYCApplication.instance.getHfcWidget().getUserInfo()
            Timber.i("HFC user info is $userFunctionProvider")
            true
        }

        findPreference<Preference>("reportProblem")?.setOnPreferenceClickListener {
            callBack?.onSupportPrefClicked(it.key)
            true
        }
    }

    /**
     * A host that implements CallBack replaces any callback passed to newInstance. A host that
     * does not leaves the existing callback in place.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        (context as? CallBack)?.let { callBack = it }
    }

    override fun onDetach() {
        // The callback is cleared only when it is this same activity (reference identity). A
        // separate object passed to newInstance stays stored after detach.
        if (callBack === activity) {
            callBack = null
        }
        super.onDetach()
    }

    override fun onResume() {
        super.onResume()
        val activity = activity as? AbstractAppCompatActivity
        activity?.setToolbarTitle(getString(Strings.supportTitle).lowercase(Locale.ROOT).titleCaseFirstChar())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setDividerHeight(0)
        listView.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.backimage))
        // The padding is applied later in a posted runnable, not during onViewCreated. With
        // clipToPadding off, rows can scroll up into the 128 dp bottom gap instead of being
        // clipped at it.
        listView.post {
            listView.setPadding(0, 0, 0, 128.dpToPx(requireContext()))
            listView.clipToPadding = false
        }
    }

    companion object {
        /**
         * A single callback is shared by every instance. Each newInstance call replaces it, as
         * does a host activity that implements CallBack on attach; it is cleared when that
         * activity detaches.
         */
        private var callBack: CallBack? = null
        /**
         * Setting the shared callback here also replaces it for any SupportFragment instance that
         * already exists.
         */
        fun newInstance(callBack: CallBack): SupportFragment {
            SupportFragment.callBack = callBack
            return SupportFragment()
        }
    }
}
