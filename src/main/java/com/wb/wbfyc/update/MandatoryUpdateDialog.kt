/*
 * Wraps a non-cancelable MessageDialog whose only button, OK, runs onPositive, and shows it
 * through the host activity's fragment manager.
 */
package com.wb.wbfyc.update

import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.wb.view.MessageDialog
import com.wb.wbfyc.R

class MandatoryUpdateDialog(
    val context: Context,
    onPositive: () -> Unit,
) {

    private val dialog = MessageDialog.Builder(context).apply {
        title(R.string.update_fyc_message)
        message(R.string.update_fyc_app_info)
        setLeftText(R.string.ok)
        // The user cannot back out of a mandatory update.
        cancelable(false)
    }.build().setLeftAction {
        onPositive()
    }

    fun show() {
        // The context must be a FragmentActivity, or the cast throws; the isVisible check skips
        // showing while already visible.
        if (!dialog.isVisible) (context as FragmentActivity).supportFragmentManager.let { manager ->
            dialog.show(manager, "")
        }
    }
}
