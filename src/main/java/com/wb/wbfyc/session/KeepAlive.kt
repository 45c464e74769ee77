/*
 * Runs a once-a-minute session heartbeat and either recovers the session or ends it when the
 * heartbeat fails. start schedules an interval that calls pulsate. pulsate checks connectivity and
 * the stored token, starts a silent logout when the last login is 14 or more days old, posts the
 * heartbeat, and on a 404 may log in again with the saved login code. If that still fails, a reset
 * dialog leads to loginUser or performLogout, which stops the timer, notifies the callback and
 * opens the login screen. Every subscription shares one CompositeDisposable, so stop disposes
 * pending requests as well as the timer.
 */
package com.wb.wbfyc.session

import android.annotation.SuppressLint
import android.app.Activity
import android.app.UiModeManager
import android.content.Context
import android.content.res.Configuration
import androidx.fragment.app.FragmentActivity
import com.wb.brainiac.api.HeartBeatApi
import com.wb.brainiac.api.LoginApi
import com.wb.brainiac.api.LogoutApi
import com.wb.brainiac.model.LoginError
import com.wb.brainiac.model.UserCredentials
import com.wb.json.JSON
import com.wb.player.main.PlayerActivity
import com.wb.player.main.PlayerSessionListener
import com.wb.player.view.LoadingDialog
import com.wb.wbfyc.app.FYCApplication
import com.wb.wbfyc.domain.login.LoginActivity
import com.wb.wbfyc.domain.login.SessionResetDialog
import com.wb.wbfyc.extensions.addTo
import com.wb.wbfyc.extensions.isConnected
import com.wb.wbfyc.preferences.AuthPreferences
import com.wb.wbfyc.tvdomain.login.TVLoginActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import retrofit2.Response
import timber.log.Timber

/**
 * The object lives for the whole process, and it holds the callback, dialog and player listener
 * until they are replaced or set to null.
 */
@SuppressLint("StaticFieldLeak")
object KeepAlive {

    /**
     * Receives onSuccess(true) after a dialog-confirmed login, onSuccess(false) after a good
     * heartbeat, and onFail at the start of every logout.
     */
    private var keepAliveCallback: KeepAliveCallback? = null
    /**
     * Kept so onResume can show the dialog again; loginUser and performLogout reset it to null.
     */
    private var sessionDialog: SessionResetDialog? = null

    private var playerListener: PlayerSessionListener? = null
    private val disposables = CompositeDisposable()
    private var dateExpired = false
    /**
     * Days since lastLoginDate after which pulsate forces a logout.
     */
    private const val DAYS_LIMIT = 14

    /**
     * A missing preferences object or date counts as timestamp 0, so the whole epoch has elapsed
     * and the result is true. A login 13 days 23 hours ago gives false; exactly 14 days gives true
     * because the check is >=.
     */
    private fun dateExpired(pref: AuthPreferences?): Boolean {
        val savedTimeStamp = pref?.lastLoginDate ?: 0L
        val current = System.currentTimeMillis()

        val diffTime = (current - savedTimeStamp).toDuration(DurationUnit.MILLISECONDS)
        val isExpired = diffTime >= DAYS_LIMIT.toDuration(DurationUnit.DAYS)
        Timber.d("Last login time difference: ${diffTime.inWholeMinutes} minutes")
        return isExpired
    }

    private fun heartbeatServiceOnline(): HeartBeatApi {
        return FYCApplication.getInstance().brainiacAuthorizedOnline.createService(HeartBeatApi::class.java)
    }

    /**
     * In television UI mode the TV login screen opens. Otherwise the current Activity's intent
     * data URI is forwarded, or null when the context is not an Activity.
     */
    private fun launchLoginActivity(context: Context) {
        val uiModeManager: UiModeManager = context.getSystemService(Context.UI_MODE_SERVICE) as UiModeManager
        if (uiModeManager.currentModeType == Configuration.UI_MODE_TYPE_TELEVISION) {
            TVLoginActivity.launchNewActivity(context, TVLoginActivity.Companion.Reason.SESSION_TIMEOUT)
        } else {
            val uri = (context as? Activity)?.intent?.data
            LoginActivity.launchNewActivity(context, LoginActivity.Companion.Reason.SESSION_TIMEOUT, uri)
        }
    }

    private fun loginService(): LoginApi {
        return FYCApplication.getInstance().brainiacUnauthorizedOnline.createService(LoginApi::class.java)
    }

    /**
     * Requires a FragmentActivity context and a stored login code, because both are force-cast or
     * force-unwrapped. showClearSessionDialog passes true for clearSession.
     */
    private fun loginUser(context: Context, clearSession: Boolean) {
        sessionDialog = null
        val loadingDialog = LoadingDialog()
        loadingDialog.show((context as FragmentActivity).supportFragmentManager, "")
        val authPreferences = AuthPreferences.from(context)
        val userCredentials = UserCredentials(loginCode = authPreferences?.loginCode!!)
        val api = loginService().post1(
            userCredentials,
            FYCApplication.getInstance().partnerId,
            FYCApplication.getInstance().partnerKey,
            clearSession
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally { loadingDialog.dismiss() }
            .subscribe({ t ->
                saveNewAuth(context, t)
                // saveNewAuth has already run, so a good response has stored the new token. A
                // failed response, or one without an authorization header, logs out using the
                // previously stored token.
                if (!t.isSuccessful || t.headers()["authorization"] == null) {
                    performLogout(context = context, authToken = authPreferences?.authorization!!)
                    return@subscribe
                }
                // The authorized client's cache is cleared only after the new token is in place,
                // and before the callback hears of the new auth.
                FYCApplication.getInstance().brainiacAuthorizedOnline.clearCache()
                keepAliveCallback?.onSuccess(newAuth = true)
            }, { t ->
                performLogout(context = context, authToken = authPreferences?.authorization!!)
            })
            .addTo(disposables)
    }

    private fun logoutService(): LogoutApi {
        return FYCApplication.getInstance().brainiacUnauthorizedOnline.createService(LogoutApi::class.java)
    }

    /**
     * stop runs first, which disposes the interval and any in-flight heartbeat. Pass showUi=false
     * to skip the loading dialog when no FragmentActivity screen should be touched.
     */
    private fun performLogout(context: Context, authToken: String, showUi: Boolean = true) {
        stop()
        keepAliveCallback?.onFail()
        val loadingDialog = if (showUi) LoadingDialog() else null
        sessionDialog = null
        if (showUi) loadingDialog?.show((context as FragmentActivity).supportFragmentManager, "")
        logoutService().logout(authToken)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally {
                playerListener?.onDestroyPlayer()
                loadingDialog?.dismiss()
                Timber.i("launchLoginActivity Before call")
                launchLoginActivity(context)
            }
            .subscribe({
                Timber.i("successfully logout and remove session from Brainiac")
                FYCApplication.getInstance().sessionHandler.hardCloseSession()
            }, { throwable ->
                Timber.i(throwable, "Not logged out from Brainiac")
            })
            .addTo(disposables)
    }

    /**
     * When offline, the pulse is skipped without any failure handling. When no token is stored,
     * the session is soft-closed and login opens without contacting the server.
     */
    private fun pulsate(context: Context) {
        if (!context.isConnected()) return
        val authPreferences = AuthPreferences.from(context)
        val sessionHandler = FYCApplication.getInstance().sessionHandler
        if (!sessionHandler.isSessionStarted()) {
            sessionHandler.softCloseSession()
            launchLoginActivity(context = context)
            return
        }
        Timber.d("Triggering heartbeat")
        val api = Single.just(dateExpired(authPreferences))
                .map {
                    // The logout runs only while KeepAlive is running and uses no loading dialog.
                    return@map if (it && isRunning) {
                        performLogout(context = context, authToken = authPreferences?.authorization!!, showUi = false)
                        Single.error(RuntimeException("Make it fail nicely"))
                    } else {
                        Single.just("")
                    }
                }
                .flatMap {
                    // blockingGet is acceptable here because subscribeOn(Schedulers.io()) keeps
                    // this whole chain off the main thread.
                    val heartbeat = heartbeatServiceOnline().post().blockingGet()
                    var newSuccess = heartbeat.isSuccessful
                    // Only a 404 triggers a re-login, using the same login code without clearing
                    // other sessions. For example, 401 yields false and the dialog appears; 404
                    // followed by a successful login yields true.
                    if (!heartbeat.isSuccessful && heartbeat.code() == 404 && !dateExpired) {
                        Timber.i("Received response for Login with: code '${heartbeat.code()}', message '${heartbeat.message()}'")
                        val userCredentials = UserCredentials(loginCode = authPreferences?.loginCode!!)
                        val loginResponse: Response<LoginError> = loginService().post1(
                            userCredentials,
                            FYCApplication.getInstance().partnerId,
                            FYCApplication.getInstance().partnerKey,
                            false
                        ).blockingGet()
                        newSuccess = loginResponse.isSuccessful
                        if (newSuccess) {
                            saveNewAuth(context, loginResponse)
                        }
                    }
                    return@flatMap Single.just(newSuccess)
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    if (!it) {
                        // Heartbeat and re-login both failed
                        showClearSessionDialog(context)
                    } else {
                        keepAliveCallback?.onSuccess(newAuth = false)
                        Timber.i("Successfully reconnect with heartbeat")
                    }
                }, {
                    // An exception thrown by either blocking call ends here and is only logged; no
                    // dialog or logout follows.
                    Timber.i(it, "Something unexpectedly killed the KeepAlive Check")
                })
        api.addTo(disposables)
    }

    /**
     * Reading errorBody consumes it, so it is read once and reused. The session starts only when
     * the response succeeded and carries an authorization header.
     */
    private fun saveNewAuth(context: Context, response: Response<LoginError>) {
        val authPreferences = AuthPreferences.from(context)
        val errorBody = response.errorBody()?.string()
        Timber.i("Received response for Login with: code '${response.code()}', message '${response.message()}', errorBody '$errorBody'")
        if (!errorBody.isNullOrBlank()) {
            val loginError = JSON().fromJson(LoginError::class.java, errorBody)
        }
        if (response.isSuccessful && response.headers()["authorization"] != null) {
            Timber.i("Succeeded to sign in")
            val sessionHandler = FYCApplication.getInstance().sessionHandler
            // The stored login code is passed back in, so initSession sees the same user and does
            // not hard-close.
            sessionHandler.initSession(response.headers()["authorization"] ?: "", authPreferences?.loginCode!!)
        }
    }

    /**
     * Skipped while the player is casting. Otherwise playback is paused first. The positive choice
     * logs in again, clearing other sessions; the negative choice logs out.
     */
    private fun showClearSessionDialog(context: Context) {
        (context as? PlayerActivity)?.apply {
            if (this.inCastMode) return
        }
        playerListener?.onPausePlayer()
        sessionDialog = SessionResetDialog(context, {
            loginUser(context, true)
        }, {
            Timber.d("launchLoginActivity NegativeClicked")
            val authPreferences = AuthPreferences.from(context)
            performLogout(context = context, authToken = authPreferences?.authorization!!)
        })
                .also {
                    it.show()
                }
    }

    /**
     * True whenever any subscription, whether the interval or a request, is held in disposables,
     * not only the timer.
     */
    val isRunning: Boolean
        get() = disposables.size() > 0

    fun onResume() {
        sessionDialog?.show()
    }

    fun onPause() {

    }

    fun setKeepAliveCallback(callback: KeepAliveCallback?) {
        keepAliveCallback = callback
    }

    fun registerPlayerListener(listener: PlayerSessionListener) {
        playerListener = listener
    }

    fun removePlayerListener() {
        playerListener = null
    }

    /**
     * With zero initial delay, pulsate runs immediately and then every minute on the computation
     * scheduler. Each call adds another interval.
     */
    fun start(context: Context) {
        Timber.d("Starting KeepAlive")
        Observable.interval(0, 1, TimeUnit.MINUTES, Schedulers.computation())
                .subscribe({
                    pulsate(context)
                }, {
                    Timber.i(it, "Something unexpectedly killed the KeepAlive interval")
                })
                .addTo(disposables)
    }

    fun startImmediately(context: Context) {
        Timber.d("Starting KeepAlive NOW")
        pulsate(context)
    }

    /**
     * clear disposes every held subscription and empties the set, which makes isRunning false.
     */
    fun stop() {
        if (isRunning) {
            Timber.d("Stopping KeepAlive")
            disposables.clear()
        }
    }
}
