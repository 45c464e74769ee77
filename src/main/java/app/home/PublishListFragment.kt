package app.home

import android.os.Bundle
import android.view.KeyEvent
import android.widget.ImageView
import androidx.leanback.app.VerticalGridSupportFragment
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.OnItemViewClickedListener
import androidx.leanback.widget.OnItemViewSelectedListener
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.VerticalGridPresenter
import androidx.leanback.widget.h0_2
import androidx.leanback.widget.i0_2
import com.wb.brainiac.model.PublishListItemDisplayName
import com.wb.wbfyc.R
import kotlin.properties.Delegates
import app.garvelia.LandscapeCardPresenter
import ui.ViewIds

class PublishListFragment: VerticalGridSupportFragment, OnItemViewClickedListener, OnItemViewSelectedListener {
	private var rowsAdapter: ArrayObjectAdapter? = null

	private val ITEM_COLUMNS = 2
	private var screenWidth: Int = 0
	private var screenHeight: Int = 0

	var cardPresenter: LandscapeCardPresenter? = null
		private set

	private var itemClickListener: ((PublishListItemDisplayName) -> Unit)? = null

	private var itemSelectListener: ((Int) -> Unit)? = null

	var itemList: List<PublishListItemDisplayName> by Delegates.observable(emptyList()) { _, oldValue, newValue ->
		if (oldValue != newValue) {
			rebuildRows()
		}
	}

	/**
	 * With this constructor the screen size stays 0 and no listeners are set, so clicks and
	 * selections are not reported.
	 */
	constructor() : super()

	constructor(
		screenWidth: Int,
		screenHeight: Int,
		onItemClick: (PublishListItemDisplayName) -> Unit,
		onItemSelect: (Int) -> Unit
	) : super() {
		this.screenWidth = screenWidth
		this.screenHeight = screenHeight
		this.itemClickListener = onItemClick
		this.itemSelectListener = onItemSelect
	}

	//Refill the adapter with the current items and take the card presenter from it
	private fun rebuildRows() {
		rowsAdapter?.o()

		rowsAdapter?.addAll(0, itemList)

		cardPresenter = rowsAdapter?.c(0) as? LandscapeCardPresenter

		C0()
	}

	private fun setupLayout() {
		val con = VerticalGridPresenter(ITEM_COLUMNS, false)
		//Adjust column and size based on current list size
		val listSize = itemList.size
		// An empty list falls through to three columns.
		val columnCount: Int = if (listSize == 1) {
			1
		} else if (listSize == 2 || listSize == 3 || listSize == 4) {
			2
		} else {
			3
		}

		//Adjust image height: fixed title height for up to two items, half the screen height for up to six items, a third of it for more
		val cardHeight = (
				if (listSize == 1 || listSize == 2) {
					resources.getDimensionPixelSize(R.dimen.landscapeTitleImageHeight)
				} else if (listSize == 3 || listSize == 4 || listSize == 5 || listSize == 6) {
					// For example, a screen height of 1080 gives 540 minus the quadrupleBaseline
					// dimension.
					screenHeight / 2 - resources.getDimensionPixelSize(R.dimen.quadrupleBaseline)
				} else {
					screenHeight / 3 - resources.getDimensionPixelSize(R.dimen.quadrupleBaseline)
                                                }
				)

		//Adjust image width: fixed title width for up to four items, a third of the screen width for more
		val cardWidth: Int = if (listSize == 1 || listSize == 2 || listSize == 3 || listSize == 4) {
			resources.getDimensionPixelSize(R.dimen.landscapeTitleImageWidth) - resources.getDimensionPixelSize(R.dimen.tripleBaseline)
		} else {
			screenWidth / 3 - resources.getDimensionPixelSize(R.dimen.quadrupleBaseline)
		}

		// This replaces the ITEM_COLUMNS value given to the presenter's constructor.
		con.setNumberOfColumns(columnCount)
		con.y(false)
		I0(this)

		J0(this)

		setGridPresenter(con)
		val cardPresenter = LandscapeCardPresenter(requireActivity(), cardWidth, cardHeight)
		rowsAdapter = ArrayObjectAdapter(cardPresenter)
		setAdapter(rowsAdapter)
	}

	override fun onItemClicked(itemViewHolder: Presenter.ViewHolder?, item: Any?, row: i0_2?, rowViewHolder: h0_2?) {
		// Clicks on items of any other type are ignored.
		if (item is PublishListItemDisplayName) {
			itemClickListener?.invoke(item)
		}
	}

	override fun onItemSelected(itemViewHolder: Presenter.ViewHolder?, item: Any?, row: i0_2?, rowViewHolder: h0_2?) {
		//Report the selected item's position in the list
		val listPosition = rowsAdapter?.p(item)
            // When no position is found, 0 is reported.
            itemSelectListener?.invoke(listPosition ?: 0)
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// setupLayout must run before rebuildRows, because rowsAdapter is null until then and
		// rebuildRows would add nothing.
		A0()
		// The card sizes and column count come from the item count at this point, so a later
		// change to itemList refills the grid but does not resize it.
		setupLayout()
		rebuildRows()
		//Back key takes focus away from the image and is consumed
		view?.setOnKeyListener { v, keyCode, event ->

			if (keyCode == KeyEvent.KEYCODE_BACK) {

				val imageView = view?.findViewById<ImageView>(ViewIds.focusImage)
				imageView?.isFocusable = false
				true
			} else {
				false
			}
		}
	}

	override fun onDestroyView() {
		super.onDestroyView()
	}
}
