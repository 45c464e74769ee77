/*
 * Wraps an inflated empty-state row in a RecyclerView holder that callers obtain through the
 * companion create function.
 */
package app.gallery

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.wb.wbfyc.R

class EmptyViewHolder(containerView: View) : RecyclerView.ViewHolder(containerView) {
    companion object Factory {
        fun create(parent: ViewGroup): EmptyViewHolder {
            val containerView =
                LayoutInflater.from(parent.context).inflate(R.layout.item_empty, parent, false)
            return EmptyViewHolder(
                containerView
            )
        }
    }
}
