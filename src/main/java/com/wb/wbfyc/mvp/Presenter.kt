/*
 * Presenter lifecycle; BasePresenter's detach also nulls the view and clears subscriptions.
 */
package com.wb.wbfyc.mvp

interface Presenter<V> {
	fun attachMvpView(view: V)
	fun detachMvpView()
}
