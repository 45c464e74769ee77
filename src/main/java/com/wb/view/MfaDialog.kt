/*
 * Drives a non-cancelable MFA dialog whose layout the host switches between several states by
 * calling the show methods: loading, waiting for auth, failure, enrollment prompt, email
 * enrollment, expired and complete. The binding is inflated in onCreateDialog and is read by every
 * show method and by the timer, so those calls must come after the dialog exists. Button taps and
 * timeouts go out through the assignable callback properties. A ten-minute countdown runs while
 * enrollment is pending. It is cancelled in onDismiss only when the activity is not changing
 * configuration, and the instance is retained.
 */
package com.wb.view

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.wb.brainiac.R
import com.wb.brainiac.databinding.DialogMfaBinding
import com.wb.mfa.MfaRegistrationProgress
import com.wb.mfa.MfaSessionResolver
import kotlin.properties.Delegates

class MfaDialog : DialogFragment() {

    private val totalEnrollTime = (10 * 60 * 1000).toLong();

    private val enrollTimer = object : CountDownTimer(totalEnrollTime, 1000) {

        // Splits the remaining time into whole minutes and seconds. For 125000 ms that is 125 s,
        // which gives 2 and 5 and the label 02:05.
        override fun onTick(millis: Long) {
            val minutes = (millis / 1000) / 60;
            val seconds = (millis / 1000) % 60;
            binding.timer.text = String.format("%02d:%02d", minutes, seconds);
        }

        // Fires once the full ten minutes pass without showEnrollmentCompleteUI cancelling the
        // timer.
        override fun onFinish() {
            binding.timer.text = "00:00";
            onEnrollmentTimeout();
        }
    }


    /**
     * When true, the title and messages use the login texts instead of the registration texts, and
     * the Okta reset group stays hidden while waiting for auth.
     */
    var loginMfa: Boolean = false;
    var userEmail: String? = null;

    // Mark: Callback handlers

    var onCancel: ()->Unit = {};
    /**
     * Every callback defaults to a no-op, so a host sets only the ones it needs.
     */
    var onPositiveClick: ()->Unit = {};
    var onResetOkta: ()->Unit = {};
    var onEnrollmentTimeout: ()->Unit = {};

    init {
        // Keeps this fragment, its running timer and its assigned callbacks across configuration
        // changes.
        retainInstance = true;
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog);
        onCancel.invoke();
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog);
        // Skipping the cancel during a configuration change lets the countdown keep running
        // through, for example, a rotation.
        if (activity?.isChangingConfigurations != true) enrollTimer.cancel();
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        _binding = DialogMfaBinding.inflate(layoutInflater);

        return activity?.let { activity ->

            message = getString(R.string.base_message_loading);

            contentView = binding.root;
            with(binding) {
                // Inside with(binding), message names the TextView, so the fragment property has
                // to be qualified to copy its text.
                message.text = this@MfaDialog.message;
                // Going through the dialog's cancel makes onCancel run, which in turn invokes the
                // onCancel callback.
                cancelButton.setOnClickListener { this@MfaDialog.dialog?.cancel() };
                resetOktaButton.setOnClickListener { onResetOkta() };
                yesButton.setOnClickListener { onPositiveClick() };
            }

            val builder = AlertDialog.Builder(activity);
            val dialog = builder.create();
            val background: Drawable? = ColorDrawable(Color.TRANSPARENT);
            dialog.window?.setBackgroundDrawable(background);
            // Back presses and outside touches do not dismiss the dialog, so its own buttons are
            // the only way out.
            isCancelable = false;
            return dialog.apply {
                setView(contentView);
            };

        } ?: throw IllegalStateException("Activity cannot be null");
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Returns the same root that onCreateDialog already inflated and set as the dialog
        // content.
        return binding.root;
    }

    private var contentView: View? = null
    /**
     * Before the content view is set, a new value is only stored. After that, each new value is
     * written straight to the message label.
     */
    var message: String? by Delegates.observable(null) { _, _, new ->
        if (contentView != null) binding.message.text = new;
    }

    fun showConnectingOktaUI() = with(binding) {
        title.text = getString(if (loginMfa) R.string.mfa_preferred_okta_title
            else R.string.mfa_registration_mandatory_title)
        message.text = getString(R.string.base_message_loading);
        progressBar.visibility = View.VISIBLE;
    }

    fun showWaitingAuthUI() = with(binding) {
        title.text = getString(if (loginMfa) R.string.mfa_preferred_okta_title
            else R.string.mfa_registration_mandatory_title);
        message.text = getString(if (loginMfa) R.string.mfa_preferred_okta_message
            else R.string.mfa_registration_mandatory_message);
        yesGroup.visibility = View.GONE;
        resetOktaGroup.visibility = if (loginMfa) View.GONE else View.VISIBLE;
        progressBar.visibility = View.GONE;
        mfaLogo.visibility = View.VISIBLE;
        cancelButton.text = getString(R.string.base_cancel);
    }

    fun showAuthFailureUI(status: MfaRegistrationProgress) = with(binding) {

        // Rejected and cancelled each have their own text. Any other status shows the generic
        // enrollment failure.
        val message = when(status) {
            MfaRegistrationProgress.FAILED_REJECTED -> getString(R.string.mfa_failed_rejected_message);
            MfaRegistrationProgress.CANCELLED -> getString(R.string.mfa_cancelled_message);
            else -> getString(R.string.mfa_enrollment_failure);
        };
        title.text = getString(if (loginMfa) R.string.mfa_preferred_okta_title
            else R.string.mfa_registration_mandatory_title)
        // The local message string shadows the label here, so the label is reached as
        // this.message.
        this.message.text = message;
        progressBar.visibility = View.GONE;
        resetOktaGroup.visibility = View.GONE;
        yesButton.text = getString(R.string.base_ok);
        yesGroup.visibility = View.VISIBLE;
        circleLogo.apply {
            setImageDrawable(this@MfaDialog.requireContext().getDrawable(R.drawable.ic_x_circle));
            visibility = View.VISIBLE;
        };
        mfaLogo.visibility = View.GONE;
        cancelButton.visibility = View.GONE;
    }

    // Mark: Email enrollment

    fun showPromptEnrollmentUI() = with(binding) {

        title.text = getString(R.string.mfa_enrollment_title);
        message.text = getString(R.string.mfa_prompt_enrollment_message);
        yesGroup.visibility = View.VISIBLE;
        resetOktaGroup.visibility = View.GONE;
        progressBar.visibility = View.GONE;
        mfaLogo.visibility = View.GONE;
        cancelButton.text = getString(R.string.mfa_larter_button);
    }

    fun showEmailEnrollmentUI() = with(binding) {

        title.text = getString(R.string.mfa_enrollment_title);
        message.text = getString(R.string.mfa_small_alert_waiting_message);
        yesGroup.visibility = View.GONE;
        resetOktaGroup.visibility = View.GONE;
        progressBar.visibility = View.VISIBLE;
        cancelButton.text = getString(R.string.base_cancel);
    }

    fun showWaitingEnrollmentUI() {
        // Starts the ten-minute countdown that updates the timer label and, if it runs out, calls
        // onEnrollmentTimeout.
        enrollTimer.start();
        with(binding) {

            title.text = getString(R.string.mfa_enrollment_title);
            // A null userEmail is shown as you.
            message.text = getString(R.string.mfa_waiting_email_enrollment_message,
                userEmail ?: "you");
            yesGroup.visibility = View.GONE;
            resetOktaGroup.visibility = View.GONE;
            progressBar.visibility = View.GONE;
            timerGroup.visibility = View.VISIBLE;
            mfaLogo.visibility = View.VISIBLE;
            cancelButton.text = getString(R.string.base_cancel);
        }
    }

    fun showExpiredEnrollmentUI() = with(binding) {

        // Only the message, the yes button and two groups change. The title and cancel button keep
        // whatever the previous state set.
        message.text = getString(R.string.mfa_enrollment_expired);
        yesButton.text = getString(R.string.base_try_again);
        yesGroup.visibility = View.VISIBLE;
        timerGroup.visibility = View.GONE;
        mfaLogo.visibility = View.GONE;
    }

    fun showEnrollmentCompleteUI() {

        // Cancelling first stops onEnrollmentTimeout from firing after a success.
        enrollTimer.cancel();
        with(binding) {
            title.text = getString(R.string.mfa_enrollment_complete_message);
            message.text = getString(R.string.mfa_complete_login_message);
            yesButton.text = getString(R.string.base_ok);
            yesGroup.visibility = View.VISIBLE;
            resetOktaGroup.visibility = View.GONE;
            progressBar.visibility = View.GONE;
            timerGroup.visibility = View.GONE;
            mfaLogo.visibility = View.GONE;
            cancelButton.visibility = View.GONE;
            circleLogo.visibility = View.VISIBLE;
        };
    }

    override fun onDestroyView() {
        // Empties the shared MfaSessionResolver disposables on every view teardown, including
        // configuration changes during which the timer keeps running.
        MfaSessionResolver.disposables.clear();
        super.onDestroyView();
    }

    // Mark: DataBinding
    private var _binding: DialogMfaBinding? = null;
    /**
     * Throws if read before onCreateDialog has inflated the layout.
     */
    private val binding get() = _binding!!;
}
