/*
 * Turns values collected by a fluent Builder into a loaded, playing source. Callers fill the
 * Builder, call build, and then call play. play gets a SourceConfig from setup, loads it, seeks to
 * the saved position, registers a one-shot Ready listener and starts playback.
 */
package com.wb.player.main

import android.content.Context
import com.bitmovin.player.PlayerView
import com.bitmovin.player.api.Player
import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.api.source.SourceConfig
import com.bitmovin.player.api.ui.FullscreenHandler
import com.wb.brainiac.model.VideoWebVtt
import com.wb.player.download.DownloadManager
import com.wb.player.source.SourceProvider

/**
 * Fields are copied from the builder once, at construction, and any of them may be null because
 * the builder requires none.
 */
class PlayerConfigurator private constructor(builder: Builder) {
    
    val context = builder.context
    val playerView = builder.playerView
    val player = builder.player
    val screenMode = builder.screenMode
    
    val assetId = builder.assetId
    val dashUrl = builder.dashUrl
    val licenseUrl = builder.licenseUrl
    val drmToken = builder.drmToken
    val thumbnailUrl = builder.thumbnailUrl
    
    /**
     * With no context, setup returns null, and with no player nothing loads; in both cases
     * onFinish is never called.
     */
    fun play(
        progress: Double?,
        subtitleTracks: List<VideoWebVtt>? = null,
        hasEmbeddedSubtitles: Boolean,
        onFinish: (PlayerEvent.Ready) -> Unit,
    ) {
        setup(subtitleTracks, hasEmbeddedSubtitles)?.let {
            player?.let { player ->
                player.load(it)
                // A null progress seeks to 0.0.
                player.seek(progress ?: 0.0)
                // This is an anonymous object rather than a lambda because only here does this
                // refer to the listener instance that off must remove.
                player.on(PlayerEvent.Ready::class, object : (PlayerEvent.Ready) -> Unit {
                    override fun invoke(event: PlayerEvent.Ready) {
                        // Removing the listener first means onFinish runs once per play call, not
                        // on every later Ready event.
                        player.off(PlayerEvent.Ready::class, this)
                        onFinish(event)
                    }
                })
                player.play()
            }
        }
    }
    
    private fun setup(
        subtitleTracks: List<VideoWebVtt>? = null,
        hasEmbeddedSubtitles: Boolean
    ): SourceConfig? {
        // A new SourceProvider is made on each call, and a missing id, URL or token becomes 0L or
        // an empty string, so only a missing context returns null.
        val sourceConfig =
            context?.let {
                val sourceProvider = SourceProvider()
                // The hasEmbeddedSubtitles flag is passed as the isConnected argument.
                sourceProvider.createSource(
                    context = it,
                    assetId = assetId ?: 0L,
                    dashUrl = dashUrl ?: "",
                    licenseUrl = licenseUrl ?: "",
                    drmToken = drmToken ?: "",
                    listener = DownloadManager.emptyListener(),
                    subtitles = subtitleTracks,
                    thumbnailWebVtt = thumbnailUrl,
                    isConnected = hasEmbeddedSubtitles
                )
            }
        return sourceConfig
    }
    
    /**
     * Each setter stores one value and returns the builder through apply so that calls chain. The
     * internal getters with private setters let the outer class read the values but not write
     * them.
     */
    class Builder {
        
        internal var context: Context? = null
            private set
        internal var playerView: PlayerView? = null
            private set
        internal var player: Player? = null
            private set
        internal var screenMode: FullscreenHandler? = null
            private set
        
        internal var assetId: Long? = null
            private set
        internal var assetName: String? = null
            private set
        internal var videoId: String? = null
            private set
        internal var dashUrl: String? = null
            private set
        internal var licenseUrl: String? = null
            private set
        internal var drmToken: String? = null
            private set
        internal var thumbnailUrl: String? = null
            private set
        
        fun context(context: Context) = apply {
            this.context = context
        }
        
        fun playerView(playerView: PlayerView) = apply {
            this.playerView = playerView
        }
        
        fun player(player: Player) = apply {
            this.player = player
        }
        
        fun screenMode(screenMode: FullscreenHandler) = apply {
            this.screenMode = screenMode
        }
        
        fun assetId(assetId: Long?) = apply {
            this.assetId = assetId
        }
        
        fun assetName(assetName: String) = apply {
            this.assetName = assetName
        }
        
        fun videoId(videoId: String) = apply {
            this.videoId = videoId
        }
        
        fun dashUrl(dashUrl: String) = apply {
            this.dashUrl = dashUrl
        }
        
        fun licenseUrl(licenseUrl: String) = apply {
            this.licenseUrl = licenseUrl
        }
        
        fun drmToken(drmToken: String) = apply {
            this.drmToken = drmToken
        }
        
        fun thumbnailUrl(thumbnailUrl: String?) = apply {
            this.thumbnailUrl = thumbnailUrl
        }
        
        /**
         * Later changes to this builder do not affect a configurator that is already built.
         */
        fun build(): PlayerConfigurator =
            PlayerConfigurator(this)
    }
    
}
