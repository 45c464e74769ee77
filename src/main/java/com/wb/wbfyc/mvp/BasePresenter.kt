package com.wb.wbfyc.mvp

import io.reactivex.disposables.CompositeDisposable

open class BasePresenter<T : MvpView> : Presenter<T> {
	val disposables = CompositeDisposable()
	protected var mvpView: T? = null

	/**
	 * Check if a view is attached.
	 */
	val isViewAttached: Boolean
		get() = null != mvpView

	/**
	 * Check if a view is attached and throws [MvpViewNotAttachedException] otherwise.
	 */
	@Throws(MvpViewNotAttachedException::class)
	fun checkViewAttached() {
		// Fails for any call before attachMvpView or after detachMvpView.
		if (!isViewAttached) {
			throw MvpViewNotAttachedException()
		}
	}

	/**
	 * Overwrites any previous view without detaching it first.
	 */
	override fun attachMvpView(view: T) {
		this.mvpView = view
	}

	override fun detachMvpView() {
		mvpView = null
		// Clears the view reference before calling clear() on disposables, so nothing run from there
		// can reach the old view.
		disposables.clear()
	}

	fun getView(): T? {
		return mvpView
	}

	class MvpViewNotAttachedException : RuntimeException(
		"Please call Presenter.attachView(MvpView) before requesting data to the Presenter"
	)
}
