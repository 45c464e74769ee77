/*
 * Sends login, view and player analytics events through an AnalyticsApi service, keeping all of
 * its state in a companion object so callers need no instance. init must run first to set pref;
 * until then every pref call yields null, so no token is attached and no login can run. Each send
 * goes through sendOrRetryEvent, which checks the stored token expiry and, once it has passed,
 * trades the stored brainiac token for a new analytics token before sending. Requests run on the
 * io scheduler, results are handled on the main thread, and each subscription joins one shared
 * CompositeDisposable that stop clears.
 */
package com.wb.analytics.client

import android.content.Context
import android.util.Log
import com.wb.analytics.api.AnalyticsApi
import com.wb.analytics.model.Event
import com.wb.analytics.model.LoginEvent
import com.wb.analytics.model.PlayerEvent
import com.wb.analytics.model.ViewEvent
import com.wb.analytics.preferences.AnalyticsPreferences
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import retrofit2.Response

class AnalyticsClient private constructor() {

    companion object {
        /**
         * Null until init runs, which is why every use goes through a safe call.
         */
        var pref: AnalyticsPreferences? = null

        /**
         * Clearing it disposes every pending request, but it stays usable for later sends.
         */
        val disposables = CompositeDisposable()
        /**
         * One builder shared by all sends; its analyticsToken is overwritten just before each
         * authorized service is created.
         */
        private val builder by lazy { AnalyticsBuilder() }

        /**
         * Returns the receiver, so the result can still be assigned, as in sendPlayerEvent.
         */
        private fun Disposable.addTo(compositeDisposable: CompositeDisposable): Disposable {
            compositeDisposable.add(this)
            return this
        }

        private fun analyticsService(): AnalyticsApi {
            return builder.createService(AnalyticsApi::class.java)
        }

        /**
         * The brainiac token is stored before the request. On an error the failure is only logged
         * and onContinueWork is never called, so the event waiting on this login is not sent.
         */
        private fun login(brainiacToken: String, onContinueWork: (() -> Unit)? = null) {
            pref?.saveBrainiacToken(brainiacToken)
            // The token request is made with the brainiac token on a builder of its own, so the
            // shared builder keeps the analytics token that queued sends are signed with.
            AnalyticsBuilder().apply { analyticsToken = brainiacToken }
                .createService(AnalyticsApi::class.java).getAnalyticsToken()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { response ->
                        pref?.saveToken(response.token)
                        onContinueWork?.invoke()
                    },
                    { throwable ->
                        Log.e("AnalyticsClient", throwable.message, throwable)
                    }
                ).addTo(disposables)
        }

        // Logs in again first when the stored token has expired, then runs the send.
        private fun sendOrRetryEvent(onSendEventNow: () -> Unit) {
            if (tokenHasExpired()) {
                // When no brainiac token is stored, neither a login nor the send happens, and the
                // event is dropped.
                pref?.brainiacToken?.let { login(it, onSendEventNow) }
            } else {
                onSendEventNow()
            }
        }

        private fun analyticsServiceAuthorized(): AnalyticsApi {

            return builder.createService(
                AnalyticsApi::class.java, builder.authBaseUrl
            )
        }

        /**
         * Only the HTTP status decides which line is logged; the response body and the event are
         * not read.
         */
        private fun logEvent(response: Response<Unit>, event: Event) {
            if (response.isSuccessful) {
                Log.d("AnalyticsClient", "Event sent - success")
            } else {
                Log.e("AnalyticsClient", "Event sent - failure")
            }
        }

        /**
         * A missing pref, token info or expiry, or any exception while reading it, gives 0L, so
         * the token counts as expired and a login is forced.
         */
        private fun tokenHasExpired(): Boolean {
            val expirationDate = try {
                pref?.tokenInfo?.expToDate()?.time ?: 0L
            } catch (e: Exception) {
                0L
            }
            // Strictly greater: with an expiry of 1000 ms, a time of 1000 is still valid and 1001
            // is expired.
            return System.currentTimeMillis() > expirationDate
        }

        fun clearSession() {
            pref?.clearAll()
        }

        fun init(context: Context) {
            pref = AnalyticsPreferences.from(context)
            // Reading builder here triggers its lazy creation during init; the returned service is
            // not kept.
            analyticsService()
        }

        fun sendLoginEvent(loginEvent: LoginEvent) {
            sendOrRetryEvent {
                // Set right before creating the service, so a token that a login just saved is
                // used.
                builder.analyticsToken = pref?.analyticsToken
                // Goes to the builder's authBaseUrl rather than its default URL.
                analyticsServiceAuthorized().sendLoginEvent(loginEvent)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        { response ->
                            logEvent(response, loginEvent)
                        },
                        { throwable ->
                            Log.e("AnalyticsClient", throwable.message, throwable)
                        }
                    ).addTo(disposables)
            }
        }

        fun sendViewEvent(viewEvent: ViewEvent) {
            sendOrRetryEvent {
                builder.analyticsToken = pref?.analyticsToken
                analyticsServiceAuthorized().sendViewEvent(viewEvent)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        { response ->
                            logEvent(response, viewEvent)
                        },
                        { throwable ->
                            Log.e("AnalyticsClient", throwable.message, throwable)
                        }
                    ).addTo(disposables)
            }
        }

        fun stop() {
            disposables.clear()
        }

        fun sendPlayerEvent(playerEvent: PlayerEvent) {
            sendOrRetryEvent {
                builder.analyticsToken = pref?.analyticsToken
                // Declared before the assignment so the doFinally lambda can refer to it; it reads
                // the variable only when the stream ends.
                var disposable: Disposable? = null
                // doFinally uses delete, which takes the finished subscription out of the
                // composite without disposing it, so completed player sends do not pile up there.
                disposable = analyticsServiceAuthorized().sendPlayerEvent(playerEvent)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doFinally { disposable?.let { disposables.delete(it) } }
                    .subscribe(
                        { response ->
                            logEvent(response, playerEvent)
                        },
                        { throwable ->
                            Log.e("AnalyticsClient", throwable.message, throwable)
                        }
                    ).addTo(disposables)
            }
        }

        /**
         * onFinish runs for any HTTP response, failed status included, but not when the request
         * throws.
         */
        fun sendPlayerEvent(playerEvent: PlayerEvent, onFinish: (Response<Unit>) -> Unit) {
            sendOrRetryEvent {
                builder.analyticsToken = pref?.analyticsToken
                var disposable: Disposable? = null
                disposable = analyticsServiceAuthorized().sendPlayerEvent(playerEvent)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doFinally { disposable?.let { disposables.delete(it) } }
                    .subscribe(
                        { response ->
                            logEvent(response, playerEvent)
                            onFinish(response)
                        },
                        { throwable ->
                            Log.e("AnalyticsClient", throwable.message, throwable)
                        }
                    ).addTo(disposables)
            }
        }

        /**
         * Only stores the token; the current analytics token stays in use until it expires and
         * sendOrRetryEvent logs in again.
         */
        fun updateBrainiacToken(brainiacToken: String) {
            pref?.saveBrainiacToken(brainiacToken)
        }
    }
}
