/*
 * Login screen that accepts only a user name. It checks the field on the client, then lets
 * SessionResetHelper inspect the presenter's sessions before sending credentials through
 * LoginPresenter. The presenter reports back through the LoginView overrides, which drive a
 * progress dialog, an error dialog or the max-sessions dialog. The presenter is attached in
 * onCreate and detached in onDestroy, so its callbacks reach only a created fragment. Navigation
 * requests go to the host's LoginListener and are dropped when no listener is set. Non-release
 * builds also show a switch that flips the stored SDK environment.
 */
package app.login

import android.app.ProgressDialog
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Switch
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import app.base.CallbackFragment
import ext.hideKeyboard
import app.prefs.EulaPreferences
import app.session.SessionManager
import com.google.android.material.snackbar.Snackbar
import com.wb.brainiac.SdkPreferences
import com.wb.brainiac.model.LoginError.LoginResponseErrorEnum
import com.wb.brainiac.model.UserCredentials
import com.wb.wbfyc.BuildConfig
import com.wb.wbfyc.R
import ui.ViewIds
import reset.SessionResetHelper

/**
 * Fragment with [LoginPresenter] to authenticate the user with the entered user name.
 *
 * Fragment validates the field on client side and shows corresponding dialogs
 * and user notifications on events received from [LoginPresenter].
 */
class LoginFragment : CallbackFragment<LoginFragment.LoginListener>(), LoginView {

    companion object {
        fun createInstance(): LoginFragment{
            return LoginFragment()
        }
    }

    /**
     * One presenter per fragment instance, created together with the fragment.
     */
    private val presenter = LoginPresenter()

    /**
     * Kept so hideProgress can dismiss the dialog opened by showProgress.
     */
    private var progressDialog: ProgressDialog? = null
    private var snackbar: Snackbar? = null


    /**
     * Implemented by the host. Every handler below returns silently when callback is null.
     */
    interface LoginListener {
        fun onDismiss()
        fun onOpenUrl(stringResId: Int)
        fun onContact()
    }

    /**
     * Checks that user has typed credentials.
     * @return true if all fields have values
     */
    private fun validateInput(): Boolean {
        val emailView = requireView().findViewById<EditText>(ViewIds.editText)

        // Trimming makes a whitespace-only entry such as "   " count as empty, which shows the
        // empty-fields dialog and returns false.
        val userName = emailView.text.trim()
        if (userName.isEmpty()) {
            showEmptyFieldsDialog()
            return false
        }
        return true
    }

    /**
     * Submits credentials via [LoginPresenter]
     *
     * @param resetSession if need to reset
     */
    private fun submitCredentials(resetSession: Boolean) {
        val emailView = requireView().findViewById<EditText>(ViewIds.editText)
        // Trimmed the same way as in validateInput, so the value sent is the one that was
        // validated.
        val email = emailView.text.trim().toString()

        val userCredentials = UserCredentials(userName = email)
        // resetSession is true only when the user accepts the max-sessions dialog. Login button
        // presses pass false.
        presenter.login(email, userCredentials, resetSession)
    }

    private fun onLoginClick(v: View) {
        if (validateInput()) {
            verifyAndLogin()
        }
    }

    private fun onPrivacyClick(v: View) {
        if (callback == null) {
            return
        }
        callback!!.onOpenUrl(R.string.urlPrivacy)
    }

    private fun onTermsClick(v: View) {
        if (callback == null) {
            return
        }
        callback!!.onOpenUrl(R.string.urlTerms)
    }

    private fun onHelpClick(v: View) {
        if (callback == null) {
            return
        }
        callback!!.onOpenUrl(R.string.urlHelp)
    }

    private fun onSupportClick(v: View) {
        if (callback == null) {
            return
        }
        callback!!.onContact()
    }

    /**
     * Shows `androidx.appcompat.app.AlertDialog` warning user
     * that the sessions limit is exceeded and offering to log in
     * with session reset.
      */
    private fun showMaxSessionsDialog() {
        // Without an activity no dialog appears. Accepting retries the same user name with a
        // session reset. No negative handler is given, so Cancel only closes the dialog.
        val context = activity ?: return

        MaxSessionsDialog(
            context,
            onPositive = {
                submitCredentials(true)
            }
        ).show()
    }

    /**
     * Shows `androidx.appcompat.app.AlertDialog` warning
     * that in order to login fields must have a value
     */
    private fun showEmptyFieldsDialog() {
        if (context == null) {
            return
        }

        AlertDialog.Builder(context!!).setTitle(R.string.error)
            .setMessage(R.string.emptyFields).setPositiveButton(R.string.ok) { dialog, which -> dialog.dismiss() }
            .setCancelable(false)
            .create().show()
    }

    private fun showProgress() {
        if (snackbar != null) {
            snackbar!!.dismiss()
        }
        hideKeyboard(this)
        // An earlier dialog is dismissed first, so hideProgress dismisses the only one shown.
        progressDialog?.dismiss()
        // The dialog has an empty title, uses the activity as context, and stays up until
        // onLoginFinished calls hideProgress.
        progressDialog = ProgressDialog.show(activity, "", getString(R.string.loadingPleaseWait))
    }

    private fun showLoginError(httpCode: Int, lree: LoginResponseErrorEnum?) {
        val context = context ?: return

        val dialog = LoginErrorDialog(context, httpCode, lree)
            .buildDialog(context)
        dialog.show()
    }

    /**
     * Invoked on Login button press. Checks the sessions via
     * [SessionResetHelper] before submitting credentials without session reset.
     */
    private fun verifyAndLogin() {
        // If the fragment has no activity, the login button does nothing after validation passes.
        val safeContext = activity ?: return

        // The lambda submits without a session reset. Whether and when it runs is up to check().
        SessionResetHelper(presenter.sessions).check(safeContext) {
            submitCredentials(false)
        }
    }

    private fun hideProgress() {
        // The field is null until the first login has started.
        if (progressDialog == null) return

        if (progressDialog!!.isShowing) {
            progressDialog!!.dismiss()
        }
    }

    private fun onEnvironmentToggled(buttonView: CompoundButton, isChecked: Boolean) {
        // A checked switch means the non-production environment: isChecked true stores
        // isProdEnvironment = false. If there are no preferences, nothing is stored.
        SdkPreferences.from(context)?.isProdEnvironment = !isChecked
    }

    //LoginView override
    override fun onMaxSessionsExceeded() {
        showMaxSessionsDialog()
    }

    override fun onLoginStarted() {
        showProgress()
    }

    override fun onLoginFailed(throwable: Throwable) {
        // Every throwable is shown as 500 with NO_DETAILS. Because 500 matches no HTTP branch in
        // LoginErrorDialog, the user sees the unknown-error text plus "(500)", unless the device
        // is offline.
        showLoginError(500, LoginResponseErrorEnum.NO_DETAILS)
    }

    override fun onLoginFinished() {
        hideProgress()
    }

    override fun onDismiss() {
        if (callback == null) {
            return
        }
        callback!!.onDismiss()
    }

    override fun onLoginError(httpCode: Int, lree: LoginResponseErrorEnum?) {
        showLoginError(httpCode, lree)
    }

    override fun initViews(view: View) {
        // In non-release builds shows a switch to choose the environment
        if (BuildConfig.BUILD_TYPE != "release") {
            // The switch is checked only when the stored flag is exactly false. With no
            // preferences the comparison gives false, so the switch stays unchecked.
            requireView().findViewById<Switch>(ViewIds.environmentSwitch).isChecked =
                SdkPreferences.from(context)?.isProdEnvironment == false
            requireView().findViewById<Switch>(ViewIds.environmentSwitch).visibility = View.VISIBLE
            requireView().findViewById<Switch>(ViewIds.environmentSwitch)
                .setOnCheckedChangeListener { buttonView, isChecked ->
                    onEnvironmentToggled(buttonView, isChecked)
                }
        } else {
            // In release builds the switch is hidden and also removed from the login layout.
            requireView().findViewById<Switch>(ViewIds.environmentSwitch).visibility = View.GONE
            requireView().findViewById<ConstraintLayout>(ViewIds.loginLayout)
                .removeView(requireView().findViewById<Switch>(ViewIds.environmentSwitch))
        }
    }

    override fun initData() {
        // Sets click listeners
        requireView().findViewById<Button>(ViewIds.loginButton).setOnClickListener { v -> onLoginClick(v) }
        requireView().findViewById<TextView>(ViewIds.privacyLink).setOnClickListener { v -> onPrivacyClick(v) }
        requireView().findViewById<TextView>(ViewIds.termsLink).setOnClickListener { v -> onTermsClick(v) }
        requireView().findViewById<TextView>(ViewIds.helpLink).setOnClickListener { v -> onHelpClick(v) }
        requireView().findViewById<LinearLayout>(ViewIds.supportLayout).setOnClickListener { v -> onSupportClick(v) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter.attachView(this)
    }

    override fun onDestroy() {
        presenter.detachView()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the session keep-alive is stopped whenever the login screen is
        // in the foreground.
        SessionManager.stopKeepAlive()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun showTermsText(termsText: String) {
        // When no EulaPreferences instance is returned, the terms text is discarded.
        EulaPreferences.getInstance(context)?.termsText = termsText
    }

    @get:LayoutRes
    override val layoutResId: Int get() {
        return R.layout.fragment_login
    }
}
