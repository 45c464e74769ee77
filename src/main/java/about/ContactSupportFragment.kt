/*
 * Fragment that shows a support-ticket form and sends the user's entry to a CreateTicketPresenter.
 * On setup it asks the presenter to prepare the form and fills read-only device and app details.
 * The CreateTicketView methods feed in topic choices and report load or submit outcomes, which
 * show dialogs. Submit clicks pass through subject, message and email checks before submitTicket
 * builds the custom fields. The presenter is attached in onCreate and detached in onDestroy, and
 * the click subscription is added to the presenter's disposables.
 */
package about

import android.app.AlertDialog
import android.app.ProgressDialog
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import app.base.CallbackFragment
import com.google.android.material.textfield.TextInputEditText
import com.jakewharton.rxbinding2.view.RxView.clicks
import com.wb.brainiac.model.Choice
import com.wb.brainiac.model.CustomFieldTicket
import com.wb.brainiac.model.TicketCustomField
import com.wb.brainiac.model.TicketRequestDetailsCustomField
import com.wb.wbfyc.BuildConfig
import com.wb.wbfyc.R
import com.wb.wbfyc.tvdomain.settings.TVSettingsActivity
import app.contact.CreateTicketPresenter
import app.contact.CreateTicketView
import ext.addTo
import ext.debounceWithDelay
import ext.hideKeyboard
import io.reactivex.android.schedulers.AndroidSchedulers
import log.Logger
import app.prefs.AppPreferences
import java.util.regex.Pattern
import kotlin.properties.Delegates

class ContactSupportFragment : CallbackFragment<SupportCallback>(), CreateTicketView {

  companion object {

    fun create(): ContactSupportFragment {
      return ContactSupportFragment()
    }
  }

  /**
   * Created with the fragment rather than with its view, so it outlives view recreation; it is
   * bound to this view between onCreate and onDestroy.
   */
  private val presenter: CreateTicketPresenter = CreateTicketPresenter()
  /**
   * Null until the first submit; kept so dismissProgress can close whichever dialog showProgress
   * last opened.
   */
  private var progressDialog: ProgressDialog? = null
  private var choiceAdapter: ChoiceAdapter? = null
  private var childManager: FragmentManager? = null
  /**
   * Holds the chosen Choice id as a string, blank until the user picks a topic. It is sent as the
   * support-topic field, and showTicketError reads it to pick which dialog to show.
   */
  var selectedTopic: String = ""
  /**
   * Set only by showCustomFields; when it is empty, showContactForm treats the form as failed to
   * load.
   */
  private var supportChoices: List<Choice> by Delegates.observable(emptyList()) { _, _, newValue ->
    if (!newValue.isEmpty()) {
      newValue.map { it.text }.toList()
    }
  }

  override val layoutResId: Int get() = R.layout.fragment_tv_contact

  /**
   * requireContext throws if the fragment is not attached, so presenter work needing a context
   * must happen while attached.
   */
  override fun getMvpContext(): Context = requireContext()

  override fun initViews(view: View) {
    presenter.prepareContactForm()
    childManager = childFragmentManager
    // Flushes any queued child-fragment transactions so the child manager is settled before the
    // fields are filled.
    childManager?.executePendingTransactions()
    // If AppPreferences.create returns null, the safe call yields null and toString shows the text
    // "null".
    view.findViewById<TextView>(R.id.wb_id_textview).text = AppPreferences.create(context)?.userId.toString()
    view.findViewById<TextView>(R.id.wb_deviceplatform_textview).text = getDeviceName()
    view.findViewById<TextView>(R.id.wb_os_version_textview).text = getOsVersion()
    view.findViewById<TextView>(R.id.wb_app_version_textview).text = getAppVersion()
  }

  override fun initData() {

    // Each focus listener swaps colours so the focused control stands out. Buttons turn white with
    // black text on focus and goldenDark with white text otherwise. The three text fields switch
    // between lightGreyTranslucent and tvSettingsItemUnFocus.
    requireView().findViewById<Button>(R.id.wb_contact_topic_select_bt)?.setOnFocusChangeListener { view, hasFocus ->
      if (hasFocus) {
        requireView().findViewById<Button>(R.id.wb_contact_topic_select_bt)?.setBackgroundColor(requireActivity().resources.getColor(R.color.white))
        requireView().findViewById<Button>(R.id.wb_contact_topic_select_bt)?.setTextColor(requireActivity().resources.getColor(R.color.black))
      } else {
        requireView().findViewById<Button>(R.id.wb_contact_topic_select_bt)?.setBackgroundColor(requireActivity().resources.getColor(R.color.goldenDark))
        requireView().findViewById<Button>(R.id.wb_contact_topic_select_bt)?.setTextColor(requireActivity().resources.getColor(R.color.white))
      }
    }

    requireView().findViewById<Button>(R.id.wb_contact_submit_bt)?.setOnFocusChangeListener { view, hasFocus ->
      if (hasFocus) {
        requireView().findViewById<Button>(R.id.wb_contact_submit_bt)?.setBackgroundColor(requireActivity().resources.getColor(R.color.white))
        requireView().findViewById<Button>(R.id.wb_contact_submit_bt)?.setTextColor(requireActivity().resources.getColor(R.color.black))
      } else {
        requireView().findViewById<Button>(R.id.wb_contact_submit_bt)?.setBackgroundColor(requireActivity().resources.getColor(R.color.goldenDark))
        requireView().findViewById<Button>(R.id.wb_contact_submit_bt)?.setTextColor(requireActivity().resources.getColor(R.color.white))
      }
    }

    requireView().findViewById<TextInputEditText>(R.id.wb_contact_subject_et)?.setOnFocusChangeListener { view, hasFocus ->
      if (hasFocus) {
        requireView().findViewById<TextInputEditText>(R.id.wb_contact_subject_et)?.setBackgroundColor(requireActivity().resources.getColor(R.color.lightGreyTranslucent))
      } else {
        requireView().findViewById<TextInputEditText>(R.id.wb_contact_subject_et)?.setBackgroundColor(requireActivity().resources.getColor(R.color.tvSettingsItemUnFocus))
      }
    }

    requireView().findViewById<TextInputEditText>(R.id.wb_contact_message_et)?.setOnFocusChangeListener { view, hasFocus ->
      if (hasFocus) {
        requireView().findViewById<TextInputEditText>(R.id.wb_contact_message_et)?.setBackgroundColor(requireActivity().resources.getColor(R.color.lightGreyTranslucent))
      } else {
        requireView().findViewById<TextInputEditText>(R.id.wb_contact_message_et)?.setBackgroundColor(requireActivity().resources.getColor(R.color.tvSettingsItemUnFocus))
      }
    }

    requireView().findViewById<TextInputEditText>(R.id.wb_contact_email_et)?.setOnFocusChangeListener { view, hasFocus ->
      if (hasFocus) {
        requireView().findViewById<TextInputEditText>(R.id.wb_contact_email_et)?.setBackgroundColor(requireActivity().resources.getColor(R.color.lightGreyTranslucent))
      } else {
        requireView().findViewById<TextInputEditText>(R.id.wb_contact_email_et)?.setBackgroundColor(requireActivity().resources.getColor(R.color.tvSettingsItemUnFocus))
      }
    }

    // Every click builds a fresh ChoiceAdapter over the current supportChoices. Picking an item
    // stores its id, hides the overlay and writes the item's text onto the button. The !! below
    // cannot fail because the field was assigned just above on the same thread.
    requireView().findViewById<Button>(R.id.wb_contact_topic_select_bt)?.setOnClickListener {
      choiceAdapter = ChoiceAdapter(supportChoices) {
        selectedTopic = it.id.toString()
        (requireActivity() as TVSettingsActivity).hideOverlay()
        requireView().findViewById<Button>(R.id.wb_contact_topic_select_bt)?.text = it.text
      }
      (requireActivity() as TVSettingsActivity).showFragment(choiceAdapter!!)
    }

    // Filters run in order subject, message, email, and each stops the click on failure. For
    // example, with a blank subject and a bad email, only the subject error shows and it takes
    // focus. Only a click passing all three hides the keyboard and reaches submitTicket.
    clicks(requireView().findViewById<Button>(R.id.wb_contact_submit_bt))
      .debounceWithDelay()
      .observeOn(AndroidSchedulers.mainThread())
      .filter { validateSubject(requireView().findViewById<TextInputEditText>(R.id.wb_contact_subject_et)) }
      .filter { validateMessage(requireView().findViewById<TextInputEditText>(R.id.wb_contact_message_et)) }
      .filter { validateEmail(requireView().findViewById<TextInputEditText>(R.id.wb_contact_email_et)) }
      .doOnNext { hideKeyboard(requireView().findViewById<Button>(R.id.wb_contact_submit_bt)) }
      .subscribe({ submitTicket() },
        { Logger.error(it, "Failed to login") })
      .addTo(presenter.disposables)

    // The IME "previous" action walks focus backwards: email to message, message to subject, and
    // subject just hides the keyboard. Returning true consumes the action; false leaves other
    // actions to default handling.
    requireView().findViewById<TextInputEditText>(R.id.wb_contact_email_et)?.setOnEditorActionListener(object : TextView.OnEditorActionListener {
      override fun onEditorAction(view: TextView?, action: Int, event: KeyEvent?): Boolean {
        return if (action == EditorInfo.IME_ACTION_PREVIOUS) {
          requireView().findViewById<TextInputEditText>(R.id.wb_contact_message_et)?.requestFocus()
          true
        } else {
          false
        }
      }
    })
    requireView().findViewById<TextInputEditText>(R.id.wb_contact_message_et)?.setOnEditorActionListener(object : TextView.OnEditorActionListener {
      override fun onEditorAction(view: TextView?, action: Int, event: KeyEvent?): Boolean {
        return if (action == EditorInfo.IME_ACTION_PREVIOUS) {
          requireView().findViewById<TextInputEditText>(R.id.wb_contact_subject_et)?.requestFocus()
          true
        } else {
          false
        }
      }
    })

    requireView().findViewById<TextInputEditText>(R.id.wb_contact_subject_et)?.setOnEditorActionListener(object : TextView.OnEditorActionListener {
      override fun onEditorAction(view: TextView?, action: Int, event: KeyEvent?): Boolean {
        return if (action == EditorInfo.IME_ACTION_PREVIOUS) {
          hideKeyboard(this@ContactSupportFragment)
          true
        } else {
          false
        }
      }
    })

  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Paired with detachView in onDestroy so the binding spans the whole fragment lifetime, not
    // one view.
    presenter.attachView(this)
  }

  override fun onDestroy() {
    presenter.detachView()
    super.onDestroy()
  }


  override fun onDestroyView() {
    // Runs before super while the view still exists, since requireView throws once the view is
    // gone; the progress dialog is closed so it does not outlive the view.
    requireView().findViewById<Button>(R.id.wb_contact_submit_bt)?.let { hideKeyboard(it) }
    dismissProgress()
    super.onDestroyView()
  }

  override fun showCustomFields(ticketCustomFields: List<TicketCustomField>) {
    // Picks the custom field whose id equals the support-topics enum value. No such field, or one
    // with null choices, leaves an empty list.
    supportChoices =
      ticketCustomFields.find { it.id == TicketCustomField.TicketCustomFieldIdEnum.FYC_SUPPORT_TOPICS.getSerializedValue() }?.choices ?: emptyList()
  }

  override fun showContactForm() {
    // Nothing happens when the category, priority and topic choices are all present. If any is
    // missing, a failure dialog shows, and closing it ends the flow through callback.onDone.
    if (presenter.selectedCategory == null || presenter.selectedPriority == null || supportChoices.isEmpty()) {
      showLoadFailureDialog {
        callback?.onDone()
      }
    }
  }

  override fun showPrepareError(throwable: Throwable) {
    Logger.error(throwable, "Failed to set up contact properties")
    showLoadFailureDialog {
      callback?.onDone()
    }
  }

  override fun showTicketCreated() {
    dismissProgress()
    showSubmitSuccessDialog()
  }

  override fun showTicketError() {
    // A blank selectedTopic means no topic was picked, e.g. still "", so the dropdown hint dialog
    // shows instead of the generic submit failure.
    dismissProgress()
    if (selectedTopic.isBlank()) {
      showDropdownErrorDialog()
    } else {
      showSubmitFailureDialog()
    }
  }

  override fun hideLoading() {
  }

  override fun hideSubmitProgress() {
    dismissProgress()
  }

  /**
   * No-op when no dialog was ever shown or it is already closed.
   */
  private fun dismissProgress() {
    progressDialog?.run {
      if (isShowing) {
        dismiss()
      }
    }
  }

  private fun getDeviceName(): String {
    val manufacturer = Build.MANUFACTURER
    val model = Build.MODEL
    // Avoids repeating the maker. Manufacturer "Acme" with model "acme box" gives "Acme box";
    // model "X1" gives "Acme X1". capitalize only raises the first character.
    return if (model.toLowerCase().contains(manufacturer.toLowerCase())) {
      model.capitalize()
    } else {
      "$manufacturer $model".capitalize()
    }
  }

  private fun getOsVersion(): String {
    val release = Build.VERSION.RELEASE
    val sdkVersion = Build.VERSION.SDK_INT
    // Puts the API level first, e.g. SDK 30 with release "11" gives "30 (11)".
    return "$sdkVersion ($release)"
  }

  private fun getAppVersion(): String {
    // Release builds show only name and code, e.g. "2.1 (45)"; any other build type is prefixed,
    // e.g. "debug 2.1 (45)".
    return if (BuildConfig.BUILD_TYPE == "release") {
      "${BuildConfig.VERSION_NAME} (${BuildConfig.VERSION_CODE})"
    } else {
      "${BuildConfig.BUILD_TYPE} ${BuildConfig.VERSION_NAME} (${BuildConfig.VERSION_CODE})"
    }
  }


  private fun validateEmail(email: TextView): Boolean {
    // Clears the previous error first so a fixed field does not keep a stale message. A blank
    // entry gets the empty-email message, otherwise the regex decides. On error the field takes
    // focus and false stops the submit chain.
    email.error = null
    if (email.text.toString().isBlank()) {
      email.error = getString(R.string.settingsContactEmailEmpty)
    } else if (!isValidEmail(email.text.toString())) {
      email.error = getString(R.string.settingsContactEmailInvalid)
    }
    return if (email.error != null) {
      email.requestFocus()
      false
    } else {
      true
    }
  }

  /**
   * Same clear, check, then focus pattern as validateEmail, with only a blank check.
   */
  private fun validateMessage(message: TextView): Boolean {
    message.error = null
    if (message.text.toString().isBlank()) {
      message.error = getString(R.string.settingsContactMessageEmpty)
    }
    return if (message.error != null) {
      message.requestFocus()
      false
    } else {
      true
    }
  }

  /**
   * Same pattern as validateMessage, for the subject field.
   */
  private fun validateSubject(subject: TextView): Boolean {
    subject.error = null
    if (subject.text.toString().isBlank()) {
      subject.error = getString(R.string.settingsContactSubjectEmpty)
    }
    return if (subject.error != null) {
      subject.requestFocus()
      false
    } else {
      true
    }
  }

  private fun isValidEmail(data: String): Boolean {
    val mask = "[A-Z0-9a-z._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}"
    return Pattern.compile(mask)
      .matcher(data)
      .matches()
  }

  /**
   * The stored profile email is preferred over the typed one for the email field. Missing first
   * and last names fall back to the literals shown. The device type uses BRAND, not the
   * MANUFACTURER shown on screen. The OS version here reads "Android 11 (30)", while on screen it
   * reads "30 (11)". The app version never includes the build type.
   */
  private fun submitTicket() {
    showProgress()

    val list = listOf(
      TicketRequestDetailsCustomField(CustomFieldTicket.CustomFieldTicketIdEnum.FYC_SUPPORT_TOPIC.getSerializedValue().toString(), selectedTopic),
      TicketRequestDetailsCustomField(CustomFieldTicket.CustomFieldTicketIdEnum.FYC_APP_VERSION.getSerializedValue().toString(), "${BuildConfig.VERSION_NAME} (${BuildConfig.VERSION_CODE})"),
      TicketRequestDetailsCustomField(CustomFieldTicket.CustomFieldTicketIdEnum.DEVICE_TYPE.getSerializedValue().toString(), "${android.os.Build.BRAND} ${android.os.Build.MODEL}"),
      TicketRequestDetailsCustomField(CustomFieldTicket.CustomFieldTicketIdEnum.EMAIL.getSerializedValue().toString(), AppPreferences.create(context)?.userEmail
        ?: requireView().findViewById<TextInputEditText>(R.id.wb_contact_email_et).text.toString().trim()),
      TicketRequestDetailsCustomField(CustomFieldTicket.CustomFieldTicketIdEnum.FIRST_NAME.getSerializedValue().toString(), AppPreferences.create(context)?.userFirstName
        ?: "FYC"),
      TicketRequestDetailsCustomField(CustomFieldTicket.CustomFieldTicketIdEnum.LAST_NAME.getSerializedValue().toString(), AppPreferences.create(context)?.userLastName
        ?: "User"),
      TicketRequestDetailsCustomField(CustomFieldTicket.CustomFieldTicketIdEnum.OS_VERSION.getSerializedValue().toString(), "Android ${Build.VERSION.RELEASE} (${Build.VERSION.SDK_INT})"))

    // The typed email, subject and message are trimmed and passed directly. This happens even when
    // the list above carries a stored profile email.
    presenter.submitTicket(requireView().findViewById<TextInputEditText>(R.id.wb_contact_email_et).text.toString().trim(),
      requireView().findViewById<TextInputEditText>(R.id.wb_contact_subject_et).text.toString().trim(),
      requireView().findViewById<TextInputEditText>(R.id.wb_contact_message_et).text.toString().trim(),
      list)

  }

  private fun showProgress() {
    // Hides the keyboard before the modal progress dialog opens; the dialog is kept so
    // dismissProgress can close it.
    hideKeyboard(this)
    progressDialog = ProgressDialog.show(activity, "", getString(R.string.loadingPleaseWait))
  }

  private fun showDropdownErrorDialog() {
    // Like the other dialogs below, it cannot be cancelled, so only the close button dismisses it;
    // this one just closes and leaves the form open.
    AlertDialog.Builder(context)
      .setTitle(R.string.settingsContactSubmitFailureTitle)
      .setMessage(R.string.settingsContactDropDownHint)
      .setPositiveButton(
        R.string.close
      ) { _, _ -> }
      .setCancelable(false)
      .show()
  }

  /**
   * action runs when close is pressed; callers pass callback.onDone to leave the screen after a
   * load failure.
   */
  private fun showLoadFailureDialog(action: () -> Unit) {
    AlertDialog.Builder(context)
      .setTitle(R.string.settingsContactLoadFailureTitle)
      .setMessage(R.string.settingsContactLoadFailureMessage)
      .setPositiveButton(
        R.string.close
      ) { _, _ -> action.invoke() }
      .setCancelable(false)
      .show()
  }

  private fun showSubmitFailureDialog() {
    AlertDialog.Builder(context)
      .setTitle(R.string.settingsContactSubmitFailureTitle)
      .setMessage(R.string.settingsContactSubmitFailureMessage)
      .setPositiveButton(
        R.string.close
      ) { _, _ -> }
      .setCancelable(false)
      .show()
  }

  /**
   * Closing the success dialog ends the flow through callback.onDone.
   */
  private fun showSubmitSuccessDialog() {
    AlertDialog.Builder(context)
      .setTitle(R.string.settingsContactSubmitSuccessTitle)
      .setMessage(R.string.settingsContactSubmitSuccessMessage)
      .setPositiveButton(
        R.string.close
      ) { _, _ -> callback?.onDone() }
      .setCancelable(false)
      .show()
  }

  /**
   * Implemented by the host. onDone is called when a load-failure or success dialog is closed.
   */
  interface SupportCallback {
    fun onDone()
  }
}
