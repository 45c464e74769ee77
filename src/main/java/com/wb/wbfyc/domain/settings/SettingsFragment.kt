/*
 * Shows the main settings list from an XML preference screen and forwards most clicks by key to
 * one callback shared across instances. Logout is handled here instead. A confirmation dialog
 * leads either to a server logout through the presenter, when an auth token is stored, or straight
 * to the login redirect. During the server logout a non-cancelable loading dialog is shown until
 * the presenter reports completion through onLogoutSuccess. The presenter is attached in onCreate
 * and detached in onDestroy, which bounds when it can call back.
 */
package com.wb.wbfyc.domain.settings

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import com.wb.player.view.LoadingDialog
import com.wb.view.MessageDialog
import com.wb.wbfyc.R
import com.wb.wbfyc.app.FYCApplication
import com.wb.wbfyc.extensions.isConnected
import com.wb.wbfyc.preferences.AuthPreferences
import timber.log.Timber

class SettingsFragment : PreferenceFragmentCompat(), SettingsView {

    val presenter = SettingsPresenter()
    /**
     * Created by performLogout and dismissed in onLogoutSuccess; it stays null if logout never
     * went through the server.
     */
    private var loading: LoadingDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter.attachMvpView(this)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        (context as? CallBack)?.let { Companion.callBack = it }
    }

    override fun onDetach() {
        // Identity check: the shared callback is cleared only when it is this fragment's own
        // activity, so a callback stored for another host is left in place.
        if (Companion.callBack === activity) {
            Companion.callBack = null
        }
        super.onDetach()
    }

    override fun onResume() {
        super.onResume()
        (activity as? AppCompatActivity)?.supportActionBar?.title = getString(R.string.settings)
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.settings, rootKey)
        // No arguments or no stored value means the downloads entry stays visible and enabled.
        val showDownloads = arguments?.getBoolean(DOWNLOADS) ?: true
        findPreference<Preference>("downloads")?.isEnabled = showDownloads
        findPreference<Preference>("downloads")?.isVisible = showDownloads
        findPreference<Preference>("support")?.setOnPreferenceClickListener {
            callBack?.onSettingsPrefClicked(it.key)
            true
        }
        findPreference<Preference>("appsetting")?.setOnPreferenceClickListener {
            callBack?.onSettingsPrefClicked(it.key)
            true
        }
        findPreference<Preference>("downloads")?.setOnPreferenceClickListener {
            callBack?.onSettingsPrefClicked(it.key)
            true
        }
        // Logout is not forwarded to the callback; it runs the confirm, server and redirect
        // sequence in this fragment.
        findPreference<Preference>("logout")?.setOnPreferenceClickListener {
            showLogoutConfirmDialog {
                // Without a stored token the server call is skipped and the user goes straight to
                // login.
                val authToken = AuthPreferences.from(activity)?.authorization
                if (authToken != null) {
                    performLogout(authToken)
                } else {
                    redirectToLogin()
                }
            }
            true
        }
        findPreference<Preference>("privacy")?.setOnPreferenceClickListener {
            callBack?.onSettingsPrefClicked(it.key)
            true
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Removes the dividers between preference rows.
        setDividerHeight(0)
        listView.background = ContextCompat.getDrawable(requireContext(), R.drawable.im_background_bitmap)
    }

    override fun onDestroy() {
        presenter.detachMvpView()
        super.onDestroy()
    }

    /**
     * Errors are only logged; the loading dialog is not dismissed here.
     */
    override fun onError(throwable: Throwable?) {
        Timber.w(throwable)
    }

    override fun onLogoutSuccess() {
        loading?.dismiss()
        redirectToLogin()
    }

    private fun performLogout(authToken: String) {
        // Non-cancelable so the user cannot dismiss it before the presenter reports that logout
        // has finished.
        loading = LoadingDialog().apply { isCancelable = false }
        loading?.show(childFragmentManager, "")
        presenter.logout(authToken)
    }


    private fun redirectToLogin() {
        // The session is closed first, so it ends even when the shared callback is null and no
        // navigation happens.
        FYCApplication.instance.sessionHandler.hardCloseSession()
        callBack?.redirectToLogin()
    }

    private fun showLogoutConfirmDialog(onPositiveButton: () -> Unit) {
        val isConnected = context?.isConnected() ?: false
        // The message depends on connectivity, and a missing context counts as offline.
        val message = when {
            isConnected -> getString(R.string.logout_confirm_online)
            isConnected.not() -> getString(R.string.logout_confirm_offline)
            else -> getString(R.string.logout_confirm_message)
        }
        val dialog = MessageDialog.Builder(requireContext())
            .title(R.string.logout)
            .message(message)
            .setLeftText(R.string.logout)
            .setRightText(R.string.cancel)
            .cancelable(false)
            .build().setLeftAction { onPositiveButton() }
        dialog.show(childFragmentManager, "")
    }

    override fun getMvpContext(): Context = requireContext()

    interface CallBack {
        fun redirectToLogin()
        fun onSettingsPrefClicked(key: String)
    }

    companion object {
        /**
         * One callback shared by all instances, set by newInstance and by a host activity that
         * implements CallBack on attach, and cleared when that activity detaches; while null,
         * clicks forwarding to it do nothing.
         */
        private var callBack: CallBack? = null
        private val DOWNLOADS = "show_downloads"

        fun newInstance(callBack: CallBack, showDownloads: Boolean): SettingsFragment {
            // The shared callback is set before the instance is built, so clicks work even if the
            // host does not implement CallBack.
            Companion.callBack = callBack
            return SettingsFragment().apply {
                val bundle = Bundle()
                bundle.putBoolean(DOWNLOADS, showDownloads)
                arguments = bundle
            }
        }
    }

}
