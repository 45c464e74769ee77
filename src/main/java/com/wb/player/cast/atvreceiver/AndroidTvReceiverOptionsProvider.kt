package com.wb.player.cast.atvreceiver

import android.content.Context
import b6.c_2
import b6.d_2
import ui.label.LabelProvider

/**
 * Builds the receiver options from the context passed in, with one custom cast namespace.
 */
class AndroidTvReceiverOptionsProvider: d_2 {

    override fun a(context: Context): c_2 {
        // Only a context that implements LabelProvider supplies a label; any other context passes
        // null instead.
        val labelProvider = (context as? LabelProvider)
        val optionsBuilder = c_2.a_2(context)
        val options = optionsBuilder
            .b(listOf("urn:x-cast:com.wms.cast.custom"))
            .c(labelProvider?.value)
            .a()
        return options
    }
}
