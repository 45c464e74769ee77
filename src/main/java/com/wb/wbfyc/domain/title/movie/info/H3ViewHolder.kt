package com.wb.wbfyc.domain.title.movie.info

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.wb.wbfyc.databinding.ItemTitleH3TextBinding

class H3ViewHolder(
    val binding: ItemTitleH3TextBinding
) : RecyclerView.ViewHolder(binding.root)
{
    /**
     * Removes only <h3> and </h3> and decodes only &amp;. Any other tags or entities stay in the
     * text, and a null role clears it.
     */
    fun bind(role: String?)
    {
        binding.h3Tag.text = role?.replace("<h3>", "")?.replace("</h3>", "")?.replace("&amp;","&")
    }

    companion object {
        fun create(parent: ViewGroup): H3ViewHolder {
            val layoutInflater = LayoutInflater.from(parent.context)
            val binding: ItemTitleH3TextBinding = ItemTitleH3TextBinding.inflate(layoutInflater, parent, false)
            return H3ViewHolder(binding)
        }
    }
}
