/*
 * Shows a display name and an HTML value split into two RecyclerView columns. initViews reads both
 * values from the arguments set by newInstance. It attaches one InfoAdapter per column, shows or
 * hides the name views, and then calls populateColumns. populateColumns builds each column's list
 * of strings from the HTML and assigns it to that column's adapter. It depends on initViews having
 * attached the adapters and the view first.
 */
package info

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.base.CallbackFragment
import com.wb.wbfyc.R
import org.jsoup.Jsoup
import org.jsoup.nodes.Element
import ids.ViewIds

/**
 * Info fragment, shows an HTML value split into two columns.
 */
class InfoFragment : CallbackFragment<Unit>() {
	private var htmlValue: String? = null
	private var displayName: String? = null

	private var leftAdapter: InfoAdapter? = null
	private var rightAdapter: InfoAdapter? = null

	private fun populateColumns() {
		var columnLeftItems = mutableListOf<String>()
		var columnRightItems = mutableListOf<String>()

		// Plain divs are treated as the first column
		val htmlValue = this.htmlValue?.replace("<div>", "<div id=\"column1\">")
		val doc = Jsoup.a(htmlValue)
		val column1 = doc.q0("column1")

		if (column1 != null && column1.k0().size > 0) {

			for (group in column1.k0()) {
				// The checks run in the order h1, h2, h3, ul, so a group matching several adds
				// only the string for the first; a group matching none adds nothing.
				if (group.r0("h1").size > 0) {
					columnLeftItems.add(group.r0("h1").toString())
				} else if (group.r0("h2").size > 0) {
					columnLeftItems.add(group.r0("h2").toString())
				} else if (group.r0("h3").size > 0) {
					columnLeftItems.add(group.r0("h3").toString())
				} else if (group.r0("ul").size > 0) {
					// In a ul group each li result is added as its own string by index, so three
					// li give three items.
					var size = group.r0("li").size
					repeat(size) { index ->
						if (group.r0("li").size > 0) {
							columnLeftItems.add(group.r0("li").get(index).toString())
						}
					}
				}
			}
		}

		// Built from the unmodified value, so the div rewrite above reaches only the column1
		// branch.
		val doc2 = Jsoup.a(this.htmlValue)
		val column2 = doc2.q0("column2")

		if (column2 != null) {
			for (group in column2.k0()) {
				if (group.r0("h1").size > 0) {
					columnRightItems.add(group.r0("h1").toString())
				} else if (group.r0("h2").size > 0) {
					columnRightItems.add(group.r0("h2").toString())
				} else if (group.r0("h3").size > 0) {
					columnRightItems.add(group.r0("h3").toString())
				} else if (group.r0("ul").size > 0) {
					var size = group.r0("li").size
					repeat(size) { index ->
						if (group.r0("li").size > 0) {
							columnRightItems.add(group.r0("li").get(index).toString())
						}
					}
				}
			}
		} else {
			// No second column: hide its list
			requireView().findViewById<RecyclerView>(ViewIds.column2List).visibility = View.GONE
		}

		// Assigning items makes each adapter rebuild and submit its list; an empty list leaves
		// that column empty.
		leftAdapter?.items = columnLeftItems

		rightAdapter?.items = columnRightItems
	}

	companion object {
		/**
		 * Creates the fragment for the given HTML value and display name.
		 */
		fun newInstance(htmlValue: String?, displayName: String?): InfoFragment {
			val fragment = InfoFragment()
			val args = Bundle()
			// These keys must match the ones read in initViews.
			args.putString("htmlValue", htmlValue)
			args.putString("displayName", displayName)
			fragment.arguments = args
			return fragment
		}
	}

	override val layoutResId: Int get() {
		return R.layout.fragment_info
	}

	override fun initViews(view: View) {
		this.displayName = this.requireArguments().getString("displayName")
		this.htmlValue = this.requireArguments().getString("htmlValue")

		leftAdapter = InfoAdapter()
		this.requireView().findViewById<RecyclerView>(ViewIds.column1List).adapter = this.leftAdapter

		rightAdapter = InfoAdapter()
		this.requireView().findViewById<RecyclerView>(ViewIds.column2List).adapter = this.rightAdapter

		val title = this.requireView().findViewById<TextView>(ViewIds.displayNameText)

		// A null or whitespace-only name hides both the name text and its label.
		if (!this.displayName?.trim().isNullOrBlank()) {
			title.text = this.displayName
			title.visibility = View.VISIBLE
			this.requireView().findViewById<TextView>(ViewIds.displayNameLabel).visibility = View.VISIBLE
		} else {
			title.visibility = View.GONE
			this.requireView().findViewById<TextView>(ViewIds.displayNameLabel).visibility = View.GONE
		}

		// Runs last, once both adapters are attached.
		populateColumns()
	}

	override fun initData() {
	}

	override fun onDestroyView() {
		super.onDestroyView()
	}


}
