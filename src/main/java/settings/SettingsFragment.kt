/*
 * Runs a TV settings screen that shows device, OS, app-version, user and locale labels, six
 * focusable items and a logout button. initViews fills the labels from Build, BuildConfig and
 * AppPreferences, and initData wires the click and focus listeners and then refocuses the item
 * stored in selectedItem. A click on an item records its index and forwards to the Listener
 * callback. Logout goes through a confirmation dialog, then either to LogoutPresenter when an
 * authorization token exists or straight to finishLogout. The presenter is attached in onCreate
 * and detached in onDestroy, and its showLoggedOut result dismisses the progress dialog and ends
 * the session.
 */
package settings

import android.app.AlertDialog
import android.app.ProgressDialog
import android.content.DialogInterface
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import app.base.CallbackFragment
import extensions.isNetworkConnected
import app.logout.LogoutPresenter
import app.logout.LogoutView
import app.prefs.AppPreferences
import app.prefs.AuthPreferences
import com.wb.player.download.DownloadManager
import com.wb.wbfyc.BuildConfig
import com.wb.wbfyc.R
import com.wb.wbfyc.app.FYCApplication
import kotlinx.android.synthetic.main.fragment_tv_settings.*
import java.util.Locale

class SettingsFragment : CallbackFragment<SettingsFragment.Listener>(), LogoutView {

  private val logoutPresenter = LogoutPresenter()
  /**
   * Set in startLogout and dismissed in showLoggedOut; the reference is kept after dismissal.
   */
  private var progressDialog: ProgressDialog? = null

  // last clicked item, focused again when the views are set up
  private var selectedItem = 0


  /**
   * Maps selectedItem to its view. A value of 0 (nothing clicked yet) or anything outside 1..6
   * leaves focus where the layout puts it. For example, after item 3 is clicked and the user comes
   * back, ll_item_3 gets focus again.
   */
  private fun focusSelectedItem(){
    when(selectedItem){
      1-> ll_item_1.requestFocus()
      2-> ll_item_2.requestFocus()
      3-> ll_item_3.requestFocus()
      4-> ll_item_4.requestFocus()
      5-> ll_item_5.requestFocus()
      6-> ll_item_6.requestFocus()
    }
  }

  /**
   * Called by the presenter once the remote logout finishes; the spinner is closed before the
   * session is cleared.
   */
  override fun showLoggedOut() {
    if (progressDialog != null) progressDialog?.dismiss()
    finishLogout()
  }

  override fun initViews(view: View) {

    // If AppPreferences has no instance, the safe call yields null and the label shows the text
    // "null".
    tv_playerProfile.text = AppPreferences.factory.getInstance(context)?.userId.toString()

    // The label ids do not match their content: this one shows the device name, the next the OS
    // info and the one after the app version.
    tv_selectedCountry.text = getDeviceName()
    tv_selectedLg.text = getOsInfo()
    tv_selectedDevice.text  = getAppVersion()

    // Falls back to English when no locale is saved, and names the locale in its own language, so
    // Locale.GERMAN shows "Deutsch".
    tv_selectedLanguage.text = (AppPreferences.factory.getInstance(requireContext())?.appLocale
      ?: Locale.ENGLISH).let {
      it.getDisplayName(it)
    }
  }

  override fun initData() {
    ib_logout.setOnClickListener { onLogoutClicked(it) }
    ib_logout.setOnFocusChangeListener { view, b ->  onButtonFocusChanged(view, b)}
    ll_item_1.setOnFocusChangeListener { view, b ->  onItem1FocusChanged(view, b)}
    ll_item_2.setOnFocusChangeListener { view, b ->  onItem2FocusChanged(view, b)}
    ll_item_3.setOnFocusChangeListener { view, b ->  onItem3FocusChanged(view, b)}
    ll_item_4.setOnFocusChangeListener { view, b ->  onItem4FocusChanged(view, b)}
    ll_item_5.setOnFocusChangeListener { view, b ->  onItem5FocusChanged(view, b)}
    ll_item_6.setOnFocusChangeListener { view, b ->  onItem6FocusChanged(view, b)}

    ll_item_1.setOnClickListener { onItem1Clicked(it) }
    ll_item_2.setOnClickListener { onItem2Clicked(it) }
    ll_item_3.setOnClickListener { onThirdItemClicked(it) }
    ll_item_4.setOnClickListener { onFourthItemClicked(it) }
    ll_item_5.setOnClickListener { onFifthItemClicked(it) }
    ll_item_6.setOnClickListener { onSixthItemClicked(it) }

    // Runs after the focus listeners are set, so the restored item also gets its highlight colour.
    focusSelectedItem()

  }

  /**
   * Swaps the logout button colours to mark focus: white background with black text when focused,
   * goldenDark with white text otherwise.
   */
  private fun onButtonFocusChanged(view: View, hasFocus: Boolean){
    if(hasFocus){
      ib_logout.setBackgroundColor(requireActivity().resources.getColor(R.color.white))
      ib_logout.setTextColor(requireActivity().resources.getColor(R.color.black))
    }else{
      ib_logout.setBackgroundColor(requireActivity().resources.getColor(R.color.goldenDark))
      ib_logout.setTextColor(requireActivity().resources.getColor(R.color.white))
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Attached here and detached in onDestroy, so the presenter holds this view for the fragment's
    // whole lifetime.
    logoutPresenter.attachView(this)
  }

  override fun onDestroy() {
    logoutPresenter.detachView()
    super.onDestroy()
  }

  override val layoutResId: Int get() = R.layout.fragment_tv_settings

  private fun startLogout(token: String) {
    // Opens an untitled progress dialog that stays up until showLoggedOut dismisses it.
    progressDialog = ProgressDialog.show(activity, "", getString(R.string.loadingPleaseWait))
    logoutPresenter.logout(token)
  }

  private fun onLogoutClicked(view: View) {
    showLogoutDialog {
      // authorization is nullable. With a token, logout goes through the presenter via
      // startLogout. Without one, the session is cleared locally at once.
      AuthPreferences.getInstance(activity)?.authorization.let {
        it?.let(this::startLogout) ?: finishLogout()
      }
    }
  }

  private fun showLogoutDialog(onPositiveButton: () -> Unit) {

    // With no context both flags come out false, which counts as offline with downloads present.
    val isOnline =  if (context == null) { false }
    else { context!!.isNetworkConnected() }

    val isDownloadListEmpty =  if (context == null) { false }
                     else { DownloadManager.getDownloadItemList().isEmpty() }

    // The message is picked from two flags, network connection and stored downloads. For example,
    // online with a non-empty download list gives settingsLogoutDialogMessage_yesDownloadsOnline.
    val dialogText = if(isOnline && !isDownloadListEmpty){ getString(R.string.settingsLogoutDialogMessage_yesDownloadsOnline) }
                    else if(isOnline && isDownloadListEmpty){ getString(R.string.settingsLogoutDialogMessage_noDownloadsOnline) }
                    else if(!isOnline && !isDownloadListEmpty){ getString(R.string.settingsLogoutDialogMessage_yesDownloadsOffline) }
                    else if(!isOnline && isDownloadListEmpty){ getString(R.string.settingsLogoutDialogMessage_noDownloadsOffline) }
                    else{ getString(R.string.settingsLogoutDialogMessage) }



    AlertDialog.Builder(context)
      .setTitle(R.string.settingsLogoutDialogTitle)
      .setMessage(dialogText)
      .setPositiveButton(R.string.settingsLogoutDialogPositive) { _, _ ->
        onLogoutPositive(onPositiveButton)
      }
      .setNegativeButton(R.string.cancel, this::onLogoutNegative)
      .setCancelable(true)
      .create()
      .also {
        // The window background and button styling are applied after show(), because the dialog
        // builds its buttons when it is shown.
        it.show()
        it.window?.setBackgroundDrawableResource(R.drawable.secondary_button_drawable)
      }.also {
        it.getButton(AlertDialog.BUTTON_POSITIVE).run {
          setTextColor(ContextCompat.getColor(requireContext(), R.color.errorFatal))
          typeface = Typeface.DEFAULT_BOLD
        }
        it.getButton(AlertDialog.BUTTON_NEGATIVE).run {
          setTextColor(ContextCompat.getColor(requireContext(), R.color.colorAccent))
          typeface = Typeface.DEFAULT_BOLD
        }
      }
  }

  private fun onLogoutPositive(onPositiveButton: () -> Unit) {
    onPositiveButton()
  }

  /**
   * Cancel only closes the dialog and changes no state.
   */
  private fun onLogoutNegative(di: DialogInterface, ignored: Int) {
  }

  /**
   * Reached both after a remote logout and when no token is stored; clears the session, then asks
   * the host to leave the screen.
   */
  private fun finishLogout() {
    FYCApplication.getInstance().sessionHandler.clearSession()
    callback?.logout()
  }

  companion object {
    fun newInstance(): SettingsFragment = SettingsFragment()
  }

  /*
  Utility Functions
   */
  private fun getOsInfo(): String {
    val osInfoRelease: String = Build.VERSION.RELEASE
    val apiVersion: Int = Build.VERSION.SDK_INT
    // Formats as API level with the release in brackets; SDK 30 with release "11" gives "30 (11)".
    return "$apiVersion ($osInfoRelease)"
  }

  private fun getAppVersion(): String {
    // Release builds show "name (code)", and other builds prefix the build type, as in "debug 1.2
    // (45)".
    return if (BuildConfig.BUILD_TYPE == "release") {
      "${BuildConfig.VERSION_NAME} (${BuildConfig.VERSION_CODE})"
    } else {
      "${BuildConfig.BUILD_TYPE} ${BuildConfig.VERSION_NAME} (${BuildConfig.VERSION_CODE})"
    }
  }

  private fun getDeviceName(): String {
    val manufacturer = Build.MANUFACTURER
    val model = Build.MODEL
    // The maker is dropped when the model already starts with it, ignoring case. "Google" with
    // "Pixel 4" gives "Google Pixel 4", while "Samsung" with "samsung SM-T" gives "Samsung SM-T".
    return if (model.toLowerCase().startsWith(manufacturer.toLowerCase())) {
      model.capitalize()
    } else {
      "$manufacturer $model".capitalize()
    }
  }

  /**
   * Host callbacks: logout after the session is cleared, and openItemN when item N is clicked.
   */
  interface Listener {
    fun logout()
    fun openItem1()
    fun openItem2()
    fun openItem3()
    fun openItem4()
    fun openItem5()

    fun openItem6()
  }


  /**
   * Stores the index before navigating so focusSelectedItem can restore focus when the views are
   * set up again.
   */
  private fun onItem1Clicked(view: View) {
    selectedItem = 1
    callback?.openItem1()
  }

  /**
   * A focused item gets the translucent grey background and loses it on blur; items 2 to 6 follow
   * the same pattern.
   */
  private fun onItem1FocusChanged(view: View, hasFocus: Boolean) {
    if(hasFocus){
      ll_item_1.setBackgroundColor(requireActivity().resources.getColor(R.color.lightGreyTranslucent))
    }else{
      ll_item_1.setBackgroundColor(requireActivity().resources.getColor(R.color.tvSettingsItemUnFocus))
    }
  }

  private fun onItem2Clicked(view: View) {
    selectedItem=2
    callback?.openItem2()
  }

  private fun onItem2FocusChanged(view: View, hasFocus: Boolean) {
    if(hasFocus){
      ll_item_2.setBackgroundColor(requireActivity().resources.getColor(R.color.lightGreyTranslucent))
    }else{
      ll_item_2.setBackgroundColor(requireActivity().resources.getColor(R.color.tvSettingsItemUnFocus))
    }
  }

  private fun onThirdItemClicked(view: View) {
    selectedItem=3
    callback?.openItem3()
  }
  private fun onItem3FocusChanged(view: View, hasFocus: Boolean) {
    if(hasFocus){
      ll_item_3.setBackgroundColor(requireActivity().resources.getColor(R.color.lightGreyTranslucent))
    }else{
      ll_item_3.setBackgroundColor(requireActivity().resources.getColor(R.color.tvSettingsItemUnFocus))
    }
  }

  private fun onFourthItemClicked(view: View) {
    selectedItem=4
    callback?.openItem4()
  }
  private fun onItem4FocusChanged(view: View, hasFocus: Boolean) {
    if(hasFocus){
      ll_item_4.setBackgroundColor(requireActivity().resources.getColor(R.color.lightGreyTranslucent))
    }else{
      ll_item_4.setBackgroundColor(requireActivity().resources.getColor(R.color.tvSettingsItemUnFocus))
    }
  }

  private fun onFifthItemClicked(view: View) {
    selectedItem=5
    callback?.openItem5()
  }

  private fun onItem5FocusChanged(view: View, hasFocus: Boolean) {
    if(hasFocus){
      ll_item_5.setBackgroundColor(requireActivity().resources.getColor(R.color.lightGreyTranslucent))
    }else{
      ll_item_5.setBackgroundColor(requireActivity().resources.getColor(R.color.tvSettingsItemUnFocus))
    }
  }

  private fun onSixthItemClicked(view: View) {
    selectedItem=6
    callback?.openItem6()
  }

  private fun onItem6FocusChanged(view: View, hasFocus: Boolean) {
    if(hasFocus){
      ll_item_6.setBackgroundColor(requireActivity().resources.getColor(R.color.lightGreyTranslucent))
    }else{
      ll_item_6.setBackgroundColor(requireActivity().resources.getColor(R.color.tvSettingsItemUnFocus))
    }
  }

}
