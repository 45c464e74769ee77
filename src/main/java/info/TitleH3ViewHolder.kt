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
 * Title h3 view holder.
 */
class TitleH3ViewHolder(override val containerView: View) : RecyclerView.ViewHolder(containerView), LayoutContainer {
	/**
	 * Sets the title with its h3 tags removed and "&amp;" unescaped.
	 */
	fun setTitle(title: String?) {
		// Tags go before unescaping in one pass: "<h3>A &amp; B</h3>" shows "A & B", and
		// "&amp;amp;" becomes "&amp;". Null text clears the view.
		this.containerView
			.findViewById<TextView>(ViewIds.titleH3Text)
			.text = title
				?.replace("<h3>", "")
				?.replace("</h3>", "")
				?.replace("&amp;", "&")
	}

	companion object {
		/**
		 * Inflates the h3 title layout into a new holder.
		 */
		fun create(parent: ViewGroup): TitleH3ViewHolder {
			val view = LayoutInflater
				.from(parent.context)
				.inflate(R.layout.item_title_h3_text, parent, false)

			return TitleH3ViewHolder(view)
		}
	}

}
