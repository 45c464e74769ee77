/*
 * Callbacks through which ContactPresenter reports fetch results, custom field choices, dialog
 * dismissal and ticket send outcomes to the screen.
 */
package com.wb.wbfyc.domain.settings.contact

import com.wb.brainiac.model.TicketCustomField
import com.wb.wbfyc.mvp.MvpView

interface ContactView : MvpView {
    fun onFetchData()

    fun onFetchDataFail(throwable: Throwable)
    fun onDoAfterTerminate()
    fun onSupportChoices(ticketList: List<TicketCustomField>)
    fun onDismissDialog()
    fun onReportSent()
    fun onReportFail()

}
