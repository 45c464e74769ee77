/*
 * Declares the callbacks CreateTicketPresenter uses for loading, custom fields, preparation errors
 * and the submission outcome.
 */
package app.contact

import app.mvp.BaseView
import com.wb.brainiac.model.TicketCustomField

interface CreateTicketView : BaseView {
    fun hideSubmitProgress()
    fun showTicketCreated()
    fun showTicketError()
    fun showContactForm()
    fun hideLoading()
    fun showPrepareError(e: Throwable)
    fun showCustomFields(customFields: List<TicketCustomField>)
}
