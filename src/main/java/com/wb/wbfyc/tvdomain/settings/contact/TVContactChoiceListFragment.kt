/*
 * Builds a leanback vertical grid of Choice items in onCreate. setupRowAdapter installs a
 * one-column presenter, registers the fragment as its own selection and click listener, and binds
 * an ArrayObjectAdapter drawn by SideInfoCardPresenter. displayData then loads items into that
 * adapter, and clicks are passed on only when the item is a Choice.
 */
package com.wb.wbfyc.tvdomain.settings.contact

import android.os.Bundle
import androidx.leanback.app.VerticalGridSupportFragment
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.OnItemViewClickedListener
import androidx.leanback.widget.OnItemViewSelectedListener
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.Row
import androidx.leanback.widget.RowPresenter
import androidx.leanback.widget.VerticalGridPresenter
import com.wb.brainiac.model.Choice
import com.wb.wbfyc.tvdomain.presenter.SideInfoCardPresenter

/**
 * Shows the given choices as a single-column leanback grid and passes each clicked Choice to
 * onChoiceClickListener. The defaults give the no-argument constructor that the fragment manager
 * restores it with; TVContactChoicesFragment then replaces that empty copy with a filled one.
 */
class TVContactChoiceListFragment (
    private val items: List<Choice> = emptyList(),
    private val onChoiceClickListener: (Choice) -> Unit = {}
    ) : VerticalGridSupportFragment(), OnItemViewSelectedListener, OnItemViewClickedListener {

    private var mAdapter: ArrayObjectAdapter? = null
    // Passed to VerticalGridPresenter as its focus zoom factor.
    private val ZOOM_FACTOR = 2
    private val COLUMNS = 1

    // Clearing first keeps a repeated call from duplicating rows; while mAdapter is still null,
    // neither call does anything.
    private fun displayData() {
        mAdapter?.clear()
        mAdapter?.addAll(
            0,
            items
        )
    }

    private fun setupRowAdapter() {
        // Init presenter
        val presenter = VerticalGridPresenter(ZOOM_FACTOR)
        presenter.numberOfColumns = COLUMNS

        presenter.shadowEnabled = false

        setOnItemViewSelectedListener(this)
        onItemViewClickedListener = this
        gridPresenter = presenter

        // Init adapter
        val context = requireActivity()
        val selector = SideInfoCardPresenter(context)
        mAdapter = ArrayObjectAdapter(selector)

        // This is the fragment's own adapter property, so the assignment hands mAdapter to the
        // grid.
        adapter = mAdapter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The order is required: displayData writes into mAdapter, and only setupRowAdapter
        // creates it.
        setupRowAdapter()
        displayData()
    }

    override fun onItemSelected(
        itemViewHolder: Presenter.ViewHolder?,
        item: Any?,
        rowViewHolder: RowPresenter.ViewHolder?,
        row: Row?
    ) {
    }

    override fun onItemClicked(
        itemViewHolder: Presenter.ViewHolder?,
        item: Any?,
        rowViewHolder: RowPresenter.ViewHolder?,
        row: Row?
    ) {
        // Any other item, including null, is ignored.
        if(item is Choice) {
            onChoiceClickListener(item)
        }
    }

}
