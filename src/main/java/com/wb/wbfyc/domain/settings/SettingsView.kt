/*
 * Presenter-to-view callback signalling that logout has completed.
 */
package com.wb.wbfyc.domain.settings

import com.wb.wbfyc.mvp.MvpView

interface SettingsView : MvpView
{
    fun onLogoutSuccess()
}
