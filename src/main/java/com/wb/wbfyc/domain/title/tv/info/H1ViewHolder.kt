package com.wb.wbfyc.domain.title.tv.info

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.wb.wbfyc.databinding.ItemTitleH1TextBinding

class H1ViewHolder(
    val binding: ItemTitleH1TextBinding
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Removes only <h1>, </h1>, <h2> and </h2> (the adapter binds h1 and h2 items here) and
     * decodes &amp;. Any other markup stays in the text. A null role sets null text.
     */
    fun bind(role: String?) {
        binding.run {
            h1Tag.text = role?.replace("<h1>", "")
                ?.replace("</h1>", "")
                ?.replace("<h2>", "")
                ?.replace("</h2>", "")
                ?.replace("&amp;", "&")
        }
    }

    companion object {
        fun create(
            parent: ViewGroup
        ): H1ViewHolder {
            // attachToRoot is false because RecyclerView adds the root view itself.
            val binding = ItemTitleH1TextBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return H1ViewHolder(
                binding
            )
        }
    }
}
