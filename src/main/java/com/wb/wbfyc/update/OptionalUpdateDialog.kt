/*
 * Wraps a non-cancelable MessageDialog with OK, which runs onPositive, and Dismiss, which runs
 * onDismiss, and shows it through the host activity's fragment manager.
 */
package com.wb.wbfyc.update

import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.wb.view.MessageDialog
import com.wb.wbfyc.R

class OptionalUpdateDialog(
    val context: Context,
    onPositive: () -> Unit,
    onDismiss: (() -> Unit)?,

) {

    private val dialog = MessageDialog.Builder(context).apply {
        title(R.string.update_fyc_message)
        message(R.string.update_fyc_optional_info)
        setLeftText(R.string.ok)
        setRightText(R.string.dismiss)
        cancelable(false)
    }.build().setLeftAction {
        onPositive()
    }.setRightAction {
        // onDismiss may be null, and then Dismiss only closes the dialog.
        onDismiss?.invoke()
    }


    fun show() {
        // A context that is not a FragmentActivity makes this cast throw; the isVisible check
        // prevents a second show.
        if (!dialog.isVisible) (context as FragmentActivity).supportFragmentManager.let { manager ->
            dialog.show(manager, "")
        }
    }
}
