package info

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.wb.wbfyc.R
import ids.ViewIds
import kotlinx.android.extensions.LayoutContainer

/**
 * Title li view holder.
 */
class TitleLiViewHolder(
	override val containerView: View
) : RecyclerView.ViewHolder(containerView), LayoutContainer {
	/**
	 * Sets the title with its li tags removed and "&amp;" unescaped.
	 */
	fun setTitle(title: String?) {
		// Tags go before unescaping in one pass: "<li>A &amp; B</li>" shows "A & B", and
		// "&amp;amp;" becomes "&amp;". Null text clears the view.
		this.containerView
			.findViewById<TextView>(ViewIds.titleLiText)
			.text = title
				?.replace("<li>", "")
				?.replace("</li>", "")
				?.replace("&amp;", "&")
	}

	companion object {
		/**
		 * Inflates the li title layout into a new holder.
		 */
		fun create(parent: ViewGroup): TitleLiViewHolder {
			val view = LayoutInflater
				.from(parent.context)
				.inflate(R.layout.item_title_li_text, parent, false)

			return TitleLiViewHolder(view)
		}
	}

}
