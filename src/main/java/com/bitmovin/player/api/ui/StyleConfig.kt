package com.bitmovin.player.api.ui

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Style of the player view.
 *
 * @param isUiEnabled whether the player view shows the player's own UI.
 * @param playerUiCss URL of the UI's stylesheet.
 * @param playerUiJs URL of the UI's script.
 * @param supplementalPlayerUiCss URL of a stylesheet applied on top of the UI's own.
 * @param isHideFirstFrame whether the first frame stays hidden until playback starts.
 * @param scalingMode how the video is fitted into the view.
 */
@Parcelize
data class StyleConfig @JvmOverloads constructor(
    var isUiEnabled: Boolean = true,
    var playerUiCss: String? = null,
    var playerUiJs: String? = null,
    var supplementalPlayerUiCss: String? = null,
    var isHideFirstFrame: Boolean = false,
    var scalingMode: ScalingMode = ScalingMode.Fit,
) : Parcelable
