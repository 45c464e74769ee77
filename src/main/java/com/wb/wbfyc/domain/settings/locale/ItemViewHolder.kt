/*
 * Holds one locale row and binds it. A click reports the row's locale, the name is shown in that
 * locale's own language, and the tag is shown in upper case. When the row is selected, a tick
 * scales in with an overshoot; otherwise it scales out linearly. Each animation is skipped when
 * the tick already sits at its target scale.
 */
package com.wb.wbfyc.domain.settings.locale

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.view.animation.OvershootInterpolator
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.wb.extension.bcp47Tag
import com.wb.wbfyc.databinding.ItemSettingsLocaleItemBinding

import java.util.Locale

class ItemViewHolder(
    val binding: ItemSettingsLocaleItemBinding
) : RecyclerView.ViewHolder(binding.root) {
    private fun hide(imageView: ImageView) {
        // The tick is already at scale 0, so rebinding an unselected row does not replay the
        // shrink from full size.
        if (imageView.scaleX == 0F) {
            return
        }
        val scaleDown = ObjectAnimator.ofPropertyValuesHolder(
            imageView,
            PropertyValuesHolder.ofFloat("scaleX", 1F, 0F),
            PropertyValuesHolder.ofFloat("scaleY", 1F, 0F)
        )
        scaleDown.duration = 200
        scaleDown.interpolator = LinearInterpolator()
        scaleDown.start()
    }

    private fun show(imageView: ImageView) {
        // Rebinding a selected row leaves a fully shown tick as it is. A tick caught mid-animation
        // restarts from scale 0.
        if (imageView.scaleX == 1F) {
            return
        }
        val scaleDown = ObjectAnimator.ofPropertyValuesHolder(
            imageView,
            PropertyValuesHolder.ofFloat("scaleX", 0F, 1F),
            PropertyValuesHolder.ofFloat("scaleY", 0F, 1F)
        )
        scaleDown.duration = 300
        scaleDown.interpolator = OvershootInterpolator()
        scaleDown.start()
    }

    fun bind(
        locale: Locale,
        selected: Boolean,
        onItemClickListener: (Locale) -> Unit
    ) {
        with(binding) {
            // The listener is reset on every bind, so a recycled holder reports the locale it now
            // shows.
            root.setOnClickListener { onItemClickListener.invoke(locale) }
            displayName.text = locale.getDisplayName(locale).capitalize()
            code.text = locale.bcp47Tag.toUpperCase()
            if (selected) {
                show(tick)
            } else {
                hide(tick)
            }
        }
    }

    companion object {
        fun create(
            parent: ViewGroup
        ): ItemViewHolder {
            val binding = ItemSettingsLocaleItemBinding.inflate(
                LayoutInflater
                        .from(parent.context),
                parent,
                false
            )
            return ItemViewHolder(binding)
        }
    }
}
