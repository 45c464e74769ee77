/*
 * Serves the terms screen. loadTerms shows the stored terms text if there is one, else the default
 * text. logout builds a logout request through the forced-offline client's LogoutApi and keeps the
 * resulting disposable in disposables.
 */
package app.terms

import app.ext.addTo
import app.prefs.EulaPreferences
import bf.a_2
import com.wb.brainiac.api.LogoutApi
import com.wb.wbfyc.app.FYCApplication
import com.wb.wbfyc.mvp.BasePresenter

class TermsPresenter : BasePresenter<TermsView>() {

    fun loadTerms() {
        val factory = EulaPreferences.factory
        val termsText = factory.create(view?.getMvpContext())?.termsText
        // An empty stored string still counts as present; only null falls back to the default
        // text.
        if (termsText != null) {
            view?.showTerms(termsText)
        } else {
            view?.showDefaultTerms()
        }
    }

    fun logout(authToken: String) {
        val disposable = logoutService
            .logout(authToken)
            .A(fc.a_2.b())
            .o { FYCApplication.getInstance().sessionHandler.clear();view?.loadTerms() }
            .E(
                { a_2.a.j("successfully logout and remove session from Brainiac") },
                { t -> a_2.a.k(t, "Not logged out from Brainiac") }
            )
        disposable.addTo(disposables)
    }

    private val logoutService: LogoutApi
        get() = FYCApplication.getInstance().forcedOfflineClient.createService(LogoutApi::class.java)
}
