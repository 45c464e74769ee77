/*
 * Runs a staged MFA check for one user and reports each stage as an MfaState on an Observable.
 * authorizeMfa wraps checkMfaStatus, which makes blocking calls in order: a validity check, an
 * enrollment status check, an authorization request, then repeated validateMFA polls until a final
 * result. Each stage is emitted before its call, and disposal is checked again after each call. An
 * unsuccessful status check hands off to an enrollment dialog on the UI thread instead. There,
 * Activate calls activateMFA and Cancel emits CANCELLED. Any exception in the blocking chain is
 * logged and passed on as onError.
 */
package mfa

import android.app.Activity
import android.app.AlertDialog
import android.content.Context

import timber.log.Timber

import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.schedulers.Schedulers

import com.wb.brainiac.api.UserApi
import com.wb.brainiac.model.OktaVerifyPollResult

import java.util.concurrent.TimeUnit

class MfaAuthenticator {

    /**
     * Bounds each single poll call at the client's own 90-second timeout. A slower reply
     * makes blockingGet throw, and the catch block turns that into onError for the whole stream.
     */
    private val timeoutMillis = 90_000L

    /**
     * checkMfaStatus emits these in the order it reaches them. AUTHORIZED, CANCELLED,
     * FAILED_REJECTED and FAILED_TIMEOUT are each followed by onComplete when the emitter is still
     * live.
     */
    enum class MfaState {
        IDLE,
        CHECKING_AUTHORIZATION,
        CHECKING_ENROLLMENT,
        REQUESTING_AUTHORIZATION,
        WAITING_FOR_AUTHORIZATION,
        REQUESTED_ENROLLMENT,
        AUTHORIZED,
        CANCELLED,
        FAILED_REJECTED,
        FAILED_TIMEOUT
    }

    /**
     * Every check and poll uses blockingGet, so the subscribing thread waits on each network call.
     * The enrollment dialog is posted to the UI thread separately, and its activation call runs on
     * the io scheduler.
     */
    fun authorizeMfa(
        userApi: UserApi,
        userId: Long,
        activity: Activity
    ): Observable<MfaState> = Observable.create {
        // Passes this instance as the authenticator and the create lambda's emitter, so every
        // stage is reported to this one subscriber.
        checkMfaStatus(
            userId,
            userApi,
            this,
            activity,
            it
        )
    }

    private fun checkMfaStatus(
        userId: Long,
        userApi: UserApi,
        authenticator: MfaAuthenticator,
        activity: Activity,
        emitter: ObservableEmitter<MfaState>
    ) { try {

        // Each emit is guarded by isDisposed. The guard is repeated after every blocking call
        // because the subscriber may dispose while a call is in flight.
        if (!emitter.isDisposed) {
            emitter.onNext(MfaState.CHECKING_AUTHORIZATION)

            Timber.d("Validating MFA `CHECKING_AUTHORIZATION` with: userId `${userId}`")

            val mfaValidatedResponse = userApi.getMFAValid(
                userId
            ).blockingGet()

            // A successful validity response means MFA is already satisfied, so the stream ends
            // with AUTHORIZED and makes no further calls.
            if (mfaValidatedResponse.isSuccessful) {
                if (!emitter.isDisposed) {
                    emitter.onNext(MfaState.AUTHORIZED)
                    emitter.onComplete()
                }
            } else {
                if (!emitter.isDisposed) {
                    emitter.onNext(MfaState.CHECKING_ENROLLMENT)

                    Timber.d("Validating MFA `CHECKING_ENROLLMENT` with: userId `${userId}`")

                    val mfaStatusResponse = userApi.getMFAStatus(
                        userId
                    ).blockingGet()

                    // A successful status response leads to an authorization request. An
                    // unsuccessful one goes to the enrollment prompt in the else branch.
                    if (mfaStatusResponse.isSuccessful) {
                        if (!emitter.isDisposed) {
                            emitter.onNext(MfaState.REQUESTING_AUTHORIZATION)

                            Timber.d("Validating MFA `REQUESTING_AUTHORIZATION` with: userId `${userId}`")

                            // The transactionId from this result identifies the request in every
                            // poll below.
                            val requestResult = userApi.requestMFA(
                                userId
                            ).blockingGet()

                            if (!emitter.isDisposed) {
                                emitter.onNext(MfaState.WAITING_FOR_AUTHORIZATION)

                                // Polls until the request is answered or the subscription is disposed
                                validation@ while (!emitter.isDisposed) {
                                    Timber.d("Validating MFA `WAITING_FOR_AUTHORIZATION` with: userId `${userId}`, transactionId `${requestResult}")
                                    // body()?.result is null when the response has no body. A null
                                    // result matches none of the named cases, so it falls into the
                                    // != SUCCESS branch and the loop polls again.
                                    val mfaValidationResult = userApi.validateMFA(
                                        userId,
                                        requestResult.transactionId
                                    ).timeout(
                                        authenticator.timeoutMillis,
                                        TimeUnit.MILLISECONDS
                                    ).blockingGet().body()?.result

                                    when {
                                        mfaValidationResult == OktaVerifyPollResult.ResultEnum.REJECTED -> {
                                            if (emitter.isDisposed) {
                                                break@validation
                                            } else {
                                                emitter.onNext(MfaState.FAILED_REJECTED)
                                                break@validation
                                            }
                                        }

                                        mfaValidationResult == OktaVerifyPollResult.ResultEnum.TIMEOUT -> {
                                            if (emitter.isDisposed) {
                                                break@validation
                                            } else {
                                                emitter.onNext(MfaState.FAILED_TIMEOUT)
                                                break@validation
                                            }
                                        }

                                        // Any result other than REJECTED, TIMEOUT or SUCCESS,
                                        // including null, does nothing. The loop then starts the
                                        // next poll at once, with no delay between calls.
                                        mfaValidationResult != OktaVerifyPollResult.ResultEnum.SUCCESS -> {}

                                        else -> {
                                            if (emitter.isDisposed) {
                                                break@validation
                                            } else {
                                                emitter.onNext(MfaState.AUTHORIZED)
                                                break@validation
                                            }
                                        }
                                    }
                                }
                                // Reached after any break. It completes the stream after
                                // FAILED_REJECTED, FAILED_TIMEOUT or AUTHORIZED, but stays silent
                                // if disposal ended the loop.
                                if (!emitter.isDisposed) emitter.onComplete()
                            }
                        }
                    } else {
                        // The dialog has to be built on the UI thread. runOnUiThread returns
                        // without waiting, so checkMfaStatus returns here with the emitter still
                        // open, and the dialog callback finishes it later.
                        activity.runOnUiThread {
                            promptEnrollment(
                                authenticator,
                                activity,
                                emitter,
                                userId,
                                userApi
                            )
                        }
                    }
                }
            }
        }

    } catch (error: java.lang.Exception) {

        // This catches exceptions thrown by blockingGet, including the timeout from the poll, but
        // it does not catch Errors.
        Timber.e(error)

        if (!emitter.isDisposed) {
            emitter.onError(error)
        }

    } }

    /**
     * The dialog listener receives true for Activate and false for Cancel. If the subscriber has
     * disposed by the time of the click, nothing is emitted or called.
     */
    private fun promptEnrollment(
        authenticator: MfaAuthenticator,
        activity: Activity,
        emitter: ObservableEmitter<MfaState>,
        userId: Long,
        userApi: UserApi
    ) = authenticator.showActivationDialog(activity) {
        if (!emitter.isDisposed) {
            if (it) {

                Timber.d("Validating MFA `REQUESTING_ENROLLMENT` with: userId `${userId}`")
                // The activation call runs on the io scheduler so it stays off the UI thread.
                // Success emits REQUESTED_ENROLLMENT without completing the stream, and failure
                // becomes onError.
                userApi.activateMFA(
                    userId
                ).subscribeOn(Schedulers.io()).subscribe({
                    if (!emitter.isDisposed) emitter.onNext(MfaState.REQUESTED_ENROLLMENT)
                }, { error ->
                    Timber.e(error)
                    if (!emitter.isDisposed) emitter.onError(error)
                })

            } else {

                Timber.d("Validating MFA `CANCELLED` with: userId `${userId}`")
                // A cancel emits CANCELLED and then completes, so the subscriber sees a final
                // state rather than an error.
                emitter.onNext(MfaState.CANCELLED)
                emitter.onComplete()

            }
        }
    }

    /**
     * setCancelable(false) stops the back key and outside touches from dismissing the dialog, so
     * only the two buttons close it and invoke the listener.
     */
    private fun showActivationDialog(
        context: Context,
        listener: (Boolean) -> Unit
    ) = AlertDialog.Builder(context)
        .setTitle("Activate MFA")
        .setMessage("Activate MultiFactor Authentication to acquire access to the video?")
        .setPositiveButton("Activate") { _ , _ ->
            onActivateClicked(listener)
        }
        .setNegativeButton("Cancel") { _ , _ ->
            onCancelClicked(listener)
        }
        .setCancelable(false)
        .show()

    /**
     * Maps the Activate button to true for the listener.
     */
    private fun onActivateClicked(listener: (Boolean) -> Unit) = listener(true)

    private fun onCancelClicked(listener: (Boolean) -> Unit) = listener(false)


}
