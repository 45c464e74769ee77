/*
 * Shows a login form whose single trimmed ID is sent to LoginPresenter, and reacts to the
 * presenter through the LoginView methods. A debounced click on the login button runs
 * validateInput, then a SessionOverrideDialog, then performLogin(false), which builds
 * UserCredentials and calls presenter.login. A MaxSessionsDialog raised by onSessionExpired
 * retries with performLogin(true). Loading, failure, error and cancel events show or hide a
 * ProgressDialog, show an error dialog through the shared alertDialog field, or go to the host's
 * Callback. The presenter is attached in onCreate and detached in onDestroy, and disposables holds
 * the click subscription between initData and view teardown.
 */
package app.login.ui

import android.app.ProgressDialog
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.view.View
import android.widget.Button
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.Switch
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import app.base.CallbackFragment
import app.ext.addTo
import app.ext.debounceWithDelay
import app.ext.hideKeyboard
import app.prefs.AppPreferences
import app.prefs.EulaPreferences
import app.session.SessionManager
import app.login.LoginErrorDialog
import auth.LoginPresenter
import auth.LoginView
import app.login.MaxSessionsDialog
import com.google.android.material.snackbar.Snackbar
import com.wb.brainiac.SdkPreferences
import com.wb.brainiac.model.LoginError
import com.wb.brainiac.model.UserCredentials
import com.wb.wbfyc.BuildConfig
import com.wb.wbfyc.R
import disposal.DisposableBag
import logging.Logger
import schedulers.MainScheduler
import sessionoverride.SessionOverrideDialog
import strings.StringUtils
import viewevents.ViewEvents
import views.ViewIds
import java.util.Locale

/**
 * This is the login screen.
 */
class LoginFragment : CallbackFragment<LoginFragment.Callback>(), LoginView {

    /**
     * Implemented by the host: onContinue fires when the continue layout is clicked, and
     * onCancelled fires when the presenter reports a cancelled login.
     */
    interface Callback {
        fun onContinue()
        fun onCancelled()
    }

    companion object {
        fun create() = LoginFragment()
    }

    /**
     * Created with the fragment, it gets this fragment as its view in onCreate and drops it in
     * onDestroy, so its callbacks reach this fragment only in between.
     */
    private val presenter = LoginPresenter()

    /**
     * Kept so showProgress can skip opening a second dialog while one is showing, and so
     * hideProgress can dismiss it.
     */
    private var progressDialog: ProgressDialog? = null
    private var snackbar: Snackbar? = null
    /**
     * Shared by the empty-field dialog and the login-error dialog: showErrorDialog opens nothing
     * while this one is showing, but showEmptyFieldsError always replaces it.
     */
    private var alertDialog: AlertDialog? = null

    /**
     * Cleared in both onDestroyView and onDestroy, and also handed to each SessionOverrideDialog.
     */
    val disposables = DisposableBag()

    override val layoutResId = R.layout.fragment_tv_login

    /**
     * The switch is the inverse of the preference: checked stores isProdEnvironment = false and
     * unchecked stores true. Nothing is stored when SdkPreferences.from returns null.
     */
    private fun onProdSwitchChanged(btn: CompoundButton, checked: Boolean) {
        SdkPreferences.from(context)?.isProdEnvironment = !checked
    }

    /**
     * The one place where a login request reaches the presenter; performLogin is its only caller.
     */
    private fun login(userName: String, credentials: UserCredentials, skipSession: Boolean) {
        presenter.login(userName, credentials, skipSession)
    }

    override fun initViews(view: View) {

        // AllCaps turns typed "ab12" into "AB12", and LengthFilter stops input at 10 characters,
        // so an eleventh character is dropped.
        val mvpdField: EditText =requireView().findViewById(ViewIds.editText)
        val editFilters = arrayOf<InputFilter>(InputFilter.AllCaps(), InputFilter.LengthFilter(10))
        mvpdField.setFilters(editFilters)

        //if this is not production build, show the server-switcher toggle
        if (BuildConfig.BUILD_TYPE == "release") {
            // For release builds the switch is both hidden and taken out of the root layout.
            val prodSwitch: Switch = requireView().findViewById(ViewIds.prodSwitch)
            prodSwitch.visibility = View.GONE
            val layout: ConstraintLayout = requireView().findViewById(ViewIds.rootLayout)
            layout.removeView(prodSwitch)
        } else {
            // The switch starts checked when isProdEnvironment is false. If SdkPreferences.from
            // returns null, null == false is false and the switch starts unchecked.
            requireView().findViewById<Switch>(ViewIds.prodSwitch).isChecked =
                SdkPreferences.from(context)?.isProdEnvironment == false
            requireView().findViewById<Switch>(ViewIds.prodSwitch).visibility = View.VISIBLE
            requireView().findViewById<Switch>(ViewIds.prodSwitch)
                .setOnCheckedChangeListener { btn, checked -> onProdSwitchChanged(btn, checked) }
        }

        // The locale's name is shown in that same locale, so Locale.ENGLISH gives "English".
        // English is used when there is no preference object or no stored locale.
        val currentLocale = AppPreferences.from(context)?.getAppLocale() ?: Locale.ENGLISH
        requireView().findViewById<TextView>(ViewIds.languageText).text =
            currentLocale.getDisplayName(currentLocale)

    }

    override fun initData() {

        // Clicks pass through debounceWithDelay and are handled on the main thread. Stream errors
        // go to logLoginError, and the subscription joins disposables, so onDestroyView ends it
        // and the next initData subscribes again.
        val loginButton: Button = requireView().findViewById(ViewIds.loginButton)
        ViewEvents.clicks(loginButton)
            .debounceWithDelay()
            .observeOn(MainScheduler.mainThread())
            .subscribe(::onLoginClicked, ::logLoginError)
            .addTo(disposables)

        // When focused, the field turns white with black text; when it loses focus it goes back to
        // its drawable background with white text.
        requireView().findViewById<EditText>(ViewIds.editText).setOnFocusChangeListener { _, gainFocus ->
            if (gainFocus) {

                requireView().findViewById<EditText>(ViewIds.editText).setBackgroundColor(
                    requireActivity().resources.getColor(
                        R.color.white
                    )
                )

                requireView().findViewById<EditText>(ViewIds.editText).setTextColor(
                    requireActivity().resources.getColor(
                        R.color.black
                    )
                )
            } else {

                requireView().findViewById<EditText>(ViewIds.editText).background =
                    requireActivity().resources.getDrawable(R.drawable.bg_edittext_drawable)

                requireView().findViewById<EditText>(ViewIds.editText).setTextColor(
                    requireActivity().resources.getColor(
                        R.color.white
                    )
                )
            }
        }

        // Same focus styling as the input field, with primary_button_drawable as the unfocused
        // background.
        requireView().findViewById<Button>(ViewIds.loginButton).setOnFocusChangeListener { view, gainFocus ->
            if (gainFocus) {
                requireView().findViewById<Button>(ViewIds.loginButton).setBackgroundColor(
                    requireActivity().resources.getColor(
                        R.color.white
                    )
                )
                requireView().findViewById<Button>(ViewIds.loginButton).setTextColor(
                    requireActivity().resources.getColor(
                        R.color.black
                    )
                )
            } else {
                requireView().findViewById<Button>(ViewIds.loginButton).background =
                    requireActivity().resources.getDrawable(R.drawable.primary_button_drawable)
                requireView().findViewById<Button>(ViewIds.loginButton).setTextColor(
                    requireActivity().resources.getColor(
                        R.color.white
                    )
                )
            }
        }

        // Continuing skips login entirely and hands control to the host through
        // Callback.onContinue; nothing happens if no callback is set.
        requireView().findViewById<View>(ViewIds.continueLayout).setOnClickListener {
            callback?.onContinue()
        }

        // Focus only switches the background tint between lightGreyTranslucent and translucent.
        requireView().findViewById<View>(ViewIds.continueLayout)
            .setOnFocusChangeListener { view, gainFocus ->
                if (gainFocus) {
                    requireView().findViewById<View>(ViewIds.continueLayout).setBackgroundColor(
                        requireActivity().resources.getColor(
                            R.color.lightGreyTranslucent
                        )
                    )
                } else {
                    requireView().findViewById<View>(ViewIds.continueLayout).setBackgroundColor(
                        requireActivity().resources.getColor(
                            R.color.translucent
                        )
                    )
                }
            }
    }

    /**
     * Returns false and shows the empty-fields dialog when the trimmed text has length 0, as with
     * input made only of spaces; otherwise it returns true.
     */
    private fun validateInput() : Boolean {
        val voterRegistrationId: Editable = requireView().findViewById<EditText>(ViewIds.editText).getText()

        return if (0 == StringUtils.trim(voterRegistrationId).length) {
            showEmptyFieldsError()
            false
        } else true
    }

    /**
     * The click value is ignored; only a non-empty field moves on to requestLogin.
     */
    private fun onLoginClicked(o: Any) {
        if (validateInput()) {
            requestLogin();
        }
    }

    private fun performLogin(skipSession: Boolean) {

        // The field is read again when the request is sent, so a retry from MaxSessionsDialog
        // sends whatever the field holds at that moment.
        val voterRegistrationId =
            StringUtils.trim(requireView().findViewById<EditText>(ViewIds.editText).getText()).toString()
        val regionId = voterRegistrationId


        // The same trimmed ID serves as both the user name and the credentials' matchKeyData.
        val credentials = UserCredentials(
            matchKeyData = regionId
        )

        login(regionId,credentials,skipSession)

    }

    private fun requestLogin() {

        // The SessionOverrideDialog is given a callback that calls performLogin(false). With no
        // attached activity, no dialog appears and no login is made.
        activity?.let {
            SessionOverrideDialog(disposables).show(it) {
                performLogin(false)
            }
        }
    }

    private fun logLoginError(e: Throwable) {
        Logger.error(e, "Failed to login")
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including when this screen is returned to, not only when it is
        // first shown.
        SessionManager.stopKeepAlive()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Attached once per fragment instance here, rather than per view, so the link lasts until
        // onDestroy.
        presenter.attach(this)
    }

    override fun onDestroyView() {
        // The click subscription holds this view; initData subscribes again for a new one.
        disposables.clear()
        super.onDestroyView()
    }

    override fun onDestroy() {
        // Clears any subscriptions that are left, then detaches the presenter so it stops calling
        // back into this fragment.
        disposables.clear()
        presenter.detach()
        super.onDestroy()
    }

    /**
     * Terms text from the presenter is only stored in EulaPreferences and is not displayed here;
     * nothing is stored if EulaPreferences.from returns null.
     */
    override fun showTerms(termsText: String) {
        EulaPreferences.from(context)?.setTermsText(termsText)
    }

    override fun onShowLoading() = showProgress()
    override fun onHideLoading() = hideProgress()

    override fun onSessionExpired() = showSessionDialog()
    override fun onLoginFailed(error_code: Int, error_msg: LoginError.LoginResponseErrorEnum) =
        showErrorDialog(error_code, error_msg)

    /**
     * The elvis to Unit keeps the return type Unit when no callback is set.
     */
    override fun onCancelled() = callback?.onCancelled() ?: Unit
    /**
     * Any thrown error is shown as code 500 with NO_DETAILS, so the user sees the generic error
     * dialog and not the exception.
     */
    override fun onError(error: Throwable) =
        showErrorDialog(500, LoginError.LoginResponseErrorEnum.NO_DETAILS)

    private fun showSessionDialog() {
        activity?.let { act ->
            val sessionDialog = MaxSessionsDialog(act, { performLogin(true) })
            sessionDialog.show()
        }
    }

    private fun showEmptyFieldsError() {

        // Without a context no builder is made, alertDialog becomes null and nothing is shown.
        val dialogBuilder = context?.let {
            AlertDialog.Builder(it)
                .setTitle(R.string.error)
                .setMessage(R.string.emptyFields)
                .setPositiveButton(R.string.ok) { dialog, _ -> dialog.dismiss() }
                .setCancelable(false)
        }

        alertDialog = dialogBuilder?.create()
        if (alertDialog != null)
            alertDialog?.show()
    }

    private fun showProgress() {
        // Any snackbar is dismissed and the keyboard is hidden before the progress dialog appears.
        snackbar?.dismiss()

        hideKeyboard()

        // Returns early while a progress dialog is already showing, so repeated onShowLoading
        // calls do not stack dialogs.
        if (null != progressDialog && progressDialog?.isShowing == true) return
        progressDialog = ProgressDialog.show(
            activity,
            "",
            getString(R.string.loadingPleaseWait)
        )
    }

    private fun hideProgress() {
        // Dismisses the dialog only if it is showing. The reference is kept, and showProgress
        // replaces it the next time.
        progressDialog?.let { if (it.isShowing) it.dismiss() }
    }

    private fun showErrorDialog(
        error_code: Int,
        error_msg: LoginError.LoginResponseErrorEnum
    ) {
        context?.let { ctx ->

            if (alertDialog?.isShowing != true) {
                val errorDialog = LoginErrorDialog(ctx, error_code, error_msg)

                alertDialog = errorDialog.buildDialog(ctx)
                alertDialog?.show()
            }
        }
    }
}
