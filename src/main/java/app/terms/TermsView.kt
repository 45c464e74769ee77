package app.terms

import app.mvp.BaseView

/**
 * View contract of the terms screen.
 */
interface TermsView : BaseView {
    fun showDefaultTerms()
    /**
     * Called after logout; the fragment then reports onScreenReady to its callback.
     */
    fun loadTerms()
    fun showTerms(termsText: String)
}
