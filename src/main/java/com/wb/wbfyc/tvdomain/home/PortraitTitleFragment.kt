/*
 * Shows a list of items as a six-column Leanback vertical grid of portrait cards and reports
 * clicks and selections through optional lambdas. Assigning itemList calls displayData, which
 * refills the adapter, but that has no effect until onCreateView has built the grid presenter and
 * adapter. onCreateView then calls displayData itself, so a list assigned earlier is still shown.
 * The entrance transition is prepared in onCreate and started on every refill.
 */
package com.wb.wbfyc.tvdomain.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.leanback.app.VerticalGridSupportFragment
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.FocusHighlight
import androidx.leanback.widget.OnItemViewClickedListener
import androidx.leanback.widget.OnItemViewSelectedListener
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.Row
import androidx.leanback.widget.RowPresenter
import androidx.leanback.widget.VerticalGridPresenter
import com.wb.wbfyc.tvdomain.presenter.PortraitTitleCardPresenter
import kotlin.properties.Delegates

class PortraitTitleFragment() : VerticalGridSupportFragment(), OnItemViewClickedListener,
    OnItemViewSelectedListener {
    private val ZOOM_FACTOR = FocusHighlight.ZOOM_FACTOR_MEDIUM
    var firstItem: PortraitTitleCardPresenter? = null
    var mAdapter: ArrayObjectAdapter? = null

    /**
     * Assigning a list equal to the current one does nothing; any different list is pushed to the
     * grid through displayData.
     */
    var itemList: List<Any> by Delegates.observable(emptyList()) { _, oldList, newList ->
        if (oldList != newList)
            displayData()
    }

    var onItemClick: ((Any) -> Unit)? = null
    var onItemSelect: ((index: Int) -> Unit)? = null

    constructor(onItemClick: (Any) -> Unit, onItemSelect: (index: Int) -> Unit) : this() {
        this.onItemClick = onItemClick
        this.onItemSelect = onItemSelect
    }

    fun displayData() {
        // The Presenter isn't ready yet
        if (gridPresenter == null) {
            return
        }
        // The adapter is cleared and refilled in full, so the grid mirrors itemList exactly; both
        // calls are skipped while mAdapter is null.
        mAdapter?.clear()
        mAdapter?.addAll(0, itemList)

        // If this is the first time we're adding something, get a handle on the first item's presenter
        if (firstItem == null) {
            // The adapter was built with a single presenter, so this returns that
            // PortraitTitleCardPresenter whatever the argument; once set it is never looked up
            // again.
            firstItem = mAdapter?.getPresenter(0) as? PortraitTitleCardPresenter
        }

        // Pairs with prepareEntranceTransition in onCreate and runs on every refill, not only the
        // first.
        startEntranceTransition()
    }

    private fun setupRowAdapter() {
        val gridPresenter = VerticalGridPresenter(ZOOM_FACTOR, false)
        // Cards sit six to a row with medium focus zoom and no shadow.
        gridPresenter.numberOfColumns = 6
        gridPresenter.shadowEnabled = false
        onItemViewClickedListener = this
        setOnItemViewSelectedListener(this)
        setGridPresenter(gridPresenter)

        val presenter: Presenter = PortraitTitleCardPresenter(requireActivity())
        mAdapter = ArrayObjectAdapter(presenter)
        this.adapter = mAdapter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        prepareEntranceTransition()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // gridPresenter is null only before the first setup, so presenter, adapter and the initial
        // fill are created once per fragment instance and reused when the view is created again.
        if (gridPresenter == null) {
            setupRowAdapter()
            displayData()
        }

        return super.onCreateView(inflater, container, savedInstanceState)
    }

    /////////////////////////////////
    //// OnItemViewClickedListener overrides
    /////////////////////////////////

    override fun onItemClicked(itemViewHolder: Presenter.ViewHolder?, item: Any?, rowViewHolder: RowPresenter.ViewHolder?, row: Row?) {
        // Clicks that carry a null item are ignored.
        if (item != null) {
            onItemClick?.invoke(item)
        }
    }

    /////////////////////////////////
    //// OnItemViewSelectedListener overrides
    /////////////////////////////////

    override fun onItemSelected(itemViewHolder: Presenter.ViewHolder?, item: Any?, rowViewHolder: RowPresenter.ViewHolder?, row: Row?) {
        // Reports the selected item's position in the adapter, for example 2 for the third card; 0
        // is used only when mAdapter is null.
        onItemSelect?.invoke(mAdapter?.indexOf(item) ?: 0)
    }
}
