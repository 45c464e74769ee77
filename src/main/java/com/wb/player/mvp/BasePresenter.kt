package com.wb.player.mvp

import app.playback.contract.MvpContextProvider
import disposable.DisposableBag

open class BasePresenter<T: MvpContextProvider> {
    private var view: T? = null
    private val disposables = DisposableBag()

    open fun attachView(view: T) {
        this.view = view
    }

    /**
     * Clearing the bag here ends every subscription added through getDisposables when the view
     * detaches.
     */
    open fun detachView() {
        this.view = null
        disposables.clear()
    }

    fun getDisposables(): DisposableBag = disposables

    /**
     * Null whenever no view is attached.
     */
    protected fun getView(): T? {
        return view
    }

    fun getAttachedView(): T? {
        return view
    }

    class MvpViewNotAttachedException
        : RuntimeException("Please call Presenter.attachView(MvpView) before" + " requesting data to the Presenter")
}
