/*
 * Shows a list of items in a one-column Leanback vertical grid and passes clicks and focus changes
 * to the two lambdas given to the constructor. Assigning itemList refills the adapter whenever the
 * new list differs from the old one. onCreate builds the presenter and adapter before its own
 * displayData call, so a list assigned earlier fills nothing at first and is shown once onCreate
 * runs. Clicks reach onItemClick only for HomeScreen or Event items, and selection reports the
 * item's position in the adapter.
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
import com.wb.brainiac.model.Event
import com.wb.brainiac.model.HomeScreen
import com.wb.wbfyc.tvdomain.presenter.HomeAdminCardPresenter
import kotlin.properties.Delegates

internal class TVHomeVerticalGridFragment(
    val onItemClick: (Any) -> Unit = {},
    val onItemSelect: (Int) -> Unit = {}
) :
    VerticalGridSupportFragment(), OnItemViewClickedListener, OnItemViewSelectedListener {
    private val ZOOM_FACTOR = 2
    var itemList: List<Any> by
    Delegates.observable(listOf()) { _, oldData, newData ->
        if (oldData != newData) {
            displayData()
        }
    }

    private var mAdapter: ArrayObjectAdapter? = null
    // Does nothing while mAdapter is null, which is the case before setupRowAdapter has run. Each
    // fill also calls startEntranceTransition, which pairs with prepareEntranceTransition in
    // onCreate.
    private fun displayData() {
        mAdapter?.clear()
        mAdapter?.addAll(0, itemList)
        startEntranceTransition()
    }

    private fun setupRowAdapter() {
        // Set grid parameters
        val numberOfColumns = 1
        // The false argument turns off the focus dimmer, so only the zoom marks the focused card.
        val gridPresenter = VerticalGridPresenter(ZOOM_FACTOR, false).apply {
            setNumberOfColumns(numberOfColumns)
            shadowEnabled = false
        }

        // Set up the adapter and various listeners
        setOnItemViewClickedListener(this)
        setOnItemViewSelectedListener(this)
        setGridPresenter(gridPresenter)

        // Set grid adapter
        mAdapter = ArrayObjectAdapter(HomeAdminCardPresenter(requireActivity()))
        // mAdapter keeps a typed reference to the same adapter, so displayData and the index
        // lookup in onItemSelected can reach it.
        adapter = mAdapter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The transition is prepared before the data arrives, and displayData below then starts
        // it.
        prepareEntranceTransition()
        setupRowAdapter()
        displayData()
    }

    @Suppress("UNCHECKED_CAST")
    override fun onItemClicked(
        itemViewHolder: Presenter.ViewHolder?,
        item: Any?,
        rowViewHolder: RowPresenter.ViewHolder?,
        row: Row?
    ) {
        (item as? HomeScreen)?.let {
            // The item itself is passed on, and items of any other type are ignored.
            onItemClick(item)
        } ?: (item as? Event)?.let {
            onItemClick(item)
        }
    }

    override fun onItemSelected(
        itemViewHolder: Presenter.ViewHolder?,
        item: Any?,
        rowViewHolder: RowPresenter.ViewHolder?,
        row: Row?
    ) {
        ((item as? HomeScreen)?.let {
            // For example, focusing the third card reports 2. A null item, any other type, or a
            // null mAdapter falls through to 0.
            mAdapter?.indexOf(item)
        } ?: (item as? Event)?.let {
            mAdapter?.indexOf(item)
        } ?: 0)
            .apply {
                // Inside apply, this is the resolved Int index.
                onItemSelect(this)
            }
    }

}
