/*
 * Signs the user in again with the login code stored in AuthPreferences. A progress dialog shows
 * while the request runs on the io scheduler, and the result is handled on the main thread. The
 * entry point is showResetSessionDialog, whose positive button runs loginUser. That call either
 * starts the session from the authorization header and runs the caller's callback, shows the reset
 * dialog again, or opens LoginActivity. The dialog field and the disposable container are shared
 * by every request, and clear() cancels requests that are still pending.
 */
package com.wb.wbfyc.session

import android.app.Activity
import android.app.ProgressDialog
import com.wb.brainiac.api.LoginApi
import com.wb.brainiac.model.LoginError
import com.wb.brainiac.model.UserCredentials
import com.wb.json.JSON
import com.wb.wbfyc.R
import com.wb.wbfyc.app.FYCApplication
import com.wb.wbfyc.domain.login.LoginActivity
import com.wb.wbfyc.domain.login.SessionResetDialog
import com.wb.wbfyc.extensions.addTo
import com.wb.wbfyc.preferences.AuthPreferences
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import timber.log.Timber

class SessionHelper {

    /**
     * Holds only the most recently shown dialog, because showLoading overwrites it, so
     * dismissDialog can close just that one.
     */
    private var loading: ProgressDialog? = null
    private val compositeDisposable = CompositeDisposable()

    /**
     * The getter builds a new service from the application instance on every access.
     */
    private val loginService: LoginApi
        get() = FYCApplication.instance.brainiacUnauthorizedOnline.createService(LoginApi::class.java)

    private fun loginUser(activity: Activity, onSuccess: () -> Unit) {
        // With no stored code, nothing happens: no dialog, no request, no callback and no
        // navigation.
        val codeAuth = AuthPreferences.from(activity)?.loginCode
        if (codeAuth != null) {
            showLoading(activity)
            val credentials = UserCredentials(loginCode = codeAuth)
            loginService.post1(credentials, FYCApplication.instance.partnerId, FYCApplication.instance.partnerKey, true)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate { dismissDialog() }
                .subscribe({ response ->
                    // The error body can only be read once, so it is kept for parsing and logging
                    val errorBody = response.errorBody()?.string()
                    // Blank or missing bodies give null, so the reason check below fails and
                    // control falls to the final branch.
                    val code = if (!errorBody.isNullOrBlank()) JSON().fromJson(LoginError::class.java, errorBody) else null
                    // Both a 2xx status and an authorization header are required; a 2xx response
                    // without the header is handled like a failure.
                    if (response.isSuccessful && response.headers()["authorization"] != null) {
                        Timber.i("Succeeded to sign in")
                        FYCApplication.instance.sessionHandler.initSession(response.headers()["authorization"] ?: "", codeAuth)
                        onSuccess.invoke()
                    } else if (code?.error == LoginError.Reason.EXCEEDED_USER_SESSIONS_LIMIT_RESET_ALLOWED) {
                        Timber.i("Exceeded your number of active sessions")
                        // Showing the dialog again lets the user retry, and each positive press
                        // sends a fresh request.
                        showResetSessionDialog(activity, onSuccess)
                    } else {
                        Timber.i("Failed to cancel previous session with: code '${response.code()}', message '${response.message()}', errorBody '$errorBody', errorResponse '${code?.error}'")
                        LoginActivity.launchNewActivity(activity)
                    }
                }, { e ->
                    Timber.w(e, "Failed to sign in with stored login code")
                    LoginActivity.launchNewActivity(activity)
                })
                .addTo(compositeDisposable)
        }
    }

    fun clear() = compositeDisposable.clear()

    /**
     * Dismisses only a dialog that is still showing, because this also runs after every request
     * ends.
     */
    fun dismissDialog() {
        if ((loading != null) && (loading?.isShowing == true)) {
            loading?.dismiss()
        }
    }

    fun showLoading(activity: Activity) {
        loading = ProgressDialog.show(activity, "", activity.getString(R.string.please_wait))
    }

    fun showResetSessionDialog(activity: Activity, onSuccess: () -> Unit) {
        // On LoginActivity the dialog gets no negative action; elsewhere the negative button
        // soft-closes the session and opens LoginActivity.
        if (activity is LoginActivity) {
            SessionResetDialog(
                context = activity,
                onPositive = { loginUser(activity, onSuccess) }).apply {
                show()
            }
        } else {
            SessionResetDialog(
                context = activity,
                onPositive = { loginUser(activity, onSuccess) },
                onNegative = {
                    FYCApplication.instance.sessionHandler.softCloseSession()
                    LoginActivity.launchNewActivity(activity)
                }).apply {
                show()
            }
        }
    }
}
