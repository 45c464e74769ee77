/*
 * Renders a Locale or a Choice as one text row, and records in selectedCard which card currently
 * shows the app's chosen locale. A focused row has a white background with black text; an
 * unfocused row has a translucent background with white text. Both presenter callbacks touch
 * selectedCard's state, so it is only meaningful after the cards have been bound.
 */
package com.wb.wbfyc.tvdomain.presenter

import android.content.Context
import android.view.LayoutInflater
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import androidx.core.content.ContextCompat
import androidx.leanback.widget.BaseCardView
import com.wb.brainiac.model.Choice
import com.wb.wbfyc.R
import com.wb.wbfyc.databinding.LocaleListItemBinding
import com.wb.wbfyc.extensions.titleCaseFirstChar
import app.prefs.AppPreferences
import java.util.Locale

class SideInfoCardPresenter(context: Context) : AbstractCardPresenter<BaseCardView>(context) {

  var selectedCard: BaseCardView? = null

  override fun onBindViewHolder(card: Any, cardView: BaseCardView) {
    val binding = LocaleListItemBinding.bind(cardView.getChildAt(0))
    // The check uses identity, so it matches only when this exact view was the selected one.
    if (selectedCard === cardView) {
      selectedCard = null
    }
    if (card is Locale) {
      // The preference is read again on every bind. If preferences or the stored locale are
      // missing, English is assumed.
      val currentLocale = AppPreferences.create(context)?.appLocale ?: Locale.ENGLISH
      // Display names are compared, not Locale equality; selectedCard keeps the last matching card
      // and is cleared when that card is rebound to another item.
      if (currentLocale.displayName == card.displayName) {
        selectedCard = cardView
      }
      // getDisplayName(card) names the locale in its own language. For example, Locale.FRENCH
      // gives "français", which is then passed through titleCaseFirstChar.
      binding.languageName.text = card.getDisplayName(card).titleCaseFirstChar()
    }
    // A Choice only sets the text and never changes selectedCard.
    if (card is Choice) {
      binding.languageName.text = card.text
    }
  }

  override fun onCreateView(): BaseCardView {
    val binding = LocaleListItemBinding.inflate(LayoutInflater.from(context))
    val cardView = BaseCardView(context, null, R.style.SideInfoCardStyle)
    cardView.isFocusable = true
    cardView.addView(binding.root)
    var fadeOut: Animation = AlphaAnimation(0.1f, 0.0f)
    var fadeIn = AlphaAnimation(0.0f, 0.1f).apply {
      duration = 100
    }
    fadeOut.duration = 100

    // Colours change only on focus transitions, so a new card keeps the layout's initial colours
    // until it first gains or loses focus.
    cardView.setOnFocusChangeListener { _, hasFocus ->
      binding.mainLayout.setBackgroundColor(
        ContextCompat.getColor(context, if (hasFocus) R.color.white else R.color.translucent)
      )
      binding.languageName.setTextColor(
        ContextCompat.getColor(
          context,
          if (hasFocus) R.color.black else R.color.white
        )
      )
    }
    return cardView
  }


}
