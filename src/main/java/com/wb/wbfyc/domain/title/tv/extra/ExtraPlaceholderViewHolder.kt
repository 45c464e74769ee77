/*
 * Inflates the extras placeholder row layout into a holder that binds nothing; the adapter shows
 * eight of these while loading.
 */
package com.wb.wbfyc.domain.title.tv.extra

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.wb.wbfyc.R

class ExtraPlaceholderViewHolder(
    val containerView: View
) : RecyclerView.ViewHolder(containerView) {
    companion object {
        /**
         * attachToRoot is false because RecyclerView attaches the row itself.
         */
        fun create(parent: ViewGroup) = ExtraPlaceholderViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_title_extras_itemplaceholder, parent, false)
        )
    }
}
