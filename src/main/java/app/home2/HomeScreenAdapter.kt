/*
 * Shows a list of HomeScreen entries as rows that display each entry's name. setItems replaces the
 * whole list and rebinds every row, and a tap on a row sends that row's adapter position to
 * onItemClick. The caller then uses getItem to turn the position back into an entry. Each holder
 * remembers the views it has looked up by id, so rebinding a row does not search its view tree
 * again.
 */
package app.home2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import app.ids.ViewIds
import com.wb.brainiac.model.HomeScreen
import com.wb.wbfyc.R

class HomeScreenAdapter(
		val onItemClick: (Int) -> Unit,
) : RecyclerView.Adapter<ViewHolder>() {

	/**
	 * setItems always stores a new mutable copy, so later changes to the caller's list do not
	 * reach the adapter.
	 */
	private var items: List<HomeScreen> = emptyList<HomeScreen>().toMutableList()

	fun setItems(newItemList: List<HomeScreen>) {
		items = newItemList.toMutableList()
		// No diff is computed, so every visible row is rebound.
		notifyDataSetChanged()
	}

	/**
	 * This returns null only for an empty list; for a non-empty list the position must be a valid
	 * index.
	 */
	fun getItem(position: Int): HomeScreen? = if (items.isNotEmpty()) items[position] else null

	override fun getItemCount(): Int = items.size

	override fun onBindViewHolder(holder: ViewHolder, position: Int) {
		val item = getItem(position)
		when (holder) {
			is HomeScreenViewHolder -> holder.bind(item)
		}
	}

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
		// The holder around parent is used only to inflate homescreen_item, and the holder that
		// comes back wraps the inflated row rather than parent.
		return HomeScreenViewHolder(parent).create()
	}

	private inner class HomeScreenViewHolder(
			val containerView: View,
	) : ViewHolder(containerView) {

		private val viewCache: MutableMap<Int, View> = mutableMapOf()

		/**
		 * A miss is not cached, so an id that is absent from the row is searched again on each
		 * call.
		 */
		fun findCachedViewById(id: Int): View? {
			var view = viewCache[id]
			if (view == null) {
				view = containerView.findViewById<View>(id) ?: return null
				viewCache[id] = view
			}
			return view
		}

		fun create(): HomeScreenViewHolder {
			val view = LayoutInflater.from((containerView as ViewGroup).context)
					.inflate(R.layout.homescreen_item, containerView as ViewGroup, false)
			return HomeScreenViewHolder(view)
		}

		fun bind(item: HomeScreen?) {
			item?.run {
				(findCachedViewById(ViewIds.textViewHomeScreenName) as TextView).text = name
				containerView.setOnClickListener {
					// The position is read at click time, so a row that was rebound elsewhere
					// reports the index it has now.
					onItemClick.invoke(this@HomeScreenViewHolder.adapterPosition)
				}
			}
		}
	}
}
