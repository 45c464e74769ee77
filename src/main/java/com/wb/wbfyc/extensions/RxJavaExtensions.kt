package com.wb.wbfyc.extensions

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import timber.log.Timber

/**
 * Add a disposable to a composite disposable.
 *
 * @param compositeDisposable composite disposable
 */
fun Disposable.addTo(compositeDisposable: CompositeDisposable): Disposable {
    // Returns the receiver so it can end a subscribe chain; disposing the composite cancels the
    // subscription.
    compositeDisposable.add(this)
    return this
}

fun io.reactivex.rxjava3.disposables.Disposable.addTo(
        compositeDisposable: io.reactivex.rxjava3.disposables.CompositeDisposable): io.reactivex.rxjava3.disposables.Disposable {
    compositeDisposable.add(this)
    return this
}

/**
 * Debounce the values
 *
 * To avoid firing a call when writing, wait 300ms after the last char entered.
 * If a second char entered less than 300ms after the first one,
 * the first will be omitted
 * @receiver Observable<T>
 * @return Observable<T>
 */
fun <T> Observable<T>.debounce(): Observable<T> =
        debounce(300L, TimeUnit.MILLISECONDS, Schedulers.computation())

/**
 * Execute a function delayed
 *
 * @param delayMillis delay in milliseconds
 * @param compositeDisposable composite disposable
 * @param action action to be executed
 */
fun executeDelayed(delayMillis: Long, compositeDisposable: CompositeDisposable, action: () -> Unit) {
    // Waits on the computation scheduler, then runs action on the main thread. Disposing the
    // composite before the delay ends means action never runs. The error handler only logs.
    Completable.complete()
            .delay(delayMillis, TimeUnit.MILLISECONDS, Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                    { action() },
                    { Timber.w(it, "Failed to execute delayed action") }
            )
            .addTo(compositeDisposable)
}
