/*
 * Loads support ticket metadata for the contact screen and submits support tickets, reporting
 * results to a ContactView. fetchData runs three SupportApi requests, each turned into a
 * true/false result, and zips them so the view gets onFetchData only when all three succeed. The
 * category and priority requests store their picks in fields, while the custom-field request
 * passes its list straight to the view. fetchData also captures the in-memory log. attemptSubmit
 * later reads category, priority and log, so calling it before fetchData has filled them sends
 * null ids and a null log.
 */
package com.wb.wbfyc.domain.settings.contact

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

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

class ContactPresenter : BasePresenter<ContactView>() {

    /**
     * Set by fetchPrioritiesOnline to the first priority flagged as default; stays null if none is
     * flagged or the request fails.
     */
    var priority: Priority? = null
    var category: TicketCategory? = null
    var log: String? = null

    /**
     * Emits true after storing the category, or false on any error, so the zip in fetchData never
     * receives an error from this source.
     */
    private fun fetchCategoriesOnline() =
            supportServiceOnline.getDranoRexCategory()
                    .doOnError {
                        Timber.i(it, "Failed to fetch FAQ sections from NETWORK")
                    }
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSuccess {
                        // Picks the category whose id equals the FYC_SUPPORT serialized value;
                        // null when the list has no such entry.
                        category =
                                it.firstOrNull { it.id == TicketCategory.TicketCategoryIdEnum.FYC_SUPPORT.serializedValue }
                    }
                    .map { true }
                    .onErrorReturn { false }

    private fun fetchPrioritiesOnline() =
            supportServiceOnline.getDranoRexPriority()
                    .doOnError {
                        Timber.i(it, "Failed to fetch FAQ sections from NETWORK")
                    }
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSuccess {
                        // The == true check treats a null _default as not default.
                        priority = it.firstOrNull { it._default == true }
                    }
                    .map { true }
                    .onErrorReturn { false }

    private fun fetchSupportChoicesOnline() =
            supportServiceOnline.getDranoRexTicketCustomField()
                    .doOnError {
                        Timber.i(it, "Failed to fetch FAQ sections from NETWORK")
                    }
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSuccess {
                        mvpView?.onSupportChoices(it)
                    }
                    .map { true }
                    .onErrorReturn { false }

    /**
     * Each access calls createService again on the authorized client.
     */
    private val supportServiceOnline
        get() = FYCApplication.instance.brainiacAuthorizedOnline.createService(SupportApi::class.java)

    fun attemptSubmit(
            emailAddress: String,
            subject: String,
            message: String,
            customFields: List<TicketRequestDetailsCustomField>
    ) {
        val context: Context? = mvpView?.getMvpContext()
        val ticketDetails =
                TicketRequestDetails(
                        email = emailAddress,
                        name = "FYC User: ${FYCPreferences.from(context)?.userId}",
                        category = category?.id,
                        priority = priority?.id,
                        subject = subject,
                        text = message,
                        customFields = customFields
                )

        // Sends the details with the log captured by fetchData; the request runs on the io
        // scheduler and its results arrive on the main thread.
        val disposable = supportServiceOnline.createTicket(ticketDetails, log)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate {
                    // Runs after either outcome, so the dialog closes on success and on failure
                    // alike.
                    mvpView?.onDismissDialog()
                }
                .subscribe({
                    mvpView?.onReportSent()
                },
                        { throwable ->
                            Timber.w(throwable, "Failed to create new support ticket")
                            mvpView?.onReportFail()
                        })

        disposable.addTo(disposables)
    }

    fun fetchData() {
        val categories = fetchCategoriesOnline().toObservable()
        val priority = fetchPrioritiesOnline().toObservable()
        val customChoices = fetchSupportChoicesOnline().toObservable()

        // Fails unless all three requests succeeded
        val disposable = Observable.zip(categories, priority, customChoices,
                { result1, result2, result3 -> result1 && result2 && result3 })
                .doOnNext {
                    // Any false from the zip becomes an error here, which routes to
                    // onFetchDataFail instead of onFetchData.
                    if (!it) {
                        throw RuntimeException("Failed to prepare contact fragment")
                    }
                }
                .subscribeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate { mvpView?.onDoAfterTerminate() }
                .subscribe({
                    mvpView?.onFetchData()
                }) {
                    mvpView?.onFetchDataFail(it)
                }
        disposable.addTo(disposables)

        // Captured right after the subscription is set up, so each fetchData call replaces the log
        // attached to later tickets.
        log = InMemoryTree.dumpLog()
    }
}
