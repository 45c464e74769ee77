/*
 * Callbacks the presenter uses to deliver saved terms text, report that none exists, and signal
 * that logout has finished.
 */
package com.wb.wbfyc.domain.terms

import com.wb.wbfyc.mvp.MvpView

interface TermsView : MvpView {
    fun onGetTerms(termsText: String)
    fun onGetTermsFail()
    fun onLogoutSuccess()
}
