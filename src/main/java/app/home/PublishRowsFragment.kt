/*
 * Shows PublishListItemDisplayName items in a two-column grid of PortraitCardPresenter cards, set
 * up like HomeRowsFragment. Both handlers are optional: only the secondary constructor sets them,
 * so with the no-argument constructor X and S do nothing. Adapter setup is deferred to
 * onCreateView and skipped whenever D0() is non-null. Until then, updateRows returns early, so
 * itemList assignments wait for onCreateView's updateRows. A companion helper decides how the back
 * key affects the ViewIds.backFocusImage view.
 */
package app.home

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.leanback.app.d_2
import androidx.leanback.widget.a_2
import androidx.leanback.widget.d0_2
import androidx.leanback.widget.h0_2
import androidx.leanback.widget.i0_2
import androidx.leanback.widget.x0_2
import androidx.leanback.widget.y_2
import androidx.leanback.widget.z_2

import app.res.ViewIds
import app.garvelia.PortraitCardPresenter

import com.wb.brainiac.model.PublishListItemDisplayName

import kotlin.properties.Delegates

// tracks the selected position using `onItemSelectHandler`
// passes the clicked PublishListItemDisplayName into `onItemClickHandler`
class PublishRowsFragment() : d_2(), y_2, z_2 {

    var presenter: PortraitCardPresenter? = null
        private set
    private var rowsAdapter: a_2? = null
    private val numberOfColumns = 2

    // receives clicked items
    private var onItemClickHandler: ((PublishListItemDisplayName) -> Unit)? = null
    // tracks item selection
    private var onItemSelectHandler: ((Int) -> Unit)? = null

    /**
     * The primary constructor leaves both handlers null.
     */
    constructor(
        onItemClick: (PublishListItemDisplayName) -> Unit,
        onItemSelect: (Int) -> Unit
    ) : this() {
        onItemClickHandler = onItemClick
        onItemSelectHandler = onItemSelect
    }

    var itemList: List<PublishListItemDisplayName> by Delegates.observable(
        emptyList()
    ) { property, oldValue, newValue ->
        if (oldValue != newValue) {
            updateRows()
        }
    }

    companion object {
        /**
         * For KEYCODE_BACK, makes the backFocusImage ImageView non-focusable and returns true to
         * consume the key, even when the fragment has no view. Every other key returns false. The
         * event's action is not checked, so key down and key up are both handled.
         */
        private fun handleBackKey(
            fragment: PublishRowsFragment,
            v: View,
            keyCode: Int,
            event: KeyEvent
        ): Boolean {
            when (keyCode) {
                KeyEvent.KEYCODE_BACK -> {
                    val topNavView = fragment.view?.findViewById<ImageView>(ViewIds.backFocusImage)
                    topNavView?.isFocusable = false
                    return true
                }
                else -> {
                    return false
                }
            }
        }
    }

    private fun updateRows() {
        // Stops changes to itemList before onCreateView from touching the adapter.
        if (D0() == null) return

        rowsAdapter?.o()
        rowsAdapter?.n(0, itemList)
        // Unlike HomeRowsFragment, the presenter is kept once found and not re-read on later
        // updates.
        if (presenter == null) {
            presenter = rowsAdapter?.c(0) as? PortraitCardPresenter
        }
        this.C0()
    }

    private fun initAdapter() {
        val rowPresenter = x0_2(numberOfColumns, false)

        with(rowPresenter) {
            v(6)
            y(false)
        }

        this.I0(this)
        this.J0(this)
        this.H0(rowPresenter)

        // requireActivity throws if the fragment is detached, so this is reached only from
        // onCreateView.
        rowsAdapter = a_2(PortraitCardPresenter(requireActivity()))
        this.F0(rowsAdapter!!)
    }

    override fun X(
        itemViewHolder: d0_2.a_2?, // nullable Viewholder
        item: Any?,
        rowViewHolder: i0_2?, // nullable Viewholder
        row: h0_2?
    ) {
        when (item) {
            is PublishListItemDisplayName -> onItemClickHandler?.invoke(item)

            else -> {}
        }
    }

    override fun S(
        itemViewHolder: d0_2.a_2?,  // Nullable Viewholder
        item: Any?,
        rowViewHolder: i0_2?,
        row: h0_2?
    ) {
        // item is passed to p without a type check. A null rowsAdapter reports position 0.
        val index: Int = rowsAdapter?.p(item) ?: 0
        onItemSelectHandler?.invoke(index)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.A0()

        this.view?.setOnKeyListener { v, keyCode, event ->
            handleBackKey(this, v, keyCode, event)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // When D0() is non-null, recreating the view keeps the existing adapter and rows instead
        // of building new ones.
        if (this.D0() == null) {
            initAdapter()
            updateRows()
        }

        return super.onCreateView(inflater, container, savedInstanceState)
    }
}
