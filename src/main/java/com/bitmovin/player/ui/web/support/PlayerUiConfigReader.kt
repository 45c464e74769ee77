/*
 * Reads PlayerView XML attributes into a PlayerUiConfig or into a single init flag. Each call
 * obtains its own TypedArray and recycles it in a finally block, so the array is released even if
 * reading throws.
 */
package com.bitmovin.player.ui.web.support

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import com.bitmovin.player.core.R

internal object PlayerUiConfigReader {
    fun loadConfig(context: Context, attrs: AttributeSet?, defStyleAttr: Int): PlayerUiConfig {
        val a: TypedArray = context.obtainStyledAttributes(attrs, R.styleable.PlayerView, defStyleAttr, 0)

        try {
            // Playback booleans stay null when the attribute is unset, so PlayerUiConfig can tell
            // "not specified" from an explicit value; the CSS and JS strings are null when absent
            // too.
            return PlayerUiConfig(
                isAutoplayEnabled = a.getOptionalBoolean(R.styleable.PlayerView_playback_isAutoPlay, false),
                isTimeShiftEnabled = a.getOptionalBoolean(R.styleable.PlayerView_playback_isTimeShiftEnabled, true),
                isMuted = a.getOptionalBoolean(R.styleable.PlayerView_playback_isMuted, false),
                playerUiCss = a.getString(R.styleable.PlayerView_style_playerUiCss),
                playerUiJs = a.getString(R.styleable.PlayerView_style_playerUiJs),
                supplementalPlayerUiCss = a.getString(R.styleable.PlayerView_style_supplementalPlayerUiCss),
            )
        } finally {
            a.recycle()
        }
    }

    fun shouldInitializePlayer(context: Context, attrs: AttributeSet?, defStyleAttr: Int): Boolean {
        val a: TypedArray = context.obtainStyledAttributes(attrs, R.styleable.PlayerView, defStyleAttr, 0)

        try {
            // Defaults to true, so the player is initialized unless the attribute is explicitly
            // false.
            return a.getBoolean(R.styleable.PlayerView_initialize_player, true)
        } finally {
            a.recycle()
        }
    }

    private fun TypedArray.getOptionalBoolean(index: Int, defaultValue: Boolean): Boolean? {
        // The default matters only when the attribute is present but cannot be read as a boolean;
        // a missing attribute yields null.
        return if (hasValue(index)) getBoolean(index, defaultValue) else null
    }
}
