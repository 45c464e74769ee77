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
 * Title h1 view holder.
 */
class TitleH1ViewHolder(override val containerView: View) : RecyclerView.ViewHolder(containerView), LayoutContainer {
	/**
	 * Sets the title with its h1 and h2 tags removed and "&amp;" unescaped.
	 */
	fun setTitle(title: String?) {
		// Tags go before unescaping in one pass: "<h2>A &amp; B</h2>" shows "A & B", and
		// "&amp;amp;" becomes "&amp;". Null text clears the view.
		this.containerView
			.findViewById<TextView>(ViewIds.titleH1Text)
			.text = title
				?.replace("<h1>", "")
				?.replace("</h1>", "")
				?.replace("<h2>", "")
				?.replace("</h2>", "")
				?.replace("&amp;", "&")
	}

	companion object {
		/**
		 * Inflates the h1 title layout into a new holder.
		 */
		fun create(parent: ViewGroup): TitleH1ViewHolder {
			val view = LayoutInflater
				.from(parent.context)
				.inflate(R.layout.item_title_h1_text, parent, false)

			return TitleH1ViewHolder(view)
		}
	}

}
