/*
 * Takes a login code, checks for an app update, then passes the code to LoginPresenter and reacts
 * to the presenter's results through the LoginView callbacks. Flow: the login button calls
 * isValidInput, then checkAppVersion, then loginUser(false), then presenter.login. The presenter
 * answers with onShowDialog or onDismissDialog, onLoginSuccess (forwarded to the host's Callback),
 * onLoginError or onError (error dialogs), or onLoginSessionLimit, which offers a reset that
 * reruns loginUser(true). The presenter is attached in onCreate and detached in onDestroy, and its
 * disposables are shared with the version checker. The fragment also builds tappable legal links
 * and can rewrite the SDK environment preferences.
 */
package com.wb.wbfyc.domain.login

import android.content.Context
import android.os.Bundle
import android.text.InputFilter
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import com.google.android.material.snackbar.Snackbar
import com.wb.brainiac.SdkPreferences
import com.wb.brainiac.model.LoginError
import com.wb.brainiac.model.UserCredentials
import com.google.android.gms.cast.framework.CastContext
import com.wb.player.extensions.enableCastApi
import com.wb.player.view.LoadingDialog
import com.wb.view.EnvSelectionSheet
import com.wb.view.MessageDialog
import com.wb.wbfyc.R
import com.wb.wbfyc.app.AbstractFragment
import com.wb.wbfyc.app.FYCApplication
import com.wb.wbfyc.databinding.FragmentLoginBinding
import com.wb.wbfyc.extensions.hideSoftKeyboard
import com.wb.wbfyc.extensions.openUrl
import com.wb.wbfyc.preferences.TermsPreferences
import com.wb.wbfyc.session.KeepAlive
import com.wb.wbfyc.update.AppVersionChecker
import androidx.viewbinding.ViewBinding
import common.CommonStrings
import java.net.HttpURLConnection

class LoginFragment : AbstractFragment<LoginFragment.Callback>(), LoginView, EnvSelectionSheet.Callback {

    /**
     * Kept so that showLoading can replace an earlier dialog and onDismissDialog can close the
     * current one.
     */
    private var loading: LoadingDialog? = null
    private val presenter = LoginPresenter()
    private var snackBar: Snackbar? = null

    /**
     * Casts the base class's binding. This fails if _binding is null or is not a
     * FragmentLoginBinding, so use it only while the view exists.
     */
    private val loginBinding: FragmentLoginBinding
        get() = _binding as FragmentLoginBinding

    /**
     * Login starts only from the checker's completion lambda. If the fragment has no activity,
     * nothing happens. The checker's subscriptions go into the presenter's disposables.
     */
    private fun checkAppVersion() {

        activity?.let { activity ->
            AppVersionChecker(presenter.disposables).checkNewVersion(activity) {
                loginUser(false)
            }
        }
    }

    /**
     * Each span is placed at the first indexOf match of its label inside the formatted string. For
     * example, in "Privacy · Terms · Help" privacy covers 0..7 and terms 10..15. Every label must
     * therefore appear in the format result, or the index -1 makes setSpan fail.
     */
    private fun infoLinksSetup() {
        val privacyString = getString(CommonStrings.privacyPolicy)
        val termsString = getString(CommonStrings.termsOfUse)
        val helpString = getString(CommonStrings.help)

        val finalString = getString(CommonStrings.infoLinksFormat, privacyString, termsString, helpString)

        val privacyClickableSpan = object : ClickableSpan() {
            override fun onClick(view: View) {
                requireContext().openUrl(R.string.urlPrivacy)
            }

            // Removes the underline while keeping the default link styling from super.
            override fun updateDrawState(drawState: TextPaint) {
                super.updateDrawState(drawState)
                drawState.isUnderlineText = false
            }
        }

        val termsClickableSpan = object : ClickableSpan() {
            override fun onClick(view: View) {
                requireContext().openUrl(R.string.urlTerms)
            }

            override fun updateDrawState(drawState: TextPaint) {
                super.updateDrawState(drawState)
                drawState.isUnderlineText = false
            }
        }

        val helpClickableSpan = object : ClickableSpan() {
            override fun onClick(view: View) {
                requireContext().openUrl(R.string.urlHelp)
            }

            override fun updateDrawState(drawState: TextPaint) {
                super.updateDrawState(drawState)
                drawState.isUnderlineText = false
            }
        }

        val spannableString: SpannableString = SpannableString(finalString)
        spannableString.setSpan(privacyClickableSpan, finalString.indexOf(privacyString), finalString.indexOf(privacyString) + privacyString.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableString.setSpan(termsClickableSpan, finalString.indexOf(termsString), finalString.indexOf(termsString) + termsString.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableString.setSpan(helpClickableSpan, finalString.indexOf(helpString), finalString.indexOf(helpString) + helpString.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        requireActivity().apply {
            findViewById<TextView?>(R.id.infoLinks)?.apply {
                text = spannableString
                // ClickableSpan receives taps only when the TextView uses a LinkMovementMethod.
                movementMethod = LinkMovementMethod.getInstance()
            }
            findViewById<TextView>(R.id.fycUrlText).setOnClickListener {
                openUrl(CommonStrings.fycUrl)
            }
        }
    }

    private fun onEnvButtonClicked(view: View) {
        // Falls back to "PROD" when the preferences or the stored environment are missing.
        val env = SdkPreferences.from(requireContext())?.urlEnvironment ?: "PROD"

        val sheet: EnvSelectionSheet = EnvSelectionSheet.newInstance(env)
        sheet.setListener(this)
        sheet.show(childFragmentManager)
    }

    private fun isValidInput(): Boolean {
        // Whitespace alone counts as empty, so "   " shows the empty-input dialog.
        val isValid = loginBinding.editText.text.trim().isNotEmpty()

        if (!isValid) showEmptyError()

        return isValid
    }

    private fun loginUser(reset: Boolean) {
        // The text is already upper-cased and capped at 10 characters by the input filters. reset
        // is true only when the call comes from the session reset dialog.
        val uid = loginBinding.editText.text.trim().toString()
        val credentials = UserCredentials(loginCode = uid)

        presenter.login(uid, credentials, reset)
    }

    private fun showClearSessionDialog() {
        // Skips the dialog when the activity is finishing or destroyed, because it could not be
        // shown on that window.
        activity?.takeIf {
            !it.isFinishing && !it.isDestroyed
        }?.let {
            SessionResetDialog(it, {
                loginUser(true)
            }).show()
        }
    }

    private fun showEmptyError() {
        context?.let {
            MessageDialog.Builder(it)
                .title(CommonStrings.errorTitle)
                .message(CommonStrings.emptyInputMessage)
                .setLeftText(CommonStrings.okButton)
                .cancelable(false)
                .build()
        }?.show(childFragmentManager, "")
    }

    private fun showLoading() {
        snackBar?.dismiss()
        hideSoftKeyboard()

        // Dismisses any earlier dialog first, so repeated onShowDialog calls do not stack dialogs.
        loading?.dismiss()
        loading = LoadingDialog().apply {
            isCancelable = false
            show(this@LoginFragment.childFragmentManager, "")
        }
    }

    /**
     * MessageDialogBuilder chooses the dialog content from the HTTP code and the optional reason.
     */
    private fun showLoginError(code: Int, error: LoginError.Reason?) {
        context?.let { context ->
            MessageDialogBuilder(context, code, error).buildDialog(context)
        }?.show(childFragmentManager, "")
    }

    private fun showRangeError() {
        context?.let {
            MessageDialog.Builder(it)
                    .title(CommonStrings.errorTitle)
                    .message(CommonStrings.rangeErrorMessage)
                    .setLeftText(CommonStrings.okButton)
                    .cancelable(false)
                    .build()
        }?.show(childFragmentManager, "")
    }

    override fun getMainLayoutBinding(): ViewBinding? {
        return FragmentLoginBinding.inflate(layoutInflater)
    }

    override fun getMainLayoutResId(): Int {
        return R.layout.fragment_login
    }

    override fun getMvpContext(): Context? {
        return requireContext()
    }

    /**
     * Stores the chosen environment and whether it is "PROD", then re-registers the Cast receiver
     * ID. The button label is read back from preferences, not taken from env.
     */
    override fun handleEnvSelection(env: String) {
        SdkPreferences.from(requireContext())?.let { preferences ->
            preferences.isProdEnvironment = env == "PROD"

            preferences.urlEnvironment = env

            requireContext().enableCastApi {
                CastContext.getSharedInstance()?.setReceiverApplicationId(FYCApplication.instance.getLabel())
            }
        }

        loginBinding.envButton.text = SdkPreferences.from(requireContext())?.urlEnvironment
    }

    /**
     * The environment button is hidden and also detached from the layout, so it takes no space and
     * cannot be tapped.
     */
    override fun initUI(view: View) {
        loginBinding.envButton.let { button ->
            button.visibility = View.GONE
            loginBinding.root.removeView(button)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        presenter.attachMvpView(this)
    }

    override fun onDestroy() {
        presenter.detachMvpView()
        super.onDestroy()
    }

    override fun onDismissDialog() {
        loading?.dismiss()
    }

    /**
     * Every throwable is shown as an HTTP 500 with the NO_DETAILS reason.
     */
    override fun onError(throwable: Throwable?) {
        showLoginError(HttpURLConnection.HTTP_INTERNAL_ERROR, LoginError.Reason.NO_DETAILS)
    }

    override fun onLoginError(code: Int, error: LoginError.Reason?) {
        showLoginError(code, error)
    }

    override fun onLoginSessionLimit() {
        showClearSessionDialog()
    }

    override fun onLoginSuccess() {
        callback?.onLoginSuccess()
    }

    /**
     * The session keep-alive is stopped each time the login screen becomes visible.
     */
    override fun onResume() {
        super.onResume()
        KeepAlive.stop()
    }

    override fun onSaveTerms(termsText: String) {
        // Nothing is saved when TermsPreferences cannot be obtained.
        TermsPreferences.from(context)?.let {
            it.termsText = termsText
        }
    }

    override fun onShowDialog() {
        showLoading()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        infoLinksSetup()
        val appVersionView = view.findViewById<TextView>(R.id.appVersionView)
        appVersionView.text = FYCApplication.instance.getAppVersion()

        // AllCaps runs before LengthFilter(10), so pasting "abcdefghijkl" leaves "ABCDEFGHIJ".
        loginBinding.editText.apply {
            val caps = InputFilter.AllCaps()
            val length = InputFilter.LengthFilter(10)
            filters = arrayOf(caps, length)
        }
    }

    override fun setListeners() {
        // Empty input stops here, after isValidInput has shown its dialog, and the version check
        // never runs.
        loginBinding.loginButton.setOnClickListener {
            if (isValidInput()) {
                checkAppVersion()

            }
        }

        loginBinding.changeLocale.setOnClickListener {
            callback?.openLocaleList()
        }
    }

    /**
     * Implemented by the hosting activity and reached through the base class's callback, which may
     * be null.
     */
    interface Callback {
        fun onLoginSuccess()
        fun onOpenUrl(urlString: Int)
        fun openLocaleList()
    }

    companion object {
        fun newInstance(): LoginFragment = LoginFragment()
    }
}
