package info

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.wb.wbfyc.R

/**
 * Empty view holder, used for view types that have no layout of their own.
 */
class EmptyViewHolder(containerView: View) : RecyclerView.ViewHolder(containerView) {
	companion object {
		/**
		 * Inflates the empty item layout into a new holder.
		 */
		fun create(parent: ViewGroup): EmptyViewHolder {
			// Passing parent with attachToRoot false keeps its layout params and leaves attaching
			// the view to RecyclerView.
			val view = LayoutInflater
				.from(parent.context)
				.inflate(R.layout.item_empty, parent, false)

			return EmptyViewHolder(view)
		}
	}

}
