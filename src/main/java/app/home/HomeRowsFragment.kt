/*
 * Shows a list of HomeScreen items in a d_2-based fragment, using a three-column x0_2 row
 * presenter and an a_2 adapter of HomeScreenCardPresenter cards. onCreate calls A0, then
 * initAdapter passes this fragment to I0 and J0 and installs the adapter, then updateRows loads
 * itemList. Assigning a different itemList later reloads the rows through the observable delegate.
 * X forwards clicked HomeScreen items to onItemClickHandler, and S looks up the item's position
 * with p and passes it to onItemSelectHandler.
 */
package app.home

import android.os.Bundle

import androidx.leanback.app.d_2
import androidx.leanback.widget.a_2
import androidx.leanback.widget.d0_2
import androidx.leanback.widget.h0_2
import androidx.leanback.widget.i0_2
import androidx.leanback.widget.x0_2
import androidx.leanback.widget.y_2
import androidx.leanback.widget.z_2

import app.garvelia.HomeScreenCardPresenter

import com.wb.brainiac.model.HomeScreen

import kotlin.properties.Delegates

// tracks the selected position using `onItemSelectHandler`
// passes the clicked HomeScreen into `onItemClickHandler`
class HomeRowsFragment(
    private val onItemClickHandler: ((HomeScreen) -> Unit) = { it -> },
    private val onItemSelectHandler: ((Int) -> Unit) = { it -> },
) : d_2(), y_2, z_2 {

    var presenter: HomeScreenCardPresenter? = null
        private set
    private var rowsAdapter: a_2? = null
    private val numberOfColumns = 3

    // Assigning a list equal to the current one does nothing. A list assigned before onCreate
    // finds rowsAdapter null, so only C0 runs, and onCreate's own updateRows loads it later.
    var itemList: List<HomeScreen> by Delegates.observable(
        emptyList()
    ) { property, oldValue, newValue ->
        if (oldValue != newValue) {
            updateRows()
        }
    }

    // Calls o, then n with index 0 and the whole itemList. presenter is re-read from c(0) on each
    // call and becomes null if the adapter is null or c(0) is not a HomeScreenCardPresenter.
    private fun updateRows() {
        rowsAdapter?.o()
        rowsAdapter?.n(0, itemList)
        this.presenter = rowsAdapter?.c(0) as? HomeScreenCardPresenter
        this.C0()
    }

    private fun initAdapter() {
        val rowPresenter = x0_2(numberOfColumns, false)

        with(rowPresenter) {
            v(1)
            y(false)
        }

        this.I0(this)
        this.J0(this)
        this.H0(rowPresenter)

        // requireActivity throws IllegalStateException if the fragment is not attached, so this
        // runs only from onCreate.
        rowsAdapter = a_2(HomeScreenCardPresenter(requireActivity()))
        this.F0(rowsAdapter!!)
    }

    override fun X(
        itemViewHolder: d0_2.a_2?, // nullable Viewholder
        item: Any?,
        rowViewHolder: i0_2?, // nullable Viewholder
        row: h0_2?
    ) {
        when (item) {
            is HomeScreen -> onItemClickHandler(item)
            else -> {}
        }
    }

    override fun S(
        itemViewHolder: d0_2.a_2?,  // Nullable Viewholder
        item: Any?,
        rowViewHolder: i0_2?,
        row: h0_2?
    ) {
        when (item) {
            is HomeScreen -> {
                val data = item as HomeScreen
                // A null rowsAdapter reports position 0, the same as the first item.
                val index: Int = rowsAdapter?.p(data) ?: 0
                onItemSelectHandler(index)
            }
            else -> {}
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.A0()
        // initAdapter must run before updateRows, or updateRows would skip every adapter call.
        initAdapter()
        updateRows()
    }
}
