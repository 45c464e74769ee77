/*
 * Builds an ExoPlayer subtitle view that fills its parent and adds it to a SubtitleView: create it
 * with createSubtitleView, then pass it to addSubtitleView.
 */
package com.bitmovin.player

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import com.google.android.exoplayer2.ui.SubtitleView as ExoSubtitleView

internal fun createSubtitleView(context: Context, attributeSet: AttributeSet?): ExoSubtitleView {
    val subtitleView = ExoSubtitleView(context, attributeSet)
    // Match-parent frame params let the subtitle view cover its whole container.
    subtitleView.layoutParams = FrameLayout.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT
    )

    return subtitleView
}

internal fun SubtitleView.addSubtitleView(subtitleView: ExoSubtitleView) {
    this.addView(subtitleView)
}
