/*
 * Shows a synopsis text block. The factory inflates the message layout, and bindText puts the
 * given Spanned text into the synopsis TextView after passing it through LineBreakNormalizer.
 * Child views come from a map cache filled on first lookup.
 */
package norvafen

import android.text.Spanned
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.wb.wbfyc.R

import text.LineBreakNormalizer

class SynopsisMessageViewHolder(
    val containerView: View,
) : RecyclerView.ViewHolder(containerView) {
    @JvmField
    var views = mutableMapOf<Int, View>()

    // Looks up a child view by id, caching every view that was found.
    fun findCachedView(viewId: Int): View? {
        var cachedView = views[viewId]

        if (cachedView == null) {
            containerView?.let { view ->
                cachedView = view.findViewById(viewId)
                if (cachedView != null) {
                    views[viewId] = cachedView as View
                }
            }
        }

        return cachedView
    }

    /**
     * A new LineBreakNormalizer is built on every bind, with "\n\n" given to its constructor and
     * "\n" as the replacement; the TextView shows whatever replace returns.
     */
    fun bindText(text: Spanned) {
        (findCachedView(R.id.synopsis) as TextView).text =
            LineBreakNormalizer("\n\n").replace(text, "\n")
    }

    companion object Factory {
        fun create(parent: ViewGroup): SynopsisMessageViewHolder {
            return SynopsisMessageViewHolder(
                LayoutInflater.from(
                    parent.context
                ).inflate(
                    R.layout.item_title_synopsis_message,
                    parent,
                    false
                )
            )
        }
    }
}
