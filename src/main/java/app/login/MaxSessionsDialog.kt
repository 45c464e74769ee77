/*
 * Shows a non-cancelable alert saying the session limit is reached. The positive button runs
 * onPositive and the negative button runs the optional onNegative. The dialog is built eagerly in
 * the constructor, and the public members only delegate to it.
 */
package app.login

import android.content.Context
import androidx.appcompat.app.AlertDialog
import com.wb.wbfyc.R

class MaxSessionsDialog(
    context: Context,
    onPositive: () -> Unit,
    onNegative: (() -> Unit)? = null
) {

    private val dialog = AlertDialog.Builder(context)
        .setTitle(R.string.dialogMaximumSessionsTitleFYC)
        .setMessage(R.string.dialogMaximumSessionsMessageFYC)
        .setPositiveButton(R.string.dialogMaximumSessionsPositive) { _, _ ->
            dismiss()
            // The dialog is already dismissed when the callback runs.
            onPositive()
        }
        .setNegativeButton(R.string.cancel) { _, _ ->
            dismiss()
            onNegative?.invoke()
        }
        .setCancelable(false)
        .create()
        .also { alertDialog ->
            // Makes the positive button focusable and focuses it when the dialog is shown.
            alertDialog.setOnShowListener {
                val positiveButton = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE)
                positiveButton.isFocusable = true
                positiveButton.isFocusableInTouchMode = true

                positiveButton.requestFocus()
            }
        }

    fun dismiss() = dialog.dismiss()
    /**
     * Evaluated on each read, so it reflects the dialog's current state.
     */
    val isShowing get() = dialog.isShowing
    fun show() = dialog.show()

}
