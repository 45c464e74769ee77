/*
 * Shows the terms on TV and lets the user accept or decline them. On creation the fragment
 * attaches itself to a TermsPresenter and asks it for the saved terms text. It then shows that
 * text, or a fallback header and footer if the request fails. Accepting sets eulaAccepted to true
 * and tells the host at once. Declining sets it to false, shows a confirmation dialog, and asks
 * the presenter to log out with the stored token. The host's onDecline runs only once the
 * presenter reports that logout succeeded.
 */
package com.wb.wbfyc.tvdomain.terms

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.text.HtmlCompat
import com.wb.view.MessageDialog
import com.wb.wbfyc.R
import com.wb.wbfyc.app.AbstractFragment
import com.wb.wbfyc.domain.terms.TermsPresenter
import com.wb.wbfyc.domain.terms.TermsView
import com.wb.wbfyc.preferences.AuthPreferences
import com.wb.wbfyc.preferences.TermsPreferences
import resources.Strings
import timber.log.Timber

class TVTermsFragment : AbstractFragment<TVTermsFragment.Callback>(), TermsView {

    lateinit var accept: TextView
    lateinit var decline: TextView
    lateinit var contentTerms: TextView

    /**
     * Attached to this view in onCreate and detached in onDestroy. The widgets are assigned in
     * initUI, which runs between those two calls.
     */
    val presenter = TermsPresenter()


    companion object {
        fun newInstance(): TVTermsFragment {
            return TVTermsFragment()
        }
    }


    override fun getMainLayoutResId(): Int {
        return R.layout.fragment_tv_terms
    }

    override fun initUI(view: View) {
        accept = view.findViewById(R.id.accept)
        decline = view.findViewById(R.id.decline)
        contentTerms = view.findViewById(R.id.contentTerms)

        // Both onGetTerms and onGetTermsFail write to contentTerms, so that field must be assigned
        // before the request is made.
        presenter.getSavedTermsText()
    }

    override fun setListeners() {
        accept.setOnClickListener {
            val prefs = TermsPreferences.from(context)
            prefs?.eulaAccepted = true
            callback?.onAccept()
        }

        // A missing token becomes an empty string that is still passed to logout. Navigation waits
        // for onLogoutSuccess.
        decline.setOnClickListener {
            val prefs = TermsPreferences.from(context)
            prefs?.eulaAccepted = false
            val authPrefs = AuthPreferences.from(this.context)
            val authorization = authPrefs?.authorization ?: ""
            performLogout(authorization)
        }

        // A button grows to 110% over 200 ms when it gains focus and shrinks back to 100% when it
        // loses focus. This shows remote-control users which button is selected.
        accept.setOnFocusChangeListener { view, b ->
            view?.animate()?.scaleX(if(b) 1.1f else 1.0f)
                ?.scaleY(if(b) 1.1f else 1.0f)
                ?.setDuration(200)?.start()
        }

        decline.setOnFocusChangeListener { view, b ->
            view?.animate()?.scaleX(if(b) 1.1f else 1.0f)
                ?.scaleY(if(b) 1.1f else 1.0f)
                ?.setDuration(200)?.start()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter.attachMvpView(this)
    }

    override fun onDestroy() {
        presenter.detachMvpView()
        super.onDestroy()
    }

    // === PRIVATE METHODS ===
    private fun performLogout(authToken: String) {

        // Posts the dialog to the main thread, because a fragment dialog can only be shown there.
        requireActivity().runOnUiThread {

            showDialog {
                presenter.logout(authToken)//This gets called when user clicks ok in the pop up.
            }
        }

    }

    private fun showDialog(onOK: () -> Unit) {

        // The dialog cannot be cancelled and has one button, so the only way to close it is to
        // confirm, which starts the logout.
        val builder = MessageDialog.Builder(requireContext())
                .title(Strings.dialogTitle)
                .message(Strings.dialogMessage)
                .setLeftText(Strings.dialogOk)
                .setCancelable(false)
                .build()
                .setLeftAction { onOK() }

        builder.show(childFragmentManager, "")
    }

    // === INTERFACE CALLBACKS ===
    interface Callback {
        fun onAccept()
        fun onDecline()
        fun onOpenUrl(urlString: Int)
    }


    override fun getMvpContext(): Context {
        return requireContext()
    }

    override fun onGetTerms(termsText: String) {
        // The text reads as the header, a blank line, the parsed terms, then the footer. Joining
        // it with strings keeps only the characters of the parsed HTML and drops its styling.
        val htmlText = HtmlCompat.fromHtml(termsText, HtmlCompat.FROM_HTML_MODE_LEGACY)

        contentTerms.text = this.getString(Strings.termsHeader)
        contentTerms.text = contentTerms.text.toString() + "\n\n" + htmlText + resources.getString(Strings.termsFooter)
    }

    override fun onGetTermsFail() {
        val prefs = AuthPreferences.from(this.context)
        // A stored login code of exactly 7 characters, such as "ABC1234", selects the
        // code-specific header. With no preferences or no code, the length is null, which is not
        // 7, so the general header is used.
        if (prefs?.loginCode?.length == 7) {
            contentTerms.text = this.getString(Strings.termsHeaderForCode)
        } else {
            contentTerms.text = this.getString(Strings.termsHeader)
        }
        contentTerms.text = contentTerms.text.toString() + "\n\n" +
                resources.getString(Strings.termsFooter)
    }

    //Callback from Presenter when logged out.
    override fun onLogoutSuccess() {
        // Hands control to the host, which in TVTermsActivity reopens the login screen.
        callback?.onDecline()
    }

    override fun onError(throwable: Throwable?) {
        // Errors are only logged, and the screen is left as it is.
        Timber.w(throwable)
    }
}
