/*
 * Wraps a non-cancelable confirm/cancel dialog about resetting sessions, running onPositive on
 * confirm and the optional onNegative on cancel.
 */
package com.wb.wbfyc.domain.login

import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.wb.view.MessageDialog
import com.wb.wbfyc.R

class SessionResetDialog(
        val context: Context,
        onPositive: () -> Unit,
        onNegative: (() -> Unit)? = null) {

    private var dialog = MessageDialog.Builder(context)
            .title(R.string.error_title)
            .message(R.string.session_reset_message)
            .setLeftText(R.string.confirm_button)
            .setRightText(R.string.cancel_button)
            .cancelable(false)
            .build()
            .setLeftAction { onPositive() }
            .setRightAction { onNegative?.invoke() }

    /**
     * Requires the context to be a FragmentActivity; any other context throws ClassCastException
     * on this cast.
     */
    fun show() = dialog.show((context as FragmentActivity).supportFragmentManager, "")

}
