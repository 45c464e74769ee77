package com.wb.wbfyc.domain.settings.contact

import P7.j_2

import android.content.Context

import com.wb.brainiac.api.SupportApi
import com.wb.brainiac.model.Priority
import com.wb.brainiac.model.TicketCategory
import com.wb.brainiac.model.TicketRequestDetails
import com.wb.brainiac.model.TicketRequestDetailsCustomField
import com.wb.logger.InMemoryTree
import com.wb.wbfyc.app.FYCApplication
import com.wb.wbfyc.extensions.addTo
import com.wb.wbfyc.extensions.createTicket
import com.wb.wbfyc.mvp.BasePresenter
import com.wb.wbfyc.preferences.FYCPreferences

import timber.log.Timber

/**
 * Holds the support category, default priority and log snapshot that attemptSubmit puts into a
 * ticket.
 */
class ContactPresenter : BasePresenter<ContactView>() {

    var priority: Priority? = null
    var category: TicketCategory? = null
    var log: String? = null

    private fun fetchCategoriesOnline() =
            supportServiceOnline.dranoRexCategory
                    .i {
                        Timber.i(it, "Failed to fetch FAQ sections from NETWORK")
                    }
                    .u(R7.a_2.b())
                    .k {
                        // Picks the category whose id matches FYC_SUPPORT; it stays null if none
                        // matches, and the ticket is then sent without a category.
                        category =
                                it.firstOrNull { it.id == TicketCategory.TicketCategoryIdEnum.FYC_SUPPORT.serializedValue }
                    }
                    .t { true }
                    .w { false }

    private fun fetchPrioritiesOnline() =
            supportServiceOnline.dranoRexPriority
                    .i {
                        Timber.i(it, "Failed to fetch FAQ sections from NETWORK")
                    }
                    .u(R7.a_2.b())
                    .k {
                        // Comparing with true treats a null flag as not default.
                        priority = it.firstOrNull { it._default == true }
                    }
                    .t { true }
                    .w { false }

    private fun fetchSupportChoicesOnline() =
            supportServiceOnline.dranoRexTicketCustomField
                    .i {
                        Timber.i(it, "Failed to fetch FAQ sections from NETWORK")
                    }
                    .u(R7.a_2.b())
                    .k {
                        mvpView?.onSupportChoices(it)
                    }
                    .t { true }
                    .w { false }

    /**
     * Each read creates a new service instance.
     */
    private val supportServiceOnline
        get() = FYCApplication.instance.brainiacAuthorizedOnline.createService(SupportApi::class.java)

    fun attemptSubmit(
            emailAddress: String,
            subject: String,
            message: String,
            customFields: List<TicketRequestDetailsCustomField>
    ) {
        val context: Context? = mvpView?.mvpContext
        val ticketDetails =
                TicketRequestDetails(
                        requesterEmail = emailAddress,
                        requesterName = "FYC User: ${FYCPreferences.from(context)?.userId}",
                        categoryId = category?.id,
                        priorityId = priority?.id,
                        subject = subject,
                        message = message,
                        customFields = customFields
                )

        // Sends the log captured by the last fetchData, or null if it never ran.
        val disposable = createTicket(supportServiceOnline, ticketDetails, log)
                .A(m8.a_2.c())
                .u(R7.a_2.b())
                .h {
                    mvpView?.onDismissDialog()
                }
                .y({
                    mvpView?.onReportSent()
                },
                        { throwable ->
                            Timber.w(throwable, "Failed to create new support ticket")
                            mvpView?.onReportFail()
                        })

        disposable.addTo(disposables)
    }

    fun fetchData() {
        val categories = fetchCategoriesOnline().C()
        val priority = fetchPrioritiesOnline().C()
        val customChoices = fetchSupportChoicesOnline().C()

        // Fails unless all three requests succeeded
        val disposable = j_2.a0(categories, priority, customChoices,
                { result1, result2, result3 -> result1 && result2 && result3 })
                .G {
                    // Turns a combined false into an error instead of a normal value.
                    if (!it) {
                        throw RuntimeException("Failed to prepare contact fragment")
                    }
                }
                .H(R7.a_2.b())
                .h { mvpView?.onDoAfterTerminate() }
                .O({
                    mvpView?.onFetchData()
                }) {
                    mvpView?.onFetchDataFail(it)
                }
        disposable.addTo(disposables)

        // The log is captured once here, so a later submit sends this snapshot, not the current
        // log.
        log = InMemoryTree.dumpLog()
    }
}
