/*
 * Holds the inflated loading-placeholder row, which the adapter shows without binding any data.
 */
package com.wb.wbfyc.tvdomain.title.movie.feature

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.wb.wbfyc.R

class TVFeaturePlaceholderViewHolder(
    val containerView: View) : RecyclerView.ViewHolder(containerView) {

    companion object {
        fun create(parent: ViewGroup): TVFeaturePlaceholderViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_tv_title_feature_itemplaceholder, parent, false)
            return TVFeaturePlaceholderViewHolder(view)
        }
    }
}
