/*
 * Callbacks the login presenter drives: progress dialog, login outcome, session-limit prompt and
 * fetched terms text.
 */
package com.wb.wbfyc.domain.login

import com.wb.brainiac.model.LoginError
import com.wb.wbfyc.mvp.MvpView

interface LoginView : MvpView {
    fun onLoginSuccess()
    fun onLoginError(code: Int, error: LoginError.Reason?)
    fun onLoginSessionLimit()
    fun onDismissDialog()
    fun onShowDialog()
    fun onSaveTerms(termsText: String)
}
