/*
 * Shows the TV login screen, where a user enters a code and LoginPresenter carries out the login.
 * Pressing login checks the input is not empty, runs an app version check, and only in that
 * check's callback sends the trimmed code to the presenter. The presenter answers through the
 * LoginView methods: loading shown and dismissed, errors shown as dialogs, a session-limit dialog
 * that retries with clearSession set, and success forwarded to the host's Callback. The presenter
 * is attached in onCreate and detached in onDestroy, after the shared disposables are cleared.
 */
package com.wb.wbfyc.tvdomain.login

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.InputFilter
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.google.android.material.button.MaterialButton
import com.google.android.material.snackbar.Snackbar
import com.wb.brainiac.SdkPreferences
import com.wb.brainiac.model.LoginError
import com.wb.brainiac.model.UserCredentials
import com.wb.player.view.LoadingDialog
import com.wb.view.EnvSelectionSheet
import com.wb.view.MessageDialog
import com.wb.wbfyc.R
import com.wb.wbfyc.app.AbstractFragment
import com.wb.wbfyc.app.FYCApplication
import com.wb.wbfyc.domain.login.LoginPresenter
import com.wb.wbfyc.domain.login.LoginView
import com.wb.wbfyc.domain.login.MessageDialogBuilder
import com.wb.wbfyc.domain.login.SessionResetDialog
import com.wb.wbfyc.extensions.hideSoftKeyboard
import com.wb.wbfyc.preferences.TermsPreferences
import com.wb.wbfyc.session.KeepAlive
import com.wb.wbfyc.update.AppVersionChecker
import app.prefs.AppPreferences
import io.reactivex.disposables.CompositeDisposable
import java.util.Locale

class TVLoginFragment : AbstractFragment<TVLoginFragment.Callback>(), LoginView,
	EnvSelectionSheet.Callback {

	interface Callback {
		fun openLocaleList()
		fun onOpenUrl(urlString: Int)
		fun onLoginSuccess()
	}

	companion object {
		fun newInstance() = TVLoginFragment()
	}

	/**
	 * Handed to each AppVersionChecker so its work is cleared together in onDestroy.
	 */
	val disposables = CompositeDisposable()
	private val presenter = LoginPresenter()
	/**
	 * Holds the current dialog so onDismissDialog can close whichever one showLoading opened.
	 */
	private var loading: LoadingDialog? = null
	private var snackBar: Snackbar? = null

	private var envButton: MaterialButton? = null
	private var editText: EditText? = null
	private var root: ConstraintLayout? = null
	private var loginButton: MaterialButton? = null
	private var changeLocale: TextView? = null
	private var copyright: TextView? = null

	private var appVersionView: TextView? = null

	// region abstract imp
	override fun getMainLayoutResId() = R.layout.fragment_tv_login
	/**
	 * Views are assigned before super runs; initUI and setListeners read these fields, so they
	 * must be set before either is called.
	 */
	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		envButton = view.findViewById(R.id.envButton)
		editText = view.findViewById(R.id.editText)
		root = view.findViewById(R.id.root)
		loginButton = view.findViewById(R.id.loginButton)
		changeLocale = view.findViewById(R.id.changeLocale)
		copyright = view.findViewById(R.id.copyright)
		appVersionView = view.findViewById(R.id.appVersionView)
		super.onViewCreated(view, savedInstanceState)
	}

	override fun setListeners() {
		loginButton?.setOnClickListener {
			if (isValidInput()) checkAppVersion()
		}
		changeLocale?.setOnClickListener {
			callback?.openLocaleList()
		}
		// Returns false, so the editor action is not consumed after the keyboard is hidden.
		editText?.setOnEditorActionListener { _, _, _ ->
			hideSoftKeyboard()
			false
		}
		listOf(
			loginButton, editText, changeLocale
		).forEach { view ->
			view?.setOnFocusChangeListener { v, hasFocus ->
				v?.animate()?.scaleX(if (hasFocus) 1.1f else 1f)
					?.scaleY(if (hasFocus) 1.1f else 1f)
					?.setDuration(200)
					?.start()
				when (v) {
					// Only changeLocale also gets a gray rounded background when focused; the
					// other views only scale.
					changeLocale ->
						(v as TextView).background = if (hasFocus)  GradientDrawable().apply {
							setColor(ContextCompat.getColor(requireContext(), R.color.graniteGray))
							cornerRadius = 5f
						} else {
							null
						}

				}
			}
		}

	}

	private fun checkAppVersion() {
		activity?.let {
			// Login starts from the callback passed to checkNewVersion, not directly, always
			// without clearing sessions.
			AppVersionChecker(disposables).checkNewVersion(it) {
				loginUser(false)
			}
		}
	}

	private fun onEnvButtonClick(view: View) {
		// Falls back to "PROD" when no environment is stored.
		val urlEnv = SdkPreferences.from(requireContext())?.urlEnvironment ?: "PROD"
		EnvSelectionSheet.newInstance(urlEnv).let { sheet ->
			sheet.setListener(this)
			sheet.show(childFragmentManager)
		}
	}

	override fun initUI(view: View) {
		// Codes are uppercased as typed and capped at 10 characters.
		editText?.filters = arrayOf(InputFilter.AllCaps(), InputFilter.LengthFilter(10))
		// The environment button is both hidden and removed from the layout.
		envButton?.visibility = View.GONE
		root?.removeView(envButton)

		val locale = AppPreferences.create(context)?.appLocale ?: Locale.ENGLISH
		listOf(loginButton, editText, changeLocale, copyright).forEach { textView ->
			textView?.typeface = ResourcesCompat.getFont(
				requireContext(),
				com.wb.brainiac.R.font.proximanova_regular
			)
		}
		appVersionView?.text = FYCApplication.instance.getAppVersion()
	}
	//endregion

	// region Fragment imp
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		presenter.attachMvpView(this)
	}

	override fun onDestroy() {
		// Pending version checks are cleared before the presenter is detached.
		disposables.clear()
		presenter.detachMvpView()
		super.onDestroy()
	}
	override fun onResume() {
		super.onResume()
		// KeepAlive is stopped every time the login screen resumes.
		KeepAlive.stop()
	}
	//endregion

	//region LoginView imp
	override fun onDismissDialog() {
		loading?.dismiss()
	}

	override fun onError(throwable: Throwable?) {
		// Any throwable is shown as an HTTP 500 error with no details.
		showLoginError(500, LoginError.Reason.NO_DETAILS)
	}

	override fun onLoginError(code: Int, error: LoginError.Reason?) {
		showLoginError(code, error)
	}

	override fun onLoginSuccess() {
		callback?.onLoginSuccess()
	}

	override fun onLoginSessionLimit() {
		showClearSessionDialog()
	}

	override fun onSaveTerms(termsText: String) {
		TermsPreferences.from(context)?.termsText = termsText
	}

	override fun onShowDialog() {
		showLoading()
	}

	override fun handleEnvSelection(env: String) {
		SdkPreferences.from(requireContext())?.apply {
			// Only the exact string "PROD" sets the prod flag; the button text is then re-read
			// from preferences.
			isProdEnvironment = env == "PROD"
			urlEnvironment = env
		}
		envButton?.text = SdkPreferences.from(requireContext())?.urlEnvironment
	}

	override fun getMvpContext(): Context = requireContext()

	//endregion
	//region Dialogs and errors
	private fun showLoading() {
		// Any snackbar and the keyboard are cleared first so the loading dialog is not covered.
		snackBar?.dismiss()
		hideSoftKeyboard()
		// An earlier dialog is dismissed first; the new one replaces the stored reference, which
		// onDismissDialog later dismisses.
		loading?.dismiss()
		loading = LoadingDialog().apply {
			show(this@TVLoginFragment.childFragmentManager, "")
		}
	}

	private fun showLoginError(httpCode: Int, errorResponse: LoginError.Reason?) {
		context?.let { ctx ->
			MessageDialogBuilder(
				ctx,
				httpCode,
				errorResponse
			).buildDialog(ctx).show(childFragmentManager, "")
		}
	}

	private fun showClearSessionDialog() {
		activity?.let { act ->
			SessionResetDialog(act, {
				// Confirming the reset retries the same code with clearSession true.
				loginUser(true)
			}).show()
		}
	}

	private fun showRangeError() {
		context?.let {
			MessageDialog.Builder(it)
				.title(R.string.E)
				.message(R.string.R)
				.setLeftText(R.string.H0)
				.setCancelable(false)
				.build()
				.show(childFragmentManager, "")
		}
	}

	private fun showEmptyError() {
		context?.let {
			MessageDialog.Builder(it)
				.title(R.string.E)
				.message(R.string.D)
				.setLeftText(R.string.H0)
				.setCancelable(false)
				.build()
				.show(childFragmentManager, "")
		}
	}
	//endregion
	private fun isValidInput(): Boolean {
		// Trimming makes whitespace-only input count as empty; for example, "  " has length 0 and
		// shows the empty error.
		val inCodeText = editText?.text?.trim()
		if (inCodeText?.length == 0) { showEmptyError(); return false }
		return true
	}

	private fun loginUser(clearSession: Boolean) {
		// The same trimmed code is sent both as loginCode and inside the credentials.
		val inCode = editText?.text?.trim().toString()
		login(inCode, UserCredentials(loginCode = inCode), clearSession)
	}

	private fun login(loginCode: String, credentials: UserCredentials, clearSession: Boolean) {
		presenter.login(loginCode, credentials, clearSession)
	}
}
