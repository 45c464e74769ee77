/*
 * Runs an Okta-style MFA check for a user and drives an MfaDialog through each stage of it.
 * observeMfaRegistration shows the dialog and returns a cold Observable, which a caller must
 * subscribe to. Once subscribed, createRegistrationFlow makes blocking API calls on an IO thread
 * and either finishes as authorized, polls for a push approval, or asks the user to enroll. Dialog
 * buttons feed back in through callbacks: retry starts startEnrollment, which runs its own
 * subscription. Both flows send each progress state to handleMfaProgress, which updates the dialog
 * on the UI thread and calls the success, failure or caller lambdas.
 */
package app.mfa

import android.content.Context
import android.content.SharedPreferences
import androidx.fragment.app.FragmentActivity
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey
import app.dialog.MfaDialog
import app.resources.R
import com.wb.brainiac.api.UserApi
import com.wb.brainiac.model.OktaMfaStatus
import com.wb.brainiac.model.OktaVerifyPollResult
import com.wb.mfa.MfaRegistrationProgress
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import retrofit2.Response
import timber.log.Timber
import java.util.concurrent.TimeUnit

object MfaRegistrationManager {
    /**
     * Shared by every flow this singleton starts; holds the polling and enrollment subscriptions,
     * which run apart from the Observable returned to callers.
     */
    private val disposables = CompositeDisposable()

    fun observeMfaRegistration(
        loginMfa: Boolean = false,
        userApi: UserApi,
        context: Context?,
        userId: Long,
        caller: () -> Unit = {},
        onMfaSuccess: () -> Unit,
        onMfaFailure: () -> Unit
    ): Observable<MfaRegistrationProgress> {
        // Despite its name this holds the encrypted SharedPreferences, not an id; with a null
        // context it is null and the dialog's loginUserId stays null.
        val loginUserId = context?.let { getEncryptedPreferences(it) }
        val mfaDialog = MfaDialog()
        mfaDialog.loginMfa = loginMfa
        mfaDialog.loginUserId = loginUserId?.getString("loginUserId", null)
        (context as? FragmentActivity)?.runOnUiThread {mfaDialog.show((context as FragmentActivity).supportFragmentManager,"")}

        // subscribeOn(io) is needed because the create body makes blockingGet network calls;
        // doOnNext then runs on the main thread, so UI updates happen only while someone is
        // subscribed.
        return createRegistrationFlow(
            userApi,
            userId,
            caller,
            onMfaFailure,
            onMfaSuccess,
            mfaDialog
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { registrationProgress: MfaRegistrationProgress ->
                handleMfaProgress(
                    registrationProgress,
                    mfaDialog,
                    caller,
                    onMfaSuccess,
                    onMfaFailure
                )
            }
    }

    private fun createRegistrationFlow(
        userApi: UserApi,
        userId: Long,
        caller: () -> Unit,
        onMfaFailure: () -> Unit,
        onMfaSuccess: () -> Unit,
        mfaDialog: MfaDialog
    ): Observable<MfaRegistrationProgress> {
        // Dialog callbacks are registered first, so cancel, prompt and retry work while the
        // blocking checks below are still running.
        return Observable.create { emitter: ObservableEmitter<MfaRegistrationProgress> ->
            try {
                // Cancelling ends the stream with onComplete rather than an error, so the failure
                // is reported only through onMfaFailure.
                mfaDialog.onCancel {
                    mfaDialog.dismissAllowingStateLoss()
                    onMfaFailure()
                    emitter.onComplete()
                }

                mfaDialog.onPrompt {
                    emitter.onNext(MfaRegistrationProgress.PROMPT_ENROLLMENT)
                    emitter.onComplete()
                }

                // Retry starts a separate enrollment subscription whose states go straight to
                // handleMfaProgress, not through this emitter.
                mfaDialog.onRetry {
                    startEnrollment(userApi, userId, caller, onMfaFailure, onMfaSuccess, mfaDialog)
                }

                // Each isDisposed check stops both emitting and any further network call once the
                // subscriber has gone away.
                if (emitter.isDisposed) return@create
                emitter.onNext(MfaRegistrationProgress.CHECKING_AUTHORIZATION)
                Timber.i("Validating MFA `CHECKING_AUTHORIZATION` with: userId `$userId`")
                // Runs on the IO thread chosen by subscribeOn; a thrown network exception lands in
                // the catch below.
                val validateResponse = userApi.getMFAValid(userId).blockingGet()

                // A successful validity check means the user is already authorized, so the flow
                // ends without asking for approval.
                if (validateResponse.isSuccessful) {
                    if (emitter.isDisposed) return@create
                    emitter.onNext(MfaRegistrationProgress.AUTHORIZED)
                    emitter.onComplete()
                    return@create
                }

                if (emitter.isDisposed) return@create
                emitter.onNext(MfaRegistrationProgress.CHECKING_ENROLLMENT)
                Timber.i("Validating MFA `CHECKING_ENROLLMENT` with: userId `$userId`")
                val mfaStatusResponse = userApi.getMFAStatus(userId).blockingGet()
                // A successful status response is taken to mean the user is enrolled, so a push
                // approval is requested; otherwise enrollment is prompted.
                if (mfaStatusResponse.isSuccessful) {
                    if (emitter.isDisposed) return@create
                    emitter.onNext(MfaRegistrationProgress.REQUESTING_AUTHORIZATION)
                    Timber.i("Validating MFA `REQUESTING_AUTHORIZATION` with: userId `$userId`")
                    val requestResponse = userApi.requestMFA(userId).blockingGet()
                    if (emitter.isDisposed) return@create
                    emitter.onNext(MfaRegistrationProgress.WAITING_FOR_AUTHORIZATION)
                    // interval fires first after 3 s and then every 3 s; an approval given at 7 s
                    // is seen by the third poll at 9 s, ignoring request time.
                    Observable.interval(3, TimeUnit.SECONDS, Schedulers.io()) // check every 3 seconds
                        .flatMap {
                            userApi.validateMFA(userId, requestResponse.transactionId)
                        }
                        .takeUntil { validationResult: Response<OktaVerifyPollResult?> ->
                            if (!emitter.isDisposed) {
                                // takeUntil also passes on the result that matched, so the final
                                // REJECTED, TIMEOUT or SUCCESS still reaches subscribe before
                                // polling stops.
                                return@takeUntil validationResult.body()?.result != OktaVerifyPollResult.ResultEnum.WAITING
                            }
                            // Polling also ends once the emitter is disposed; onComplete disposes
                            // a create emitter, so this stops the poll after completion too.
                            true
                        }
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                            { response: Response<OktaVerifyPollResult> ->
                                when (response.body()?.result) {
                                    // A missing body, such as from an error response, counts as a
                                    // rejection.
                                    null -> emitter.onNext(MfaRegistrationProgress.FAILED_REJECTED)

                                    OktaVerifyPollResult.ResultEnum.WAITING -> {}
                                    OktaVerifyPollResult.ResultEnum.REJECTED -> emitter.onNext(
                                        MfaRegistrationProgress.FAILED_REJECTED
                                    )

                                    OktaVerifyPollResult.ResultEnum.TIMEOUT -> emitter.onNext(
                                        MfaRegistrationProgress.FAILED_TIMEOUT
                                    )

                                    OktaVerifyPollResult.ResultEnum.SUCCESS -> emitter.onNext(
                                        MfaRegistrationProgress.AUTHORIZED
                                    )
                                }
                                // Any result other than WAITING ends the flow, including the null
                                // case, so every terminal state is followed by onComplete.
                                if (response.body()?.result != OktaVerifyPollResult.ResultEnum.WAITING) {
                                    emitter.onComplete()
                                }
                            }
                        ) { throwable: Throwable ->
                            Timber.e(throwable)
                            // A failed poll request is reported as a rejection instead of an
                            // error, so the dialog shows its failure view.
                            if (!emitter.isDisposed) {
                                emitter.onNext(MfaRegistrationProgress.FAILED_REJECTED)
                                emitter.onComplete()
                            }
                        }.also {
                            disposables.add(it)
                        }
                } else {
                    // Reached when the status call is unsuccessful, meaning the user must first
                    // enroll.
                    emitter.onNext(MfaRegistrationProgress.PROMPT_ENROLLMENT)
                    emitter.onComplete()
                }
            } catch (e: Exception) {
                // Catches only the synchronous part; errors from the later poll callbacks are
                // handled by the poll's own error handler.
                onMfaFailure()
                Timber.w(e)
                (mfaDialog.context as? FragmentActivity)?.runOnUiThread { mfaDialog.dismissAllowingStateLoss() }
                // Skipping onError after disposal keeps the error from going to RxJava's global
                // error handler.
                if (!emitter.isDisposed) {
                    emitter.onError(e)
                }
            }
        }
    }

    /**
     * Enrollment runs in a new stream with its own internal subscription, so it can be restarted
     * from retry any number of times.
     */
    private fun startEnrollment(
        userApi: UserApi,
        userId: Long,
        caller: () -> Unit,
        onMfaFailure: () -> Unit,
        onMfaSuccess: () -> Unit,
        mfaDialog: MfaDialog
    ) {
        Observable.create { emitter: ObservableEmitter<MfaRegistrationProgress> ->
            mfaDialog.onCancel {
                mfaDialog.dismissAllowingStateLoss()
                onMfaFailure()
                emitter.onComplete()
            }
            // Expiry completes this stream; the dialog then shows its expired view, from which
            // retry can start a fresh enrollment.
            mfaDialog.onExpire {
                emitter.onNext(MfaRegistrationProgress.ENROLLMENT_EXPIRED)
                emitter.onComplete()
            }
            mfaDialog.onRetry {
                startEnrollment(
                    userApi,
                    userId,
                    caller,
                    onMfaFailure,
                    onMfaSuccess,
                    mfaDialog
                )
            }

            // Unlike the check flow, this emits before testing for disposal.
            emitter.onNext(MfaRegistrationProgress.REQUESTED_ENROLLMENT)
            if (emitter.isDisposed) return@create

            // An exception thrown here is routed by Observable.create to the error handler below,
            // where it is only logged.
            val mfaActivateResponse = userApi.activateMFA(userId).blockingGet()

            if (emitter.isDisposed) return@create
            emitter.onNext(MfaRegistrationProgress.WAITING_ENROLLMENT)
            if (emitter.isDisposed) return@create

            // Polls status every 3 s with no limit of its own; it ends only when the emitter is
            // disposed by completion or by disposal.
            Observable.interval(3, TimeUnit.SECONDS, Schedulers.io()) // check every 3 seconds
                .flatMap {
                    userApi.getMFAStatus(userId)
                }
                .takeUntil { _: Response<OktaMfaStatus> ->
                    emitter.isDisposed
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Either a successful status or a body whose error is "MFARequired" counts as
                    // finished enrollment.
                    if (it.body()?.error == "MFARequired" || it.isSuccessful) {
                        emitter.onNext(MfaRegistrationProgress.ENROLLMENT_COMPLETE)
                        emitter.onComplete()
                    }
                }, {
                    // An error ends this polling chain; it is only logged and no progress state is
                    // emitted.
                    Timber.d("Waiting for enrollment!")
                }).also {
                    disposables.add(it)
                }
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ registrationProgress: MfaRegistrationProgress ->
                handleMfaProgress(
                    registrationProgress,
                    mfaDialog,
                    caller,
                    onMfaSuccess,
                    onMfaFailure
                )
            }, { throwable: Throwable ->
                Timber.e(throwable)
            }).also {
                disposables.add(it)
            }
        }

    /**
     * Opens the "auth" file with keys encrypted by AES256_SIV and values by AES256_GCM, under an
     * AES256_GCM master key.
     */
    private fun getEncryptedPreferences(context: Context): SharedPreferences {
        val masterKey = MasterKey.Builder(context)
            .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
            .build()

        return EncryptedSharedPreferences.create(
            context,
            "auth",
            masterKey,
            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
        )
    }

    /**
     * Both flows send their states here; the when block runs only if the dialog's context is a
     * FragmentActivity, otherwise the state is just logged.
     */
    private fun handleMfaProgress(
        registrationProgress: MfaRegistrationProgress,
        mfaDialog: MfaDialog,
        caller: () -> Unit,
        onMfaSuccess: () -> Unit,
        onMfaFailure: () -> Unit
    ) {
        Timber.i("onCheckMfa Status: $registrationProgress")
        (mfaDialog.context as? FragmentActivity)?.runOnUiThread {
            when (registrationProgress) {
                MfaRegistrationProgress.IDLE -> {

                }

                MfaRegistrationProgress.CHECKING_AUTHORIZATION,
                MfaRegistrationProgress.CHECKING_ENROLLMENT,
                MfaRegistrationProgress.REQUESTING_AUTHORIZATION -> {
                    mfaDialog.showChecking()
                }

                MfaRegistrationProgress.WAITING_FOR_AUTHORIZATION -> {
                    mfaDialog.showWaitingAuthorization()
                }


                MfaRegistrationProgress.PROMPT_ENROLLMENT -> {
                    mfaDialog.showPrompt()
                }

                MfaRegistrationProgress.REQUESTED_ENROLLMENT -> {
                    mfaDialog.showRequested()
                }

                MfaRegistrationProgress.WAITING_ENROLLMENT -> {
                    mfaDialog.showWaitingEnrollment()
                }

                MfaRegistrationProgress.ENROLLMENT_EXPIRED -> {
                    mfaDialog.showExpired()
                }

                // After enrollment, retry now dismisses the dialog and runs caller, so the caller
                // can restart the whole check.
                MfaRegistrationProgress.ENROLLMENT_COMPLETE -> {
                    mfaDialog.onRetry {
                        mfaDialog.dismissAllowingStateLoss()
                        caller()
                    }
                    mfaDialog.showEnrollmentComplete()
                }

                // Sets the message before dismissing, then reports success; no further state is
                // expected after this.
                MfaRegistrationProgress.AUTHORIZED -> {
                    mfaDialog.message = mfaDialog.getString(R.string.mfa_authorized)
                    mfaDialog.dismissAllowingStateLoss()
                    onMfaSuccess()
                }

                // For every failure state, retry is bound to close the dialog and report failure
                // rather than start another attempt.
                MfaRegistrationProgress.CANCELLED,
                MfaRegistrationProgress.FAILED_REJECTED,
                MfaRegistrationProgress.FAILED_TIMEOUT -> {
                    mfaDialog.onRetry {
                        mfaDialog.dismissAllowingStateLoss()
                        onMfaFailure()
                    }
                    mfaDialog.showFailure(registrationProgress)
                }
            }
        }
    }

}
