/*
 * Wraps an AlertDialog, built once at construction, that shows the given title with a fixed
 * stream-unavailable message and a button that only dismisses it.
 */
package com.wb.wbfyc.domain.title.movie


import android.content.Context
import com.wb.wbfyc.R

import androidx.appcompat.app.AlertDialog

class StreamNotAvaliableDialog(
        context: Context,
        title: String?
) {

    private val dialog = AlertDialog.Builder(context)
            .setTitle(title)
            .setMessage(R.string.streamNotAvailableMessage)
            .setPositiveButton(R.string.positiveButtonLabel, { dialog, _ ->
                dialog.dismiss()
            })
            .setCancelable(false)
            .create()

    fun show() {
        dialog.show()
    }
}
