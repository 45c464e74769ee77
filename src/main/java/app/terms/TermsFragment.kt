/*
 * Shows the terms screen, stores whether the user accepts the EULA, and opens the privacy and
 * terms links. A TermsPresenter is attached in onCreate and detached in onDestroy. initViews asks
 * it to load terms, and it answers with showTerms or showDefaultTerms, which fill the content text
 * view. Both button subscriptions are kept in the presenter's disposables. Accepting stores true
 * and tells the host. Declining stores false and asks for confirmation before the presenter logs
 * out.
 */
package app.terms

import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import app.base.CallbackFragment
import app.ext.addTo
import app.ext.debounceWithDelay
import app.prefs.AuthPreferences
import app.prefs.EulaPreferences
import app.views.ViewIds
import bf.a_2
import com.wb.wbfyc.R

class TermsFragment : CallbackFragment<TermsFragment.Callbacks>(),
    TermsView {

    interface Callbacks {
        fun onScreenReady()

        fun onAccepted()

        fun openLink(linkUrlId: Int)
    }

    companion object {
        fun newInstance(): TermsFragment {
            return TermsFragment()
        }
    }

    val presenter: TermsPresenter = TermsPresenter()

    override fun getMvpContext(): Context? {
        // requireContext throws when the fragment is not attached, so null is never returned here.
        return requireContext()
    }

    override val layoutResId: Int get() {
        return R.layout.activity_terms
    }

    // TermsView methods

    override fun showDefaultTerms() {
        val authToken = AuthPreferences.factory.create(context)
        // Only a stored login code of exactly seven characters, such as "ABC1234", picks the 7
        // variant. Any other length, a null code or missing preferences picks the 10 variant.
        if (authToken?.loginCode != null && authToken.loginCode!!.length == 7) {
            requireView().findViewById<TextView>(ViewIds.termsContent).text = getString(R.string.contentTerms_7)
        } else {
            requireView().findViewById<TextView>(ViewIds.termsContent).text = getString(R.string.contentTerms_10)
        }
        // The text just set is read back and joined to the accept prompt. The view ends as terms,
        // a blank line, then the prompt.
        val title = requireView().findViewById<TextView>(ViewIds.termsContent).text
        val description = resources.getString(R.string.titleTermsAccept)
        val totalTerms = "$title" + "\n\n" + description
        requireView().findViewById<TextView>(ViewIds.termsContent).text = totalTerms
    }

    override fun loadTerms() {
        callback?.onScreenReady()
    }

    override fun showTerms(termsText: String) {
        val string = h0.b_2.a(termsText, 0)
        requireView().findViewById<TextView>(ViewIds.termsContent).text = getString(R.string.contentTerms_10)
        val title = requireView().findViewById<TextView>(ViewIds.termsContent).text
        val description = resources.getString(R.string.titleTermsAccept)
        // The converted stored text goes after the blank line, with nothing between it and the
        // prompt.
        val totalTerms = "$title" + "\n\n" + "$string" + description
        requireView().findViewById<TextView>(ViewIds.termsContent).text = totalTerms
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter.attachView(this)
    }

    override fun onDestroy() {
        presenter.detachView()
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun initViews(view: View) {
        presenter.loadTerms()
    }

    override fun initData() {
        // accept button
        debounceWithDelay(
            l8.a_2.a(requireView().findViewById<Button>(ViewIds.accept))
        ).M({
            val eula = EulaPreferences.factory.create(context)
            eula?.eula = true
            callback?.onAccepted()
        }, { a_2.a.r(it, "Failed to Accept Terms") }).addTo(presenter.disposables)
        // decline button
        debounceWithDelay(
            l8.a_2.a(requireView().findViewById<Button>(ViewIds.decline))
        ).M({
            val eula = EulaPreferences.factory.create(context)
            eula?.eula = false
            val authToken = AuthPreferences.factory.create(context)

            // Without stored preferences or authorization, an empty string is passed on as the
            // token.
            logoutOnUiThread(authToken?.authorization ?: "")
        }, { a_2.a.r(it, "Failed to Decline Terms") }).addTo(presenter.disposables)
        // privacy policy
        requireView().findViewById<TextView>(ViewIds.privacyPolicyLink).setOnClickListener {
            // The host gets a string resource id, not a resolved link.
            callback?.openLink(R.string.urlPrivacy)
        }
        // terms of use
        requireView().findViewById<TextView>(ViewIds.termsLink).setOnClickListener {
            callback?.openLink(R.string.urlTerms)
        }

    }
    private fun showConfirmDialog(onOk: () -> Unit) {
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.titleTerms)
            .setMessage(R.string.termsDeclineMessage)
            .setPositiveButton(R.string.ok) { _, _ -> onOk() }
            .setCancelable(false)
            .show()
    }
    private fun logoutOnUiThread(authToken: String) {
        // Posting to the UI thread lets the dialog show on whatever thread the decline handler
        // runs on.
        requireActivity().runOnUiThread {
            // Logout starts only on OK. The dialog cannot be cancelled, so OK is its only way out.
            showConfirmDialog {
                presenter.logout(authToken)
            }
        }
    }

}
