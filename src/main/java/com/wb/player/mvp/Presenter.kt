/*
 * Attach and detach contract; the MvpView type parameter shadows the interface and does not bound
 * it.
 */
package com.wb.player.mvp

interface Presenter<in MvpView> {
    fun attachMvpView(view: MvpView)
    fun detachMvpView()
}
