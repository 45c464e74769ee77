/*
 * Holds one message row of the synopsis list. create inflates the message layout into a holder,
 * and bindText writes styled text into its message TextView. The TextView is found through a
 * per-holder cache of looked-up views.
 */
package app.synopsis

import android.text.Spanned
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.annotation.IdRes
import androidx.recyclerview.widget.RecyclerView

import com.wb.wbfyc.R

import kotlinx.android.extensions.LayoutContainer

class MessageViewHolder(override val containerView: View) : RecyclerView.ViewHolder(containerView),
    LayoutContainer {

    /**
     * Keyed by view id and filled lazily by findViewCached; it lives as long as the holder, so a
     * recycled holder reuses its earlier lookups.
     */
    var views = mutableMapOf<Int, View>()

    fun bindText(text: Spanned) {
        (findViewCached(R.id.message) as TextView).text = text
    }

    // Looks a view up in the container once and caches it; views that are not found are not cached.
    fun findViewCached(@IdRes layoutId: Int): View? {
        var view = views[layoutId]
        if (view == null) {
            view = containerView.findViewById<View>(layoutId)
            if (view != null) {
                views[layoutId] = view
            }
        }
        return view
    }

    companion object {
        fun create(parent: ViewGroup): MessageViewHolder {
            // With false for attachToRoot, parent only supplies layout parameters, and
            // RecyclerView attaches the view itself.
            return MessageViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.item_title_episodes_synopsis_message,
                    parent, false
                )
            )
        }
    }
}
