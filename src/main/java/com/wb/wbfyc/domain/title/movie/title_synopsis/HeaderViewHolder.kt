/*
 * Row holder for a synopsis header: create inflates the binding unattached, and bind writes the
 * given text into the header view, replacing whatever a reused row showed before.
 */
package com.wb.wbfyc.domain.title.movie.title_synopsis

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.wb.wbfyc.databinding.ItemNorvaFenHeaderBinding

class HeaderViewHolder(val binding: ItemNorvaFenHeaderBinding): RecyclerView.ViewHolder(binding.root) {
    fun bind(text: String) =
        with(binding) {
            header.text = text
        }

    companion object {
        fun create(parent: ViewGroup): HeaderViewHolder {
            return HeaderViewHolder(
                ItemNorvaFenHeaderBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
            )
        }
    }
}
