/*
 * Plays one video asset and chooses among three sources: online streams that the presenter
 * fetches, a downloaded copy, or a remote Cast session. On Android TV, when isFireTV() is false,
 * it also acts as a Cast receiver through a MediaSessionCompat. Startup runs onCreate, then
 * initAtvReceiver, then initAll, then prepareStreams; the presenter then calls back onPlay, which
 * picks playCast or playLocal. Player events then feed analytics, Mux, the media session and
 * progress saving. An ordered episode list drives the up-next card and autoplay: checkAutoPlay
 * shows the card and resolveAutoPlay swaps assetId/titleId and reruns prepareStreams. onNewIntent
 * clears that per-asset state and refills it from intent extras.
 */
package com.wb.player.main

import android.annotation.SuppressLint
import android.app.Activity
import android.app.PictureInPictureParams
import android.app.UiModeManager
import android.content.ContentUris
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Point
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.tvprovider.media.tv.TvContractCompat
import androidx.tvprovider.media.tv.WatchNextProgram
import com.bitmovin.player.api.Player
import com.bitmovin.player.api.deficiency.PlayerErrorCode
import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.api.event.on
import com.google.android.gms.cast.MediaLoadRequestData
import com.google.android.gms.cast.MediaTrack
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.cast.framework.SessionManagerListener
import com.google.android.gms.cast.framework.media.RemoteMediaClient
import com.google.android.gms.cast.tv.CastReceiverContext
import com.google.android.gms.cast.tv.SenderDisconnectedEventInfo
import com.google.android.gms.cast.tv.SenderInfo
import com.google.android.gms.cast.tv.media.MediaManager
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.wb.brainiac.model.Genre
import com.wb.brainiac.model.VideoWebVtt
import com.wb.brainiac.model.WatchListDetail
import com.wb.brainiac.model.common.TitleCategoryEnum
import com.wb.player.R
import com.wb.player.cast.CustomMediaInfo
import com.wb.player.databinding.ActivityPlayerBinding
import com.wb.player.databinding.PlaybackControlViewBinding
import com.wb.player.download.DownloadItem
import com.wb.player.download.DownloadManager
import download.AssetDto
import download.UserDto
import com.wb.player.extensions.enableCastApi
import com.wb.player.extensions.fadeIn
import com.wb.player.extensions.fadeOut
import com.wb.player.extensions.isEthernet
import com.wb.player.extensions.isFireTV
import com.wb.player.extensions.isTelevision
import com.wb.player.extensions.showNoInternetDialog
import com.wb.player.main.provider.PlayerActivityProvider
import com.wb.player.mux.MuxHandler
import com.wb.player.mvp.PlayerPresenter
import com.wb.player.mvp.PlayerView
import com.wb.player.pref.DownloadPreferences
import com.wb.player.pref.TvPreferences
import com.wb.player.view.UpNextView
import com.wb.player.view.WBPlayerView
import com.wb.view.MessageDialog
import com.wb.wbfyc.extensions.hideSystemUILeanBack
import com.wb.wbfyc.extensions.isConnected
import com.wb.wbfyc.extensions.isPictureInPictureSupported
import com.wb.wbfyc.extensions.isWifi
import app.cast.MediaLoadHandler
import app.cast.TracksUpdater
import app.cast.VttTracks
import com.wb.player.cast.dialog.BasicMediaRouteDialogFactory
import app.locale.LocaleContextWrapper
import app.prefs.AppPreferences
import com.wb.player.R.string as Strings
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.sentry.Sentry
import io.sentry.SentryLevel
import java.util.Date
import javax.net.ssl.SSLException
import widget.CountdownView
import org.json.JSONObject
import retrofit2.HttpException
import timber.log.Timber

/**
 * Implements PlayerView so PlayerPresenter can call back with onPlay, onTitle, onErrorLoading and
 * the rest, and PlayerSessionListener so the provider's view layer can pause or close the player.
 * It registers with the provider in onCreate and unregisters in onDestroy.
 */
class PlayerActivity : AppCompatActivity(), PlayerView, PlayerSessionListener {

    /**
     * Non-null only for offline playback, set by prepareOfflineStreams or setDownloadItem.
     * Analytics calls send `downloadItem != null` as their last argument, and
     * saveProgressOfflineIfNeeded does nothing while it is null.
     */
    private var downloadItem: DownloadItem? = null
    /**
     * Taken from the player view in setupPlayer. Every on/off registration goes through this
     * reference, so it must be set before prepareStreams runs.
     */
    private var bitmovinPlayer: Player? = null
    /**
     * Read from the intent in initAll, defaulting to 0 when the extra is missing. resolveAutoPlay
     * replaces it with the next episode's id, and both places mirror it into presenter.assetId.
     */
    private var assetId: Long? = null
    /**
     * Ordered episode list used for up-next. An empty list makes checkAutoPlay return early, and a
     * null list makes resolveAutoPlay finish the activity instead of advancing.
     */
    private var assetDtoList: List<AssetDto>? = null
    private var titleId: Long? = null
    /**
     * Only forwarded to the Cast receiver inside CustomMediaInfo. prepareStreams reads the intent
     * extra directly rather than this field.
     */
    private var fromDownloads: Boolean = false

    var toolbar: Toolbar? = null
    private val presenter = PlayerPresenter()

    /**
     * Created by setupCastListener. It is removed in onNewIntent and onDestroy so that a later
     * initAll cannot leave two listeners registered.
     */
    private var castSessionManagerListener: SessionManagerListener<CastSession>? = null
    private var castContext: CastContext? = null

    private lateinit var binding: ActivityPlayerBinding
    lateinit var wbPlayerView: WBPlayerView

    /**
     * Created by setupMux after local playback starts. Player handlers reach it through `?.`, so
     * Mux only receives events once playLocal has run.
     */
    var muxHandler: MuxHandler? = null
    /**
     * True only when the launching intent carries a non-null session string, which processReceiver
     * copies from the Cast load data.
     */
    var inCastMode = false

    /**
     * Recreated on every initAtvReceiver call. It is released on cast disconnect, by its own
     * onStop callback, and in onDestroy, which is why every use goes through `?.`.
     */
    private var mediaSession: MediaSessionCompat? = null
    private var castReceiverContext: CastReceiverContext? = null

    /**
     * Step, in player seconds, that handleRewind and handleFastForward add or subtract for each
     * key press.
     */
    private val SEEK_PROGRESS = 10

    /*
    Player Listeners
     */
    private val playerPauseListener: (PlayerEvent.Paused) -> Unit = { handlePlayerPause(it) }
    /**
     * The listeners are held in fields so removeEventListeners can pass the same function
     * references to off() that were given to on().
     */
    private val playerPlayListener: (PlayerEvent.Play) -> Unit = { handlePlayerPlay(it) }
    private val playbackFinishedListener: (PlayerEvent.PlaybackFinished) -> Unit = { handlePlaybackFinished(it) }
    private val onErrorListener: (PlayerEvent.Error) -> Unit = { handlePlayerError(it) }
    private val onPlayingListener: (PlayerEvent.Playing) -> Unit = { handlePlaying(it) }
    private val playerReadyListener: (PlayerEvent.Ready) -> Unit = { handlePlayerReady(it) }
    /**
     * addEventListeners does not register this one. It is handed to PlayerConfigurator.play
     * instead, yet removeEventListeners still unregisters it alongside the others.
     */
    private val playerReadyUiListener: (PlayerEvent.Ready) -> Unit = { handlePlayerReadyUi(it) }
    private val onStartBufferingListener: (PlayerEvent.StallStarted) -> Unit = { handleStartBuffering(it) }
    private val onStopBufferingListener: (PlayerEvent.StallEnded) -> Unit = { handleStopBuffering(it) }

    /*
    Listeners
     */

    private fun handlePlayerError(it: PlayerEvent.Error) {
        // Listeners are detached first, so no stall or pause events reach views that are torn down
        // below. The message carries the player's error code, is shown with an OK button, and is
        // reported to Mux as an internal error.
        removeEventListeners()

        val message = "Player Error (${it.code}): ${it.message}"
        val exception = Exception(message)

        binding.playerLoadingView.showErrorView(message, Strings.button_ok)
        exception.printStackTrace()
        // Removes the player view from the root, so the loading view's error state is what remains
        // on screen.
        binding.playerActivityRoot.removeView(wbPlayerView)

        muxHandler?.bitmovinMux?.internalError(exception)

        // Errors with code General are only shown and sent to Mux. Every other code is also sent
        // to Sentry at FATAL level.
        if (it.code != PlayerErrorCode.General) {
            Sentry.captureMessage(message, SentryLevel.FATAL)
        }
    }

    private fun handlePlaying(it: PlayerEvent.Playing) {
        muxHandler?.bitmovinMux?.playing()
    }

    private fun handleStartBuffering(it: PlayerEvent.StallStarted) {
        // While the seek bar has focus, stalls do not bring up the loading overlay, so scrubbing
        // with the D-pad is not covered by it.
        if (!wbPlayerView.binding.wbSeekBar.isFocused) {
            binding.playerLoadingView.show()
        }
    }

    private fun handleStopBuffering(it: PlayerEvent.StallEnded) {
        binding.playerLoadingView.dismiss()

        val infoView = wbPlayerView.binding.infoLayout
        // showInfoPanel re-reads playbackVideoData, so an open info panel gets fresh bitrate and
        // resolution lines after each stall.
        if (infoView.visibility == View.VISIBLE) {
            showInfoPanel()
        }
    }

    /**
     * Publishes the current item to the Cast receiver side: metadata, a PLAYING state at the
     * initial seek, and the track list on the media status. Positions are whole seconds times
     * 1000; for example, initialSeekSeconds 95.7 becomes 95, which becomes 95000 ms. A null seek
     * gives 0. Duration is the video's runtime seconds times 1000, or 0 when the runtime is
     * unknown.
     */
    private fun playAtvReceiver() {
        val positionMillis: Long = (presenter.initialSeekSeconds?.toLong() ?: 0) * 1000
        val durationSeconds: Long = presenter.video?.runtimeSeconds()?.toLong() ?: 0

        val imageUrl = getCastSessionImage()

        val metaDataCompat = MediaMetadataCompat.Builder()
            .putString(MediaMetadataCompat.METADATA_KEY_TITLE, presenter.video?.displayTitle)
            .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE, presenter.video?.displayTitle)
            .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE, presenter.video?.assetName)
            .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON_URI, imageUrl)
            .putLong(MediaMetadataCompat.METADATA_KEY_DURATION, durationSeconds * 1000)
            .build()

        val playbackStateCompat = PlaybackStateCompat.Builder()
            .setState(PlaybackStateCompat.STATE_PLAYING, positionMillis, 1f)
            .build()

        // Clears earlier status modifications before setting the supported command and tracks, so
        // values from a previous asset are not carried over.
        val mediaStatusModifier = CastReceiverContext.getInstance().mediaManager.mediaStatusModifier
        mediaStatusModifier.clear()
        mediaStatusModifier.setMediaCommandSupported(4096L, true)
        // The track list is only applied when mediaInfoModifier is non-null.
        mediaStatusModifier.mediaInfoModifier?.setMediaTracks(loadMediaTrackList())

        mediaSession?.setMetadata(metaDataCompat)
        mediaSession?.setCaptioningEnabled(true)
        mediaSession?.setPlaybackState(playbackStateCompat)
    }

    /**
     * Builds Cast track entries from wbPlayerView's subtitle and audio lists. Each entry uses its
     * list index as the track id, and takes its content id from the url and its language and name
     * from the label.
     */
    private fun loadMediaTrackList(): MutableList<MediaTrack> {
        val mTracks: MutableList<MediaTrack> = emptyList<MediaTrack>().toMutableList()

        if (wbPlayerView.subtitleList.isNotEmpty()){
            for (i in 0 until wbPlayerView.subtitleList.size) {
                val subtitle = wbPlayerView.subtitleList[i]
                subtitle.id

                // The id is the subtitle's position in subtitleList. The TracksUpdater listener in
                // initAtvReceiver later picks tracks by name, not by id.
                val mediaTrack = MediaTrack.Builder(i.toLong(), MediaTrack.TYPE_TEXT)
                    .setSubtype(MediaTrack.SUBTYPE_SUBTITLES)
                    .setContentId(subtitle.url)
                    .setContentType(VttTracks.vttMimeType)
                    .setLanguage(subtitle.language)
                    .setName(subtitle.label)
                    .build()
                mTracks.add(mediaTrack)
            }
            if (wbPlayerView.audioList.isNotEmpty()) {
                for (i in 0 until wbPlayerView.audioList.size) {
                    val audio = wbPlayerView.audioList[i]
                    audio.id

                    val mediaTrack = MediaTrack.Builder(i.toLong(), MediaTrack.TYPE_AUDIO)
                        .setContentId(audio.url)
                        .setContentType(VttTracks.vttMimeType)
                        .setLanguage(audio.language)
                        .setName(audio.label)
                        .build()
                    mTracks.add(mediaTrack)
                }
            }
        }

        return mTracks
    }

    /**
     * Flips the presenter flag and then saves it. The icon changes only when the presenter calls
     * back onFavorite or onFavoriteError.
     */
    private fun handleFavoriteToggle(view: View) {
        presenter.isFavorite = !presenter.isFavorite
        presenter.saveFavorite()
    }

    /**
     * Both onCreate and onNewIntent call this. Each call releases any previous session and creates
     * a new MediaSessionCompat. The session is only activated and wired up when a receiver context
     * exists on a television where isFireTV() is false; otherwise it returns null. Callers run
     * initAll unless the returned manager's onNewIntent returns true for the intent.
     */
    private fun initAtvReceiver(): MediaManager? {
        mediaSession?.release()
        mediaSession = MediaSessionCompat(this, "ANDROID_TV_RECEIVER")
        castReceiverContext = CastReceiverContext.getInstance()
        var mediaManager: MediaManager? = null
        if (castReceiverContext != null && isTelevision() && !isFireTV()) {
            mediaSession?.isActive = true
            mediaSession?.setCaptioningEnabled(true)

            mediaManager =
                castReceiverContext?.mediaManager

            // mediaSession was assigned a few statements earlier on this same path, so the `!!`
            // here operates on the new session.
            mediaManager?.setSessionCompatToken(mediaSession!!.sessionToken)
            mediaManager?.setMediaLoadCommandCallback(MediaLoadHandler(this))
            // Handles track selections sent from a Cast sender. For text, the first selected
            // track's name picks the subtitle, with "Off" used when the name is null; an empty
            // selection clears the subtitle. For audio, the first track's name picks the audio,
            // and an empty selection changes nothing. In every case the selected ids are written
            // back as active track ids on the media status.
            mediaManager?.setMediaCommandCallback(
                TracksUpdater().apply {
                    setListener { trackType, mediaTracks ->
                        when(trackType){
                            MediaTrack.TYPE_TEXT -> {
                                if(mediaTracks.isNotEmpty()){
                                    wbPlayerView.setCurrentSubtitle(mediaTracks.first().name ?: "Off")
                                } else {
                                    wbPlayerView.bitmovinPlayer?.setSubtitle(null)
                                }
                            }
                            MediaTrack.TYPE_AUDIO -> {
                                if (mediaTracks.isNotEmpty()){
                                    wbPlayerView.setCurrentAudio(mediaTracks.first().name ?: "Off")
                                }
                            }
                        }
                        CastReceiverContext.getInstance().mediaManager.mediaStatusModifier.setActiveTrackIds(mediaTracks.map { it.id }.toLongArray())
                    }
                }
            )

            // Maps media-session transport commands to the player and publishes the resulting
            // state. Positions go from player seconds to milliseconds through a whole-second cut;
            // for example, pausing at 61.8 s reports 61000 ms. A missing player reports 0.
            mediaSession?.setCallback(object : MediaSessionCompat.Callback() {
                override fun onPause() {
                    bitmovinPlayer?.pause()
                    wbPlayerView.setVisible(true)
                    val playbackStateCompat = PlaybackStateCompat.Builder()
                        .setActions(PlaybackStateCompat.ACTION_STOP)
                        .setState(
                            PlaybackStateCompat.STATE_PAUSED,
                            (bitmovinPlayer?.currentTime?.toLong() ?: 0) * 1000,
                            0f
                        )
                        .build()

                    mediaSession?.setPlaybackState(playbackStateCompat)
                }

                override fun onPlay() {
                    bitmovinPlayer?.play()
                    wbPlayerView.setVisible(true)
                    val playbackStateCompat = PlaybackStateCompat.Builder()
                        .setState(
                            PlaybackStateCompat.STATE_PLAYING,
                            (bitmovinPlayer?.currentTime?.toLong() ?: 0) * 1000,
                            1f
                        )
                        .build()

                    mediaSession?.isActive = true
                    mediaSession?.setPlaybackState(playbackStateCompat)
                }

                // pos arrives in milliseconds while the player seeks in seconds, so 90500 becomes
                // 90.5. The reported state uses pos unchanged.
                override fun onSeekTo(pos: Long) {
                    super.onSeekTo(pos)
                    bitmovinPlayer?.seek(pos / 1000.0)
                    val playbackState: PlaybackStateCompat = PlaybackStateCompat.Builder()
                        .setState(PlaybackStateCompat.STATE_PLAYING, pos, 1f)
                        .build()
                    mediaSession?.isActive = true
                    mediaSession?.setPlaybackState(playbackState)
                }

                // Deactivates and releases the session but keeps the field set, unlike
                // onApplicationDisconnected, which also nulls it.
                override fun onStop() {
                    super.onStop()
                    mediaSession?.isActive = false
                    mediaSession?.release()
                }
            })

            // When the sender disconnects, the callback unregisters itself before finishing the
            // activity. Each initAtvReceiver call on a receiver-capable TV registers a new
            // callback of this kind.
            castReceiverContext?.registerEventCallback(object : CastReceiverContext.EventCallback() {
                override fun onSenderConnected(senderInfo: SenderInfo) {}
                override fun onSenderDisconnected(senderDisconnectedEventInfo: SenderDisconnectedEventInfo) {
                    CastReceiverContext.getInstance().unregisterEventCallback(this)
                    finish()
                }
            })
        }

        return mediaManager
    }

    /**
     * Reports completion to Mux and analytics; the position is sent as -1 when there is no player.
     * The Observable chain then saves progress and continues on the main thread to start autoplay.
     * Its subscription goes into presenter.disposables so the presenter owns its disposal.
     */
    private fun handlePlaybackFinished(it: PlayerEvent.PlaybackFinished) {
        muxHandler?.bitmovinMux?.finish()

        val provider = PlayerActivityProvider
        provider.analyticsProvider?.sendPlayerComplete(
            provider.userId,
            presenter.title?.displayName,
            presenter.video?.id ?: 0,
            presenter.title?.id,
            presenter.dashUrl,
            bitmovinPlayer?.currentTime?.toLong() ?: -1,
            downloadItem != null
        )

        // There is no subscribeOn, so the flatMap step runs on the thread that delivered the
        // event. observeOn only moves the resolve and error callbacks onto the main thread.
        Observable.just(true)
            .flatMap { handleFinishedSaveProgress(it) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ handleFinishedResolve(it) }, { handleFinishedError(it) })
            .let { presenter.disposables.add(it) }
    }

    /**
     * Saves the offline copy first, then the server-side watchlist position. The server save is
     * skipped when lastWatchlistFetched is null. getCurrentProgress also refreshes the activity
     * result.
     */
    private fun handleFinishedSaveProgress(b: Boolean): Observable<Boolean> {
        saveProgressOfflineIfNeeded()

        presenter.lastWatchlistFetched?.apply {
            presenter.saveLastPlaybackPosition(this, getCurrentProgress())
        }
        return Observable.just(true)
    }

    private fun handleFinishedResolve(b: Boolean) {
        Timber.i("Playback finished reached")

        val upNextView = binding.upNextView
        // While the up-next card is visible, the switch is left to the card, whose force-next
        // listener calls resolveAutoPlay.
        if (upNextView.visibility != View.VISIBLE) {
            resolveAutoPlay()
        }
    }

    private fun handleFinishedError(t: Throwable) {
        Timber.w(t)
    }

    private fun handlePlayerPause(it: PlayerEvent.Paused) {
        // Mux and analytics are skipped while the activity is finishing, so pauses during
        // tear-down are not reported as user pauses. The media session still gets the PAUSED state
        // below.
        if (!this.isFinishing) {
            muxHandler?.bitmovinMux?.pause()

            val provider = PlayerActivityProvider
            provider.analyticsProvider?.sendPlayerPause(
                provider.userId,
                presenter.title?.displayName,
                presenter.video?.id ?: 0,
                presenter.title?.id,
                presenter.dashUrl,
                bitmovinPlayer?.currentTime?.toLong() ?: -1,
                downloadItem != null
            )
        }
        // A paused state offers only the STOP action, and its playback speed is 0.
        val playbackStateCompat = PlaybackStateCompat.Builder()
            .setActions(PlaybackStateCompat.ACTION_STOP)
            .setState(
                PlaybackStateCompat.STATE_PAUSED,
                (bitmovinPlayer?.currentTime?.toLong() ?: 0) * 1000,
                0f
            )
            .build()

        mediaSession?.setPlaybackState(playbackStateCompat)
    }

    private fun handlePlayerPlay(it: PlayerEvent.Play) {
        muxHandler?.bitmovinMux?.play()

        // Resume analytics are sent only when the whole-second position is not 0 and the player
        // view is visible. For example, a Play at 0.6 s cuts to 0 and is not counted; the start is
        // reported by handlePlayerReadyUi instead. The view is INVISIBLE while showLoading is in
        // effect.
        if (bitmovinPlayer?.currentTime?.toLong() != 0L && wbPlayerView.bitmovinPlayerView.visibility == View.VISIBLE) {
            val provider = PlayerActivityProvider
            provider.analyticsProvider?.sendPlayerResume(
                provider.userId,
                presenter.title?.displayName,
                presenter.video?.id ?: 0,
                presenter.title?.id,
                presenter.dashUrl,
                bitmovinPlayer?.currentTime?.toLong() ?: -1,
                downloadItem != null
            )
        }
        val playbackStateCompat = PlaybackStateCompat.Builder()
            .setState(
                PlaybackStateCompat.STATE_PLAYING,
                (bitmovinPlayer?.currentTime?.toLong() ?: 0) * 1000,
                1f
            )
            .build()

        mediaSession?.isActive = true
        mediaSession?.setPlaybackState(playbackStateCompat)
    }

    private fun handlePlayerReady(it: PlayerEvent.Ready) {
        // checkAutoPlay runs on Ready as well, so an asset that loads already past its credit
        // start, or inside its last 10 seconds, shows up-next at once.
        muxHandler?.bitmovinMux?.buffering()
        checkAutoPlay()
    }

    /**
     * The order matters here. showDisclaimer may pause the player, and resolveWatermark only
     * starts the watermark while playing, so after a disclaimer the watermark stays stopped until
     * handleDisclaimerFinished calls resolveWatermark again. Periodic progress sending, receiver
     * publishing on non-isFireTV() televisions, and the analytics start event follow.
     */
    private fun handlePlayerReadyUi(it: PlayerEvent.Ready) {
        wbPlayerView.preloadThumbnail(presenter.initialSeekSeconds)
        wbPlayerView.selectDefaultSubtitle()
        showDisclaimer()
        dismissLoading()
        resolveWatermark()
        presenter.sendProgressPeriodically()

        if (isTelevision() && !isFireTV()) {
            playAtvReceiver()
        }
        val provider = PlayerActivityProvider
        provider.analyticsProvider?.sendPlayerStart(
            provider.userId,
            presenter.title?.displayName,
            presenter.video?.id ?: 0,
            presenter.title?.id,
            presenter.dashUrl,
            bitmovinPlayer?.currentTime?.toLong() ?: -1,
            downloadItem != null
        )
    }

    /*
    Stream Helpers
     */

    private fun prepareStreams() {
        // Listeners are attached before any source loads, so Ready and Error are not missed.
        // resolveAutoPlay removes them before calling this again, which keeps registrations from
        // piling up.
        addEventListeners()

        val fromDownloadsParam = intent?.getBooleanExtra(argFromDownloads, false) ?: false
        val anyDownloadStarted = presenter.assetId?.let { DownloadManager.getDownloadItem(it) != null } == true

        // The first match wins. Downloads plus an existing download item gives offline; Wi-Fi or
        // Ethernet gives online; another connection gives online only when streamOnCellular allows
        // it, otherwise a dialog whose cancel finishes; no connection gives offline. For example,
        // a download launch on Wi-Fi still plays offline because that branch is checked first.
        when {
            fromDownloadsParam && anyDownloadStarted -> prepareOfflineStreams()
            isWifi() || isEthernet() -> prepareOnlineStreams()
            isConnected() -> if (PlayerActivityProvider.streamOnCellular) {
                prepareOnlineStreams()
            } else {
                showStreamWifiOnlyDialog({ prepareOnlineStreams() }, { finish() })
            }
            else -> prepareOfflineStreams()
        }
    }

    /**
     * Starts the presenter's stream-data fetch; its onPlay callback later picks cast or local
     * playback. Extra details are fetched only when the layout contains detailsRootView.
     */
    private fun prepareOnlineStreams() {
        presenter.fetchData()

        if (findViewById<View>(R.id.detailsRootView) != null) {
            presenter.fetchMoreInfo()
        }
    }

    /**
     * Plays the downloaded copy of the current asset, locally or on a connected cast session.
     */
    private fun prepareOfflineStreams() {
        // If DownloadManager has no streaming item for the asset, this returns without starting
        // playback. The `!!` on assetId and on the player throws inside this try, which ends in
        // the offline-playback toast and finish.
        try {
            // Initialize download item from downloads list
            downloadItem = DownloadManager.getStreamingItem(assetId!!) ?: return

            presenter.title = downloadItem?.title
            presenter.video = downloadItem?.video
            wbPlayerView.binding.titleView.text = presenter.resolveTitle()

            // asset name
            wbPlayerView.binding.assetNameView.text =
                if (!downloadItem?.additionalInfo.isNullOrBlank())
                    "${downloadItem?.additionalInfo} ${downloadItem?.title?.displayName}"
                else downloadItem?.video?.assetName

            // startOver forces 0.0. Otherwise playback resumes at the download's saved
            // currentSeek, which saveProgressOfflineIfNeeded maintains.
            if (!presenter.startOver) {
                presenter.initialSeekSeconds = downloadItem?.currentSeek
            } else {
                presenter.initialSeekSeconds = 0.0
            }

            // Forensic videos take their stream data from the forensic info
            if (downloadItem?.video?.forensicUrlRequired == true) {
                presenter.mediaKey = downloadItem?.videoForensics?.mediaKey
                presenter.streamingUrl = Uri.parse(downloadItem?.videoForensics?.drmMpegDashUrl)
                presenter.dashUrl = downloadItem?.videoForensics?.drmMpegDashUrl
            } else {
                presenter.mediaKey = downloadItem?.videoStream?.mediaKey
                presenter.streamingUrl = Uri.parse(downloadItem?.videoStream?.drmMpegDashUrl)
                presenter.dashUrl = downloadItem?.videoStream?.drmMpegDashUrl
            }

            // The DRM flag changes only when licenseUrl is non-null: an empty string marks the
            // asset unprotected, and null leaves the previous value.
            downloadItem?.licenseUrl?.let { presenter.videoInfoRules.isDRMprotected = it.isNotEmpty() }

            // The configurator points at the download's own url and license, not the presenter's
            // streaming url. It is only used when no cast session exists.
            val playerConfigurator = PlayerConfigurator.Builder()
                .assetId(assetId)
                .context(this)
                .dashUrl(downloadItem?.url ?: "")
                .licenseUrl(downloadItem?.licenseUrl ?: "")
                .assetName(downloadItem?.video?.assetName ?: "")
                .videoId(titleId.toString())
                .playerView(wbPlayerView.bitmovinPlayerView)
                .player(wbPlayerView.bitmovinPlayerView.player!!)
                .build()

            val castSession: CastSession? = castContext?.sessionManager?.currentCastSession
            if (castSession != null) {
                // Passes fromBeginning as true, so the receiver starts at 0 for startOver or at
                // the download's saved seek otherwise. Throws into the catch if mediaKey is null.
                playCast(castContext?.sessionManager?.currentCastSession!!, presenter.mediaKey!!, presenter.streamingUrl.toString(), true)
            } else {
                // Marks the seek as known so onPause will start saving progress for this playback.
                presenter.initialSeekFetched = true
                playerConfigurator.play(presenter.initialSeekSeconds, presenter.subtitles, false, playerReadyUiListener)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Toast.makeText(this, Strings.error_offline_playback, Toast.LENGTH_SHORT).show()
            finish()
        }
    }

    /**
     * Starts online playback with the presenter's DASH url, license url, token and thumbnail
     * track, then creates the Mux handler for this session. A null presenter.dashUrl throws at
     * `!!`.
     */
    private fun playLocal(subtitles: List<VideoWebVtt>?) {
        PlayerConfigurator.Builder()
            .assetId(assetId)
            .context(this)
            .dashUrl(presenter.dashUrl!!)
            .licenseUrl(presenter.drmToken.license.widevine)
            .drmToken(presenter.drmToken.token)
            .assetName(presenter.video?.assetName ?: "")
            .videoId(titleId.toString())
            .thumbnailUrl(presenter.video?.validVttUrl())
            .playerView(wbPlayerView.bitmovinPlayerView)
            .player(wbPlayerView.bitmovinPlayerView.player!!)
            .build()
            .play(presenter.initialSeekSeconds, subtitles, true, playerReadyUiListener)
        setupMux()
    }

    /**
     * Each call adds a further registration for every listener, so the calls must stay paired with
     * removeEventListeners. With no player, nothing is registered.
     */
    private fun addEventListeners() {
        bitmovinPlayer?.on<PlayerEvent.Paused>(playerPauseListener)
        bitmovinPlayer?.on<PlayerEvent.Play>(playerPlayListener)
        bitmovinPlayer?.on<PlayerEvent.PlaybackFinished>(playbackFinishedListener)
        bitmovinPlayer?.on<PlayerEvent.Ready>(playerReadyListener)
        bitmovinPlayer?.on<PlayerEvent.Error>(onErrorListener)
        bitmovinPlayer?.on<PlayerEvent.Playing>(onPlayingListener)
        bitmovinPlayer?.on<PlayerEvent.StallStarted>(onStartBufferingListener)
        bitmovinPlayer?.on<PlayerEvent.StallEnded>(onStopBufferingListener)
    }

    private fun removeEventListeners() {
        bitmovinPlayer?.off(playerPauseListener)
        bitmovinPlayer?.off(playerPlayListener)
        bitmovinPlayer?.off(playbackFinishedListener)
        bitmovinPlayer?.off(playerReadyListener)
        bitmovinPlayer?.off(onErrorListener)
        bitmovinPlayer?.off(onPlayingListener)
        bitmovinPlayer?.off(onStartBufferingListener)
        bitmovinPlayer?.off(onStopBufferingListener)
        bitmovinPlayer?.off(playerReadyUiListener)
    }

    /**
     * Besides returning the position in seconds, this sets RESULT_OK with current_time and
     * duration, using 0.0 when there is no player. The latest call therefore decides what an
     * ActivityResultLauncher caller receives.
     */
    override fun getCurrentProgress(): Double {
        val currentTime = bitmovinPlayer?.currentTime ?: 0.0
        val duration = bitmovinPlayer?.duration ?: 0.0
        // Save the current time and duration into the result intent
        val intent = Intent()
        intent.putExtra("current_time", currentTime)
        intent.putExtra("duration", duration)
        setResult(Activity.RESULT_OK, intent)

        return currentTime
    }

    override fun onResume() {
        super.onResume()
        wbPlayerView.onHostResume()
        // On TV the play/pause button takes focus so the first D-pad press has a target.
        if (isTelevision()) {
            wbPlayerView.binding.playerPausePlay.requestFocus()
        }
    }

    override fun onPause() {
        super.onPause()
        wbPlayerView.onHostPause()

        // On TV, leaving the screen pauses playback; elsewhere playback is left running, which
        // picture-in-picture relies on.
        if (isTelevision()) {
            bitmovinPlayer?.pause()
        }

        // Progress is saved only after a duration is known and the initial seek was applied, so a
        // not-yet-loaded player cannot write its starting position over the stored one.
        if ((bitmovinPlayer?.duration ?: 0.0) > 0 && presenter.initialSeekFetched) {
            saveProgressOfflineIfNeeded()
            saveProgressForTelevision()
        }
    }

    override fun onStart() {
        wbPlayerView.onHostStart()
        super.onStart()
    }

    override fun onStop() {
        super.onStop()
        wbPlayerView.onHostStop()
    }

    /**
     * Stores where offline playback stopped. Within 5 seconds of the end, the seek resets to 0.0
     * so the next play starts over. For example, duration 1200 at 1196.5 leaves 3.5, so 0.0 is
     * stored; at 600.0, 600.0 is stored. The entry is stamped with the time, mirrored into
     * watchListDetail as text, flagged as viewed offline when disconnected, and saved under its
     * assetId.
     */
    private fun saveProgressOfflineIfNeeded() {
        downloadItem?.let {
            bitmovinPlayer?.let { player ->
                if (player.duration - player.currentTime >= 5.0) {
                    it.currentSeek = player.currentTime
                } else {
                    it.currentSeek = 0.0
                }

                it.updatedDate = Date()
                it.watchListDetail = WatchListDetail(lastPosition = it.currentSeek.toString())
                it.viewedInOffline = !isConnected()

                DownloadPreferences.from(this)?.saveItem(it.assetId, it)
            }
        }
    }

    /**
     * Only start, end and failure events act. A started session loads the current stream onto the
     * receiver, but only once the presenter holds a mediaKey. End and start or resume failures
     * release the local media session and null it. onApplicationConnected and
     * onApplicationDisconnected are plain helpers, not listener overrides.
     */
    private fun setupCastListener() {
        castSessionManagerListener = object : SessionManagerListener<CastSession> {
            fun onApplicationConnected(castSession: CastSession) {
                presenter.mediaKey?.let { mediaKey ->
                    playCast(castSession, mediaKey, presenter.streamingUrl.toString(), false)
                    invalidateOptionsMenu()
                }
            }

            override fun onSessionResumeFailed(castSession: CastSession, error: Int) {
                onApplicationDisconnected()
            }

            override fun onSessionStartFailed(castSession: CastSession, error: Int) {
                onApplicationDisconnected()
            }

            override fun onSessionResumed(castSession: CastSession, wasSuspended: Boolean) {}
            override fun onSessionEnding(castSession: CastSession) {}
            override fun onSessionResuming(castSession: CastSession, sessionId: String) {}
            override fun onSessionSuspended(castSession: CastSession, reason: Int) {}

            override fun onSessionEnded(castSession: CastSession, error: Int) {
                onApplicationDisconnected()
            }

            override fun onSessionStarting(castSession: CastSession) {}

            override fun onSessionStarted(castSession: CastSession, sessionId: String) {
                onApplicationConnected(castSession)
            }

            fun onApplicationDisconnected() {
                Timber.i("APPLICATION DISCONNECT")
                mediaSession?.isActive = false
                mediaSession?.release()
                mediaSession = null
            }

        }

        castContext?.sessionManager?.addSessionManagerListener(castSessionManagerListener!!, CastSession::class.java)
    }

    /**
     * Every call registers another status callback that rebuilds the options menu. Three feature
     * categories map to MOVIE; every other category, including a null one, maps to TV_SHOW.
     * Receiver-side autoplay is flagged only when an episode list is present and this is not a
     * special event.
     */
    private fun playCast(castSession: CastSession, mediaKey: String, dashUrl: String, fromBeginning: Boolean) {
        val remoteMediaClient = castSession.remoteMediaClient ?: return

        remoteMediaClient.registerCallback(object : RemoteMediaClient.Callback() {
            override fun onStatusUpdated() {
                invalidateOptionsMenu()
            }
        })

        val imageUrl = getCastSessionImage()

        val type = when(presenter.title?.category) {
            TitleCategoryEnum.THEATRICAL_FEATURES -> CustomMediaInfo.MediaType.MOVIE
            TitleCategoryEnum.MADE_FOR_VIDEO_FEATURES -> CustomMediaInfo.MediaType.MOVIE
            TitleCategoryEnum.ANIMATED_FEATURES -> CustomMediaInfo.MediaType.MOVIE
            else -> CustomMediaInfo.MediaType.TV_SHOW
        }

        val autoplaySpecialEvent = intent?.getBooleanExtra(argAutoplaySpecialEvent, false) ?: false
        val customMedia = CustomMediaInfo(
            PlayerActivityProvider.castSenderId.label,
            dashUrl,
            PlayerActivityProvider.authToken,
            type,
            presenter.title?.parentTitleDisplayName ?: "none",
            presenter.title?.parentTitleDisplayName,
            getMediaInfoSubtitle(),
            Uri.parse(imageUrl),
            presenter.titleId ?: -1,
            assetId ?: -1,
            mediaKey,
            presenter.videoInfoRules.isDRMprotected,
            presenter.watermarksEnabled,
            presenter.video?.runtimeSeconds()?.toLong() ?: 0L,
            false,
            presenter.subtitles,
            !assetDtoList.isNullOrEmpty() && !autoplaySpecialEvent,
            autoplaySpecialEvent,
            presenter.startOver,
            assetDtoList,
            fromDownloads
        ).toMediaInfo()

        // There are three cases. startOver with fromBeginning sends 0. Without startOver,
        // fromBeginning sends the initial seek, so 42.9 becomes 42 and then 42000 ms. Without
        // fromBeginning, as when a session starts mid-play, it sends the local position, so 300.4
        // becomes 300000 ms.
        val milliseconds = if (presenter.startOver && fromBeginning) {
            0
        } else {
            val currentSeekSeconds = if (!presenter.startOver && fromBeginning) {
                presenter.initialSeekSeconds?.toInt() ?: 0
            } else {
                bitmovinPlayer?.currentTime?.toInt() ?: 0
            }
            (currentSeekSeconds * 1000)
        }

        val mediaLoadRequest = MediaLoadRequestData.Builder()
            .setMediaInfo(customMedia)
            .setAutoplay(true)
            .setCurrentTime(milliseconds.toLong())
            .build()

        remoteMediaClient.load(mediaLoadRequest)
    }

    /**
     * The presenter's onCheckAutoPlay and Ready events both call this. It exits when the list is
     * empty, the player is paused or the duration is not yet positive.
     */
    fun checkAutoPlay() {
        if (assetDtoList?.isEmpty() == true || bitmovinPlayer?.isPaused == true || (bitmovinPlayer?.duration ?: 0.0) <= 0.0) {
            return // return early if there is nothing to do
        }

        bitmovinPlayer?.let { player ->
            val currentTime = player.currentTime
            val timeRemainingInSeconds = (player.duration - currentTime).toInt()
            val creditStartTime = presenter.video?.creditStartSeconds

            // A known credit start takes priority: up-next appears once the position reaches it,
            // and the card is not hidden before then. Without one, up-next appears in the last 10
            // seconds; for example, duration 1800.0 at 1791.5 truncates to 8, so
            // resolveCurrentPosition(8) runs. Otherwise the card is hidden.
            when {
                creditStartTime != null -> if (creditStartTime <= currentTime) resolveCurrentPosition()
                timeRemainingInSeconds <= 10 -> resolveCurrentPosition(timeRemainingInSeconds)
                else -> runOnUiThread { binding.upNextView.visibility = View.GONE }
            }
        }
    }

    /**
     * Does nothing while the countdown is running or after shutDown is set on the view. The next
     * episode is the list entry after the current one, so an asset missing from the list (-1)
     * shows index 0 as next. Nothing is shown when the current asset is the last entry.
     */
    private fun resolveCurrentPosition(remainingSeconds: Int = 0) {
        with(binding) {
            if (upNextView.isRunning || upNextView.shutDown) return
            val currentEpisodePosition = getCurrentEpisodePosition()

            assetDtoList?.let {
                if (currentEpisodePosition != it.lastIndex) {
                    val nextEpisode = it[currentEpisodePosition + 1]
                    runOnUiThread {
                        with(binding) {
                            upNextView.bind(
                                nextEpisode.title,
                                nextEpisode.episode,
                                nextEpisode.thumbUrl
                            )
                            upNextView.fadeIn()
                            upNextView.startRunning(remainingSeconds)
                            upNextView.setOnForceNextListener {
                                resolveAutoPlay()
                            }
                            if (isTelevision()) {
                                upNextView.focusParent()
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Linear scan comparing against presenter.assetId. The first match wins, and the result is -1
     * when there is no list or no match.
     */
    private fun getCurrentEpisodePosition(): Int {
        assetDtoList?.let {
            for (i in it.indices) {
                if (it[i].assetId == presenter.assetId) {
                    return i
                }
            }
        }
        return -1
    }

    /**
     * Called after manual seeks, so a card shown near the end goes away when the user jumps. The
     * null-safe lookup tolerates layouts without the view.
     */
    fun removeUpNextView() {
        findViewById<UpNextView>(R.id.upNextView)?.stopAndHide()
    }

    /**
     * Switches playback to the next episode. The current player is paused, its listeners are
     * detached because prepareStreams adds them again, the presenter is reset, and both ids move
     * to the next entry. For example, with three episodes, index 1 advances to 2 and index 2
     * finishes. A null list, or an empty one where -1 equals lastIndex, also finishes.
     */
    private fun resolveAutoPlay() {
        assetDtoList?.let {
            val currentEpisodePosition = getCurrentEpisodePosition()
            if (currentEpisodePosition != it.lastIndex) {
                val nextPosition = currentEpisodePosition + 1
                val nextEpisode = it[nextPosition]

                hideSystemUILeanBack()
                bitmovinPlayer?.pause()
                removeEventListeners()
                wbPlayerView.binding.centralControls?.visibility = View.INVISIBLE
                presenter.reset()
                assetId = nextEpisode.assetId
                titleId = nextEpisode.titleId
                presenter.assetId = assetId
                presenter.titleId = titleId

                // The up-next reset, loading view and prepareStreams run 100 ms later on the main
                // thread, after the ids above have been switched.
                Handler(Looper.getMainLooper()).postDelayed({
                    runOnUiThread {
                        with(binding) {
                            upNextView.fadeOut()
                            upNextView.startOver()
                            wbPlayerView.setReady(true)
                        }

                        showLoading()
                        prepareStreams()
                    }
                }, 100)
            } else {
                finish()
            }
        } ?: finish()
    }

    /**
     * Uses the first non-null portrait image url of the root title. The fallback is the
     * placeholder, which also replaces a blank url.
     */
    private fun getCastSessionImage(): String {
        val url = presenter.rootTitle?.defaultImagePortraitLargeThumbnailUrl?.url
            ?: presenter.rootTitle?.defaultImagePortraitPreviewUrl?.url
            ?: presenter.rootTitle?.defaultImagePortraitLargePreviewUrl?.url
            ?: presenter.rootTitle?.defaultImagePortraitLargeThumbnailUrl?.url
            ?: presenter.rootTitle?.defaultImagePortraitThumbnailUrl?.url
            ?: PLACEHOLDER_URL

        if (url.isNotBlank()) {
            return url
        }
        return PLACEHOLDER_URL // placeholder
    }

    /**
     * For episodes it returns the string_season_episode format filled with the watchlist season
     * and episode numbers, each 0 when unknown, then a space and the title's display name. Other
     * titles get the video's displayTitle, and a missing title gives null. playCast sends this as
     * the receiver's subtitle line.
     */
    private fun getMediaInfoSubtitle(): String? {
        val title = presenter.title ?: return null

        return if (title.category == TitleCategoryEnum.EPISODE) {
            val seasonNumber = presenter.lastWatchlistFetched?.seasonNumber ?: 0
            val episodeNumber = presenter.lastWatchlistFetched?.episodeNumber ?: 0
            String.format(getString(Strings.string_season_episode), seasonNumber, episodeNumber) + " ${title.displayName}"
        } else {
            presenter.video?.displayTitle
        }
    }

    /**
     * Built like getMediaInfoSubtitle, except that non-episodes fall back to the video's
     * assetName. It feeds the on-screen asset label.
     */
    private fun getAssetName(): String? {
        val title = presenter.title ?: return null

        return if (title.category == TitleCategoryEnum.EPISODE) {
            val seasonNumber = presenter.lastWatchlistFetched?.seasonNumber ?: 0
            val episodeNumber = presenter.lastWatchlistFetched?.episodeNumber ?: 0
            String.format(getString(Strings.string_season_episode), seasonNumber, episodeNumber) + " ${title.displayName}"
        } else {
            presenter.video?.assetName
        }
    }

    private fun resolveAssetName() {
        wbPlayerView.binding.assetNameView.text = getAssetName()
    }

    /**
     * Captures the current display size for Mux. bitmovinPlayer must be set, or the `!!` throws.
     * Each call replaces muxHandler.
     */
    private fun setupMux() {
        val size = Point()
        windowManager.defaultDisplay.getSize(size)

        muxHandler =
            MuxHandler(
                this,
                PlayerActivityProvider.partnerId,
                bitmovinPlayer!!,
                wbPlayerView.bitmovinPlayerView,
                size,
                presenter.video?.assetName,
                presenter.assetId,
                presenter.title?.id,
                presenter.video?.contentType?.queryString,
                presenter.video?.runtimeSeconds()?.toLong(),
                PlayerActivityProvider.userId.toString(),
                PlayerActivityProvider.muxEnvironmentKey,
                PlayerActivityProvider.appVersion
            )
    }

    @SuppressLint("SetTextI18n")
    private fun setupPlaybackInfoView() {
        val infoView = wbPlayerView.binding.playerInfoView

        // Hiding clears both the layout and the view's own panel state. Showing fills the texts
        // through showInfoPanel before the view reveals it.
        infoView?.setOnClickListener {
            val infoLayout = wbPlayerView.binding.infoLayout
            val detailsView = wbPlayerView.binding.detailsView

            detailsView?.isSelected = false

            if (infoLayout.visibility == View.VISIBLE) {
                infoLayout.visibility = View.GONE
                wbPlayerView.hideInfoPanel()
            } else {
                showInfoPanel()
                wbPlayerView.showInfoPanel()
            }
        }
    }

    /**
     * TV-only toggle for the details panel. Data is pushed on every click, including hiding
     * clicks, and the panel's start-over action seeks to 0.
     */
    private fun setupDetailsView() {
        val detailsView = wbPlayerView.binding.detailsView

        detailsView?.setOnClickListener {
            val detailsRootView = wbPlayerView.binding.detailsRootView
            val playerInfoView = wbPlayerView.binding.playerInfoView

            playerInfoView?.isSelected = false

            detailsRootView?.setData(
                getCastSessionImage(),
                bitmovinPlayer?.duration,
                presenter.title?.parentTitleDisplayName,
                presenter.title
            ) { seekToStart() }

            if (detailsRootView != null && detailsRootView.visibility == View.VISIBLE) {
                detailsRootView.visibility = View.GONE
                wbPlayerView.hideDetailsView()
            } else {
                wbPlayerView.showDetailsView()
            }
        }
    }

    private fun seekToStart() {
        bitmovinPlayer?.seek(0.0)
    }

    /**
     * The player view becomes visible at once, and the loading overlay is dismissed 200 ms later
     * on the main looper.
     */
    fun dismissLoading() {
        wbPlayerView.bitmovinPlayerView.visibility = View.VISIBLE
        Handler(Looper.getMainLooper()).postDelayed({ binding.playerLoadingView.dismiss() }, 200)
    }

    fun isUpNextVisible(): Boolean {
        // The `!!` throws if the current layout has no upNextView.
        val upNextView = findViewById<UpNextView>(R.id.upNextView)!!
        return upNextView.visibility == View.VISIBLE
    }

    @SuppressLint("RestrictedApi")
    private fun saveProgressForTelevision() {
        val NINETY_FIVE_PERCENT_COMPLETE = 0.95
        if (isTelevision() && !isFireTV()) {
            val currentSeekMs = (((bitmovinPlayer?.currentTime ?: 0.0).toInt()) * 1000)
            val durationMs = (((bitmovinPlayer?.duration ?: 0.0).toInt()) * 1000)
            val thresholdMs = durationMs * NINETY_FIVE_PERCENT_COMPLETE

            // The poster is the last thumbnail in the asset's list when that url is non-empty;
            // otherwise it is the placeholder.
            val thumbnail = presenter.assetThumbnail?.let { urlObject ->
                urlObject.thumbnailList?.let { thumbnailList ->
                    if (thumbnailList.isNotEmpty() && !thumbnailList.last().thumbnailUrl.isNullOrEmpty()) {
                        thumbnailList.last().thumbnailUrl!!
                    } else {
                        PLACEHOLDER_URL
                    }
                } ?: PLACEHOLDER_URL
            } ?: PLACEHOLDER_URL

            // Returns early when no TV entry point is configured, because the program needs a
            // launch intent.
            val intent = PlayerActivity.getIntent(this, assetId, titleId) ?: return

            val watchNextProgram = WatchNextProgram.Builder()
                .setType(0)
                .setWatchNextType(0)
                .setLastEngagementTimeUtcMillis(System.currentTimeMillis())
                .setLastPlaybackPositionMillis(currentSeekMs)
                .setDurationMillis(durationMs)
                .setTitle(presenter.video?.assetName)
                .setDescription(presenter.title?.log60Lines)
                .setLongDescription(presenter.title?.log60Lines)
                .setPosterArtUri(Uri.parse(thumbnail))
                .setIntent(intent)
                .setInternalProviderId(presenter.video?.mediaKey)
                .build()

            val preferences = TvPreferences.from(this)

            // A null id from preferences skips all three branches.
            preferences?.getWatchNext(assetId)?.let { id ->

                if (id.toLong() < 0) {
                    // An IllegalArgumentException from the insert is only logged. The mapping
                    // stays negative, so the next onPause tries the insert again.
                    try {
                        val uri = contentResolver.insert(
                            TvContractCompat.WatchNextPrograms.CONTENT_URI,
                            watchNextProgram.toContentValues()
                        )!!

                        val watchNextId = ContentUris.parseId(uri)
                        preferences.saveWatchNext(assetId, watchNextId)
                    } catch (exception: IllegalArgumentException) {
                        Timber.e("Possibly an incompatible device for such task")
                        exception.printStackTrace()
                    }
                } else if (currentSeekMs >= thresholdMs) {
                    contentResolver.delete(TvContractCompat.buildWatchNextProgramUri(id.toLong()), null, null)
                    preferences.deleteWatchNext(assetId)
                } else {
                    contentResolver.update(
                        TvContractCompat.buildWatchNextProgramUri(id.toLong()),
                        watchNextProgram.toContentValues(),
                        null,
                        null
                    )
                }
            }
        }
    }

    private fun setupPlayer() {
        // Must run after WBPlayerView is built and before prepareStreams, because listeners attach
        // to this reference. onCreate keeps that order.
        bitmovinPlayer = wbPlayerView.bitmovinPlayerView.player
    }

    fun handleRewind() {
        // Seeks SEEK_PROGRESS seconds back, so 120.0 becomes 110.0, and moves the thumbnail
        // preview to match. It also drops the up-next card; checkAutoPlay can bring it back later.
        bitmovinPlayer?.let { player ->
            val position = player.currentTime - SEEK_PROGRESS
            player.seek(position)
            wbPlayerView.updateThumbnailPreview(position)
            removeUpNextView()
        }
    }

    fun handleFastForward() {
        // Seeks SEEK_PROGRESS seconds forward, so 110.0 becomes 120.0, with the same preview
        // update and up-next removal as rewind.
        bitmovinPlayer?.let { player ->
            val position = player.currentTime + SEEK_PROGRESS
            player.seek(position)
            wbPlayerView.updateThumbnailPreview(position)
            removeUpNextView()
        }
    }

    private fun handleRewFfButtons(event: KeyEvent) {
        val keyCode = event.keyCode
        // A modal counts as showing when either the info layout or an existing details panel is
        // visible.
        val modalShowing = if (wbPlayerView.binding.infoLayout.visibility == View.VISIBLE) {
            true
        } else {
            wbPlayerView.binding.detailsRootView != null && wbPlayerView.binding.detailsRootView?.visibility == View.VISIBLE
        }

        // Controls are revealed unless a modal is showing on a layout that has a details panel.
        if (!modalShowing || wbPlayerView.binding.detailsRootView == null) {
            wbPlayerView.setVisible(true)
        }
        when (keyCode) {
            KeyEvent.KEYCODE_MEDIA_FAST_FORWARD -> handleFastForward()
            KeyEvent.KEYCODE_MEDIA_REWIND -> handleRewind()
        }
    }

    private fun handleDpad(event: KeyEvent) {
        val pcvb: PlaybackControlViewBinding = wbPlayerView.binding
        // While the loading overlay is up, key presses neither reveal the controls nor toggle
        // playback. The focused seek-bar and up-next handling below still runs.
        if (!binding.playerLoadingView.isShowing) {
            val infoModalShowing = pcvb.infoLayout.visibility == View.VISIBLE
            val detailsModalShowing = pcvb.detailsRootView != null && pcvb.detailsRootView?.visibility == View.VISIBLE
            val anyModalShowing = infoModalShowing || detailsModalShowing
            if (!anyModalShowing || pcvb.detailsRootView == null) {
                wbPlayerView.setVisible(true)
            }
            val playerControls = pcvb.controls
            // A center press while the controls are hidden is posted to the main looper, so
            // play/pause runs after this key dispatch has finished.
            if (playerControls.visibility != View.VISIBLE && event.keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
                Handler(Looper.getMainLooper())
                    .post { handleDpadPlayPause(pcvb) }
            }
        }

        // With the seek bar focused, left and right seek by SEEK_PROGRESS instead of only moving
        // focus.
        if (pcvb.wbSeekBar.isFocused && event.keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
            handleRewind()
        }
        if (pcvb.wbSeekBar.isFocused && event.keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
            handleFastForward()
        }
        if (isTelevision()) {
            // Controls stay focusable only while the up-next card is hidden, which keeps D-pad
            // focus on the card when it shows.
            wbPlayerView.setFocusableViews(!isUpNextVisible())
            val detailsView = pcvb.detailsView
            if (detailsView != null && detailsView.isFocused && detailsView.visibility == View.VISIBLE) {
                if (event.keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                    wbPlayerView.hideDetailsView()
                }
            }
            val infoView = wbPlayerView.binding.playerInfoView
            if (infoView != null && infoView.isFocused && infoView.visibility == View.VISIBLE) {
                if (event.keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                    wbPlayerView.hideInfoPanel()
                }
            }
        }
        // Moves focus between the up-next card and its close button, and from the button down to
        // the seek bar.
        if (binding.upNextView.isFocused && event.keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
            binding.upNextView.focusCloseButton()
        }
        if (binding.upNextView.binding.forceCloseButton.isFocused && event.keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
            pcvb.wbSeekBar.requestFocus()
        }
        if (binding.upNextView.binding.forceCloseButton.isFocused && event.keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
            wbPlayerView.setFocusableViews(false)
            binding.upNextView.focusParent()
            // restore focusability of the controls shortly after the parent took focus
            Handler(Looper.getMainLooper())
                .postDelayed({ handleDpadFocus(pcvb) }, 10)
        }
    }

    /**
     * Focuses the button and then clicks it, so play/pause goes through the button's own click
     * handling.
     */
    private fun handleDpadPlayPause(pcvb: PlaybackControlViewBinding) {
        pcvb.playerPausePlay.requestFocus()
        pcvb.playerPausePlay.performClick()
    }

    /**
     * Restores focusability on the four controls that setFocusableViews(false) turned off.
     */
    private fun handleDpadFocus(pcvb: PlaybackControlViewBinding) {
        pcvb.wbSeekBar?.isFocusable = true
        pcvb.wbFfwd?.isFocusable = true
        pcvb.wbRew?.isFocusable = true
        pcvb.playerPausePlay?.isFocusable = true
    }

    fun hideInfoPanel() {
        val infoView = wbPlayerView.binding.infoLayout
        if (infoView.visibility == View.VISIBLE) {
            infoView.visibility = View.GONE
        }
    }

    /**
     * Fills the debug panel from playbackVideoData. The bitrate is bits per second divided by
     * 1,000,000 to two decimals, so 4,500,000 shows "4.50". When no video data exists, the
     * formatted value is "0.00" while the raw value and resolution print null.
     */
    fun showInfoPanel() {
        val pcvb = wbPlayerView.binding
        pcvb.infoLayout.visibility = View.VISIBLE
        val videoQuality = bitmovinPlayer?.playbackVideoData
        val bitrate: String = String.format("%.2f", (videoQuality?.bitrate?.toDouble() ?: 0.0) / 1000 / 1000)
        pcvb.infoAssetName.text = "Asset name: ${presenter.title?.displayName}"
        pcvb.infoAssetMediaKey.text = "Media Key: ${presenter.mediaKey}"
        pcvb.infoAssetId.text = "Asset ID: ${presenter.assetId}"
        pcvb.infoAssetDrm.text = "DRM: MPEG-DASH / Widevine"
        pcvb.infoAssetStreamURL.text = "Stream URL: ${presenter.dashUrl}"
        pcvb.infoAssetBitrate.text = "Bitrate: $bitrate Mb/sec (${videoQuality?.bitrate})"
        pcvb.infoAssetResolution.text = "Resolution: ${videoQuality?.width} x ${videoQuality?.height}"
    }

    fun getDownloadItem(): DownloadItem? {
        return downloadItem
    }

    /**
     * Lets other code attach a download entry, so offline progress saving and the analytics
     * offline flag apply to it.
     */
    fun setDownloadItem(downloadItem: DownloadItem?) {
        this.downloadItem = downloadItem
    }

    /*
    Android TV ATV
     */

    @SuppressLint("MissingSuperCall")
    override fun onNewIntent(intent: Intent) {
        // Reuses this instance for a new launch. The cast and player listeners come off, since
        // initAll may register new ones, and all per-asset fields and the presenter are cleared.
        // The Cast receiver then gets first chance at the intent; otherwise initAll reads it.
        super.onNewIntent(intent)
        castSessionManagerListener?.apply {
            castContext?.sessionManager?.removeSessionManagerListener(this, CastSession::class.java)
        }
        removeEventListeners()
        assetId = null
        assetDtoList = null
        fromDownloads = false
        titleId = null
        downloadItem = null
        presenter.reset()

        if (initAtvReceiver()?.onNewIntent(intent) != true) {
            initAll(intent)
        }
    }

    /**
     * Turns a Cast load's custom JSON into the extras a normal launch uses, written into the
     * activity's current intent, then runs initAll. A null data object shows the unavailable error
     * and removes the player view. Execution then continues with every value null or defaulted.
     */
    fun processReceiver(data: JSONObject?, mediaLoadRequestData: MediaLoadRequestData) {
        if (data == null) {
            binding.playerLoadingView.showErrorView(getString(Strings.error_content_unavailable), Strings.button_ok)
            binding.playerActivityRoot.removeView(wbPlayerView)
        }

        val assetId: Long? = if (data?.has(argAssetId) == true) data.getLong(argAssetId) else null

        // startOver is optional, true by default
        val startOver: Boolean = if (data?.has(argStartOver) == true) data.getBoolean(
            argStartOver) else true

        val assetDtoList: ArrayList<AssetDto>? = if (data?.has(argListEpisodeDto) == true) {
            // The episode list must arrive as a JSON string value, because the `as String` cast
            // throws ClassCastException on any other JSON type. Gson then parses it into AssetDto
            // entries.
            val listEpisodesString = data[argListEpisodeDto] as String
            val type = object : TypeToken<List<AssetDto?>?>() {}.type
            Gson().fromJson(listEpisodesString, type)
        } else null

        val titleId: Long? = if (data?.has(argTitleId) == true) data.getLong(argTitleId) else null

        val autoplaySpecialEvent = if (data?.has(argAutoplaySpecialEvent) == true) data.getBoolean(
            argAutoplaySpecialEvent) else false

        val session: String? = if (data?.has(argSession) == true) data.getString(argSession) else null

        // The user entry also arrives as a JSON string. A missing user clears userInfo and sets
        // userId to -1 on the shared provider.
        val receivedUser: UserDto? = if (data?.has(argUserInfo) == true) {
            val userDtoString = data[argUserInfo] as String
            Gson().fromJson(userDtoString, UserDto::class.java)
        } else null

        PlayerActivityProvider.userInfo = receivedUser
        PlayerActivityProvider.userId = receivedUser?.userId ?: -1

        val intent = intent
        intent.putExtra(argAssetId, assetId)
        intent.putExtra(argTitleId, titleId)
        intent.putExtra(argStartOver, startOver)
        intent.putExtra(argFromDownloads, false)
        intent.putExtra(argAutoplaySpecialEvent, autoplaySpecialEvent)
        intent.putExtra(argSession, session)
        intent.putParcelableArrayListExtra(argListEpisodeDto, assetDtoList)

        // init with new values from Chromecast ATV
        initAll(intent)
    }

    private fun initAtcCast() {
        // Uses the shared CastContext and immediately registers the session listener on it.
        castContext = CastContext.getSharedInstance(this)
        setupCastListener()
    }

    /*
    Global helpers
     */
    private fun initAll(intent: Intent?) {
        // The loading view is shown first, and the Cast setup only runs inside enableCastApi's
        // callback. Missing assetId and titleId extras become 0, and a missing startOver becomes
        // true. The presenter's ids are set before prepareStreams, which uses presenter.assetId to
        // look up downloads.
        showLoading()
        enableCastApi {
            initAtcCast()
        }

        inCastMode = intent?.getStringExtra(argSession) != null
        assetId = intent?.getLongExtra(argAssetId, 0)
        presenter.assetId = assetId
        presenter.startOver = intent?.getBooleanExtra(argStartOver, true) ?: true
        assetDtoList = intent?.getParcelableArrayListExtra(argListEpisodeDto)
        titleId = intent?.getLongExtra(argTitleId, 0)
        presenter.titleId = titleId
        fromDownloads = intent?.getBooleanExtra(argFromDownloads, false) ?: false

        // The loading view's retry button finishes the activity rather than retrying.
        binding.playerLoadingView.retryAction {
            finish()
        }

        prepareStreams()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The binding is inflated first, because every later step reaches views through it.
        super.onCreate(savedInstanceState)
        binding = ActivityPlayerBinding.inflate(layoutInflater)
        setContentView(binding.root)

        presenter.attachView(this)

        PlayerActivityProvider.viewProvider?.registerPlayerSessionListener(this)

        // FLAG_SECURE keeps the window content out of screenshots and off non-secure displays.
        window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)

        toolbar = binding.toolbarHome
        setSupportActionBar(toolbar)

        val uiManager = getSystemService(Context.UI_MODE_SERVICE) as UiModeManager
        // On non-TV devices the toolbar gets the up arrow, and the title is selected so its text
        // can scroll as a marquee.
        if (uiManager.currentModeType != Configuration.UI_MODE_TYPE_TELEVISION) {
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            binding.toolbarTitle.isSelected = true
        }
        binding.toolbarTitle.text = null

        PlayerActivityProvider.analyticsProvider?.setScreenName("Video Player")

        // The player view is set up and the player reference captured before it joins the root at
        // child index 1. This happens before any stream is prepared.
        wbPlayerView = WBPlayerView(this)
        wbPlayerView.setup(toolbar, PlayerActivityProvider.showFavorite)
        setupPlayer()
        binding.playerActivityRoot.addView(wbPlayerView, 1)

        // Info, details and favorite controls are wired only in television UI mode.
        if (uiManager.currentModeType == Configuration.UI_MODE_TYPE_TELEVISION) {
            setupPlaybackInfoView()
            setupDetailsView()

            wbPlayerView.binding.favoriteToggle?.setOnClickListener {
                handleFavoriteToggle(it)
            }
        }

        if (initAtvReceiver()?.onNewIntent(intent) != true) {
            initAll(intent)
        }
    }

    /*
    App framework
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        super.onCreateOptionsMenu(menu)

        // TV gets an empty menu. Other devices inflate the cast controller menu, which
        // invalidateOptionsMenu calls from the cast callbacks rebuild.
        if (isTelevision()) {
            return true
        }

        menuInflater.inflate(R.menu.expanded_controller, menu)
        BasicMediaRouteDialogFactory.init(applicationContext, menu)

        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's up arrow behaves like the back key.
        return if (item.itemId == android.R.id.home) {
            onBackPressed()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    override fun onBackPressed() {
        // On TV, back first closes an open details panel, then the info panel, one press each,
        // before leaving the screen.
        if (isTelevision()) {
            if (wbPlayerView.binding.detailsRootView?.visibility == View.VISIBLE) {
                wbPlayerView.hideDetailsView()
                return
            }
            if (wbPlayerView.binding.infoLayout.visibility == View.VISIBLE) {
                wbPlayerView.hideInfoPanel()
                return
            }
        }

        super.onBackPressed()
    }

    override fun onDestroy() {
        // The session is told STOPPED on TV, then released. After that, the player view, cast
        // listener, player listeners, Mux, the player and the presenter are torn down in order,
        // and this instance leaves the provider's listener list.
        super.onDestroy()

        if (isTelevision()) {
            val playbackState: PlaybackStateCompat = PlaybackStateCompat.Builder()
                .setState(PlaybackStateCompat.STATE_STOPPED, 0, 1f)
                .build()
            mediaSession?.setPlaybackState(playbackState)
        }
        mediaSession?.release()
        mediaSession = null

        wbPlayerView.bitmovinPlayerView.onDestroy()

        castSessionManagerListener?.apply {
            castContext?.sessionManager?.removeSessionManagerListener(this, CastSession::class.java)
        }
        removeEventListeners()
        wbPlayerView.onHostDestroy()
        // apply runs on the nullable result of release, so the field is cleared whether or not a
        // handler existed.
        muxHandler?.release().apply { muxHandler = null }
        bitmovinPlayer?.destroy()
        presenter.detachView()
        PlayerActivityProvider.viewProvider?.removePlayerSessionListener(this)
    }

    /**
     * The provider's view layer asks for the player to close. The activity finishes first, then
     * the provider clears its shared state.
     */
    override fun onDestroyPlayer() {
        finish()
        PlayerActivityProvider.destroy()
    }

    override fun applyOverrideConfiguration(overrideConfiguration: Configuration?) {
        // Only the uiMode of the incoming configuration is kept; everything else is reset to the
        // base context's configuration. A saved app locale is then applied through
        // LocaleContextWrapper, and without one the copy is passed on unchanged.
        overrideConfiguration?.let {
            val uiMode = it.uiMode
            it.setTo(baseContext.resources.configuration)
            it.uiMode = uiMode
        }
        super.applyOverrideConfiguration(AppPreferences.create(this)?.appLocale?.let { LocaleContextWrapper.updateConfiguration(it, overrideConfiguration) } ?: overrideConfiguration)
    }

    override fun attachBaseContext(newBase: Context?) {
        super.attachBaseContext(newBase)
        // Passing an empty Configuration at attach makes the locale override above apply to every
        // instance.
        applyOverrideConfiguration(Configuration())
    }

    override fun onUserLeaveHint() {
        super.onUserLeaveHint()

        // On API 26+ devices that support picture-in-picture, leaving while playing on a non-TV
        // device hides the controls and enters picture-in-picture. onPause then leaves playback
        // running.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && isPictureInPictureSupported()) {
            val isPlaying = bitmovinPlayer?.isPlaying ?: false
            if (isPlaying && !isTelevision()) {
                wbPlayerView.setVisible(false)
                this.enterPictureInPictureMode(PictureInPictureParams.Builder().build())
                return
            }
        }
        super.onUserLeaveHint()
    }

    /**
     * Forwards the mode change to the player view so it can adjust its layout.
     */
    override fun onPictureInPictureModeChanged(isInPictureInPictureMode: Boolean, newConfig: Configuration) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig)

        wbPlayerView.onPictureInPictureChanged(isInPictureInPictureMode, newConfig)
    }

    override fun onPausePlayer() {
        // Pauses only when playing, through the view's toggle so the play/pause button stays in
        // step, and brings the controls up.
        if (bitmovinPlayer?.isPlaying == true) {
            wbPlayerView.togglePlayPause()
            wbPlayerView.showControls()
        }
    }

    /**
     * The presenter calls this once stream data is ready. The watermark texts are only logged. A
     * blocked message is chosen in order: a partner block with its own or a generic message, the
     * view count equal to its maximum, or no usable url at all. For example, 3 of 3 views shows
     * the max-views error. A block shows the error and removes the player view.
     */
    override fun onPlay() {
        val provider = PlayerActivityProvider
        val watermarkText = provider.viewProvider?.resolveWatermarkText(this)
        val watermarkTextDefault = provider.viewProvider?.resolveWatermarkText(this)
        val watermarkTextOptional = provider.viewProvider?.resolveWatermarkTextOptional(this)
        Timber.d(watermarkText)
        Timber.d(watermarkTextDefault)
        Timber.d(watermarkTextOptional)

        val rules = presenter.videoInfoRules
        val blockedMessage: String? = if (rules.isPartnerBlocked) {
            rules.blockedMessage ?: getString(Strings.error_content_unavailable)
        } else if (rules.currentNumberOfView != null && rules.maxNumberOfView != null
            && rules.currentNumberOfView == rules.maxNumberOfView) {
            getString(Strings.error_max_views)
        } else if (!presenter.dashUrl.isNullOrBlank() || presenter.streamingUrl.toString().isNotBlank()) {
            null
        } else {
            getString(Strings.error_content_unavailable)
        }

        if (blockedMessage != null) {
            binding.playerLoadingView.showErrorView(blockedMessage, Strings.button_ok)
            binding.playerActivityRoot.removeView(wbPlayerView)
            return
        }

        resolveAssetName()

        val castSession: CastSession? = castContext?.sessionManager?.currentCastSession
        // An active cast session receives the stream from the beginning rules in playCast, and
        // mediaKey must be set. Otherwise the stream plays locally with the presenter's subtitles.
        if (castSession != null) {
            playCast(castContext?.sessionManager?.currentCastSession!!, presenter.mediaKey!!, presenter.streamingUrl.toString(), true)
        } else {
            playLocal(presenter.subtitles)
        }
    }

    override fun onTitle(titleText: String) {
        wbPlayerView.binding.titleView.text = titleText
    }

    override fun onGenreListReady(genreList: List<Genre>) {
        wbPlayerView.binding.detailsRootView?.setMoreInfo(genreList)
    }

    /**
     * The icon follows presenter.isFavorite: a favorite shows the remove icon, and anything else
     * shows the add icon.
     */
    override fun onFavorite() {
        wbPlayerView.binding.favoriteToggle?.setImageResource(
            if (presenter.isFavorite) {
                R.drawable.ic_remove_favorite
            } else {
                R.drawable.ic_tab_favorite
            }
        )
    }

    /**
     * Uses the value passed in rather than presenter.isFavorite, so the presenter decides which
     * state the icon shows after a failed save.
     */
    override fun onFavoriteError(isFavorite: Boolean) {
        wbPlayerView.binding.favoriteToggle?.setImageResource(
            if (isFavorite) {
                R.drawable.ic_remove_favorite
            } else {
                R.drawable.ic_tab_favorite
            }
        )
    }

    override fun onError(throwable: Throwable) {
        Timber.w(throwable)
    }

    /**
     * Refreshes the asset label before checking up-next, since the presenter may have loaded new
     * watchlist numbers.
     */
    override fun onCheckAutoPlay() {
        resolveAssetName()
        checkAutoPlay()
    }

    override fun getMvpContext(): Context {
        return this
    }

    override fun onErrorLoading(throwable: Throwable) {
        // The generic loading error is shown first. A 404 replaces it with the unavailable
        // message, whose button finishes the activity, and other HTTP codes keep the generic text.
        // An SSL failure also shows unavailable and finishes on its button.
        binding.playerLoadingView.showErrorView(Strings.error_loading)

        when (throwable) {
            is HttpException -> resolveHttpError(throwable.code())
            is SSLException -> {
                binding.playerLoadingView.showErrorView(Strings.error_content_unavailable) {
                    this.finish()
                }
            }
            else -> binding.playerLoadingView.showErrorView(Strings.error_loading)
        }
    }

    private fun resolveHttpError(errorCode: Int) {
        // Nothing is shown while the activity is finishing. Only code 404 has its own handling.
        if (!this.isFinishing) {
            when (errorCode) {
                404 -> {
                    binding.playerLoadingView.showErrorView(Strings.error_content_unavailable) {
                        this.finish()
                    }
                }
            }
        }
    }

    override fun onMfaFailure() {
        finish()
    }

    override fun onMfaSuccess() {
        binding.mfaText.visibility = View.GONE
    }

    /**
     * The player view is made INVISIBLE rather than GONE, so it keeps its layout while the overlay
     * shows. dismissLoading reverses both.
     */
    override fun showLoading() {
        binding.playerLoadingView.show()
        wbPlayerView.bitmovinPlayerView.visibility = View.INVISIBLE
        wbPlayerView.hideControls()
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // Only key-down events are handled, and every event still goes to super so focus movement
        // and view handlers see it. The play, pause and play/pause media keys all call the same
        // toggle.
        if (event.action == KeyEvent.ACTION_DOWN) {
            when (event.keyCode) {
                KeyEvent.KEYCODE_DPAD_CENTER,
                KeyEvent.KEYCODE_DPAD_UP,
                KeyEvent.KEYCODE_DPAD_DOWN,
                KeyEvent.KEYCODE_DPAD_RIGHT,
                KeyEvent.KEYCODE_DPAD_LEFT -> handleDpad(event)
                KeyEvent.KEYCODE_MEDIA_FAST_FORWARD -> handleRewFfButtons(event)
                KeyEvent.KEYCODE_MEDIA_REWIND -> handleRewFfButtons(event)
                KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE -> wbPlayerView.togglePlayPause()
                KeyEvent.KEYCODE_MEDIA_PLAY -> wbPlayerView.togglePlayPause()
                KeyEvent.KEYCODE_MEDIA_PAUSE -> wbPlayerView.togglePlayPause()
            }
        }
        return super.dispatchKeyEvent(event)
    }

    private fun showDisclaimer() {
        // The disclaimer shows only when playback starts at or before 0.9 s, with a null seek
        // counted as 0, and the text is non-blank. For example, a resume at 0.5 s shows it and one
        // at 30 s does not. The CountdownView fills the root (-1 is MATCH_PARENT), and the player
        // stays paused until the countdown ends.
        val disclaimer = presenter.video?.disclaimer
        val seekTime = presenter.initialSeekSeconds ?: 0.0

        if (seekTime <= 0.9 && !disclaimer.isNullOrBlank()) {
            val disclaimerView = CountdownView(this)

            val root = findViewById<FrameLayout>(R.id.playerActivityRoot)
            root.addView(disclaimerView, ConstraintLayout.LayoutParams(-1,-1))

            bitmovinPlayer?.pause()

            disclaimerView.setText(disclaimer)
            disclaimerView.visibility = View.VISIBLE

            disclaimerView.startCountdown {
                handleDisclaimerFinished()
            }
        }
    }

    private fun handleDisclaimerFinished() {
        // Resumes playback and then re-evaluates the watermark, which only starts while the player
        // reports it is playing.
        bitmovinPlayer?.play()
        resolveWatermark()
    }

    /**
     * Both text lines come from the provider's view layer. The watermark runs only when watermarks
     * are enabled and the player is playing, otherwise it is stopped. persistentVisualWatermark
     * selects the multiple mode, and the running subscription joins presenter.disposables.
     */
    private fun resolveWatermark() {
        val watermarkString = presenter.video?.watermarkText
        val watermarkMultiple = presenter.video?.persistentVisualWatermark == true

        binding.watermarkView.text1 = PlayerActivityProvider.viewProvider?.resolveWatermarkText(this)

        binding.watermarkView.text2 = PlayerActivityProvider.viewProvider?.resolveWatermarkTextOptional(this)

        if (presenter.watermarksEnabled && wbPlayerView.bitmovinPlayerView.player?.isPlaying == true) {
            binding.watermarkView.start(watermarkMultiple, presenter.disposables)
        } else {
            binding.watermarkView.stop()
        }
    }

    private fun showEnrollmentRequestedDialog(onPositiveButton: () -> Unit) {
        MessageDialog.Builder(this)
            .title(Strings.title_enrollment_requested)
            .message(Strings.message_enrollment_requested)
            .setLeftText(Strings.button_ok)
            .cancelable(false)
            .build()
            .setLeftAction {
                onPositiveButton()
            }
            .show(supportFragmentManager, "")
    }

    private fun showMfaRejectedDialog(onPositiveButton: () -> Unit) {
        MessageDialog.Builder(this)
            .title(Strings.title_mfa_rejected)
            .message(Strings.message_mfa)
            .setLeftText(Strings.button_ok)
            .cancelable(false)
            .build()
            .setLeftAction {
                onPositiveButton()
            }
            .show(supportFragmentManager, "")
    }

    private fun showMfaTimeoutDialog(onPositiveButton: () -> Unit) {
        MessageDialog.Builder(this)
            .title(Strings.title_mfa_timeout)
            .message(Strings.message_mfa)
            .setLeftText(Strings.button_ok)
            .cancelable(false)
            .build()
            .setLeftAction {
                onPositiveButton()
            }
            .show(supportFragmentManager, "")
    }

    /**
     * The dialog cannot be cancelled, so the user must choose: the left button continues on
     * cellular and the right button takes the cancel action.
     */
    private fun showStreamWifiOnlyDialog(onPositiveButton: () -> Unit, onNegativeButton: () -> Unit) {
        MessageDialog.Builder(this)
            .title(Strings.title_stream_wifi_only)
            .message(Strings.message_stream_wifi_only)
            .setLeftText(Strings.button_continue)
            .setRightText(Strings.button_cancel)
            .cancelable(false)
            .build()
            .setLeftAction {
                onPositiveButton()
            }
            .setRightAction {
                onNegativeButton()
            }
            .show(supportFragmentManager, "")
    }

    private fun checkIfPixel6aOrPro(): Boolean {
        val deviceModel = Build.MODEL
        val isPixel6a = deviceModel.lowercase() == "pixel 6a"
        val isPixel6Pro = deviceModel.lowercase() == "pixel 6 pro"
        val matches = isPixel6a || isPixel6Pro
        return matches && Build.VERSION.RELEASE == "13"
    }

    companion object {
        private const val PLACEHOLDER_URL =
            "https://media.example/page/chromecast/assets/placeholder-vertical.png"

        /**
         * These keys serve both for intent extras and for the Cast receiver's custom JSON fields,
         * since processReceiver reads the same names.
         */
        const val argAssetId = "assetId"
        const val argStartOver = "startOver"
        private const val argListEpisodeDto = "listEpisodeDto"
        const val argTitleId = "titleId"
        private const val argFromDownloads = "fromDownloads"
        private const val argAutoplaySpecialEvent = "autoplaySpecialEvent"
        private const val argSession = "session"
        private const val argUserInfo = "userInfo"

        fun launchActivity(
            activity: Activity,
            assetList: ArrayList<AssetDto>?,
            assetId: Long,
            titleId: Long,
            startOver: Boolean,
            fromDownloads: Boolean = false,
            isSpecialEvent: Boolean = false,
            resultLauncher: ActivityResultLauncher<Intent>? = null
        ) {
            // Playback without a connection is allowed only for downloads; otherwise the
            // no-internet dialog is shown. When a result launcher is given, the caller receives
            // the RESULT_OK data that getCurrentProgress sets. Without one, a plain start is used.
            if (activity.isConnected() || fromDownloads) {
                val intent = Intent(activity, PlayerActivity::class.java)
                intent.putExtra(argAssetId, assetId)
                intent.putExtra(argTitleId, titleId)
                intent.putExtra(argStartOver, startOver)
                intent.putExtra(argFromDownloads, fromDownloads)
                intent.putExtra(argAutoplaySpecialEvent, isSpecialEvent)

                assetList?.let {
                    intent.putParcelableArrayListExtra(argListEpisodeDto, it)
                }

                resultLauncher?.let {
                    resultLauncher.launch(intent)
                } ?: ContextCompat.startActivity(activity, intent, null)
            } else {
                activity.showNoInternetDialog()
            }
        }

        fun launchActivity(activity: Activity, assetId: Long?, titleId: Long?, startOver: Boolean?) {
            if (activity.isConnected()) {
                val intent = Intent(activity, PlayerActivity::class.java)
                intent.putExtra(argAssetId, assetId)
                intent.putExtra(argTitleId, titleId)
                intent.putExtra(argStartOver, startOver)
                intent.putExtra(argFromDownloads, false)
                intent.putExtra(argAutoplaySpecialEvent, false)
                // Always an online launch. NEW_TASK with CLEAR_TASK clears the existing task, so
                // the player starts as its root.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)

                ContextCompat.startActivity(activity, intent, null)
            } else {
                activity.showNoInternetDialog()
            }
        }

        fun getIntent(activity: Activity, assetId: Long?, titleId: Long?): Intent? {
            // Builds the launch intent for a Watch Next program, aimed at the provider's TV entry
            // point class. It is null when no entry point is configured, which stops
            // saveProgressForTelevision early.
            val activityClass = PlayerActivityProvider.tvChannelEntryPoint

            val intent = activityClass?.let {
                val intent = Intent(activity, it)
                intent.putExtra(argAssetId, assetId)
                intent.putExtra(argTitleId, titleId)
                intent
            }
            return intent
        }
    }
}
