/*
 * Base for MVP presenters that holds a nullable reference to one attached view and a shared bag of
 * disposables. getView, mvpView and getAttachedView all return that same reference, which is null
 * while detached.
 */
package com.wb.player.mvp

import io.reactivex.disposables.CompositeDisposable

open class BasePresenter<T: MvpView> {
    private var view: T? = null
    val disposables = CompositeDisposable()

    open fun attachView(view: T) {
        this.view = view
    }

    /**
     * Clearing the bag here ends every subscription added to disposables when the view
     * detaches.
     */
    open fun detachView() {
        this.view = null
        // Using clear rather than dispose leaves the bag usable after the next attachView.
        disposables.clear()
    }

    protected fun getView(): T? {
        return view
    }

    protected val mvpView: T? get() = view

    fun getAttachedView(): T? {
        return view
    }

    class MvpViewNotAttachedException
        : RuntimeException("Please call Presenter.attachView(MvpView) before" + " requesting data to the Presenter")
}
