/*
 * Turns a failed login, given as an HTTP status code and an optional error enum, into the title
 * and message of a non-cancelable alert with one OK button. Both strings are chosen once, when the
 * object is built. buildDialog only wraps them in an AlertDialog and focuses the OK button on
 * show. The offline check comes first and overrides any code or enum. A few HTTP codes come next,
 * and only then does the enum value decide.
 */
package app.login

import android.content.Context
import androidx.appcompat.app.AlertDialog
import ext.isNetworkConnected
import logging.Logger
import com.wb.brainiac.model.LoginError.LoginResponseErrorEnum
import com.wb.brainiac.model.LoginError.LoginResponseErrorEnum.*
import com.wb.wbfyc.R

class LoginErrorDialog(
    context: Context,
    httpCode: Int,
    lree: LoginResponseErrorEnum?
) {

    /**
     * This is a var because branches of the message initializer below reassign it. Property
     * initializers run in declaration order, so title must stay declared above message.
     */
    private var title = context.getString(R.string.dialogMaximumSessionsTitleFYC)
    /**
     * The first matching branch wins. For example, 403 with LOCKED_OUT shows the too-many-requests
     * text, not the locked text, because HTTP codes are checked before the enum. 401 with any enum
     * other than NO_DETAILS falls through to the enum branch.
     */
    private val message = when {
        !context.isNetworkConnected() -> {
            title = context.getString(R.string.error)
            context.getString(R.string.errorOfflineDetected)
        }
        // A 401 counts as wrong credentials only when the server gave no detail.
        httpCode == 401 && lree == LoginResponseErrorEnum.NO_DETAILS -> context.getString(R.string.errorWrongCredentials)
        httpCode == 429 -> context.getString(R.string.errorTooManyRequests)
        httpCode == 403 -> context.getString(R.string.errorTooManyRequests)
        else -> when (lree) {
            EXCEEDED_USER_SESSIONS_LIMIT_RESET_ALLOWED -> context.getString(R.string.errorSessionsLimitResetAllowed)
            EXCEEDED_USER_SESSIONS_LIMIT -> context.getString(R.string.errorSessionsLimit)
            MFA_REQUIRED -> context.getString(R.string.errorMFARequired)
            PASSWORD_RESET_REQUIRED -> context.getString(R.string.errorPasswordReset)
            EXPIRED_PASSWORD -> context.getString(R.string.errorPasswordExpired)
            ACCOUNT_INACTIVE -> context.getString(R.string.errorAccountInactive)
            LOCKED_OUT -> context.getString(R.string.errorAccountLocked)
            ACCOUNT_EXPIRED -> {
                title = context.getString(R.string.dialogMaximumSessionsTitleFYC)
                context.getString(R.string.errorAccountExpired)
            }
            TEMPORARY_LOCKED -> context.getString(R.string.errorAccountTemporaryLocked)
            ERROR_DOMAIN_ZERO -> context.getString(R.string.errorWrongCredentials)
            NO_DETAILS -> {
                Logger.error("Unknown error in Login with: httpCode `$httpCode`, errorResponse `$lree`")
                // For example, an httpCode of 500 yields the unknown-error text followed by
                // "(500)".
                context.getString(R.string.errorUnknown) + "($httpCode)"
            }
            // A null enum with a code not matched above is logged, but the user sees the
            // wrong-credentials text.
            null -> {
                Logger.error("Unknown error in Login with: httpCode `$httpCode`, errorResponse `$lree`")
                context.getString(R.string.errorWrongCredentials)
            }
        }
    }

     /**
      * Returns the dialog without showing it, so the caller must call show(). Because the dialog
      * is not cancelable, only the OK button closes it.
      */
     fun buildDialog(context: Context): AlertDialog {
        val dialog = AlertDialog.Builder(context)
            .setTitle(title)
            .setMessage(message).setPositiveButton(R.string.ok) { dialog, _ -> dialog.dismiss() }
            .setCancelable(false)
            .create()

        // Makes the positive button focusable and focuses it when the dialog is shown.
        dialog.setOnShowListener {
            val positiveButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE)
            positiveButton.isFocusable = true
            positiveButton.isFocusableInTouchMode = true

            positiveButton.requestFocus()
        }
        return dialog
    }

}
