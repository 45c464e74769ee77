/*
 * Prepares and submits a support ticket for a CreateTicketView. prepareContactForm loads
 * categories, priorities and custom fields, each from a SupportApi on the tokenless client and
 * from one on the online client, keeps the support category and default priority in fields and
 * hands custom fields to the view. Each load reports true or false, the three results are ANDed,
 * and a false becomes an error shown through showPrepareError. submitTicket joins the user's input
 * with those fields and the session key set by prepareContactForm.
 */
package app.contact

import app.ext.addTo
import app.ext.submitTicket
import app.log.Logger
import app.prefs.AppPreferences
import app.session.SessionKeys
import cc.j_2
import cc.p_2
import com.wb.brainiac.api.SupportApi
import com.wb.brainiac.model.Priority
import com.wb.brainiac.model.Ticket
import com.wb.brainiac.model.TicketCategory
import com.wb.brainiac.model.TicketCustomField
import com.wb.brainiac.model.TicketRequestDetails
import com.wb.brainiac.model.TicketRequestDetailsCustomField
import com.wb.wbfyc.app.FYCApplication
import com.wb.wbfyc.mvp.BasePresenter

class CreateTicketPresenter : BasePresenter<CreateTicketView>() {

    /**
     * Null until prepareContactForm runs; submitTicket sends whatever value is here, including
     * null.
     */
    private var sessionKey: String? = null
    /**
     * Set by both category loaders, so whichever pick runs last wins, and a list without the
     * support id resets it to null.
     */
    private var selectedCategory: TicketCategory? = null
    /**
     * Set by both priority loaders in the same way; stays null if no entry is flagged default.
     */
    private var selectedPriority: Priority? = null

    private fun onSubmitTicketDone() {
        view?.hideSubmitProgress()
    }

    private fun onTicketSubmitted(ticket: Ticket) {
        view?.showTicketCreated()
    }

    private fun onTicketSubmitError(e: Throwable) {
        Logger.error(e, "Failed to create new support ticket")
        view?.showTicketError()
    }

    /**
     * Errors from this source are turned into false by falseOnCachedError, so a failure here
     * surfaces as a false flag rather than as an error.
     */
    private fun loadCachedCategories(): p_2<Boolean> {
        return cacheSupportService()
            .dranoRexCategory
            .A(fc.a_2.b())
            .r { list -> pickSupportCategory(list) }
            .z { list -> successFromCachedList(list) }
            .C { e  -> falseOnCachedError(e) }
    }

    /**
     * Matches by id against the serialized value of the support category enum; with no matching
     * entry, firstOrNull yields null and selectedCategory is cleared.
     */
    private fun pickSupportCategory(list: List<TicketCategory>) {
        selectedCategory = list.firstOrNull {
            TicketCategory.TicketCategoryIdEnum.FYC_SUPPORT.serializedValue == it.id
        }
    }

    /**
     * Ignores the list, so any successful load counts as true, even an empty one.
     */
    private fun successFromCachedList(list: List<TicketCategory>): Boolean {
        return true
    }

    private fun falseOnCachedError(e: Throwable): Boolean {
        return false
    }

    /**
     * Same as loadCachedCategories but against the online client, and the error is logged as a
     * warning before being turned into false.
     */
    private fun loadOnlineCategories(): p_2<Boolean> {
        return onlineSupportService()
            .dranoRexCategory
            .p { e -> logFaqFetchError(e) }
            .A(fc.a_2.b())
            .r { list -> pickSupportCategoryOnline(list) }
            .z { list -> successFromOnlineCategoryList(list) }
            .C { e -> falseOnOnlineError(e) }
    }

    private fun pickSupportCategoryOnline(list: List<TicketCategory>) {
        selectedCategory = list.firstOrNull {
            TicketCategory.TicketCategoryIdEnum.FYC_SUPPORT.serializedValue == it.id
        }

    }

    private fun successFromOnlineCategoryList(list: List<TicketCategory>): Boolean {
        return true
    }

    private fun falseOnOnlineError(e: Throwable): Boolean {
        return false
    }

    private fun logFaqFetchError(e: Throwable) {
        Logger.warn(e, "Failed to fetch FAQ sections from NETWORK")
    }

    private fun allTrue(b1: Boolean, b2: Boolean, b3: Boolean): Boolean {
        return b1 and b2 and b3
    }

    /**
     * Converts a false combined flag into a RuntimeException, so onPrepareError runs rather than
     * onPrepareSuccess.
     */
    private fun requireErrorFree(b: Boolean) {
        if (!b) {
            throw RuntimeException("Failed to prepare contact fragment")
        }
    }

    private fun onPrepareComplete() {
        view?.hideLoading()
    }

    private fun onPrepareSuccess() {
        view?.showContactForm()
    }

    private fun onPrepareError(e: Throwable) {
        view?.showPrepareError(e)
    }

    private fun loadCachedPriorities(): p_2<Boolean> {
        return cacheSupportService()
            .dranoRexPriority
            .A(fc.a_2.b())
            .r { list -> pickDefaultPriority(list) }
            .z { list -> successFromPriorityList(list) }
            .C { e -> falseOnPriorityError(e) }
    }

    /**
     * Picks the first priority whose default flag is exactly true; a null flag counts as not
     * default.
     */
    private fun pickDefaultPriority(list: List<Priority>) {
        selectedPriority = list.firstOrNull { it.get_default() == true }
    }

    private fun successFromPriorityList(list: List<Priority>): Boolean {
        return true
    }

    private fun falseOnPriorityError(e: Throwable): Boolean {
        return false
    }

    private fun loadOnlinePriorities(): p_2<Boolean> {
        return onlineSupportService()
            .dranoRexPriority
            .p { e -> logPriorityFetchError(e) }
            .A(fc.a_2.b())
            .r { list -> pickDefaultOnlinePriority(list) }
            .z { list -> successFromOnlinePriorityList(list) }
            .C { e -> falseOnOnlinePriorityError(e) }
    }

    private fun logPriorityFetchError(e: Throwable) {
        Logger.warn(e, "Failed to fetch FAQ sections from NETWORK")
    }

    private fun pickDefaultOnlinePriority(list: List<Priority>) {
        selectedPriority = list.firstOrNull { it.get_default() == true }
    }

    private fun successFromOnlinePriorityList(list: List<Priority>): Boolean {
        return true
    }

    private fun falseOnOnlinePriorityError(e: Throwable): Boolean {
        return false
    }

    private fun loadCachedCustomFields(): p_2<Boolean> {
        return cacheSupportService()
            .dranoRexTicketCustomField
            .A(fc.a_2.b())
            .r { list -> passCachedCustomFields(list) }
            .z { list -> successFromCustomFieldList(list) }
            .C { e -> falseOnCustomFieldError(e) }
    }

    private fun passCachedCustomFields(list: List<TicketCustomField>) {
        view?.showCustomFields(list)
    }

    private fun successFromCustomFieldList(list: List<TicketCustomField>): Boolean {
        return true
    }

    private fun falseOnCustomFieldError(e: Throwable): Boolean {
        return false
    }

    /**
     * Both this and loadCachedCustomFields call showCustomFields, so the view may receive the
     * field list twice and must cope with it being replaced.
     */
    private fun loadOnlineCustomFields(): p_2<Boolean> {
        return onlineSupportService()
            .dranoRexTicketCustomField
            .p { e -> logCustomFieldFetchError(e) }
            .A(fc.a_2.b())
            .r { list -> passOnlineCustomFields(list) }
            .z { list -> successFromOnlineCustomFields(list) }
            .C { e -> falseOnOnlineCustomFieldError(e) }
    }

    private fun logCustomFieldFetchError(e: Throwable) {
        Logger.warn(e, "Failed to fetch FAQ sections from NETWORK")
    }

    private fun passOnlineCustomFields(list: List<TicketCustomField>) {
        view?.showCustomFields(list)
    }

    private fun successFromOnlineCustomFields(list: List<TicketCustomField>): Boolean {
        return true
    }

    private fun falseOnOnlineCustomFieldError(e: Throwable): Boolean {
        return false
    }

    fun getSelectedCategory(): TicketCategory? {
        return selectedCategory
    }

    fun getSelectedPriority(): Priority? {
        return selectedPriority
    }

    /**
     * Used for every cached load but never for submission.
     */
    private fun cacheSupportService(): SupportApi {
        return FYCApplication.getInstance().tokenlessClient.createService(SupportApi::class.java)
    }

    private fun onlineSupportService(): SupportApi {
        return FYCApplication.getInstance().onlineClient.createService(SupportApi::class.java)
    }

    /**
     * customFields pass through unchanged; the category and priority ids come from the fields set
     * during preparation and are null if no pick matched.
     */
    fun submitTicket(emailAddress: String,
                     subject: String,
                     message: String,
                     customFields: List<TicketRequestDetailsCustomField>) {
        val context = view?.mvpContext

        // The second argument embeds the stored userId; if get returns null or userId is null, the
        // template renders the text null in its place.
        val details = TicketRequestDetails(
            emailAddress,
            "FYC User: ${AppPreferences.factory.get(context)?.userId}",
            selectedCategory?.id,
            selectedPriority?.id,
            subject,
            message,
            customFields)

        // Success calls onTicketSubmitted and failure calls onTicketSubmitError, which logs before
        // telling the view; onSubmitTicketDone hides the progress.
        onlineSupportService()
            .submitTicket(details, sessionKey)
            .G(bd.a_2.c())
            .A(fc.a_2.b())
            .o { onSubmitTicketDone() }
            .E({ ticket -> onTicketSubmitted(ticket) }, { e -> onTicketSubmitError(e) })
            .addTo(disposables)
    }

    /**
     * Call before submitTicket: it sets sessionKey, and the category and priority fields fill only
     * as the loaders deliver.
     */
    fun prepareContactForm() {
        // For each of the three data sets the cached loader is chained with the online one; the
        // combiner ANDs the three flags and requireErrorFree turns a false into an error.
        j_2.X(
                loadCachedCategories()
                .g(loadOnlineCategories())
                .i()
                .I(),
                loadCachedPriorities()
                .g(loadOnlinePriorities())
                .i()
                .I(),
                loadCachedCustomFields()
                .g(loadOnlineCustomFields())
                .i()
                .I(),
                { b1, b2, b3 -> allTrue(b1, b2, b3) })
            .C { requireErrorFree(it) }
            .D(fc.a_2.b())
            .j { onPrepareComplete() }
            .M({ onPrepareSuccess() }, { e -> onPrepareError(e) })
            .addTo(disposables)

        // Assigned after the loading chain is started, so every call to prepareContactForm
        // generates a new key.
        sessionKey = SessionKeys.generate()
    }
}
