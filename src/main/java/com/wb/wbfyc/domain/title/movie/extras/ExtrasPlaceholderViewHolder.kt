/*
 * Holds an inflated placeholder row for the extras list and binds no data.
 */
package com.wb.wbfyc.domain.title.movie.extras

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.wb.wbfyc.R

class ExtrasPlaceholderViewHolder(
        val containerView: View
) : RecyclerView.ViewHolder(containerView) {
    companion object {
        fun create(parent: ViewGroup): ExtrasPlaceholderViewHolder {
            // Passing the parent supplies layout params, while attachToRoot false leaves attaching
            // to RecyclerView.
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_title_extras_itemplaceholder, parent, false)
            return ExtrasPlaceholderViewHolder(view)
        }
    }
}
