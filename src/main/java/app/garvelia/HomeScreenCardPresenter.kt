/*
 * Builds focusable leanback cards for home screen entries, each holding one title text from the
 * item_tv_admin_home layout. createCardView inflates the layout and attaches a focus listener that
 * recolors the title on every focus change. bindData only writes the name when the item is a
 * HomeScreen, so other item types leave the card's current text in place. The first card this
 * presenter ever creates is kept so requestCardFocus can move focus back to it later.
 */
package app.garvelia

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.leanback.widget.BaseCardView
import com.wb.brainiac.model.HomeScreen
import com.wb.wbfyc.R
import viewids.ViewIds

/**
 * CardPresenter for home screen items
 * */
class HomeScreenCardPresenter(
    context: Context
) :
    AbstractCardPresenter<BaseCardView>(context) {

    /**
     * First card created by this presenter; it is assigned only while null, so it stays the focus
     * target even after that card is bound to other items.
     */
    private var focusedCard: BaseCardView? = null

    override fun bindData(card: Any, cardView: BaseCardView) {
        if (card is HomeScreen) {
            cardView.findViewById<TextView>(ViewIds.homeScreenTitle).text = card.name
        }
    }

    override fun createCardView(): BaseCardView {

        // Kept as a named reference because inside the apply block below, this refers to the card
        // rather than the presenter.
        val presenter = this

        val cardView = BaseCardView(context, null, R.style.SideInfoCardStyle).apply {
            addView(LayoutInflater.from(presenter.context).inflate(R.layout.item_tv_admin_home, null))

            isFocusable = true
            isFocusableInTouchMode = true

            // Each card gets its own listener, so the colors follow whichever card currently holds
            // focus.
            onFocusChangeListener =  View.OnFocusChangeListener { view, hasFocus ->
                onFocusChanged(this, presenter, view, hasFocus)
            }
        }

        if (focusedCard == null) {
            focusedCard = cardView
        }

        return cardView
    }

    fun requestCardFocus() {
        focusedCard?.requestFocus()
    }

    /**
     * A focused card shows black text on white, and an unfocused one shows white text on
     * goldenDark; both the text and background colors are set every time so no earlier state is
     * left behind.
     */
    private fun onFocusChanged(cardView: BaseCardView, presenter:HomeScreenCardPresenter, view: View, hasFocus: Boolean) {
        if (hasFocus) {
            cardView.findViewById<TextView>(ViewIds.homeScreenTitle).setTextColor(ContextCompat.getColor(presenter.context, R.color.black))
            cardView.findViewById<TextView>(ViewIds.homeScreenTitle)?.setBackgroundColor(ContextCompat.getColor(presenter.context, R.color.white))
        } else {
            cardView.findViewById<TextView>(ViewIds.homeScreenTitle).setTextColor(ContextCompat.getColor(presenter.context, R.color.white))
            cardView.findViewById<TextView>(ViewIds.homeScreenTitle)?.setBackgroundColor(ContextCompat.getColor(presenter.context, R.color.goldenDark))
        }
    }
}
