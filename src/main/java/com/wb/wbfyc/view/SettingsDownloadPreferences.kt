/*
 * Shows three download-quality choices and persists the chosen one as "540", "720" or "1080". On
 * bind, the stored value decides which tick mark is scaled in; the default is "720" when nothing
 * is stored. Each choice's click handler first persists its value, then animates its own tick in
 * and the other two out, so after a click exactly one tick is visible.
 */
package com.wb.wbfyc.view

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.content.Context
import android.util.AttributeSet
import android.view.animation.LinearInterpolator
import android.view.animation.OvershootInterpolator
import android.widget.ImageView
import androidx.preference.Preference
import androidx.preference.PreferenceViewHolder
import com.wb.wbfyc.R
import com.wb.wbfyc.databinding.SettingsDownloadQualityPreferenceBinding
import timber.log.Timber

class SettingsDownloadPreferences @JvmOverloads constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int = 0) :
        Preference(context, attrs, defStyleAttr) {

    init {
        layoutResource = R.layout.settings_download_quality_preference
    }

    private fun hide(imageView: ImageView) {
        // Returns without animating if the tick is already fully hidden, so hiding an unselected
        // tick does nothing.
        if (imageView.scaleX == 0f) return
        with(ObjectAnimator.ofPropertyValuesHolder(
                imageView,
                PropertyValuesHolder.ofFloat("scaleX", 1f, 0f),
                PropertyValuesHolder.ofFloat("scaleY", 1f, 0f)
        )
        ) {
            duration = 200
            interpolator = LinearInterpolator()
            start()
        }
    }

    private fun show(imageView: ImageView) {
        // Returns without animating if the tick is already at full size, so clicking the current
        // choice again does not replay the overshoot.
        if (imageView.scaleX == 1f) return
        with(ObjectAnimator.ofPropertyValuesHolder(
                imageView,
                PropertyValuesHolder.ofFloat("scaleX", 0f, 1f),
                PropertyValuesHolder.ofFloat("scaleY", 0f, 1f)
        )
        ) {
            duration = 300
            interpolator = OvershootInterpolator()
            start()
        }
    }

    override fun onBindViewHolder(holder: PreferenceViewHolder) {
        super.onBindViewHolder(holder)
        val binding = SettingsDownloadQualityPreferenceBinding.bind(holder.itemView)
        binding.root.isClickable = false
        // Any other stored value only logs a warning, and no tick is shown.
        when (val persistedString = getPersistedString("720")) {
            "540" -> show(binding.tick540)
            "720" -> show(binding.tick720)
            "1080" -> show(binding.tick1080)
            else -> Timber.w("Tried to show unsupported preferredVideoHeight `${persistedString}`")
        }

        binding.quality540.setOnClickListener {
            persistString("540")
            show(binding.tick540)
            hide(binding.tick720)
            hide(binding.tick1080)
        }
        binding.quality720.setOnClickListener {
            persistString("720")
            hide(binding.tick540)
            show(binding.tick720)
            hide(binding.tick1080)
        }
        binding.quality1080.setOnClickListener {
            persistString("1080")
            hide(binding.tick540)
            hide(binding.tick720)
            show(binding.tick1080)
        }
    }
}
