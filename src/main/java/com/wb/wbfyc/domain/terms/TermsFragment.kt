/*
 * Shows the saved terms text with accept and decline buttons and links to the privacy policy and
 * terms of use. The presenter is attached in onCreate and detached in onDestroy. initUI asks the
 * presenter for the stored text, which comes back through onGetTerms or onGetTermsFail. Accepting
 * records EULA acceptance and calls the callback. Declining records refusal and, once the user
 * confirms in a dialog, asks the presenter to log out; when the logout finishes, onLogoutSuccess
 * calls onDecline.
 */
package com.wb.wbfyc.domain.terms

import resources.Strings
import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.annotation.StringRes
import androidx.core.text.HtmlCompat
import com.wb.view.MessageDialog
import com.wb.wbfyc.R
import com.wb.wbfyc.app.AbstractFragment
import com.wb.wbfyc.databinding.ActivityTermsBinding
import com.wb.wbfyc.preferences.AuthPreferences
import com.wb.wbfyc.preferences.TermsPreferences
import timber.log.Timber

class TermsFragment : AbstractFragment<TermsFragment.Callback>(), TermsView {

    interface Callback {
        fun onAccept()
        fun onDecline()
        fun onOpenUrl(@StringRes urlString: Int)
    }

    private val presenter = TermsPresenter()

    /**
     * Casts the base class's _binding on every read, so reading it while _binding is null or of
     * another type throws.
     */
    private val binding
        get() = _binding as ActivityTermsBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Attached here so the presenter has a view before initUI requests the terms text.
        presenter.attachMvpView(this)
    }

    override fun getMainLayoutResId() = R.layout.activity_terms

    override fun getMainLayoutBinding() = ActivityTermsBinding.inflate(layoutInflater)

    override fun initUI(view: View) {
        presenter.getSavedTermsText()
    }

    override fun setListeners() {

        binding.accept.setOnClickListener {

            //Set the EULA Accepted
            TermsPreferences.from(context)?.eulaAccepted = true

            callback?.onAccept()
        }

        binding.decline.setOnClickListener {

            // The refusal is stored at once, even if the user then cancels the logout dialog.
            TermsPreferences.from(context)?.eulaAccepted = false

            // A missing preferences object or token turns into an empty string for the logout
            // call.
            performLogout(AuthPreferences.from(context)?.authorization ?: "")
        }

        binding.privacyPolicy.setOnClickListener {
            callback?.onOpenUrl(R.string.urlPrivacy)
        }

        binding.termsOfUse.setOnClickListener {
            callback?.onOpenUrl(R.string.urlTerms)
        }
    }

    /**
     * runOnUiThread runs the block at once when called on the UI thread, which is where click
     * listeners already run.
     */
    private fun performLogout(authToken: String) = requireActivity().runOnUiThread {
        showDialog {
            presenter.logout(authToken)
        }
    }

    private fun showDialog(onOK: () -> Unit) {
        // The dialog cannot be cancelled, so only its buttons close it. Only the left (logout)
        // button runs onOK; the right (cancel) button has no action set here.
        MessageDialog.Builder(requireContext())
            .title(Strings.logoutTitle)
            .message(Strings.logoutMessage)
            .setLeftText(Strings.logout)
            .setRightText(Strings.cancel)
            .cancelable(false)
            .build()
            .setLeftAction {
                onOK()
            }
            .show(childFragmentManager, "")
    }

    override fun onDestroy() {
        presenter.detachMvpView()
        super.onDestroy()
    }

    // Mark -TermsView
    override fun onGetTerms(termsText: String) {
        binding.apply {
            // The stored HTML is parsed so its tags are not shown. Appending it with plus turns it
            // into plain characters.
            val termsDetail = HtmlCompat.fromHtml(termsText, HtmlCompat.FROM_HTML_MODE_LEGACY)

            // The final text is the default terms, a blank line, the parsed saved terms, then the
            // footer.
            contentTerms.text = getString(Strings.termsDefault)
            contentTerms.text = contentTerms.text.toString()
                .plus("\n\n")
                .plus(termsDetail)
                .plus(resources.getString(Strings.termsFooter))
        }
    }

    override fun onGetTermsFail() {
        binding.apply {
            val authPreferences = AuthPreferences.from(context)
            val termsDetail =
                if (authPreferences?.loginCode?.length == 7) {
                    getString(Strings.termsAlternate)
                } else getString(Strings.termsDefault)

            contentTerms.text = termsDetail
            contentTerms.text = contentTerms.text.toString()
                .plus("\n\n")
                .plus(resources.getString(Strings.termsFooter))
        }
    }

    override fun onLogoutSuccess() {
        // The presenter calls this from doFinally, so it also runs after a failed logout.
        callback?.onDecline()
    }

    override fun onError(throwable: Throwable?) {
        // Errors are only logged; nothing is shown to the user.
        Timber.w(throwable)
    }

    override fun getMvpContext(): Context = requireContext()

    companion object {
        fun newInstance() = TermsFragment()
    }
}
