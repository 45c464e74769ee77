/*
 * Runs a support contact form: the presenter loads ticket metadata, and the fragment fills a topic
 * spinner, checks the form on each submit click and sends a ticket built from the form plus device
 * and user details. Results come back through the CreateTicketView overrides. supportChoices is
 * shared state: it fills the spinner and supplies the topic id at submit time. The presenter is
 * attached in onCreate, starts loading in initViews, holds the click subscriptions and is detached
 * in onDestroyView. Loading failures, and a successful submit, end the screen through the
 * Navigator callback.
 */
package app.contact

import android.app.AlertDialog
import android.app.ProgressDialog
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatSpinner
import app.base.CallbackFragment
import app.ext.addTo
import app.ext.debounceWithDelay
import app.ext.hideKeyboard
import app.logging.Logger
import app.prefs.AppPreferences
import app.ui.DisabledFirstItemAdapter
import com.google.android.material.textfield.TextInputEditText
import com.jakewharton.rxbinding2.view.RxView.clicks
import com.wb.brainiac.model.Choice
import com.wb.brainiac.model.CustomFieldTicket
import com.wb.brainiac.model.TicketCustomField
import com.wb.brainiac.model.TicketRequestDetailsCustomField
import com.wb.wbfyc.R
import io.reactivex.android.schedulers.AndroidSchedulers.mainThread
import java.util.regex.Pattern
import kotlin.properties.Delegates

class SettingsContactFragment : CallbackFragment<SettingsContactFragment.Navigator>(),
    CreateTicketView {
    /**
     * Both click subscriptions made in initData are added to this presenter's disposables.
     */
    private val presenter = CreateTicketPresenter()
    /**
     * Set by showProgress and dismissed by hideProgress; cleared in onDestroyView so the dialog is
     * not kept after the view is gone.
     */
    private var progressDialog: ProgressDialog? = null
    /**
     * Each non-empty assignment rebuilds the spinner adapter; an empty list leaves the current
     * adapter as it is. Because the hint sits at position 0, spinner position p maps to
     * supportChoices[p - 1]: with choices A and B the entries are [hint, A, B], and picking B
     * gives position 2 and index 1.
     */
    private var supportChoices: List<Choice> by Delegates.observable(emptyList()) { _, _, newValue ->
        if (newValue.isNotEmpty()) {
            val dropdownValues = newValue.map { it.text }.toMutableList()
            // The submit filter's selectedItemPosition > 0 check and the index shift in
            // submitTicket both depend on the hint being at index 0.
            dropdownValues.add(0, resources.getString(R.string.settingsContactDropDownHint))
            val arrayAdapter = DisabledFirstItemAdapter<String>(
                requireContext(),
                R.layout.item_settings_contact_spinner
            ).apply {
                addAll(dropdownValues)
            }
            // requireView throws if there is no view, so this assignment only works while the
            // fragment's view exists.
            requireView().findViewById<AppCompatSpinner>(R.id.topicSpinner).adapter = arrayAdapter
        }
    }

    override val layoutResId = R.layout.fragment_settings_contact

    /**
     * Acts only on failure: if the category, the priority or the topic choices are missing, the
     * screen closes through the dialog; otherwise the form stays as it is.
     */
    override fun showContactForm() {
        if (null == presenter.getSelectedCategory() ||
            null == presenter.getSelectedPriority() ||
            supportChoices.isEmpty()
        ) {
            showLoadFailureDialog {
                getCallback()?.onFinished()
            }
        }
    }

    /**
     * The progress dialog is dismissed before the result dialog opens, so the two are never shown
     * together.
     */
    override fun showTicketError() {
        hideProgress()
        showSubmitFailureDialog()
    }

    override fun showTicketCreated() {
        hideProgress()
        showSubmitSuccessDialog()
    }

    override fun getMvpContext(): Context = requireContext()

    /**
     * Starts the load; its results come back through showCustomFields, hideLoading,
     * showContactForm or showPrepareError.
     */
    override fun initViews(view: View) = presenter.prepareContactForm()

    override fun initData() {
        // A tap anywhere on the root layout closes the soft keyboard.
        clicks(requireView().findViewById<FrameLayout>(R.id.root))
            .observeOn(mainThread())
            .subscribe(
                { requireView().findViewById<FrameLayout>(R.id.root).hideKeyboard() },
                { t -> Logger.log(t, "Failed to hide keyboard when root was clicked") }
            ).addTo(presenter.getDisposables())

        // The filters run in order: subject, message, email, then topic. The first one that fails
        // stops the click; a failing text field gets an error and focus. Later fields keep their previous
        // error state until the next click reaches them.
        clicks(requireView().findViewById<Button>(R.id.submit))
            .debounceWithDelay()
            .observeOn(mainThread())
            .filter { requireView().findViewById<TextInputEditText>(R.id.subject).validateSubject() }
            .filter { requireView().findViewById<TextInputEditText>(R.id.message).validateMessage() }
            .filter { requireView().findViewById<TextInputEditText>(R.id.email).validateEmail() }
            .filter { requireView().findViewById<AppCompatSpinner>(R.id.topicSpinner).selectedItemPosition > 0 }
            .doOnNext { requireView().findViewById<Button>(R.id.submit).hideKeyboard() }
            .share()
            .subscribe({ submitTicket() }, { t -> Logger.log(t, "Failed to login") })
            .addTo(presenter.getDisposables())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter.attachView(this)
    }

    /**
     * The keyboard and dialog are closed and the presenter detached before the superclass tears
     * down the view.
     */
    override fun onDestroyView() {
        requireView().findViewById<Button>(R.id.submit)?.hideKeyboard()
        hideProgress()
        progressDialog = null
        presenter.detachView()
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()

        // Show the report-problem label in the action bar
        (activity as? AppCompatActivity)?.supportActionBar?.run {
            y(getString(R.string.settingsReportProblem))
        }
    }

    override fun hideSubmitProgress() = hideProgress()

    /**
     * INVISIBLE keeps the bar's layout space, so the form does not shift when loading ends.
     */
    override fun hideLoading() {
        requireView().findViewById<ProgressBar>(R.id.progressBar).visibility = View.INVISIBLE
    }

    override fun showPrepareError(throwable: Throwable) {
        Logger.log(throwable, "Failed to set up contact properties")

        showLoadFailureDialog { getCallback()?.onFinished() }
    }

    /**
     * Uses the first field whose id equals the FYC_SUPPORT_TOPICS serialized value; if there is
     * none, the list becomes empty, the spinner is not filled and showContactForm treats the load
     * as failed.
     */
    override fun showCustomFields(ticketList: List<TicketCustomField>) {
        val customFields = ticketList.firstOrNull { ticket ->
            ticket.id == TicketCustomField.TicketCustomFieldIdEnum.FYC_SUPPORT_TOPICS.serializedValue
        }

        supportChoices = customFields?.choices ?: listOf()
    }

    /**
     * The dialog cannot be cancelled, so the positive button and its action are the only way out.
     */
    private fun showLoadFailureDialog(onPositiveButton: () -> Unit) {
        AlertDialog
            .Builder(context)
            .setTitle(R.string.settingsContactLoadFailureTitle)
            .setMessage(R.string.settingsContactLoadFailureMessage)
            .setPositiveButton(R.string.close) { _, _ -> onPositiveButton() }
            .setCancelable(false)
            .show()
    }

    private fun showSubmitSuccessDialog() {
        AlertDialog
            .Builder(context)
            .setTitle(R.string.settingsContactSubmitSuccessTitle)
            .setMessage(R.string.settingsContactSubmitSuccessMessage)
            .setPositiveButton(R.string.close) { _, _ ->
                getCallback()?.onFinished()
            }
            .setCancelable(false)
            .show()
    }

    /**
     * Closing this dialog leaves the form filled in, so the user can submit again.
     */
    private fun showSubmitFailureDialog() {
        AlertDialog
            .Builder(context)
            .setTitle(R.string.settingsContactSubmitFailureTitle)
            .setMessage(R.string.settingsContactSubmitFailureMessage)
            .setPositiveButton(R.string.close) { _, _ -> }
            .setCancelable(false)
            .show()
    }

    /**
     * The keyboard is hidden first so it does not stay over the modal progress dialog.
     */
    private fun showProgress() {
        hideKeyboard()
        progressDialog =
            ProgressDialog.show(activity, "", getString(R.string.loadingPleaseWait))
    }

    /**
     * Does nothing when no dialog was shown or it is already closed, so it can be called more than
     * once.
     */
    private fun hideProgress() {
        if (progressDialog?.isShowing == true) progressDialog?.dismiss()
    }

    private fun isValidEmail(target: String) =
        Pattern.compile("[A-Z0-9a-z._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}").matcher(target).matches()

    /**
     * The old error is cleared first so a corrected field loses its message. A blank field gets
     * the empty message; otherwise a non-matching value gets the invalid message. On failure the
     * field takes focus and false stops the submit chain.
     */
    private fun TextView.validateEmail(): Boolean {
        error = null
        if (text.toString().isNullOrBlank()) {
            error = getString(R.string.settingsContactEmailEmpty)
        } else if (!isValidEmail(text.toString())) {
            error = getString(R.string.settingsContactEmailInvalid)
        }

        return if (null != error) {
            requestFocus()
            false
        } else {
            true
        }
    }

    /**
     * Same pattern as validateEmail, with only a blank check; text that is all whitespace counts
     * as blank.
     */
    private fun TextView.validateMessage(): Boolean {
        error = null
        if (text.toString().isNullOrBlank()) {
            error = getString(R.string.settingsContactMessageEmpty)
        }

        return if (null != error) {
            requestFocus()
            false
        } else {
            true
        }
    }

    private fun TextView.validateSubject(): Boolean {
        error = null
        if (text.toString().isNullOrBlank()) {
            error = getString(R.string.settingsContactSubjectEmpty)
        }

        return if (null != error) {
            requestFocus()
            false
        } else {
            true
        }
    }

    /**
     * Builds seven custom fields, each keyed by the serialized id of a CustomFieldTicket enum
     * value, then hands them to the presenter with the typed email, subject and message.
     */
    private fun submitTicket() {
        showProgress()

        val originKey =
            CustomFieldTicket.CustomFieldTicketIdEnum.FYC_SUPPORT_TOPIC.serializedValue.toString()
        // The submit filter guarantees position > 0, so subtracting 1 skips the hint and lands on
        // the matching choice.
        val originValue = supportChoices.map { topic ->
            topic.id.toString()
        }[requireView().findViewById<AppCompatSpinner>(R.id.topicSpinner).selectedItemPosition - 1]

        val versionKey =
            CustomFieldTicket.CustomFieldTicketIdEnum.FYC_APP_VERSION.serializedValue.toString()
        // The version value is a fixed literal, not read from the installed package.
        val versionValue = "2022.01.1 (4418)"

        val deviceKey =
            CustomFieldTicket.CustomFieldTicketIdEnum.DEVICE_TYPE.serializedValue.toString()
        // Joins brand and model with one space, e.g. brand "X" and model "Y1" give "X Y1".
        val deviceValue = Build.BRAND + " " + Build.MODEL

        val emailKey = CustomFieldTicket.CustomFieldTicketIdEnum.EMAIL.serializedValue.toString()
        // The stored user email takes precedence; the typed email is used only when the
        // preferences instance or its stored email is null.
        val emailValue = AppPreferences.factory.getInstance(context)?.getUserEmail()
            ?: requireView().findViewById<TextInputEditText>(R.id.email).text.toString().trim()

        val firstNameKey =
            CustomFieldTicket.CustomFieldTicketIdEnum.FIRST_NAME.serializedValue.toString()
        // When no first or last name is stored, "FYC" and "User" are sent instead.
        val firstNameValue =
            AppPreferences.factory.getInstance(context)?.getUserFirstName() ?: "FYC"

        val lastNameKey =
            CustomFieldTicket.CustomFieldTicketIdEnum.LAST_NAME.serializedValue.toString()
        val lastNameValue = AppPreferences.factory.getInstance(context)?.getUserLastName() ?: "User"

        val osVersionKey =
            CustomFieldTicket.CustomFieldTicketIdEnum.OS_VERSION.serializedValue.toString()
        // For example, release "13" with SDK 33 gives "Android 13 (33)".
        val osVersionValue = "Android ${Build.VERSION.RELEASE} (${Build.VERSION.SDK_INT})"

        val customFields = listOf(
            TicketRequestDetailsCustomField(originKey, originValue),
            TicketRequestDetailsCustomField(versionKey, versionValue),
            TicketRequestDetailsCustomField(deviceKey, deviceValue),
            TicketRequestDetailsCustomField(emailKey, emailValue),
            TicketRequestDetailsCustomField(firstNameKey, firstNameValue),
            TicketRequestDetailsCustomField(lastNameKey, lastNameValue),
            TicketRequestDetailsCustomField(osVersionKey, osVersionValue)
        )

        // The validators rejected blank text, so these trimmed values are never empty.
        presenter.submitTicket(
            requireView().findViewById<TextInputEditText>(R.id.email).text.toString().trim(),
            requireView().findViewById<TextInputEditText>(R.id.subject).text.toString().trim(),
            requireView().findViewById<TextInputEditText>(R.id.message).text.toString().trim(),
            customFields
        )
    }

    /**
     * Implemented by the host; onFinished is called from the load-failure and submit-success
     * dialogs.
     */
    interface Navigator {
        fun onFinished()
    }

    companion object {
        /**
         * Takes no arguments; everything the screen shows is loaded after creation.
         */
        fun create(): SettingsContactFragment = SettingsContactFragment()
    }
}
