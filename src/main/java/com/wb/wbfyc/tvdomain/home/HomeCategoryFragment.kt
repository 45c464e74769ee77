/*
 * Leanback vertical grid that shows itemList as cards. It sizes the columns and the cards from the
 * number of items and from the layout size given to the constructor. onCreate builds the presenter
 * and adapter once and then fills the adapter, and each later change to itemList refills it.
 * Clicks pass the item to onItemClick, and selections pass its adapter index to onItemSelect.
 */
package com.wb.wbfyc.tvdomain.home

import android.os.Bundle
import androidx.leanback.app.VerticalGridSupportFragment
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.OnItemViewClickedListener
import androidx.leanback.widget.OnItemViewSelectedListener
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.Row
import androidx.leanback.widget.RowPresenter
import androidx.leanback.widget.VerticalGridPresenter
import com.wb.brainiac.model.PublishListItemDisplayName
import com.wb.wbfyc.R
import com.wb.wbfyc.tvdomain.presenter.HomeCategoryCardPresenter

class HomeCategoryFragment : VerticalGridSupportFragment, OnItemViewClickedListener, OnItemViewSelectedListener {
    private val ZOOM_FACTOR = 2
    private var mAdapter: ArrayObjectAdapter? = null
    var firstItem: HomeCategoryCardPresenter? = null

    var fullLayoutWidth = 0
    var fullLayoutHeight = 0

    /**
     * Lists are compared by equality, so assigning an equal list does not redraw. Column count and
     * card size stay as computed in onCreate.
     */
    var itemList: List<PublishListItemDisplayName> by kotlin.properties.Delegates.observable(listOf()) { _, oldList, newList ->
        if (oldList != newList) {
            displayData()
        }
    }

    var onItemClick: ((PublishListItemDisplayName) -> Unit)? = null
    var onItemSelect: ((Int) -> Unit)? = null

    /**
     * Used when the fragment is recreated, which leaves both sizes at 0 and both callbacks null.
     */
    constructor() : super()

    constructor(
        fullLayoutWidth: Int,
        fullLayoutHeight: Int,
        onItemClick: (PublishListItemDisplayName) -> Unit,
        onItemSelect: (Int) -> Unit
    ) : this() {
        this.fullLayoutWidth = fullLayoutWidth
        this.fullLayoutHeight = fullLayoutHeight
        this.onItemClick = onItemClick
        this.onItemSelect = onItemSelect
    }

    internal fun displayData() {
        mAdapter?.clear()
        mAdapter?.addAll(0, itemList)
        // The 0 is passed as the item, and the single presenter set in setupRowAdapter is returned
        // whatever the item is, even for an empty list.
        firstItem = mAdapter?.getPresenter(0) as? HomeCategoryCardPresenter
        startEntranceTransition()
    }

    private fun setupRowAdapter() {
        // The second argument false turns off focus dimming.
        val gridRowPresenter = VerticalGridPresenter(ZOOM_FACTOR, false)

        val mColumn: Int
        val itemHeight: Int
        val itemWidth: Int
        val itemMargins: Int

        // For example, 5 items give 3 columns, a height of fullLayoutHeight / 2 minus
        // quadrupleBaseline, and a width of fullLayoutWidth / 3. An empty list takes the else
        // branches.
        mColumn = when (itemList.size) {
            1 -> 1
            2, 3, 4 -> 2
            else -> 3
        }
        itemHeight = when (itemList.size) {
            1, 2 -> {
                resources.getDimensionPixelSize(R.dimen.landscapeTitleImageHeight)
            }
            3, 4, 5, 6 -> {
                (fullLayoutHeight / 2) - resources.getDimensionPixelSize(R.dimen.quadrupleBaseline)
            }
            else -> {
                (fullLayoutHeight / 3) - resources.getDimensionPixelSize(R.dimen.quadrupleBaseline)
            }
        }
        when (itemList.size) {
            1, 2, 3, 4 -> {
                itemWidth = resources.getDimensionPixelSize(R.dimen.landscapeTitleImageWidth)
                itemMargins = resources.getDimensionPixelSize(R.dimen.tripleBaseline)
            }
            else -> {
                itemWidth = fullLayoutWidth / 3
                itemMargins = resources.getDimensionPixelSize(R.dimen.quadrupleBaseline)
            }
        }

        // For example, 6 items with fullLayoutWidth 1800 give 600 minus quadrupleBaseline.
        val mItemWidth = itemWidth - itemMargins

        gridRowPresenter.numberOfColumns = mColumn
        gridRowPresenter.shadowEnabled = false

        // set row adapter
        onItemViewClickedListener = this
        setOnItemViewSelectedListener(this)
        setGridPresenter(gridRowPresenter)

        // requireActivity throws unless the fragment is attached, which holds here because this
        // runs from onCreate.
        val presenter = HomeCategoryCardPresenter(requireActivity(), mItemWidth, itemHeight)

        mAdapter = ArrayObjectAdapter(presenter)
        adapter = mAdapter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This must come before displayData, which calls startEntranceTransition.
        prepareEntranceTransition()
        setupRowAdapter()

        displayData()
    }

    override fun onItemClicked(
        itemViewHolder: Presenter.ViewHolder?,
        item: Any?,
        rowViewHolder: RowPresenter.ViewHolder?,
        row: Row?
    ) {
        if (item is PublishListItemDisplayName) {
            onItemClick?.invoke(item)
        }
    }

    override fun onItemSelected(
        itemViewHolder: Presenter.ViewHolder?,
        item: Any?,
        rowViewHolder: RowPresenter.ViewHolder?,
        row: Row?
    ) {
        // indexOf gives -1 for an item missing from the adapter; 0 is passed only when the adapter
        // is null.
        onItemSelect?.invoke(mAdapter?.indexOf(item) ?: 0)
    }
}
