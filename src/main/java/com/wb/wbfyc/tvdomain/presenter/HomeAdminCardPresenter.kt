/*
 * Shows the name of a HomeScreen or Event on a card whose text background is white while focused
 * and golden-dark otherwise. onCreateView adds the inflated layout as the card's only child, and
 * onBindViewHolder binds that child again to set the text.
 */
package com.wb.wbfyc.tvdomain.presenter

import android.content.Context
import android.view.LayoutInflater
import androidx.core.content.ContextCompat
import androidx.leanback.widget.BaseCardView
import com.wb.brainiac.model.Event
import com.wb.brainiac.model.HomeScreen
import com.wb.wbfyc.R
import com.wb.wbfyc.databinding.ItemTvAdminHomeBinding

class HomeAdminCardPresenter(context: Context) : AbstractCardPresenter<BaseCardView>(context) {

  override fun onBindViewHolder(card: Any, cardView: BaseCardView) {
    // This relies on child 0 being the layout root that onCreateView added.
    val binding = ItemTvAdminHomeBinding.bind(cardView.getChildAt(0))
    // Any other item type leaves the text unchanged, so a recycled card keeps its previous name.
    if (card is HomeScreen) {
      binding.homeScreenItemText.text = card.name
    } else if (card is Event) {
      binding.homeScreenItemText.text = card.name
    }
  }

  override fun onCreateView(): BaseCardView {
    val binding = ItemTvAdminHomeBinding.inflate(LayoutInflater.from(context))
    val cardView = BaseCardView(context, null, R.style.SideInfoCardStyle)
    cardView.addView(binding.root)
    cardView.isFocusable = true
    cardView.isFocusableInTouchMode = true
    // The listener captures this card's own binding, so each card recolours only itself, and only
    // once its focus first changes.
    cardView.setOnFocusChangeListener { _, hasFocus ->
      binding.homeScreenItemText.setBackgroundColor(
        ContextCompat.getColor(
          context,
          if (hasFocus) R.color.white else R.color.goldenDark
        )
      )
    }
    return cardView
  }
}
