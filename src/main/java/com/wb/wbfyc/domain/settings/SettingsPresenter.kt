/*
 * Runs logout for the settings view. It suspends downloads, calls the logout service with the
 * token, and reports to the view on the main thread once the call ends. Success and failure are
 * only logged, because the view is notified either way.
 */
package com.wb.wbfyc.domain.settings

import io.reactivex.android.schedulers.AndroidSchedulers
import com.wb.brainiac.api.LogoutApi
import com.wb.player.download.DownloadManager
import com.wb.wbfyc.app.FYCApplication
import com.wb.wbfyc.extensions.addTo
import com.wb.wbfyc.mvp.BasePresenter
import timber.log.Timber

class SettingsPresenter : BasePresenter<SettingsView>() {

    /**
     * The getter builds a new service instance on every access.
     */
    private val logoutService: LogoutApi
        get() = FYCApplication.instance.brainiacUnauthorizedOnline.createService(LogoutApi::class.java)

    fun logout(authToken: String) {
        DownloadManager.suspendAll()
        logoutService.logout(authToken)
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally {
                // doFinally runs after both success and error, so the view always proceeds to
                // login. mvpView is null once the view is detached.
                mvpView?.onLogoutSuccess()
            }.subscribe(
                { Timber.i("successfully logout and remove session from Brainiac") },
                { Timber.i(it, "Not logged out from Brainiac") })
            .addTo(disposables)
    }
}
