/*
 * Supplies the Cast receiver options for the Android TV receiver. It registers one custom message
 * namespace and takes the status text from the context when that context implements LabelProvider.
 */
package com.wb.player.cast.atvreceiver

import android.content.Context
import com.google.android.gms.cast.tv.CastReceiverOptions
import com.google.android.gms.cast.tv.ReceiverOptionsProvider
import ui.label.LabelProvider

class AndroidTvReceiverOptionsProvider: ReceiverOptionsProvider {

    override fun getOptions(context: Context): CastReceiverOptions {
        // A context that is not a LabelProvider gives null, so null status text is passed.
        val labelProvider = (context as? LabelProvider)
        val optionsBuilder = CastReceiverOptions.Builder(context)
        val options = optionsBuilder
            .setCustomNamespaces(listOf("urn:x-cast:com.wms.cast.custom"))
            .setStatusText(labelProvider?.getValue())
            .build()
        return options
    }
}
