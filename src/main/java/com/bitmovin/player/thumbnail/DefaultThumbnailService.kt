/*
 * Supplies thumbnails for one source, preferring the thumbnail track from the source config and
 * otherwise parsing image-stream tags from the source's HLS master playlist. The configured track
 * is read inside the onInitialLoad callback, and the current timeline is then checked; later
 * timeline changes reach handleTimeline through the player listener. Every load runs in coroutines
 * on one main scope and writes its tracks into the ThumbnailController, which getThumbnail queries
 * with the device resolution. trackLoaded and hlsManifest are shared state: they stop manifest
 * checks once a configured track is loading and avoid reparsing an unchanged manifest. dispose
 * removes the listener, cancels the scope and clears the store.
 */
package com.bitmovin.player.thumbnail

import com.bitmovin.player.exoplayer.getWindowForSource
import com.bitmovin.player.api.media.thumbnail.Thumbnail
import com.bitmovin.player.api.source.LoadingState
import com.bitmovin.player.core.SourceRegistry
import com.bitmovin.player.core.state.UserStateStore
import com.bitmovin.player.core.state.onInitialLoad
import com.bitmovin.player.deficiency.DeficiencyService
import com.bitmovin.player.exoplayer.PlayerEngine
import com.bitmovin.player.media.thumbnail.session.ImageStreamParseResult
import com.bitmovin.player.media.thumbnail.session.ImageStreamParser
import com.bitmovin.player.media.thumbnail.session.PlayerSession
import com.bitmovin.player.thumbnail.parser.ThumbnailManager
import com.bitmovin.player.util.QueryParser
import com.bitmovin.player.util.ResolutionProvider
import com.bitmovin.player.util.ScopeProvider
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.source.hls.HlsManifest
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

internal class DefaultThumbnailService(
    private val sourceId: String,
    scopeProvider: ScopeProvider,
    private val store: UserStateStore,
    private val sourceProvider: SourceRegistry,
    private val exoPlayer: PlayerEngine,
    private val deviceInformationProvider: ResolutionProvider,
    private val deficiencyService: DeficiencyService,
    private val thumbnailTimelineStore: ThumbnailController,
    private val webVttThumbnailTrackParser: ThumbnailManager,
    private val impThumbnailParser: PlayerSession,
    private val hlsManifestParser: QueryParser,
) : ThumbnailProvider {
    /**
     * Re-checks the timeline on every timeline change, whatever the reason.
     */
    private val playerListener = object : Player.Listener {
        override fun onTimelineChanged(
            timeline: Timeline,
            @Player.TimelineChangeReason reason: Int,
        ) {
            handleTimeline(timeline)
        }
    }

    /**
     * All load coroutines run here, so cancelling this scope in dispose stops every pending load.
     */
    private val scope = scopeProvider.createMainScope(null)
    /**
     * Holds the latest loadThumbnails job so that a new load can cancel it before writing to the
     * store.
     */
    private var loadJob: Job? = null
    /**
     * Last HLS manifest seen; it is compared by equality so repeated timeline events with the same
     * manifest do not re-parse it.
     */
    private var hlsManifest: HlsManifest? = null
    private var trackLoaded: Boolean = false

    /**
     * The configured track is loaded before the current timeline is handled, so trackLoaded is
     * already set and the HLS path is skipped.
     */
    init {
        store.user.onInitialLoad(scope) {
            loadConfiguredTrack()
            handleTimeline(exoPlayer.currentTimeline)
        }
        exoPlayer.addPlayerListener(playerListener)
    }

    // load the track configured in the source config
    private fun loadConfiguredTrack() {
        val thumbnailTrack = sourceProvider.getSourceById(sourceId).config.thumbnailTrack

        if (thumbnailTrack != null) {
            val thumbnailUrl = thumbnailTrack.url
            // This returns without setting trackLoaded, so image streams in an HLS manifest can
            // still be used.
            if (thumbnailUrl == null) {
                LOGGER.warn("Thumbnail track was provided without an url.")
                return
            }
            loadThumbnails(ThumbnailSource.Url(thumbnailUrl))
            // Set right after the load is launched, so it stays true even if that load later
            // fails.
            trackLoaded = true
        }
    }

    override fun dispose() {
        // The listener is removed first so no new handleTimeline call can launch work into the
        // scope being cancelled.
        exoPlayer.removePlayerListener(playerListener)
        scope.cancel()
        thumbnailTimelineStore.clear()
    }

    override fun getThumbnail(position: Double): Thumbnail? =
        thumbnailTimelineStore.getThumbnailAt(position, deviceInformationProvider.getResolution())

    private fun isSourceUnloaded() = store.user.loadingState.value == LoadingState.Unloaded

    // if no thumbnail track is configured in the source config, check if there is HLS IMP thumbnails
    private fun handleTimeline(timeline: Timeline) {
        // A configured track always wins, and nothing is parsed while the source is unloaded.
        if (trackLoaded || isSourceUnloaded()) {
            return
        }
        // This is null when the source has no window or its manifest is not HLS.
        val currentWindow = timeline.getWindowForSource(sourceId)?.manifest as? HlsManifest
        if (hlsManifest != currentWindow) {
            if (trackLoaded) {
                return
            }
            // A null manifest is stored too, so an HLS manifest that appears later counts as a
            // change.
            hlsManifest = currentWindow
            maybeLoadImp(currentWindow ?: return)
        }
    }

    private fun maybeLoadImp(manifest: HlsManifest) {
        scope.launch {
            // Only tags containing the image-stream marker are parsed; each parse error is emitted
            // as a warning and dropped, and the remaining variants, possibly none, are still
            // loaded.
            val variants = manifest.masterPlaylist.tags
                .filter { tag -> tag.contains("#EXT-X-IMAGE-STREAM-INF") }
                .map { tag ->
                    when (val result = ImageStreamParser.parse(hlsManifestParser, tag)) {
                        is ImageStreamParseResult.Success -> result.variant
                        is ImageStreamParseResult.Error -> {
                            deficiencyService.emitWarningEvent(result.error)
                            null
                        }
                    }
                }.filterNotNull()

            val source = ThumbnailSource.Playlist(manifest.masterPlaylist.baseUri, variants)
            loadThumbnails(source)
        }
    }

    private fun loadThumbnails(source: ThumbnailSource) {
        // The old job is cancelled and the store cleared, so tracks from an earlier source do not
        // mix with the new ones.
        loadJob?.cancel()
        thumbnailTimelineStore.clear()
        loadJob = scope.launch {
            val thumbnailTracks = when (source) {
                is ThumbnailSource.Url -> webVttThumbnailTrackParser.loadThumbnailTrack(source)
                is ThumbnailSource.Playlist -> impThumbnailParser.loadPlaylist(source)
            }
            thumbnailTimelineStore.setThumbnailTracks(thumbnailTracks)
        }
    }
}
