/*
 * Reads the stored terms text for the view and performs logout through the unauthorized online
 * service, reporting results through TermsView. Every view call uses ?., so nothing is delivered
 * once the view is detached.
 */
package com.wb.wbfyc.domain.terms

import io.reactivex.android.schedulers.AndroidSchedulers
import com.wb.brainiac.api.LogoutApi
import com.wb.wbfyc.app.FYCApplication
import com.wb.wbfyc.extensions.addTo
import com.wb.wbfyc.mvp.BasePresenter
import com.wb.wbfyc.preferences.TermsPreferences
import timber.log.Timber

class TermsPresenter : BasePresenter<TermsView>() {

    private fun logoutService(): LogoutApi {
        return FYCApplication.instance.brainiacUnauthorizedOnline.createService(LogoutApi::class.java)
    }

    fun getSavedTermsText() {

        val termsText = TermsPreferences.from(mvpView?.getMvpContext())?.termsText

        // A missing preferences object or missing saved text both lead to onGetTermsFail.
        if (termsText != null) {
            mvpView?.onGetTerms(termsText)
        } else {
            mvpView?.onGetTermsFail()
        }
    }

    fun logout(authToken: String) {

        // The network result does not change the outcome. doFinally runs after success, error or
        // disposal, so the session is always closed and the view told logout succeeded. The
        // subscribe callbacks only log.
        logoutService()
            .logout(authToken)
            .subscribeOn(AndroidSchedulers.mainThread())
            .doFinally {
                FYCApplication.instance.sessionHandler.hardCloseSession()
                mvpView?.onLogoutSuccess()
            }
            .subscribe(
                {
                    Timber.i("successfully logout and remove session from Brainiac")
                }, { throwable ->
                    Timber.i(throwable, "Not logged out from Brainiac")
                })
            .addTo(disposables)
    }
}
