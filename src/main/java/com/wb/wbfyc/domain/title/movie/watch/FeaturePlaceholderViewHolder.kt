/*
 * Holds the placeholder row shown while the list is loading. create inflates the placeholder
 * layout against the parent without attaching it, leaving RecyclerView to add the view; there is
 * nothing to bind.
 */
package com.wb.wbfyc.domain.title.movie.watch

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.wb.wbfyc.R

class FeaturePlaceholderViewHolder(
    val containerView: View
) : RecyclerView.ViewHolder(containerView) {
    companion object {
        fun create(parent: ViewGroup): FeaturePlaceholderViewHolder =
            FeaturePlaceholderViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_title_feature_itemplaceholder, parent, false)
            )
    }
}
