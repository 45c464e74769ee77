/*
 * Shows the TV settings screen: it fills the user, device, OS and app rows, restyles focusable
 * rows on focus changes, passes row clicks to the host Callback and runs logout. The presenter is
 * attached in onCreate and detached in onDestroy, so presenter results reach this view only
 * between those calls. Logout goes from a confirm dialog to either performLogout, which shows a
 * loading dialog and calls presenter.logout, or straight to redirectToLogin when no authorization
 * is stored. On success, onLogoutSuccess dismisses that dialog through the shared loading field
 * and then redirects.
 */
package com.wb.wbfyc.tvdomain.settings

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.viewbinding.ViewBinding
import com.google.android.material.button.MaterialButton
import com.wb.player.download.DownloadManager
import com.wb.player.view.LoadingDialog
import com.wb.view.MessageDialog
import com.wb.wbfyc.R
import com.wb.wbfyc.app.AbstractFragment
import com.wb.wbfyc.app.FYCApplication
import com.wb.wbfyc.databinding.FragmentTvSettingsBinding
import com.wb.wbfyc.domain.settings.SettingsPresenter
import com.wb.wbfyc.domain.settings.SettingsView
import com.wb.wbfyc.extensions.isConnected
import com.wb.wbfyc.preferences.AuthPreferences
import com.wb.wbfyc.preferences.FYCPreferences
import app.prefs.AppPreferences
import resources.Strings
import timber.log.Timber
import java.util.Locale

class TVSettingFragment : AbstractFragment<TVSettingFragment.Callback>(), SettingsView {

    //#region FIELDS
    val presenter = SettingsPresenter()

    /**
     * Set by performLogout so that onLogoutSuccess can dismiss the same dialog; stays null until a
     * logout with a stored token starts.
     */
    private var loading: LoadingDialog? = null
    //#endregion

    var buttonId = 0

    //#region CALLBACK
    interface Callback {
        fun redirectToLogin()
        fun changeLocaleClicked()
        fun clearCache()
        fun openFaq()
        fun openReportProblem()
        fun openContactSupport()
        fun openTermsOfUse()
        fun openPrivacyPolicy()
    }

    //#endregion

    //#region BINDING
    private val binding: FragmentTvSettingsBinding
        get() = _binding as FragmentTvSettingsBinding

    override fun getMainLayoutBinding(): ViewBinding =
        FragmentTvSettingsBinding.inflate(LayoutInflater.from(requireContext()))
    //#endregion

    //#region MVP
    override fun getMvpContext(): Context = requireContext()
    override fun getMainLayoutResId() = R.layout.fragment_tv_settings
    //#endregion

    //#region INSTANCE
    companion object {
        fun newInstance(): TVSettingFragment = TVSettingFragment()
    }
    //#endregion

    //#region LIFECYCLE

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Attached here and detached in onDestroy before super, so presenter results can reach
        // this view for the fragment's whole lifetime.
        presenter.attachMvpView(this)
    }

    override fun onDestroy() {
        presenter.detachMvpView()
        super.onDestroy()
    }
    //#endregion

    //#region VIEW

    override fun initUI(view: View) {
        val ui = binding

        // Only direct LinearLayout children get the rounded unfocused background; setListeners
        // uses the same filter, so focus restyling covers exactly these rows.
        ui.rightContainer.children.forEach { item ->
            if (item is LinearLayout) { // Apply to all LinearLayouts within rightContainer
                item.apply {
                    val shape = GradientDrawable().apply {
                        setColor(ContextCompat.getColor(requireContext(), R.color.tvSettingsItemUnFocus))
                        cornerRadius = 5f
                    }
                    background = shape
                }
            }
        }

        ui.userID.text = FYCPreferences.from(context)?.userId.toString()
        ui.deviceModel.text = getDeviceName()
        ui.androidVersion.text = getAndroidVersion()
        ui.appVersion.text = getAppVersion()

        val selectedLanguageLocal: Locale =
            AppPreferences.create(requireContext())?.appLocale ?: Locale.ENGLISH
        ui.selectedLocale.text = selectedLanguageLocal.getDisplayName(selectedLanguageLocal)
    }

    private fun getAndroidVersion(): String {
        val release: String = Build.VERSION.RELEASE
        val sdkVersion = Build.VERSION.SDK_INT
        // For example, SDK 34 with release "14" gives "34 (14)".
        return "$sdkVersion ($release)"
    }

    // Get device name
    private fun getDeviceName(): String {
        val manufacturer = Build.MANUFACTURER
        val model = Build.MODEL
        // Leaves out the brand when the model already contains it, ignoring case: "Google" and
        // "Google TV" give "Google TV", while "Sony" and "BRAVIA" give "Sony BRAVIA". The trim
        // removes spaces and control characters at both ends.
        return if (model.lowercase().contains(manufacturer.lowercase())) {
            model.trim { it <= ' ' }
        } else "$manufacturer $model".trim { it <= ' ' }
    }

    private fun getAppVersion(): String {
        val version = "release"
        val versionName = "2024.11.0"
        val versionCode = 5461
        // While version is "release", the label is the version name followed by the code in
        // parentheses; any other value would be prefixed to it.
        return if (version == "release") "$versionName ($versionCode)" else "$version $versionName ($versionCode)"
    }

    override fun setListeners() {
        val ui = binding

        ui.logoutButton.setOnClickListener {
            // Logout runs only after the user confirms; without a stored authorization, the
            // session is closed locally and the presenter is not called.
            showLogoutConfirmDialog {
                val authPreferences = AuthPreferences.from(activity)
                val authorization = authPreferences?.authorization
                if (authorization != null) performLogout(authorization) else redirectToLogin()
            }
        }

        // When focused, the button turns white and grows 4% over 200 ms; when focus leaves, it
        // returns to goldenDark at normal size.
        ui.logoutButton.setOnFocusChangeListener { view, hasFocus ->
            with(view as MaterialButton) {
                setBackgroundColor(
                    ContextCompat.getColor(
                        requireContext(),
                        if (hasFocus) R.color.white else R.color.goldenDark
                    )
                )
                animate().scaleX(if (hasFocus) 1.04f else 1f)
                    .scaleY(if (hasFocus) 1.04f else 1f)
                    .setDuration(200)
                    .start()
            }
        }

        // Add click listeners for all LinearLayouts within rightContainer
        ui.rightContainer.children.forEach { item ->
            if (item is LinearLayout) { // Apply to all LinearLayouts within rightContainer
                item.setOnFocusChangeListener { view, hasFocus ->
                    val shape = GradientDrawable().apply {
                        // A new drawable is built on each change, so only the color switches
                        // between lightGreyTranslucent and the unfocused color, keeping the 5 px
                        // radius set in initUI.
                        setColor(ContextCompat.getColor(requireContext(), if (hasFocus) R.color.lightGreyTranslucent else R.color.tvSettingsItemUnFocus))
                        cornerRadius = 5f
                    }

                    // Apply the updated background
                    view.background = shape

                    view.animate()
                        .scaleX(if (hasFocus) 1.04f else 1f)
                        .scaleY(if (hasFocus) 1.04f else 1f)
                        .setDuration(200)
                        .start()
                }

                item.setOnClickListener {
                    // Dispatch is by view id; a row whose id matches no branch does nothing but is
                    // still recorded in buttonId. With a null callback, no branch has any effect.
                    when (it.id) {
                        R.id.changeLocale -> callback?.changeLocaleClicked()
                        R.id.clearCache -> callback?.clearCache()
                        R.id.faqLayout -> callback?.openFaq()
                        R.id.problemLayout -> callback?.openReportProblem()
                        R.id.contactLayout -> callback?.openContactSupport()
                        R.id.termsLayout -> callback?.openTermsOfUse()
                        R.id.policyLayout -> callback?.openPrivacyPolicy()
                    }
                    buttonId = it.id
                }
            }
        }

        // Restores focus to the row stored in buttonId, as long as a view with that id exists in
        // this layout.
        view?.findViewById<LinearLayout>(buttonId)?.requestFocus()
    }
    //#endregion

    //#region DIALOGS
    private fun performLogout(accessToken: String) {
        // Not cancelable, so the user can't dismiss it while the logout request is pending.
        loading = LoadingDialog().also {
            it.isCancelable = false
            it.show(childFragmentManager, "")
        }
        presenter.logout(accessToken)
    }

    override fun onLogoutSuccess() {
        loading?.dismiss()
        redirectToLogin()
    }

    override fun onError(throwable: Throwable?) {
        // Errors are only logged; the screen is left as it is.
        Timber.w(throwable)
    }

    private fun redirectToLogin() {
        // The session is closed before the host navigates, so the login screen starts with no
        // active session.
        FYCApplication.getInstance().sessionHandler.hardCloseSession()
        callback?.redirectToLogin()
    }

    private fun showLogoutConfirmDialog(onPositiveButton: () -> Unit) {
        // Treated as offline when the fragment has no context.
        val internetAccessAvailable = context?.isConnected() ?: false
        // Context serves only as a null check here; the queue itself is the shared DownloadManager
        // list, and the value is true when the fragment is detached.
        val downloadsEnqueued = context?.run { DownloadManager.downloadItemList.isNotEmpty() } ?: true
        // Picks one of four messages from connectivity and queued downloads; for example, online
        // with an empty queue gives logout_message_online.
        val message = when {
            internetAccessAvailable && downloadsEnqueued ->
                getString(Strings.logout_message_online_with_downloads)
            internetAccessAvailable ->
                getString(Strings.logout_message_online)
            !internetAccessAvailable && downloadsEnqueued ->
                getString(Strings.logout_message_offline_with_downloads)
            !internetAccessAvailable ->
                getString(Strings.logout_message_offline)
            else ->
                getString(Strings.logout_message)
        }

        // The dialog is shown only while a context exists; the left "logout" button runs
        // onPositiveButton, and no action is set here for the right "cancel" button.
        context?.let { ctx ->
            MessageDialog
                .Builder(ctx)
                .title(Strings.logout)
                .message(message)
                .setLeftText(Strings.logout)
                .setRightText(Strings.cancel)
                .build()
                .setLeftAction { onPositiveButton() }
                .show(childFragmentManager, "")
        }
    }
    //#endregion

}
