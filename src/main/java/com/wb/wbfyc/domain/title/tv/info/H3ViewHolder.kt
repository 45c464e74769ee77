package com.wb.wbfyc.domain.title.tv.info

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.wb.wbfyc.databinding.ItemTitleH3TextBinding

class H3ViewHolder(
    val binding: ItemTitleH3TextBinding
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Removes only <h3> and </h3> and decodes &amp;. Other tags stay in the text. A null role
     * leaves the text null.
     */
    fun bind(role: String?) {
        binding.run {
            h3Tag.text = role?.replace("<h3>", "")
                ?.replace("</h3>", "")
                ?.replace("&amp;", "&")
        }
    }

    companion object {
        fun create(
            parent: ViewGroup
        ): H3ViewHolder {
            // attachToRoot is false because RecyclerView adds the root view itself.
            val binding = ItemTitleH3TextBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return H3ViewHolder(
                binding
            )
        }
    }
}
