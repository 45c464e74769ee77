/*
 * Terms screen acting as the TermsView of a TermsPresenter, which is attached in onCreate and
 * detached in onDestroy. initViews asks the presenter to load terms, and the presenter answers
 * through showTerms, showDefaultTerms or loadTerms. initData turns accept and decline clicks into
 * debounced streams and keeps their subscriptions in presenter.disposables. Accepting stores eula
 * true and notifies the navigator. Declining stores eula false and shows a dialog whose OK logs
 * out with the stored authorization.
 */
package app.terms2

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import app.base.CallbackFragment
import app.ext.addTo
import app.ext.debounceWithDelay
import app.ids.ViewIds
import app.prefs.AuthPreferences
import app.prefs.EulaPreferences
import app.terms.TermsPresenter
import app.terms.TermsView
import com.wb.wbfyc.R
import h0.b_2
import l8.a_2

/**
 * Screen showing the terms, which the user accepts or declines.
 */
class TermsFragment : CallbackFragment<TermsFragment.TermsNavigator>(), TermsView {

    /**
     * Created with the fragment; its disposables also hold the click subscriptions made in
     * initData.
     */
    val presenter = TermsPresenter()

    @Suppress("UnCaughtException.V3")
    override val mvpContext: Context
        get() = requireContext()

    /**
     * The preference is written before onAccept, so navigation already sees the accepted state; if
     * the preferences are null, the write is skipped but onAccept still runs.
     */
    private fun onAcceptClicked(o: Any) {
        val prefs = EulaPreferences.getInstance(context)
        prefs?.eula = true
        callback?.onAccept()
    }

    /**
     * Click stream errors are only logged.
     */
    private fun onAcceptError(e: Throwable) {
        bf.a_2.a.r(e, "Failed to Accept Terms")
    }

    /**
     * A missing authorization reaches the logout as an empty string.
     */
    private fun onDeclineClicked(o: Any) {
        val prefs = EulaPreferences.getInstance(context)
        prefs?.eula = false
        val authPrefs = AuthPreferences.getInstance(context)
        notifyDeclined(authPrefs?.authorization ?: "")
    }

    private fun onDeclineError(e: Throwable) {
        bf.a_2.a.r(e, "Failed to Decline Terms")
    }

    /**
     * When focused, the button has a white background with black text; otherwise it has a
     * goldenDark background with white text.
     */
    private fun onAcceptFocusChanged(view: View, hasFocus: Boolean) {
        if (hasFocus) {
            view.findViewById<Button>(ViewIds.accept).setBackgroundColor(
                requireActivity().resources.getColor(R.color.white)
            )
            view.findViewById<Button>(ViewIds.accept).setTextColor(
                resources.getColor(R.color.black)
            )
        } else {
            view.findViewById<Button>(ViewIds.accept).setBackgroundColor(
                requireActivity().resources.getColor(R.color.goldenDark)
            )
            view.findViewById<Button>(ViewIds.accept).setTextColor(
                resources.getColor(R.color.white)
            )
        }
    }

    /**
     * Same scheme as accept, except the unfocused background is grey.
     */
    private fun onDeclineFocusChanged(view: View, hasFocus: Boolean) {
        if (hasFocus) {
            view.findViewById<Button>(ViewIds.decline).setBackgroundColor(
                requireActivity().resources.getColor(R.color.white)
            )
            view.findViewById<Button>(ViewIds.decline).setTextColor(
                resources.getColor(R.color.black)
            )
        } else {
            view.findViewById<Button>(ViewIds.decline).setBackgroundColor(
                requireActivity().resources.getColor(R.color.grey)
            )
            view.findViewById<Button>(ViewIds.decline).setTextColor(
                resources.getColor(R.color.white)
            )
        }
    }

    /**
     * Being non-cancelable, the dialog closes only through OK, which runs onOK.
     */
    private fun showDeclineDialog(onOK: () -> Unit) {
        AlertDialog.Builder(context)
            .setTitle(R.string.titleTerms)
            .setMessage(R.string.termsDeclineMessage)
            .setPositiveButton(R.string.ok) { di, i -> onDialogOk(onOK, di, i) }
            .setCancelable(false)
            .show()
    }

    private fun onDialogOk(onOK: () -> Unit, di: DialogInterface, i: Int) {
        onOK()
    }

    /**
     * Posting to the UI thread lets the dialog be built on the main thread whatever thread
     * delivered the click.
     */
    private fun notifyDeclined(authToken: String) {
        requireActivity().runOnUiThread { confirmDecline(authToken) }
    }

    /**
     * logout3 runs only after the user confirms with OK.
     */
    private fun confirmDecline(authToken: String) {
        showDeclineDialog { presenter.logout3(authToken) }
    }

    override fun showTerms(termsText: String) {
        // 0 is the legacy HTML parsing mode
        val text = b_2.a(termsText, 0)
        // The view is filled with the contentTerms_10 text and read back, then a blank line, the
        // converted terms and the accept title are appended, with no separator before the accept
        // title.
        requireView().findViewById<TextView>(ViewIds.termsContent).text =
            getString(R.string.contentTerms_10)
        val textTv = requireView().findViewById<TextView>(ViewIds.termsContent).text
        val accept = resources.getString(R.string.titleTermsAccept)
        val allText = textTv.toString() + "\n\n" + text + accept
        requireView().findViewById<TextView>(ViewIds.termsContent).text = allText
    }

    override fun showDefaultTerms() {
        val authPrefs = AuthPreferences.getInstance(context)
        // For example, a loginCode of "ABC1234" (length 7) selects contentTerms_7; null
        // preferences or any other length select contentTerms_10.
        val shortToken = !authPrefs?.loginCode.isNullOrEmpty() && authPrefs?.loginCode?.length == 7
        if (shortToken) {
            requireView().findViewById<TextView>(ViewIds.termsContent).text =
                getString(R.string.contentTerms_7)
        } else {
            requireView().findViewById<TextView>(ViewIds.termsContent).text =
                getString(R.string.contentTerms_10)
        }
        val textTv = requireView().findViewById<TextView>(ViewIds.termsContent).text
        val accept = resources.getString(R.string.titleTermsAccept)
        val allText = textTv.toString() + "\n\n" + accept
        requireView().findViewById<TextView>(ViewIds.termsContent).text = allText
    }

    @Suppress("ReturnCount")
    override fun loadTerms() {
        callback?.onDecline()
    }

    /**
     * Implemented by the host and reached through callback, which may be null, so the calls are
     * skipped.
     */
    interface TermsNavigator {
        fun onAccept()
        fun onDecline()
    }

    companion object {
        fun create(): TermsFragment {
            return TermsFragment()
        }
    }

    override val layoutResId: Int
        get() = R.layout.fragment_tv_terms

    override fun initViews(view: View) {
        // The presenter answers through the TermsView methods above, which need the view to exist.
        presenter.loadTerms()
    }

    override fun initData() {
        a_2.a(requireView().findViewById<Button>(ViewIds.accept))
            .debounceWithDelay()
            .M(
                { view -> onAcceptClicked(view) },
                { e -> onAcceptError(e) }
            )
            .addTo(presenter.disposables)
        a_2.a(requireView().findViewById<Button>(ViewIds.decline))
            .debounceWithDelay()
            .M(
                { view -> onDeclineClicked(view) },
                { e -> onDeclineError(e) }
            )
            .addTo(presenter.disposables)

        // The listener passes the button itself, so findViewById inside the handler matches that
        // button by its own id.
        requireView().findViewById<Button>(ViewIds.accept).setOnFocusChangeListener { view, b ->
            onAcceptFocusChanged(
                view,
                b
            )
        }
        requireView().findViewById<Button>(ViewIds.decline).setOnFocusChangeListener { view, b ->
            onDeclineFocusChanged(
                view,
                b
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Attached before any view exists, so loadTerms is only triggered later from initViews.
        presenter.attachView(this)
    }

    override fun onDestroy() {
        // Detached before super so the presenter stops referencing the fragment first.
        presenter.detachView()
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
