/*
 * Presents cards that show either a Locale or a Choice as one line of text in the locale_list_item
 * layout. createCardView builds a focusable card whose focus listener swaps the container and text
 * colors. bindData writes the text and tracks which bound card shows the locale saved in
 * AppPreferences, which callers read through getSelectedCard. The first card created is kept in
 * focusedCard.
 */
package app.garvelia

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AlphaAnimation
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.leanback.widget.BaseCardView
import com.wb.brainiac.model.Choice
import com.wb.wbfyc.R
import app.prefs.AppPreferences
import strings.StringUtils
import viewids.ViewIds
import java.util.Locale

/** CardPresenter for locale and choice items */
class LocaleCardPresenter(context: Context) : AbstractCardPresenter<BaseCardView>(context) {

  /**
   * Assigned only by the first createCardView call.
   */
  private var focusedCard: BaseCardView? = null
  /**
   * Points at the last bound card whose locale matches the saved one; set back to null when that
   * card is bound to another item.
   */
  private var selectedCard: BaseCardView? = null

  /**
   * Focus gives a white container with black text; losing it restores the translucent container
   * with white text.
   */
  private fun onFocusChanged(cardView: BaseCardView ,presenter: LocaleCardPresenter, view: View, hasFocus: Boolean) {
    if (hasFocus) {
      cardView.findViewById<ConstraintLayout>(ViewIds.localeItemContainer)
          .setBackgroundColor(presenter.context.resources.getColor(R.color.white))
      cardView.findViewById<TextView>(ViewIds.localeItemText)
          .setTextColor(presenter.context.resources.getColor(R.color.black))
    } else {
      cardView.findViewById<ConstraintLayout>(ViewIds.localeItemContainer)
          .setBackgroundColor(presenter.context.resources.getColor(R.color.translucent))
      cardView.findViewById<TextView>(ViewIds.localeItemText)
          .setTextColor(presenter.context.resources.getColor(R.color.white))
    }
  }

  override fun bindData(card: Any, cardView: BaseCardView) {
    // The card may now be showing a different item, so it loses its selected status first; the
    // check below sets it again if the new item still matches.
    if (selectedCard === cardView) {
      selectedCard = null
    }
    if (card is Locale) {
      // With no saved preference or locale, Locale.ENGLISH is used. Matching is by displayName, so
      // Locale("en") matches Locale.ENGLISH, while Locale("en", "US") does not, since its display
      // name also names the country.
      if ((AppPreferences.factory[context]?.appLocale?:Locale.ENGLISH).displayName == card.displayName) {
        selectedCard = cardView
      }
      cardView.findViewById<TextView>(ViewIds.localeItemText).text =
          StringUtils.formatDisplayName(card.getDisplayName(card))
    }
    // A Choice only sets its text and never changes selectedCard.
    if (card is Choice) {
      cardView.findViewById<TextView>(ViewIds.localeItemText).text = card.text
    }
  }

  override fun createCardView(): BaseCardView {

    val presenter = this

    val cardView =
        BaseCardView(context, null, R.style.SideInfoCardStyle).apply {
          isFocusable = true
          addView(
              LayoutInflater.from(presenter.context)
                  .inflate(R.layout.locale_list_item, null))
          val fadeOut = AlphaAnimation(0.1f, 0f)
          val fadeIn = AlphaAnimation(0f, 0.1f).apply { duration = 100 }
          fadeOut.duration = 100

          // The apply receiver is passed, so the colors change on the same card that received the
          // focus event.
          onFocusChangeListener = View.OnFocusChangeListener { view, hasFocus ->
            onFocusChanged(this, presenter, view, hasFocus)
          }
        }

    if (focusedCard == null) {
      focusedCard = cardView
    }

    return cardView
  }

  /**
   * Returns null when no currently bound card shows the saved locale.
   */
  fun getSelectedCard(): BaseCardView? {
    return selectedCard
  }
}
