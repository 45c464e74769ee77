/*
 * Presents a TV support-contact form that shows the user ID, device, Android and app version, lets
 * the user pick a topic from a separate choice list, and validates subject, message and email
 * before ContactPresenter sends a ticket. The presenter is attached in onCreate and detached in
 * onDestroy. initUI binds the views and calls fetchData, whose results return through the
 * ContactView callbacks onSupportChoices, onFetchData and onFetchDataFail. The picked topic's id
 * is kept in selectedChoiceID and sent with device and app details as custom ticket fields. A
 * loading dialog covers the submit, and onReportSent or onReportFail dismiss it and show a result
 * dialog.
 */
package com.wb.wbfyc.tvdomain.settings.contact

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.wb.brainiac.model.Choice
import com.wb.brainiac.model.CustomFieldTicket
import com.wb.brainiac.model.TicketCustomField
import com.wb.brainiac.model.TicketRequestDetailsCustomField
import com.wb.player.view.LoadingDialog
import com.wb.view.MessageDialog
import com.wb.wbfyc.BuildConfig
import com.wb.wbfyc.R
import com.wb.wbfyc.app.AbstractFragment
import com.wb.wbfyc.domain.settings.contact.ContactPresenter
import com.wb.wbfyc.domain.settings.contact.ContactView
import com.wb.wbfyc.extensions.hideKeyboard
import com.wb.wbfyc.extensions.hideSoftKeyboard
import com.wb.wbfyc.preferences.FYCPreferences
import com.wb.wbfyc.tvdomain.settings.TVSettingsActivity
import java.util.regex.Pattern
import kotlin.properties.Delegates
import timber.log.Timber

class TVContactFragment : AbstractFragment<TVContactFragment.Callback>(), ContactView {

  /**
   * Reached through a nullable callback, so each call is skipped when no callback is set. It is
   * invoked after a failed data load or from the success dialog's button.
   */
  interface Callback {
    fun onCloseReportProblem()
  }

  private val presenter = ContactPresenter()
  private var choiceListFragment: TVContactChoicesFragment? = null
  /**
   * Keeps the most recent loading dialog so that dismissDialog can close it when a report result
   * arrives.
   */
  private var loading: LoadingDialog? = null
  private var childManager: FragmentManager? = null
  private var fragmentTrasition: FragmentTransaction? = null
  /**
   * Stays empty until a topic is picked. It is sent as the support-topic ticket field, and
   * onReportFail checks it to choose which dialog to show.
   */
  var selectedChoiceID = ""
  /**
   * These views are bound in initUI, and reading any of them earlier throws
   * UninitializedPropertyAccessException.
   */
  lateinit var userID: TextView
  lateinit var deviceModel: TextView
  lateinit var androidVersion: TextView
  lateinit var appVersion: TextView

  lateinit var chooseTopic: Button
  lateinit var submit: MaterialButton

  lateinit var subject: TextInputEditText
  lateinit var message: TextInputEditText
  lateinit var email: TextInputEditText


  companion object {
    fun newInstance() = TVContactFragment()
  }

  /**
   * Attaching here, before the view is built, means the presenter already has this view when
   * initUI calls fetchData.
   */
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    presenter.attachMvpView(this)
  }

  override fun onDestroy() {
    presenter.detachMvpView()
    super.onDestroy()
  }
  override fun onDestroyView() {
    // submit must already be bound by initUI, and the keyboard is hidden while the view still
    // exists.
    submit.hideKeyboard()
    super.onDestroyView()
  }
  override fun getMainLayoutResId() = R.layout.fragment_tv_contact
  override fun getMvpContext(): Context = requireContext()

  override fun initUI(view: View) {
      userID = view.findViewById(R.id.userID)
      deviceModel = view.findViewById(R.id.deviceModel)
      androidVersion = view.findViewById(R.id.androidVersion)
      appVersion = view.findViewById(R.id.appVersion)

      chooseTopic = view.findViewById(R.id.chooseTopic)
      submit = view.findViewById(R.id.submit)

      subject = view.findViewById(R.id.subject)
      message = view.findViewById(R.id.message)
      email = view.findViewById(R.id.email)


      val chooseTopicDrawable = GradientDrawable().apply {
          setColor(ContextCompat.getColor(requireContext(), R.color.goldenDark)) // Set the background color
          cornerRadius = 5f // Set the radius for rounded corners
      }

      chooseTopic.background = chooseTopicDrawable

      // Each field gets its own drawable rather than sharing one instance.
      for (item in listOf(subject,message,email)) {
          val drawable = GradientDrawable().apply {
              setColor(ContextCompat.getColor(requireContext(), R.color.tvSettingsItemUnFocus)) // Set the background color
              cornerRadius = 5f // Set the radius for rounded corners
          }

          item.background = drawable
      }



      // The results arrive later through onSupportChoices and then onFetchData or onFetchDataFail.
      presenter.fetchData()

      childManager = childFragmentManager
      fragmentTrasition = childFragmentManager.beginTransaction()

      // The preferences may be null, and then the template below shows the text null as the user
      // ID.
      val preferences = FYCPreferences.from(context)

      userID.text = "${preferences?.userId}"

      deviceModel.text = getDeviceName()

      androidVersion.text = androidVersionInfo()

      appVersion.text  = appVersionInfo()
  }

  override fun setListeners() {
      // MaterialButton is tested first because it is also a Button, so submit would otherwise take
      // the plain-drawable branch. A focused button turns white and returns to golden dark when it
      // loses focus.
      for (item in listOf(chooseTopic, submit)) {
          item.setOnFocusChangeListener { view, hasFocus ->
              if (view is MaterialButton) {
                  view.setBackgroundColor(  ContextCompat.getColor(requireContext(), if (hasFocus) R.color.white else R.color.goldenDark))
              } else if (view is Button) {
                  val drawable = GradientDrawable().apply {
                      setColor(ContextCompat.getColor(requireContext(), if (hasFocus) R.color.white else R.color.goldenDark)) // Set the background color
                      cornerRadius = 5f // Set the radius for rounded corners
                  }
                  view.background = drawable
              }

          }
      }

      // A focused text field gets the translucent grey background and returns to the unfocused
      // colour when focus leaves, with the same 5f radius set in initUI.
      for (item in listOf(subject,message,email)) {
          item.setOnFocusChangeListener { view, hasFocus ->
              val drawable = GradientDrawable().apply {
                  setColor(ContextCompat.getColor(requireContext(), if (hasFocus) R.color.lightGreyTranslucent else R.color.tvSettingsItemUnFocus)) // Set the background color
                  cornerRadius = 5f // Set the radius for rounded corners
              }

              view.background = drawable
          }
      }



      // A topic picked in the choice list, which pops itself off the back stack, arrives here once
      // this view is back: its id is stored as a string and its text shown on the button.
      parentFragmentManager.setFragmentResultListener(TVContactChoicesFragment.ResultChoice, viewLifecycleOwner) { _, result ->
          val choice = result.getParcelable<Choice>(TVContactChoicesFragment.ResultChoice)!!
          selectedChoiceID = choice.id.toString()
          chooseTopic.text = choice.text
      }
      // Each click builds a new choice list from the current supportChoices, which is empty if the
      // fetch has not returned yet. The host must be TVSettingsActivity, or the cast throws
      // ClassCastException.
      chooseTopic.setOnClickListener {
          choiceListFragment = TVContactChoicesFragment.newInstance(supportChoices)
          (requireActivity() as TVSettingsActivity).replaceFragment(choiceListFragment!!)
      }

      // The && chain stops at the first invalid field, which gets the error and the focus. Fields
      // after it are not checked on that press. The topic is not validated here.
      submit.setOnClickListener {
          if (isSubjectValid(subject) && isMessageValid(message) && isEmailValid(email)){
              submit.hideKeyboard()
              attemptSubmit()
          }
      }
      // The IME previous action walks focus back from email to message to subject, and on subject
      // it only hides the keyboard. Returning true consumes the action.
      email.setOnEditorActionListener(object : TextView.OnEditorActionListener{
          override fun onEditorAction(v:TextView?, actionId:Int, event:KeyEvent?) : Boolean {
              return if (actionId == EditorInfo.IME_ACTION_PREVIOUS){
                  message.requestFocus()
                  true
              } else
                  false
          }
      })
      message.setOnEditorActionListener(object : TextView.OnEditorActionListener{
          override fun onEditorAction(v:TextView?, actionId:Int, event:KeyEvent?) : Boolean {
              return if (actionId == EditorInfo.IME_ACTION_PREVIOUS){
                  subject.requestFocus()
                  true
              } else
                  false
          }
      })
      subject.setOnEditorActionListener(object : TextView.OnEditorActionListener{
          override fun onEditorAction(v:TextView?, actionId:Int, event:KeyEvent?) : Boolean {
              return if (actionId == EditorInfo.IME_ACTION_PREVIOUS){
                  hideSoftKeyboard()
                  true
              } else
                  false
          }
      })
  }

  override fun onDismissDialog() = dismissDialog()
  override fun onDoAfterTerminate() {
  }

  /**
   * The load counts as failed when the category, the priority or the topic list is missing. This
   * needs onSupportChoices to have run first, or supportChoices is still empty and the failure
   * dialog appears.
   */
  override fun onFetchData() {
      if (presenter.category == null || presenter.priority == null || supportChoices.isEmpty()){
          showLoadFailureDialog { callback?.onCloseReportProblem() }
      }
  }
  override fun onFetchDataFail(throwable: Throwable) {
      Timber.w(throwable, "Failed to set up contact properties")
      showLoadFailureDialog { callback?.onCloseReportProblem() }
  }
  override fun onError(throwable: Throwable?) {
      Timber.w(throwable)
  }
  /**
   * A blank topic id leads to the topic dialog instead of the generic failure, because submit does
   * not check the topic before sending.
   */
  override fun onReportFail() {
      dismissDialog()
      if(selectedChoiceID.isBlank()){
          showChoseTopicDialog()
      } else showSubmitFailureDialog()
  }

  override fun onReportSent() {
      dismissDialog()
      showLoadSuccessDialog()
  }
  /**
   * Starts empty and is replaced by onSupportChoices. The choice list receives whatever value it
   * holds when chooseTopic is clicked.
   */
  private var supportChoices: List<Choice> by Delegates.observable(emptyList()) { _, _, newValue -> if (newValue.isNotEmpty()) newValue.map { it.text } }
  override fun onSupportChoices(ticketList: List<TicketCustomField>) {
      // Only the ticket field whose id equals the support-topics value is used. A missing field or
      // null choices give an empty list, and null entries are dropped.
      val choices = ticketList.firstOrNull { it.id == TicketCustomField.TicketCustomFieldIdEnum.FYC_SUPPORT_TOPICS.serializedValue }?.choices.orEmpty().filterNotNull()
      supportChoices = choices
  }

    /**
     * For example, SDK_INT 34 with RELEASE 14 gives the text 34 (14).
     */
    private fun androidVersionInfo(): String = "${Build.VERSION.SDK_INT} (${Build.VERSION.RELEASE})"
    /**
     * A release build shows only the version and code. Other build types get a prefix, so a debug
     * build with version 2.3.1 and code 45 gives debug 2.3.1 (45).
     */
    private fun appVersionInfo(): String {
        val mainVariant = BuildConfig.BUILD_TYPE
        val version = BuildConfig.VERSION_NAME
        val code = BuildConfig.VERSION_CODE
        if (mainVariant == "release"){
            return "$version ($code)"
        }
        return "$mainVariant $version ($code)"
    }
    /**
     * The comparison ignores case, and capitalize changes only the first character. For example,
     * manufacturer acme with model Box 4 gives Acme Box 4, while model acme Box 4 gives Acme Box 4
     * without repeating the name.
     */
    private fun getDeviceName(): String {
        val manufacturer = Build.MANUFACTURER
        val model = Build.MODEL

        // Check if the model already contains the manufacturer name
        return if (model.toLowerCase().contains(manufacturer.toLowerCase())) {
            model.capitalize()
        } else {
            "$manufacturer $model".capitalize()
        }

    }


    /**
     * The dialog is shown in the child fragment manager with an empty tag, and its reference is
     * kept for dismissDialog.
     */
    private fun showLoading() {
    hideSoftKeyboard()
    val dialog = LoadingDialog()
    dialog.show(childFragmentManager, "")
    loading = dialog

  }
  private fun dismissDialog() {
    loading?.dismiss()
  }
  /**
   * Clears any old error, sets the empty-subject message when the text is blank, and reports
   * validity as error being null. An invalid field also takes focus.
   */
  private fun isSubjectValid(subject: TextView): Boolean {
    subject.error = null
    if (subject.text.toString().isBlank()) {
      subject.error = getString(R.string.m_2_1_56_error_empty_messageSubject)
    }

    return (subject.error==null).also {
      if (!it) {
        subject.requestFocus()
      }
    }
  }
  /**
   * Applies the same steps as isSubjectValid to the message body, using its own empty-field
   * message.
   */
  private fun isMessageValid(message: TextView): Boolean {
    message.error = null
    if (message.text.toString().isBlank()) {
      message.error = getString(R.string.m_2_1_56_error_empty_customerFacingMessage)
    }
    return (message.error==null).also {
      if(!it){
        message.requestFocus()
      }
    }
  }
  private fun isEmailValid(email: TextView): Boolean {
      email.error = null
      if (email.text.toString().isBlank()) {
          email.error = getString(R.string.m_2_1_56_error_empty_userEmail)
      }
      // This runs even after the blank check. A blank address also fails the pattern, so its
      // message replaces the empty-field one. The text is trimmed, matching the submitted value.
      if (!isValidEmail(email.text.toString().trim())) {
          email.error = getString(R.string.m_2_1_56_error_invalid_userEmail)
      }

      return (email.error == null).also {
          if (!it) {
              email.requestFocus()
          }
      }
  }
  private fun isValidEmail(email: String) = Pattern.compile("[A-Z0-9a-z._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}").matcher(email).matches()
  /**
   * The email field prefers the stored user email over the typed one, and the name fields fall
   * back to FYC and User. The app version here never has the build-type prefix, and the device
   * type uses BRAND plus MODEL instead of getDeviceName.
   */
  private fun attemptSubmit() {
    showLoading()
      val customFields = listOf(
          TicketRequestDetailsCustomField(CustomFieldTicket.CustomFieldTicketIdEnum.FYC_SUPPORT_TOPIC.serializedValue.toString(), selectedChoiceID),
          TicketRequestDetailsCustomField(CustomFieldTicket.CustomFieldTicketIdEnum.FYC_APP_VERSION.serializedValue.toString(), "${BuildConfig.VERSION_NAME} (${BuildConfig.VERSION_CODE})"),
          TicketRequestDetailsCustomField(CustomFieldTicket.CustomFieldTicketIdEnum.DEVICE_TYPE.serializedValue.toString(), "${Build.BRAND} ${Build.MODEL}"),
          TicketRequestDetailsCustomField(
              CustomFieldTicket.CustomFieldTicketIdEnum.EMAIL.serializedValue.toString(),
              FYCPreferences.from(context)?.userEmail?: email.text.toString().trim()
          ),
          TicketRequestDetailsCustomField(
              CustomFieldTicket.CustomFieldTicketIdEnum.FIRST_NAME.serializedValue.toString(),
              FYCPreferences.from(context)?.userFirstName ?: "FYC"
          ),
          TicketRequestDetailsCustomField(
              CustomFieldTicket.CustomFieldTicketIdEnum.LAST_NAME.serializedValue.toString(),
              FYCPreferences.from(context)?.userLastName ?: "User"
          ),
          TicketRequestDetailsCustomField(
              CustomFieldTicket.CustomFieldTicketIdEnum.OS_VERSION.serializedValue.toString(),
              "Android ${Build.VERSION.RELEASE} (${Build.VERSION.SDK_INT})"
          )
      )

      // The typed, trimmed email is passed even when the custom field carries the stored address.
      // The outcome returns through onReportSent or onReportFail, and both dismiss the loading
      // dialog.
      presenter.attemptSubmit(
      email.text.toString().trim(),
      subject.text.toString().trim(),
      message.text.toString().trim(),
      customFields
    )
  }
  /**
   * No left action is attached, unlike the load-failure and success dialogs, so OK here does not
   * call onCloseReportProblem.
   */
  private fun showSubmitFailureDialog() {
    context?.let { context ->
      MessageDialog
          .Builder(context)
          .title(R.string.m_2_1_56_error_fetchingBookmarkedPosters_title)
          .message(R.string.m_2_1_56_error_button_messageSendFailedDuringTerminateCall)
          .setLeftText(R.string.m_2_1_56_button_OK)
          .setCancelable(false)
          .build()
          .also { it.show(childFragmentManager, "") }
    }

  }

  /**
   * The caller's action runs from the left button. Both load-failure paths pass one that closes
   * the form through the callback.
   */
  private fun showLoadFailureDialog(onPositiveButton: () -> Unit) {
    context?.let { context ->
      MessageDialog
        .Builder(context)
        .title(R.string.load_error_title)
        .message(R.string.load_error_description)
        .setLeftText(R.string.m_2_1_56_button_OK)
        .setCancelable(false)
        .build()
        .setLeftAction { onPositiveButton() }
        .also { it.show(childFragmentManager, "") }
    }
  }

  /**
   * Its button closes the form through onCloseReportProblem after a report is sent.
   */
  private fun showLoadSuccessDialog() {
    context?.let { context ->
      MessageDialog
        .Builder(context)
        .title(R.string.territorialPicker_title)
        .message(R.string.premiumconversion_label_yourpremiumpurchaseisactivepleaserestartwbmobiletoplaypremiumvideos)
        .setLeftText(R.string.m_2_1_56_button_OK)
        .setCancelable(false)
        .build()
        .setLeftAction { callback?.onCloseReportProblem() }
        .also { it.show(childFragmentManager, "") }
    }
  }

  /**
   * Shown only from onReportFail, when no topic id was stored before submitting.
   */
  private fun showChoseTopicDialog() {
    context?.let { context ->
      MessageDialog
          .Builder(context)
          .title(R.string.m_2_1_56_error_fetchingBookmarkedPosters_title)
          .message(R.string.m_2_1_56_error_button_emptyTopic)
          .setLeftText(R.string.m_2_1_56_button_OK)
          .setCancelable(false)
          .build()
          .also { it.show(childFragmentManager, "") }
    }
  }
}
