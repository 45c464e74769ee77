/*
 * Draws one locale row: the locale's name in its own language, its language tag in upper case, and
 * a tick that scales in when selected and out when not. Holders are reused, so bind resets the
 * click listener and both texts each time. Before animating, each tick helper checks the current
 * scale, so a tick already in the target state does not animate again.
 */
package localelist

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.view.animation.OvershootInterpolator
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.wb.wbfyc.R
import java.util.Locale
import app.locale.LocaleUtils

internal class LocaleViewHolder(
  val containerView: View
) : RecyclerView.ViewHolder(containerView) {
  companion object {
    fun create(parent: ViewGroup): LocaleViewHolder = LocaleViewHolder(
        LayoutInflater.from(parent.context)
            .inflate(R.layout.item_settings_locale_item, parent, false)
    )
  }

  fun bind(locale: Locale, selected: Boolean, onItemClickListener: (Locale) -> Unit) {
    // The listener is replaced on every bind, so a reused holder reports the locale it now shows.
    containerView.setOnClickListener { notifyClick(onItemClickListener, locale, it) }

    containerView.findViewById<TextView>(R.id.localeName)
        .text = locale.getDisplayName(locale).capitalize()
    containerView.findViewById<TextView>(R.id.localeCode)
        .text = LocaleUtils.toLanguageTag(locale).toUpperCase()
    if (selected) {
      animateScaleIn(containerView.findViewById(R.id.tick))
    } else {
      animateScaleOut(containerView.findViewById(R.id.tick))
    }
  }

  private fun notifyClick(onItemClickListener: (Locale) -> Unit, locale: Locale, it: View) {
    onItemClickListener.invoke(locale)
  }

  private fun animateScaleOut(view: ImageView) {
    // The animation always starts from 1. A tick caught partway, such as at 0.5, jumps to full
    // size and then shrinks over 200 ms at a steady rate.
    if (view.scaleX == 0f) {
      return
    }

    val animator: ObjectAnimator = ObjectAnimator.ofPropertyValuesHolder(
        view,
        PropertyValuesHolder.ofFloat("scaleX", 1f, 0f),
        PropertyValuesHolder.ofFloat("scaleY", 1f, 0f)
    )
    animator.let {
      it.duration = 200
      it.interpolator = LinearInterpolator()
      it.start()
    }
  }

  private fun animateScaleIn(view: ImageView) {
    // This skips only an exact 1.0. Any other scale restarts from 0.
    if (view.scaleX == 1.0f) {
      return
    }

    val animator: ObjectAnimator = ObjectAnimator.ofPropertyValuesHolder(
        view,
        PropertyValuesHolder.ofFloat("scaleX", 0f, 1f),
        PropertyValuesHolder.ofFloat("scaleY", 0f, 1f)
    )
    animator.let {
      it.duration = 300
      // With the overshoot interpolator, the tick grows past full size before it settles back,
      // during 300 ms.
      it.interpolator = OvershootInterpolator()
      it.start()
    }
  }

}
