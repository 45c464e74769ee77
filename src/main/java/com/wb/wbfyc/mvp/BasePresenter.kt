package com.wb.wbfyc.mvp

import S7.a_2

open class BasePresenter<T : MvpView> : Presenter<T> {
	val disposables = a_2()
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
		// Clears the view reference before calling e() on disposables, so nothing run from there
		// can reach the old view.
		disposables.e()
	}

	fun getView(): T? {
		return mvpView
	}

	class MvpViewNotAttachedException : RuntimeException(
		"Please call Presenter.attachView(MvpView) before requesting data to the Presenter"
	)
}
