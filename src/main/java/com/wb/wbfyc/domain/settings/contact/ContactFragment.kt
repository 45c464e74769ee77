/*
 * Runs a contact form where the user picks a support topic, enters a subject, message and email,
 * and sends a support ticket through ContactPresenter. The presenter is attached in onCreate and
 * detached in onDestroyView. initUI asks it to fetch data, and it reports back through the
 * ContactView callbacks. onSupportChoices fills the topic dropdown. onFetchData then treats a
 * missing category, a missing priority or an empty topic list as a load failure. On submit, the
 * fields are validated in order, device and account details are packed into custom fields, and a
 * blocking loading dialog stays up until onReportSent or onReportFail replaces it with a result
 * dialog.
 */
package com.wb.wbfyc.domain.settings.contact

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.content.pm.PackageInfoCompat
import androidx.viewbinding.ViewBinding

import com.wb.brainiac.model.Choice
import com.wb.brainiac.model.CustomFieldTicket
import com.wb.brainiac.model.TicketCustomField
import com.wb.brainiac.model.TicketRequestDetailsCustomField
import com.wb.player.view.LoadingDialog
import com.wb.view.MessageDialog
import com.wb.wbfyc.R
import com.wb.wbfyc.app.AbstractAppCompatActivity
import com.wb.wbfyc.app.AbstractFragment
import com.wb.wbfyc.databinding.FragmentSettingsContactBinding
import com.wb.wbfyc.extensions.hideKeyboard
import com.wb.wbfyc.extensions.hideSoftKeyboard
import com.wb.wbfyc.extensions.titleCaseFirstChar
import com.wb.wbfyc.preferences.FYCPreferences

import timber.log.Timber

import java.util.regex.Pattern

import kotlin.properties.Delegates

class ContactFragment : AbstractFragment<ContactFragment.Callback>(), ContactView {
    interface Callback {
        fun onCloseReportProblem()
    }

    private val presenter = ContactPresenter()
    private var loading: LoadingDialog? = null

    /**
     * Casts the base class's _binding on every access, so the cast throws if that field is null or
     * holds another binding type.
     */
    private val binding: FragmentSettingsContactBinding
        get() = _binding as FragmentSettingsContactBinding

    /**
     * Setting this property rebuilds the topic adapter. Empty lists are ignored, so the single
     * placeholder entry from onViewCreated stays. For example, choices with texts "A" and "B"
     * replace the placeholder with exactly those two rows. attemptSubmit also reads this list to
     * map the chosen text back to a choice id.
     */
    private var supportChoices: List<Choice> by Delegates.observable(emptyList()) { _, _, newValue ->
        if (newValue.isNotEmpty()) {
            (binding.topics.editText as? AutoCompleteTextView)?.let {
                it.setAdapter(
                    ArrayAdapter(
                        binding.topics.context,
                        R.layout.item_settings_contact_spinner,
                        newValue.map { choice -> choice.text }
                    )
                )
            }
        }
    }

    companion object {
        fun newInstance(): ContactFragment {
            return ContactFragment()
        }
    }

    override fun getMainLayoutBinding(): ViewBinding {
        return FragmentSettingsContactBinding.inflate(layoutInflater)
    }

    override fun getMainLayoutResId(): Int {
        return R.layout.fragment_settings_contact
    }

    override fun getMvpContext(): Context {
        return requireContext()
    }

    override fun initUI(view: View) {
        presenter.fetchData()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter.attachMvpView(this)
    }

    /**
     * The keyboard is hidden through binding.submit before the presenter is detached and before
     * super runs, while the view still exists.
     */
    override fun onDestroyView() {
        binding.submit.hideKeyboard()
        presenter.detachMvpView()
        super.onDestroyView()
    }

    override fun onError(throwable: Throwable?) {
        Timber.w(throwable)
    }

    /**
     * Runs on every resume, so the toolbar title is set again whenever this fragment returns to
     * the foreground.
     */
    override fun onResume() {
        super.onResume()
        val activity = activity as? AbstractAppCompatActivity
        activity?.setToolbarTitle(getString(R.string.settings).lowercase().titleCaseFirstChar())
    }

    /**
     * Starts the dropdown with one placeholder row, the select_topic string, which isTopicSelected
     * treats as "nothing chosen".
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (binding.topics.editText as? AutoCompleteTextView)?.let {
            it.setAdapter(
                ArrayAdapter(
                    binding.topics.context,
                    R.layout.item_settings_contact_spinner,
                    listOf(
                        getString(R.string.select_topic)
                    )
                )
            )
            // Picking any row clears a topic error left over from an earlier failed submit.
            it.setOnItemClickListener { _, _, _, _ ->
                requireActivity().findViewById<AutoCompleteTextView>(R.id.topic).error = null
            }
            it.setDropDownBackgroundDrawable(ColorDrawable(ContextCompat.getColor(requireContext(), R.color.greyDarkest)))
        }
    }

    override fun setListeners() {
        binding.root.setOnClickListener {
            binding.root.hideKeyboard()
        }
        binding.submit.setOnClickListener {
            // The && chain stops at the first failing check, so only that field gets its error and
            // focus. Fields later in the chain keep their old state until it passes.
            if (isTopicSelected() && isSubjectValid(binding.subject) && isMessageValid(binding.message) && isEmailValid(binding.email)) {
                binding.submit.hideKeyboard()
                attemptSubmit()
            }
        }
    }

    /**
     * Takes only the first custom field whose id matches the support-topics id and drops null
     * choices. If there is no such field, or it has no choices, the list is empty and the dropdown
     * keeps its placeholder.
     */
    override fun onSupportChoices(ticketList: List<TicketCustomField>) {
        val supportChoices = ticketList.firstOrNull {
            it.id == TicketCustomField.TicketCustomFieldIdEnum.FYC_SUPPORT_TOPICS.serializedValue
        }?.choices?.filterNotNull() ?: emptyList()
        this.supportChoices = supportChoices
    }

    override fun onFetchDataFail(throwable: Throwable) {
        Timber.w(throwable, "Failed to set up contact properties")
        showLoadFailureDialog {
            callback?.onCloseReportProblem()
        }
    }

    override fun onDismissDialog() {
        dismissDialog()
    }

    override fun onDoAfterTerminate() {
        binding.progressBar.visibility = View.INVISIBLE
    }

    /**
     * Relies on onSupportChoices having already run. If this is called first, supportChoices is
     * still empty and the failure dialog is shown.
     */
    override fun onFetchData() {
        if (presenter.category == null || presenter.priority == null || supportChoices.isEmpty()) {
            showLoadFailureDialog {
                callback?.onCloseReportProblem()
            }
        }
    }

    /**
     * The dialog cannot be cancelled, so its left button, which runs onPositiveButton, is the only
     * way out here. When the fragment has no context, nothing is shown.
     */
    private fun showLoadFailureDialog(onPositiveButton: () -> Unit) {
        context?.let {
            MessageDialog.Builder(it)
                .title(R.string.load_error_title)
                .message(R.string.load_error_description)
                .setLeftText(R.string.file_a_ticket)
                .cancelable(false)
                .build()
                .apply { setLeftAction { onPositiveButton() } }
                .show(childFragmentManager, "")
        }
    }

    private fun isEmailValid(email: TextView): Boolean {
        email.error = null
        if (email.text.toString().isBlank()) {
            email.error = getString(R.string.email_address_blank_error)
        }
        // This runs even after the blank check, so for a blank address the format message replaces
        // the blank message. The text is trimmed before this check, matching the submitted value.
        if (!isValidEmail(email.text.toString().trim())) {
            email.error = getString(R.string.email_invalid_error)
        }
        if (email.error != null) {
            email.requestFocus()
            return false
        }
        return true
    }

    private fun isMessageValid(message: TextView): Boolean {
        message.error = null
        if (message.text.toString().isBlank()) {
            message.error = getString(R.string.message_blank_error)
        }
        if (message.error != null) {
            message.requestFocus()
            return false
        }
        return true
    }

    private fun isSubjectValid(subject: TextView): Boolean {
        subject.error = null
        if (subject.text.toString().isBlank()) {
            subject.error = getString(R.string.subject_blank_error)
        }
        if (subject.error != null) {
            subject.requestFocus()
            return false
        }
        return true
    }

    private fun isTopicSelected(): Boolean {
        val topic = requireActivity().findViewById<AutoCompleteTextView>(R.id.topic)
        topic.error = null
        val topicValue = topic.text.toString()
        // Both the placeholder text and the error text count as unselected.
        if (topicValue == getString(R.string.topic_blank_error) || topicValue == getString(R.string.select_topic)) {
            topic.error = getString(R.string.topic_blank_error)
        }
        if (topic.error != null) {
            topic.requestFocus()
            return false
        }
        return true
    }

    private fun isValidEmail(email: String): Boolean {
        val regex = "[A-Z0-9a-z._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}"
        val p = Pattern.compile(regex)
        val m = p.matcher(email)
        return m.matches()
    }

    /**
     * Builds seven custom fields. The topic is sent as the id of the first choice whose text
     * equals the dropdown text, so duplicate texts resolve to the earliest choice.
     */
    private fun attemptSubmit() {
        showLoading()
        val customFields = listOf(
            TicketRequestDetailsCustomField(
                name = CustomFieldTicket.CustomFieldTicketIdEnum.FYC_SUPPORT_TOPIC.serializedValue.toString(),
                value = supportChoices.firstOrNull { (binding.topics.editText as? AutoCompleteTextView)?.text.toString() == it.text }?.id.toString()
            ),
            TicketRequestDetailsCustomField(
                name = CustomFieldTicket.CustomFieldTicketIdEnum.FYC_APP_VERSION.serializedValue.toString(),
                value = requireContext().let {
                    // The version string takes the form "versionName (longVersionCode)", for
                    // example "2.1 (45)" when versionName is 2.1 and the code is 45.
                    val info = it.packageManager.getPackageInfo(it.packageName, 0)
                    "${info.versionName} (${PackageInfoCompat.getLongVersionCode(info)})"
                }
            ),
            TicketRequestDetailsCustomField(
                name = CustomFieldTicket.CustomFieldTicketIdEnum.DEVICE_TYPE.serializedValue.toString(),
                value = "${android.os.Build.BRAND} ${android.os.Build.MODEL}"
            ),
            TicketRequestDetailsCustomField(
                name = CustomFieldTicket.CustomFieldTicketIdEnum.EMAIL.serializedValue.toString(),
                value = FYCPreferences.from(context)?.userEmail ?: binding.email.text.toString().trim()
            ),
            TicketRequestDetailsCustomField(
                name = CustomFieldTicket.CustomFieldTicketIdEnum.FIRST_NAME.serializedValue.toString(),
                value = FYCPreferences.from(context)?.userFirstName ?: "FYC"
            ),
            TicketRequestDetailsCustomField(
                name = CustomFieldTicket.CustomFieldTicketIdEnum.LAST_NAME.serializedValue.toString(),
                value = FYCPreferences.from(context)?.userLastName ?: "User"
            ),
            TicketRequestDetailsCustomField(
                name = CustomFieldTicket.CustomFieldTicketIdEnum.OS_VERSION.serializedValue.toString(),
                value = "Android ${android.os.Build.VERSION.RELEASE} (${android.os.Build.VERSION.SDK_INT})"
            )
        )
        // The typed, trimmed email is always sent here, even when the EMAIL custom field above
        // carries the stored preference email instead. The preference wins there when it is
        // non-null.
        presenter.attemptSubmit(
            emailAddress = binding.email.text.toString().trim(),
            subject = binding.subject.text.toString().trim(),
            message = binding.message.text.toString().trim(),
            customFields = customFields
        )
    }

    /**
     * The loading dialog is removed before the success dialog appears. That dialog's only action
     * closes the screen through the callback.
     */
    override fun onReportSent() {
        dismissDialog()
        showLoadSuccessDialog()
    }

    private fun showLoadSuccessDialog() {
        context?.let {
            MessageDialog.Builder(it)
                .title(R.string.contact_success_title)
                .message(R.string.contact_success_message)
                .setLeftText(R.string.file_a_ticket)
                .cancelable(false)
                .build()
                .apply { setLeftAction { callback?.onCloseReportProblem() } }
                .show(childFragmentManager, "")
        }
    }

    override fun onReportFail() {
        dismissDialog()
        showSubmitFailureDialog()
    }

    /**
     * No left action is attached, so the close callback is not invoked, and the filled form stays
     * in place for another attempt.
     */
    private fun showSubmitFailureDialog() {
        context?.let {
            MessageDialog.Builder(it)
                .title(R.string.contact_failure_title)
                .message(R.string.curiosity_error_message)
                .setLeftText(R.string.file_a_ticket)
                .cancelable(false)
                .build()
                .show(childFragmentManager, "")
        }
    }

    /**
     * Creates a new non-cancellable dialog on each call and keeps only the latest reference, so
     * dismissDialog can close only that one.
     */
    private fun showLoading() {
        hideSoftKeyboard()
        loading = LoadingDialog()
        loading?.isCancelable = false
        loading?.show(childFragmentManager, "")
    }

    /**
     * Does nothing if showLoading has never run.
     */
    private fun dismissDialog() {
        loading?.dismiss()
    }
}
