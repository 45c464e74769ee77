/*
 * Shows a player's subtitle cues in an embedded subtitle view. The styling setters pass straight
 * through to that view. setPlayer moves the cue, source and error subscriptions from the previous
 * player to the new one. Cue enter and exit events keep a map from each player cue to its
 * converted ExoPlayer cue, and every change pushes all current values as the full cue list. A
 * source load, a source unload, an error or a player switch empties the map and the view.
 */
package com.bitmovin.player

import android.content.Context
import android.util.AttributeSet
import com.bitmovin.player.api.Player
import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.api.event.SourceEvent
import com.bitmovin.player.api.media.subtitle.Cue
import com.bitmovin.player.util.support.PlayerUtils
import com.google.android.exoplayer2.text.Cue as ExoCue
import com.google.android.exoplayer2.ui.CaptionStyleCompat

class SubtitleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : SubtitleRendererView(context, attrs) {
    private var currentPlayer: Player? = null
    /**
     * Built from the same attributes and handed to addSubtitleView in init; it renders whatever
     * updateCues and clearCues send.
     */
    private val subtitleView = createSubtitleView(context, attrs)
    /**
     * Keyed by the player's cue so CueExit can remove the converted cue that matches the one that
     * entered; a repeated CueEnter for an equal cue replaces its entry.
     */
    private val exoCues: MutableMap<Cue, ExoCue> = mutableMapOf()

    init {
        addSubtitleView(subtitleView)
    }

    override fun setApplyEmbeddedFontSizes(applyEmbeddedFontSizes: Boolean) {
        subtitleView.setApplyEmbeddedFontSizes(applyEmbeddedFontSizes)
    }

    override fun setApplyEmbeddedStyles(applyEmbeddedStyles: Boolean) {
        subtitleView.setApplyEmbeddedStyles(applyEmbeddedStyles)
    }

    override fun setBottomPaddingFraction(bottomPaddingFraction: Float) {
        subtitleView.setBottomPaddingFraction(bottomPaddingFraction)
    }

    override fun setFixedTextSize(unit: Int, size: Float) {
        subtitleView.setFixedTextSize(unit, size)
    }

    override fun setFractionalTextSize(fractionOfHeight: Float) {
        subtitleView.setFractionalTextSize(fractionOfHeight)
    }

    override fun setFractionalTextSize(fractionOfHeight: Float, ignorePadding: Boolean) {
        subtitleView.setFractionalTextSize(fractionOfHeight, ignorePadding)
    }

    override fun setPlayer(player: Player?) {
        // The old player's handlers are removed before the cues are cleared, so a late cue from it
        // cannot refill the view.
        currentPlayer?.apply {
            off(::onCueEnter)
            off(::onCueExit)
            off(::onSourceLoad)
            off(::onSourceUnloaded)
            off(::onError)
        }

        clearCues()

        if (player != null) {
            player.on(PlayerEvent.CueEnter::class, ::onCueEnter)
            player.on(PlayerEvent.CueExit::class, ::onCueExit)
            player.on(SourceEvent.Load::class, ::onSourceLoad)
            player.on(SourceEvent.Unloaded::class, ::onSourceUnloaded)
            player.on(PlayerEvent.Error::class, ::onError)
        }

        currentPlayer = player
    }

    override fun setStyle(style: CaptionStyleCompat) {
        subtitleView.setStyle(style)
    }

    override fun setUserDefaultStyle() {
        subtitleView.setUserDefaultStyle()
    }

    override fun setUserDefaultTextSize() {
        subtitleView.setUserDefaultTextSize()
    }

    private fun onCueEnter(event: PlayerEvent.CueEnter) {
        val bitmovinCue = event.cue
        val exoCue: ExoCue = PlayerUtils.toExoCue(event.cue)

        exoCues[bitmovinCue] = exoCue
        updateCues()
    }

    private fun onCueExit(event: PlayerEvent.CueExit) {
        exoCues.remove(event.cue)
        updateCues()
    }

    /**
     * An error detaches from the player entirely. It clears cues and drops every subscription, so
     * subtitles return only after another setPlayer call.
     */
    private fun onError(event: PlayerEvent.Error) {
        setPlayer(null)
    }

    private fun onSourceLoad(event: SourceEvent.Load) {
        clearCues()
    }

    private fun onSourceUnloaded(event: SourceEvent.Unloaded) {
        clearCues()
    }

    private fun updateCues() {
        // The view gets a snapshot of all active cues, ordered by entry since mutableMapOf keeps
        // insertion order.
        val exoCueList = exoCues.values.toList()
        subtitleView.setCues(exoCueList)
    }

    private fun clearCues() {
        exoCues.clear()
        subtitleView.setCues(null)
    }
}
