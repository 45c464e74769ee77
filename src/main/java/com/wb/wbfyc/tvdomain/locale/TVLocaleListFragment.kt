/*
 * Shows locales as cards in a one-column Leanback grid and reports the clicked one through
 * onLocaleClickListener. onCreate builds the presenter and adapter and then fills the adapter with
 * items. Once the view exists, a posted task moves focus to the presenter's selectedCard.
 * Selection events are received but cause no action.
 */
package com.wb.wbfyc.tvdomain.locale

import android.os.Bundle
import android.view.View
import androidx.leanback.app.VerticalGridSupportFragment
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.OnItemViewClickedListener
import androidx.leanback.widget.OnItemViewSelectedListener
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.Row
import androidx.leanback.widget.RowPresenter
import androidx.leanback.widget.VerticalGridPresenter
import com.wb.wbfyc.tvdomain.presenter.SideInfoCardPresenter
import java.util.Locale

/**
 * The defaults give the no-argument constructor that the fragment manager restores it with;
 * TVLocaleFragment then replaces that empty copy with a filled one.
 */
class TVLocaleListFragment(
    private val items: List<Locale> = emptyList(),
    private val theChosenOne: Locale = Locale.ENGLISH,
    private val onLocaleClickListener: (Locale) -> Unit = {}
) : VerticalGridSupportFragment(), OnItemViewSelectedListener, OnItemViewClickedListener {

    // Passed as the focus zoom factor to VerticalGridPresenter. COLUMNS below keeps the grid to a
    // single column.
    private val ZOOM_FACTOR = 2
    private val COLUMNS = 1

    private var mAdapter: ArrayObjectAdapter? = null
    private var sideInfoCardPresenter: SideInfoCardPresenter? = null

    private fun displayData() {
        mAdapter?.clear()
        mAdapter?.addAll(0, items)
    }

    private fun setupRowAdapter() {
        // Set grid parameters
        val gridPresenter = VerticalGridPresenter(ZOOM_FACTOR).apply {
            // These property setters do the same as calling setNumberOfColumns and the shadow
            // setter directly.
            numberOfColumns = COLUMNS
            shadowEnabled = false
        }

        // Set up the adapter and various listeners
        setOnItemViewSelectedListener(this)
        this.onItemViewClickedListener = this
        this.gridPresenter = gridPresenter

        // Set grid adapter
        sideInfoCardPresenter = SideInfoCardPresenter(requireActivity())
        mAdapter = ArrayObjectAdapter(sideInfoCardPresenter)
        adapter = mAdapter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // This order is required: if displayData ran first, mAdapter would still be null and the
        // items would be dropped without any error.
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

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // post runs the focus request later on the UI thread, after onViewCreated returns, which
        // gives the grid a chance to create its cards. If no selectedCard is set, the safe call
        // does nothing.
        view.post{
            sideInfoCardPresenter?.selectedCard?.requestFocus()
        }
    }

    override fun onItemClicked(
        itemViewHolder: Presenter.ViewHolder?,
        item: Any?,
        rowViewHolder: RowPresenter.ViewHolder?,
        row: Row?
    ) {
        (item as? Locale)?.let {
            // Items that are not a Locale are ignored.
            onLocaleClickListener.invoke(it)
        }
    }

}
