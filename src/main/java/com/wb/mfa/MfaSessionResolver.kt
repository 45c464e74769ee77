/*
 * Runs a multi-factor check for one user and drives an MfaDialog through it. checkMfa shows the
 * dialog and returns an Observable whose work, in validateMfaRequest, makes blocking UserApi calls
 * on an io thread and emits MfaRegistrationProgress states. The chain is a token check, then an
 * enrollment check, then a request followed by polling every 3 seconds. Dialog buttons can start a
 * second stream through enrollMFA and startEnrollment. Both streams pass each state to onCheckMfa
 * on the main thread, which swaps dialog screens and fires the success or failure callbacks. Poll
 * subscriptions are collected in the shared disposables.
 */
package com.wb.mfa

import android.annotation.SuppressLint
import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.wb.brainiac.R
import com.wb.brainiac.api.UserApi
import com.wb.brainiac.model.OktaVerifyPollResult
import com.wb.utils.migratePreferences
import com.wb.view.MfaDialog
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Predicate
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit
import timber.log.Timber

object MfaSessionResolver {

    const val PREFERENCES_NAME = "dialog_preferences"
    const val OLD_PREFERENCES_NAME = "auth"

    /**
     * Holds every poll subscription and every enrollment subscription made by any call. It is
     * public, so disposing it elsewhere stops all of them at once.
     */
    val disposables = CompositeDisposable()

    /**
     * Holds the latest enrollment subscription. enrollMFA disposes it before starting another, so
     * only one enrollment stream reaches onCheckMfa at a time.
     */
    private var enrollment: Disposable? = null

    /**
     * The dialog is shown right away, but no network call runs until the returned Observable is
     * subscribed. Each subscription reruns the whole check and rewires the dialog's callbacks.
     */
    fun checkMfa(
        loginMfa: Boolean = false,
        userApi: UserApi,
        context: Context?,
        userId: Long,
        caller: () -> Unit = {},
        onMfaSuccess: () -> Unit,
        onMfaFailure: () -> Unit
    ): Observable<MfaRegistrationProgress> {

        // With a null context, preferences is null and the dialog gets no userEmail.
        val preferences = context?.migratePreferences(
            PREFERENCES_NAME,
            context.getSharedPreferences(OLD_PREFERENCES_NAME, Context.MODE_PRIVATE)
        )

        // The dialog is created even without a context. It is shown only when the context is a
        // FragmentActivity; otherwise onCheckMfa reports outcomes without touching its views.
        val progressMsg = MfaDialog().apply {
            this.loginMfa = loginMfa
            userEmail = preferences?.getString("loginUserId", null)
        }
        (context as? FragmentActivity)?.let { activity ->
            activity.runOnUiThread {
                progressMsg.show(activity.supportFragmentManager, "")
            }
        }

        // subscribeOn keeps the blocking calls off the main thread. doOnNext sits after observeOn,
        // so onCheckMfa runs on the main thread before the subscriber sees each state.
        return validate(userApi, userId, caller, onMfaFailure, onMfaSuccess, progressMsg)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { onCheckMfa(it, progressMsg, caller, onMfaSuccess, onMfaFailure) }
    }

    // Checks if the OKTA access token is valid, if not starts the authorization process.
    private fun validate(
        userApi: UserApi,
        userId: Long,
        caller: () -> Unit,
        onMfaFailure: () -> Unit,
        onMfaSuccess: () -> Unit,
        mfaDialog: MfaDialog
    ): Observable<MfaRegistrationProgress> {

        return Observable.create { emitter ->
            validateMfaRequest(
                emitter,
                mfaDialog,
                userApi,
                userId,
                caller,
                onMfaSuccess,
                onMfaFailure
            )
        }
    }

    @SuppressLint("CheckResult")
    private fun validateMfaRequest(
        emitter: ObservableEmitter<MfaRegistrationProgress>,
        mfaDialog: MfaDialog,
        api: UserApi,
        userId: Long,
        caller: () -> Unit,
        onMfaSuccess: () -> Unit,
        onMfaFailure: () -> Unit
    ) {

        // The callbacks are set before any network call, so a cancel press works while the
        // blocking calls are still waiting. Only the synchronous steps are covered by this try.
        // Errors raised later inside the poll go to its own error handler.
        try {

            // Default actions on cancellation or reset
            mfaDialog.onCancel = {
                mfaDialog.dismissAllowingStateLoss()
                onMfaFailure()
                emitter.onComplete()
            }
            // Sends the user to the enrollment prompt and ends this stream.
            mfaDialog.onResetOkta = {
                emitter.onNext(MfaRegistrationProgress.PROMPT_ENROLLMENT)
                emitter.onComplete()
            }
            // Starts enrollment as a separate stream. This stream then stays open until a dialog
            // callback or disposal ends it.
            mfaDialog.onPositiveClick =
                { enrollMFA(api, userId, caller, onMfaFailure, onMfaSuccess, mfaDialog) }

            // Each isDisposed check skips later calls once the subscriber has disposed. It also
            // skips them once a callback has called onComplete, which makes the emitter report
            // disposed.
            if (!emitter.isDisposed) {

                // Check the user has authorized this device with OKTA and has a valid access token.
                emitter.onNext(MfaRegistrationProgress.CHECKING_AUTHORIZATION)
                Timber.i("Validating MFA `CHECKING_AUTHORIZATION` with: userId `$userId`")
                // A thrown network error escapes blockingGet and lands in the catch below.
                val validResponse = api.getMFAValid(userId).blockingGet()
                // Any unsuccessful response falls through to the enrollment check, not only a
                // missing token.
                if (validResponse.isSuccessful) {

                    if (!emitter.isDisposed) {
                        emitter.onNext(MfaRegistrationProgress.AUTHORIZED)
                        emitter.onComplete()
                    }

                } else if (!emitter.isDisposed) {

                    // No valid token, check whether the user is enrolled.
                    emitter.onNext(MfaRegistrationProgress.CHECKING_ENROLLMENT)
                    Timber.i("Validating MFA `CHECKING_ENROLLMENT` with: userId `$userId`")
                    // An unsuccessful status is taken to mean the user is not enrolled. The
                    // positive button, still bound to enrollMFA, then starts enrollment.
                    if (!api.getMFAStatus(userId).blockingGet().isSuccessful) {
                        emitter.onNext(MfaRegistrationProgress.PROMPT_ENROLLMENT)
                        emitter.onComplete()
                    } else if (!emitter.isDisposed) {

                        // Requests the MFA and receives its transaction id.
                        emitter.onNext(MfaRegistrationProgress.REQUESTING_AUTHORIZATION)
                        Timber.i("Validating MFA `REQUESTING_AUTHORIZATION` with: userId `$userId`")
                        val transactionId = api.requestMFA(userId).blockingGet()

                        if (!emitter.isDisposed) {
                            // The first poll fires at 3 s, then at 6 s, 9 s and so on, with no cap
                            // on the count. takeUntil also passes on the item that ends it, so the
                            // final non-WAITING response still reaches the subscriber below.
                            emitter.onNext(MfaRegistrationProgress.WAITING_FOR_AUTHORIZATION)

                            // Wait 3 seconds and then check api every 3 seconds until done.
                            Observable.interval(3, 3, TimeUnit.SECONDS, Schedulers.io())
                                .flatMapSingle { api.validateMFA(userId, transactionId.transactionId) }
                                .takeUntil(Predicate { response ->
                                    emitter.isDisposed ||
                                        response.body()?.result != OktaVerifyPollResult.ResultEnum.WAITING
                                })
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(
                                    { response ->
                                        // A missing result counts as a rejection.
                                        when (response.body()?.result) {
                                            // A null body gives a null result here, so it is
                                            // treated the same as REJECTED.
                                            null -> emitter.onNext(MfaRegistrationProgress.FAILED_REJECTED)
                                            OktaVerifyPollResult.ResultEnum.WAITING -> {
                                            }
                                            OktaVerifyPollResult.ResultEnum.REJECTED ->
                                                emitter.onNext(MfaRegistrationProgress.FAILED_REJECTED)
                                            OktaVerifyPollResult.ResultEnum.TIMEOUT ->
                                                emitter.onNext(MfaRegistrationProgress.FAILED_TIMEOUT)
                                            OktaVerifyPollResult.ResultEnum.SUCCESS ->
                                                emitter.onNext(MfaRegistrationProgress.AUTHORIZED)
                                        }
                                        // This completes on every result except WAITING, including
                                        // null.
                                        if (response.body()?.result != OktaVerifyPollResult.ResultEnum.WAITING) {
                                            emitter.onComplete()
                                        }
                                    },
                                    {
                                        // Errors in polling are logged, then reported through
                                        // onMfaFailure and the outer emitter.
                                        Timber.e(it)
                                        // This handler runs on the main thread, so the dialog can
                                        // be dismissed directly.
                                        mfaDialog.dismissAllowingStateLoss()
                                        onMfaFailure()
                                        if (!emitter.isDisposed) {
                                            emitter.onError(it)
                                        }
                                    }
                                ).apply { disposables.add(this) }
                        }
                    }
                }
            }
        } catch (exception: Exception) {
            // The catch runs on the io thread, so the dismiss and the failure callback are posted
            // to the main thread.
            AndroidSchedulers.mainThread().scheduleDirect {
                mfaDialog.dismissAllowingStateLoss()
                onMfaFailure()
            }
            Timber.w(exception)
            if (!emitter.isDisposed) {
                emitter.onError(exception)
            }
        }
    }

    /**
     * Runs on the io thread inside the stream created by enrollMFA. It rebinds onCancel and
     * onPositiveClick to the enrollment emitter. onResetOkta is not rebound, so it still targets
     * the emitter from validateMfaRequest.
     */
    @SuppressLint("CheckResult")
    private fun startEnrollment(
        userId: Long,
        caller: () -> Unit,
        onMfaFailure: () -> Unit,
        onMfaSuccess: () -> Unit,
        emitter: ObservableEmitter<MfaRegistrationProgress>,
        api: UserApi,
        mfaDialog: MfaDialog
    ) {

        mfaDialog.onCancel = {
            mfaDialog.dismissAllowingStateLoss()
            onMfaFailure()
            emitter.onComplete()
        }
        // After an expiry the positive button is still bound to enrollMFA, so pressing it starts
        // enrollment again.
        mfaDialog.onEnrollmentTimeout = {
            emitter.onNext(MfaRegistrationProgress.ENROLLMENT_EXPIRED)
            emitter.onComplete()
        }
        mfaDialog.onPositiveClick =
            { enrollMFA(api, userId, caller, onMfaFailure, onMfaSuccess, mfaDialog) }

        // This is emitted before the disposal check, so it is sent even if the stream was just
        // disposed.
        emitter.onNext(MfaRegistrationProgress.REQUESTED_ENROLLMENT)
        if (!emitter.isDisposed) {
            // The response is ignored. If the call throws, Observable.create forwards the
            // exception to enrollMFA's error handler, which only logs it.
            api.activateMFA(userId).blockingGet()
            if (!emitter.isDisposed) {
                emitter.onNext(MfaRegistrationProgress.WAITING_ENROLLMENT)
                // After ENROLLMENT_COMPLETE the emitter reports disposed, but takeUntil only
                // checks it on the next item. So one more status request goes out on the following
                // tick before the poll ends. For example, if enrollment completes at 6 s, the
                // request at 9 s still runs.
                if (!emitter.isDisposed) {
                    // Unlike the authorization poll, this one stops only on disposal, a completed
                    // emitter, or an error. An error ends the poll and reports failure.
                    Observable.interval(3, 3, TimeUnit.SECONDS, Schedulers.io())
                        .flatMapSingle { api.getMFAStatus(userId) }
                        .takeUntil(Predicate { emitter.isDisposed })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                            { response ->
                                if (response.body()?.error == "MFARequired" || response.isSuccessful) {
                                    // A successful status counts as enrolled. So does a body whose
                                    // error is "MFARequired".
                                    emitter.onNext(MfaRegistrationProgress.ENROLLMENT_COMPLETE)
                                    emitter.onComplete()
                                }
                            },
                            {
                                // If the emitter is already disposed, the error is only logged and
                                // no failure callback runs.
                                Timber.e(it)
                                if (!emitter.isDisposed) {
                                    mfaDialog.dismissAllowingStateLoss()
                                    onMfaFailure()
                                    emitter.onComplete()
                                }
                            }
                        ).apply { disposables.add(this) }
                }
            }
        }
    }

    /**
     * Called from the dialog's positive button on the main thread. The blocking work moves to the
     * io thread through subscribeOn.
     */
    private fun enrollMFA(
        userApi: UserApi,
        userId: Long,
        caller: () -> Unit,
        onMfaFailure: () -> Unit,
        onMfaSuccess: () -> Unit,
        mfaDialog: MfaDialog
    ) {

        // Disposing the previous stream also marks its emitter disposed, so that stream's
        // enrollment poll stops on its next tick.
        enrollment?.dispose()
        Observable.create<MfaRegistrationProgress> { emitter ->
            startEnrollment(
                userId,
                caller,
                onMfaFailure,
                onMfaSuccess,
                emitter,
                userApi,
                mfaDialog
            )
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    // Enrollment states go straight to onCheckMfa and never reach the subscriber
                    // of checkMfa.
                    onCheckMfa(it, mfaDialog, caller, onMfaSuccess, onMfaFailure)
                },
                {
                    // Errors here are only logged and do not call onMfaFailure.
                    Timber.e(it)
                }
            ).apply {
                disposables.add(this)
                enrollment = this
            }
    }

    private fun onCheckMfa(
        registrationProgress: MfaRegistrationProgress,
        mfaDialog: MfaDialog,
        caller: () -> Unit,
        onMfaSuccess: () -> Unit,
        onMfaFailure: () -> Unit
    ) {

        // Called for every state from both streams, already on the main thread.
        Timber.i("onCheckMfa Status: $registrationProgress")

        // Both subscribers deliver on the main thread. A dialog that no activity shows (a null or
        // non-activity context) has no views to update, so only the outcome is reported.
        if (mfaDialog.context == null) {
            when (registrationProgress) {
                // Only the terminal outcomes are mapped. Without a dialog context, a state such as
                // PROMPT_ENROLLMENT or ENROLLMENT_COMPLETE therefore ends a stream without calling
                // either callback.
                MfaRegistrationProgress.AUTHORIZED -> onMfaSuccess()
                MfaRegistrationProgress.CANCELLED,
                MfaRegistrationProgress.FAILED_REJECTED,
                MfaRegistrationProgress.FAILED_TIMEOUT -> onMfaFailure()
                else -> {}
            }
            return
        }

        (mfaDialog.context as? FragmentActivity)?.runOnUiThread {
            when (registrationProgress) {

                MfaRegistrationProgress.IDLE -> {
                    // Do nothing
                }

                // All three checking steps share one "connecting" screen.
                MfaRegistrationProgress.CHECKING_ENROLLMENT,
                MfaRegistrationProgress.CHECKING_AUTHORIZATION,
                MfaRegistrationProgress.REQUESTING_AUTHORIZATION -> {
                    mfaDialog.showConnectingOktaUI()
                }

                MfaRegistrationProgress.WAITING_FOR_AUTHORIZATION -> {
                    mfaDialog.showWaitingAuthUI()
                }

                MfaRegistrationProgress.CANCELLED,
                MfaRegistrationProgress.FAILED_REJECTED,
                MfaRegistrationProgress.FAILED_TIMEOUT -> {
                    // On failure the positive button stops meaning "enroll". It now dismisses the
                    // dialog and reports failure.
                    mfaDialog.onPositiveClick =
                        {
                            mfaDialog.dismissAllowingStateLoss()
                            onMfaFailure()
                        }
                    mfaDialog.showAuthFailureUI(registrationProgress)
                }

                MfaRegistrationProgress.PROMPT_ENROLLMENT -> {
                    mfaDialog.showPromptEnrollmentUI()
                }

                // REQUESTED_ENROLLMENT shows the email screen while activateMFA is still blocking
                // on the io thread.
                MfaRegistrationProgress.REQUESTED_ENROLLMENT -> {
                    mfaDialog.showEmailEnrollmentUI()
                }

                MfaRegistrationProgress.WAITING_ENROLLMENT -> {
                    mfaDialog.showWaitingEnrollmentUI()
                }

                MfaRegistrationProgress.ENROLLMENT_EXPIRED -> {
                    mfaDialog.showExpiredEnrollmentUI()
                }

                MfaRegistrationProgress.ENROLLMENT_COMPLETE -> {
                    // After enrollment the positive button dismisses the dialog and runs caller
                    // instead of reporting success. The success callback only fires on AUTHORIZED.
                    mfaDialog.onPositiveClick = {
                        mfaDialog.dismissAllowingStateLoss()
                        caller()
                    }
                    mfaDialog.showEnrollmentCompleteUI()
                }

                MfaRegistrationProgress.AUTHORIZED -> {
                    // The success message is set just before the dialog is dismissed.
                    mfaDialog.message = mfaDialog.getString(R.string.mfa_success)
                    mfaDialog.dismissAllowingStateLoss()
                    // This runs only once the dialog has a context. With no context, the
                    // AUTHORIZED case earlier in this method calls onMfaSuccess instead.
                    onMfaSuccess()
                }
            }
        }
    }
}
