/*
 * Holder for a placeholder row that binds no data; create inflates the placeholder layout into it.
 */
package com.wb.wbfyc.domain.title.tv.watch

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.wb.wbfyc.R

class EpisodePlaceholderViewHolder(val containerView: View) : RecyclerView.ViewHolder(containerView) {

    companion object {
        /**
         * Inflates with attachToRoot false, because RecyclerView attaches the returned view
         * itself.
         */
        fun create(parent: ViewGroup): EpisodePlaceholderViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(
                R.layout.item_title_episodes_itemplaceholder,
                parent,
                false
            )
            return EpisodePlaceholderViewHolder(view)
        }
    }
}
