/*
 * Drives the login screen. login posts the credentials on an IO thread, then on the main thread
 * either starts a session or turns the error body into a session-limit prompt or an error
 * callback. Each response also starts getTermsText, which chains session validation, a terms index
 * fetch, a filename lookup by email and the file fetch, then ends in onSaveTerms. All
 * subscriptions join the shared disposables, and view calls use mvpView?, so a detached view is
 * skipped.
 */
package com.wb.wbfyc.domain.login

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import com.wb.brainiac.api.LoginApi
import com.wb.brainiac.api.SystemApi
import com.wb.brainiac.api.TermsApi
import com.wb.brainiac.model.LoginError
import com.wb.brainiac.model.UserCredentials
import com.wb.json.JSON
import com.wb.player.download.DownloadManager
import com.wb.wbfyc.app.FYCApplication
import com.wb.wbfyc.extensions.addTo
import com.wb.wbfyc.mvp.BasePresenter
import okhttp3.ResponseBody
import retrofit2.Response
import timber.log.Timber
import java.net.HttpURLConnection

class LoginPresenter : BasePresenter<LoginView>() {

    private fun loginService() = FYCApplication.instance.brainiacUnauthorizedOnline
            .createService(LoginApi::class.java)

    private fun systemServiceOnline() = FYCApplication.instance.brainiacAuthorizedOnline
            .createService(SystemApi::class.java)

    private fun termsService() = FYCApplication.instance.getApiClient()
            .createService(TermsApi::class.java)

    fun login(loginCode: String, credentials: UserCredentials, clearSession: Boolean) {
        mvpView?.onShowDialog()

        loginService().post1(credentials, FYCApplication.instance.partnerId, FYCApplication.instance.partnerKey,
                clearSession)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally { mvpView?.onDismissDialog() }
                .doOnSuccess {
                    // Runs for every response, including failed logins. It also runs before the
                    // subscriber below, so before initSession in the success branch.
                    getTermsText()
                }
                .subscribe({ successResponse ->
                    // The following response body reader will only be active in case of an error from login API
                    val errorBodyString = successResponse.errorBody()?.string()

                    Timber.i("Received response for Login with: code '${successResponse.code()}', " +
                            "message '${successResponse.message()}', errorBody '$errorBodyString'")

                    var errorResponse: LoginError? = null

                    if (!errorBodyString.isNullOrBlank()) {
                        errorResponse = JSON().fromJson(LoginError::class.java, errorBodyString)
                    }

                    // Success needs both a 2xx code and an authorization header. A 2xx response
                    // without the header falls to the error branch with errorResponse still null.
                    if (successResponse.isSuccessful && successResponse.headers()["authorization"] != null) {

                        Timber.i("Succeeded to sign in")

                        // Checked before the new session is created; downloads are removed only
                        // when this login code differs from the stored credentials.
                        clearDownloadsForNewUser(loginCode)

                        // Create new session
                        FYCApplication.instance.sessionHandler.initSession(
                                successResponse.headers()["authorization"] ?: "",
                                loginCode)

                        mvpView?.onLoginSuccess()
                    } else {
                        // Only the reset-allowed reason gets the session-limit callback;
                        // EXCEEDED_USER_SESSIONS_LIMIT without reset goes to onLoginError like any
                        // other failure.
                        if (errorResponse?.error == LoginError.Reason.EXCEEDED_USER_SESSIONS_LIMIT_RESET_ALLOWED) {
                            Timber.i("Exceeded your number of active sessions")
                            mvpView?.onLoginSessionLimit()
                        } else {
                            val code = successResponse.code()
                            val message = successResponse.message()
                            val errorBody = errorBodyString

                            Timber.i("Failed to cancel previous session with: code '$code', message '$message', " +
                                    "errorBody '$errorBody', errorResponse '${errorResponse?.error}'")

                            mvpView?.onLoginError(successResponse.code(), errorResponse?.error)
                        }
                    }
                }, { error ->
                    mvpView?.onLoginError(HttpURLConnection.HTTP_INTERNAL_ERROR, LoginError.Reason.NO_DETAILS)
                    mvpView?.onError(error)

                    Timber.w(error, "Failed to sign in with the entered login code")
                })
                .addTo(disposables)
    }

    private fun clearDownloadsForNewUser(loginCode: String) {
        if (!FYCApplication.instance.sessionHandler.equalsStoredCredentials(loginCode)) {
            DownloadManager.removeAll()
        }
    }

    // Looks up the terms filename mapped to the local part of the user's email
    private fun getFilename(email: String, response: Response<ResponseBody>): Single<String> {
        // Stays empty when the request fails or no key matches; the caller filters out empty
        // names, so no file request follows.
        var filename = ""
        if (response.isSuccessful) {
            Timber.i("successfully get terms from Brainiac")
            val terms = response.body()?.string()!!
            // Flattens a one-level JSON object by hand. For example, {"ann":"a.txt","bob":"b.txt"}
            // loses its outer braces and its quotes to become ann:a.txt,bob:b.txt, which then
            // splits on commas into key:value pairs.
            val splitTerms = terms.substring(1, terms.length - 1)
                    .replace("{", "")
                    .replace("\"", "")
                    .replace("\n", "")
                    .replace("\t", "")
                    .split(",")
            val parts = email.toLowerCase().substringBefore("@")
            for (element in splitTerms) {
                val value = element.split(":")
                if (value[0] == parts) {
                    filename = value[1]
                }
            }
        } else {
            Timber.i("fail to get terms from Brainiac")
        }
        // Trimmed because spaces after colons in the JSON survive the replacements above.
        return Single.just(filename.trim())
    }

    private fun getTermsText() {
        // Set in the first flatMap and read in the second; the steps run in sequence, so it is
        // filled before getFilename uses it.
        var email = ""
        systemServiceOnline().validateSessionByAuthorizationHeader()
                .flatMap {
                    email = it.emailAddress ?: ""
                    termsService().getTerms()
                }.flatMap { termsResponse ->
                    getFilename(email, termsResponse)
                }
                .filter {
                    it.isNotEmpty()
                }.flatMap {
                    // Converted to Maybe because filter made the chain a Maybe. An empty filename
                    // completes the chain without emitting, so neither handler below runs.
                    termsService().getFilenameTerms(it).toMaybe()
                }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ termsFileResponse ->
                    if (termsFileResponse.isSuccessful) {
                        Timber.i("successfully get terms from Brainiac")
                        mvpView?.onSaveTerms(termsFileResponse.body()?.string()!!)
                    } else {
                        Timber.i("fail to get terms from Brainiac")
                    }
                }, { error ->
                    Timber.i(error, "fail to get terms from Brainiac")
                }).addTo(disposables)
    }


}
