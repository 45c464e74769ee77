package com.wb.player.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.DialogFragment

/**
 * A dialog with a spinner and an optional message, shown while a download is being prepared.
 */
class LoadingDialog(private val message: String? = null) : DialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        LinearLayout(requireContext()).apply {
            addView(ProgressBar(context))
            message?.let { addView(TextView(context).apply { text = it }) }
        }
}
