/*
 * Chooses the title and message for a login error dialog from connectivity, the HTTP code and the
 * parsed error reason, then builds a non-cancelable single-button dialog from them.
 */
package com.wb.wbfyc.domain.login

import android.content.Context
import com.wb.brainiac.model.LoginError
import com.wb.view.MessageDialog
import com.wb.wbfyc.extensions.isConnected
import timber.log.Timber
import com.wb.wbfyc.R
import java.net.HttpURLConnection

class MessageDialogBuilder(context: Context, httpCode: Int, errorResponse: LoginError.Reason?) {

    /**
     * Declared before message so it is initialized first; the message initializer can then
     * overwrite it, as the no-connection branch does.
     */
    private var title = context.getString(R.string.error_title)

    /**
     * Checks run in order, so a missing connection takes precedence over any code or reason.
     */
    private val message: String = if (!context.isConnected()) {
        title = context.getString(R.string.no_connection_title)
        context.getString(R.string.no_connection_message)

    } else if (httpCode == HttpURLConnection.HTTP_UNAUTHORIZED &&
            errorResponse == LoginError.Reason.NO_DETAILS) {
        context.getString(R.string.generic_error_message)

    } else if (httpCode == 429) {
        context.getString(R.string.too_many_requests_message)

    } else if (httpCode == 403) {
        context.getString(R.string.too_many_requests_message)

    } else {
        // Get details from controlled JSON body received from API endpoint
        when (errorResponse) {
            null -> {
                Timber.d("Unknown error in Login with: httpCode `$httpCode`, errorResponse `$errorResponse`")
                context.getString(R.string.generic_error_message)
            }
            LoginError.Reason.EXCEEDED_USER_SESSIONS_LIMIT_RESET_ALLOWED -> {
                context.getString(R.string.session_limit_message)
            }
            LoginError.Reason.EXCEEDED_USER_SESSIONS_LIMIT -> {
                context.getString(R.string.session_limit_message)
            }
            LoginError.Reason.MFA_REQUIRED -> {
                context.getString(R.string.mfa_required_message)
            }
            LoginError.Reason.PASSWORD_RESET_REQUIRED -> {
                context.getString(R.string.password_reset_message)
            }
            LoginError.Reason.EXPIRED_PASSWORD -> {
                context.getString(R.string.expired_password_message)
            }
            LoginError.Reason.ACCOUNT_INACTIVE -> {
                context.getString(R.string.account_inactive_message)
            }
            LoginError.Reason.LOCKED_OUT -> {
                context.getString(R.string.locked_out_message)
            }
            LoginError.Reason.ACCOUNT_EXPIRED -> {
                title = context.getString(R.string.error_title)
                context.getString(R.string.account_expired_message)
            }
            LoginError.Reason.TEMPORARY_LOCKED -> {
                context.getString(R.string.temporary_locked_message)
            }
            LoginError.Reason.ERROR_DOMAIN_ZERO -> {
                context.getString(R.string.generic_error_message)
            }
            LoginError.Reason.NO_DETAILS -> {
                Timber.d("Unknown error in Login with: httpCode `$httpCode`, errorResponse `$errorResponse`")
                // For example, code 500 with NO_DETAILS, as sent for a failed request, shows the
                // unknown-error text followed by (500).
                context.getString(R.string.unknown_error_message) + "(" + httpCode + ")"
            }
        }
    }

    /**
     * Title and message are already resolved; this context is used only to build the dialog.
     */
    fun buildDialog(context: Context) = MessageDialog.Builder(context)
            .title(title)
            .message(message)
            .setLeftText(R.string.ok_button)
            .cancelable(false)
            .build()

}
