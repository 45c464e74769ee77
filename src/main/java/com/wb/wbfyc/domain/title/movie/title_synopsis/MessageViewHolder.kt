/*
 * Row holder that shows a styled message with its blank lines collapsed: bind copies the Spanned
 * into a builder, so the spans are kept, and then edits that copy before setting it.
 */
package com.wb.wbfyc.domain.title.movie.title_synopsis

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.wb.wbfyc.databinding.ItemNorvaFenMessageBinding

class MessageViewHolder(val binding: ItemNorvaFenMessageBinding): RecyclerView.ViewHolder(binding.root) {
    fun bind(text: Spanned) =
        with(binding) {
            // Matches are replaced from last to first so earlier ranges stay valid as the text
            // shrinks; matches don't overlap, so "a" plus three newlines plus "b" becomes "a" plus
            // two newlines plus "b".
            message.text = SpannableStringBuilder(text).also { sb ->
                Regex("\n\n").findAll(text).toList().asReversed().forEach { sb.replace(it.range.first, it.range.last + 1, "\n") }
            }
        }

    companion object {
        fun create(parent: ViewGroup): MessageViewHolder {
            return MessageViewHolder(
                ItemNorvaFenMessageBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
            )
        }
    }
}
