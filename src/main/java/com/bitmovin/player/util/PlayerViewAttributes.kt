/*
 * Reads PlayerView XML attributes through the PlayerView styleable and either copies them into a
 * player's playback and style configuration or reports whether the view should initialize a
 * player. Each entry point obtains one TypedArray, reads from it, and recycles it in a finally
 * block, so the array is returned even when a read throws.
 */
package com.bitmovin.player.util

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet

import com.bitmovin.player.R
import com.bitmovin.player.api.PlaybackConfig
import com.bitmovin.player.api.PlayerConfig
import com.bitmovin.player.api.ui.StyleConfig

@SuppressLint( "Recycle" )
fun applyAttributes(context: Context, attributeSet: AttributeSet?, defStyleAttr: Int, playerConfig: PlayerConfig)
{
    // defStyleAttr supplies theme defaults; attributes set directly on the view take precedence.
    val attrs = context.obtainStyledAttributes(attributeSet, R.styleable.PlayerView, defStyleAttr, 0)

    try
    {
        applyPlaybackAttributes(attrs, playerConfig.playbackConfig)
        applyStyleAttributes(attrs, playerConfig.styleConfig)
    }
    finally
    {
        attrs.recycle()
    }
}

private fun applyStyleAttributes(attrs: TypedArray, styleConfig: StyleConfig)
{
    val playerUiCss = attrs.getString( R.styleable.PlayerView_style_playerUiCss )
    val playerUiJs = attrs.getString( R.styleable.PlayerView_style_playerUiJs )
    val supplementalPlayerUiCss = attrs.getString( R.styleable.PlayerView_style_supplementalPlayerUiCss )

    //Don't overwrite defaults unless we need to
    if ( playerUiCss != null )
    {
        styleConfig.playerUiCss = playerUiCss
    }

    if ( playerUiJs != null )
    {
        styleConfig.playerUiJs = playerUiJs
    }

    if ( supplementalPlayerUiCss != null )
    {
        styleConfig.supplementalPlayerUiCss = supplementalPlayerUiCss
    }
}

private fun applyPlaybackAttributes(attrs: TypedArray, playbackConfig: PlaybackConfig)
{
    // Each current value is passed as the fallback, so an unset attribute leaves the config
    // unchanged; e.g. with autoplay already true and no XML flag, it stays true.
    playbackConfig.isAutoplayEnabled = attrs.getBoolean( R.styleable.PlayerView_playback_isAutoPlay, playbackConfig.isAutoplayEnabled )
    playbackConfig.isTimeShiftEnabled = attrs.getBoolean( R.styleable.PlayerView_playback_isTimeShiftEnabled, playbackConfig.isTimeShiftEnabled )
    playbackConfig.isMuted = attrs.getBoolean( R.styleable.PlayerView_playback_isMuted, playbackConfig.isMuted )
}

@SuppressLint( "Recycle" )
fun isPlayerInitializeEnabled(context: Context, attributeSet: AttributeSet?, defStyleAttr: Int): Boolean
{
    val attrs = context.obtainStyledAttributes(attributeSet, R.styleable.PlayerView, defStyleAttr, 0)

    return try
    {
        // Defaults to true: a view without this attribute initializes its player.
        attrs.getBoolean( R.styleable.PlayerView_initialize_player, true )
    }
    finally
    {
        attrs.recycle()
    }
}
