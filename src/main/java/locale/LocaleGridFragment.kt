/*
 * Shows a list of locales as LocaleCardPresenter cards in a leanback fragment and reports a
 * clicked Locale to the listener given in the constructor. onCreate builds the presenter and
 * adapter first, then loads the locales into that adapter, and shortly afterwards highlights the
 * presenter's selected card.
 */
package locale

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.leanback.app.d_2
import androidx.leanback.widget.a_2
import androidx.leanback.widget.d0_2
import androidx.leanback.widget.h0_2
import androidx.leanback.widget.i0_2
import androidx.leanback.widget.x0_2
import androidx.leanback.widget.y_2
import androidx.leanback.widget.z_2
import app.garvelia.LocaleCardPresenter
import com.wb.wbfyc.R
import java.util.Locale

class LocaleGridFragment(
    private val locales: List<Locale>,
    theChosenOne: Locale,
    private val localeClickListener: (Locale) -> Unit
): d_2(), z_2, y_2 {

    private val numColumns = 2
    private val numRows = 1

    private var rowAdapter: a_2? = null

    private fun refreshLocales() {
        rowAdapter?.o()
        rowAdapter?.n(0, locales)
    }

    private fun setupGrid() {
        // Configure the grid presenter
        val gridPresenter = x0_2(numColumns).apply {
            v(numRows)
            y(false)
        }
        this.J0(this)
        this.I0(this)
        this.H0(gridPresenter)

        // Set the adapter
        val sideInfoCardPresenter = LocaleCardPresenter(requireActivity())
        rowAdapter = a_2(sideInfoCardPresenter)
        F0(rowAdapter)

        // Runs 30 ms later on the main thread; selectedCard is read only then and may still be
        // null, which the safe calls skip.
        Handler(Looper.getMainLooper()).postDelayed({
            highlightSideCard(sideInfoCardPresenter)
        }, 30)
    }

    private fun highlightSideCard(sideInfoCardPresenter: LocaleCardPresenter) {
        sideInfoCardPresenter.selectedCard?.setBackgroundColor(
            androidx.core.content.a_2.c(requireContext(), R.color.colorAccent))
        sideInfoCardPresenter.selectedCard?.requestFocus()
    }

    override fun X(
        itemViewHolder: d0_2.a_2,
        item: Any?,
        rowViewHolder: i0_2,
        row: h0_2
    ) {
        // Items that are not Locale instances are ignored.
        if (item is Locale) {
            localeClickListener.invoke(item)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come before refreshLocales, because the adapter is created here; with rowAdapter
        // still null, the refresh would silently do nothing.
        setupGrid()
        refreshLocales()
    }

    override fun S(
        itemViewHolder: d0_2.a_2,
        item: Any?,
        rowViewHolder: i0_2,
        row: h0_2
    ) {
        // Empty body
    }
}
