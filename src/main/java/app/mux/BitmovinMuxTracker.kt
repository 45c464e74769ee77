/*
 * Bridges a Bitmovin Player to the Mux stats SDK. The secondary constructor registers a
 * DeviceInfoProvider and NetworkRequests through static t8.d_2 calls, builds the t8.d_2 stats
 * object around this tracker and hands it to the inherited i. Playback callbacks record a
 * PlayerState2 and pass a new event object to the inherited c. The overridden getters report
 * cached fields and values read through weak references to the player and its view. release
 * unhooks the stats object, destroys the player and drops the references.
 */
package app.mux

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.provider.Settings
import android.util.Log
import android.view.View
import app.log.Logger
import app.ui.util.isFireTv
import app.ui.util.isTvUiMode
import com.bitmovin.player.api.Player
import com.mux.stats.sdk.muxstats.MuxErrorException
import java.lang.ref.WeakReference
import n8.h_2
import p8.d0_2
import p8.m_2
import p8.t_2
import p8.u_2
import p8.x_2

/**
 * If only the empty primary constructor is used, playerState stays null, so getPlayerState and h
 * throw.
 */
class BitmovinMuxTracker() : n8.c_2(), t8.c_2 {

    private var mimeType: String? = null
    private var videoWidth: Int? = null
    private var videoHeight: Int? = null
    private var startTime: Long? = null
    /**
     * Sampled on the UI thread; toLong truncates, so a player time of 12.9 is stored as 12.
     */
    private var currentPosition: Long = 0
    private var playerState: PlayerState2? = null
    private var muxStats: t8.d_2? = null
    private var activity: Activity? = null
    /**
     * Weak references keep this tracker from holding the player or view alive; once they are
     * collected, the getters fall back to 0 or false.
     */
    private var playerRef: WeakReference<Player>? = null
    private var playerView: WeakReference<View>? = null

    constructor(
        ctx: Activity,
        bitmovinPlayer: Player,
        playerName: String,
        customerPlayerData: q8.c_2,
        customerVideoData: q8.d_2
    ) : this() {
        activity = ctx
        playerRef = WeakReference(bitmovinPlayer)
        playerState = PlayerState2.INIT

        // initialize Mux static singletons
        t8.d_2.r(DeviceInfoProvider(ctx))
        t8.d_2.s(NetworkRequests())

        // Built with this tracker as its first argument; release later passes the same object to
        // k, then calls q on it.
        muxStats =
            t8.d_2(this, playerName, customerPlayerData, customerVideoData)
        i(muxStats)
    }

    override fun b(): Long? = startTime

    override fun d(): Int? = videoWidth

    /**
     * tell Mux the width of the view
     */
    override fun e(): Int {
        val view = playerView?.get()
        // Returns 0 when setPlayerView was never called or the view was collected.
        return view?.let { it.width } ?: 0
    }

    override fun f(): Int? = videoHeight

    /**
     * tells Mux the height of the player view
     */
    override fun g(): Int {
        val view = playerView?.get()
        return view?.let { it.height } ?: 0
    }

    /**
     * tells Mux the video's MimeType
     */
    override fun getMimeType(): String? = mimeType

    override fun a(): Long {
        // update the current time on the main thread; the value from the previous update is returned
        activity?.runOnUiThread { updateCurrentTime(this) }
        // Returns 0 until a posted update has run; after release nulls activity, no more updates
        // are posted and the last value keeps coming back.
        return currentPosition
    }

    /**
     * signal if we are buffering
     */
    override fun h(): Boolean = getPlayerState() == PlayerState2.BUFFERING

    /**
     * signal if we are paused
     */
    override fun isPaused(): Boolean = playerRef?.get()?.isPaused ?: false

    fun onBuffering() {
        playerState = PlayerState2.BUFFERING
        c(d0_2(null))
    }

    fun onFinish() {
        playerState = PlayerState2.FINISH
        c(m_2(null))
    }

    private fun updateCurrentTime(muxTracker: BitmovinMuxTracker) {
        muxTracker.currentPosition = muxTracker.playerRef?.get()?.currentTime?.toLong() ?: 0L
    }

    fun getPlayerState(): PlayerState2 = playerState!!

    fun onError(error: Exception) {
        // MuxErrorException keeps its own code from a(); any other exception gets code -1 and a
        // message such as "java.io.IOException - timeout".
        if (error is MuxErrorException) {
            c(h_2(error.a(), error.message))
        } else {
            c(
                h_2(
                    -1,
                    "%s - %s".format(error.javaClass.canonicalName, error.message)
                )
            )
        }
    }

    fun onPause() {
        playerState = PlayerState2.PAUSED
        c(t_2(null))
    }

    fun onPlay() {
        playerState = PlayerState2.PLAY
        c(u_2(null))
    }

    fun onPlaying() {
        // Resuming from PAUSED runs onPlay first, so a u_2 goes out and then an x_2; from any
        // other state only the x_2 is sent.
        if (playerState == PlayerState2.PAUSED) {
            onPlay()
        }
        playerState = PlayerState2.PLAYING
        c(x_2(null))
    }

    fun onSeek(position: Int) {
    }

    fun release() {
        Logger.logger.info("release Bitmovin-Mux integration")
        // Order: k receives the stats object before the player is destroyed, then j and q run, and
        // the references are cleared last.
        k(muxStats)

        val player = playerRef?.get()
        player?.destroy()

        j()
        muxStats?.q()
        playerRef?.clear()

        muxStats = null
        activity = null

        Logger.logger.info("check Bitmovin-Mux release: Context is null = " + (activity == null))
        Logger.logger.info("check Bitmovin-Mux release: muxStats is null = " + (muxStats == null))
    }

    fun setPlayerView(view: View) {
        playerView = WeakReference(view)
    }

    fun updateViewSize(videoWidth: Int, videoHeight: Int) {
        // Does nothing once release has nulled muxStats.
        muxStats?.t(videoWidth, videoHeight)
    }

    // Device Info Provider

    internal class DeviceInfoProvider(ctx: Context) : t8.a_2 {
        private var appName = ""
        private var appVersion = ""
        private val deviceId: String
        private var deviceType = "n/a"

        init {
            deviceId = Settings.Secure.getString(ctx.contentResolver, Settings.Secure.ANDROID_ID)

            // If the package lookup throws, appName and appVersion stay empty and deviceType stays
            // "n/a", because deviceType is assigned inside the try.
            try {
                val packageInfo = ctx.packageManager.getPackageInfo(ctx.packageName, 0)
                appName = packageInfo.packageName
                appVersion = packageInfo.versionName
                // Fire TV is checked first, so a Fire TV in TV UI mode reports "Fire TV", not
                // "Android TV".
                deviceType = when {
                    ctx.isFireTv() -> "Fire TV"
                    ctx.isTvUiMode() -> "Android TV"
                    else -> "Android"
                }
            } catch (e: PackageManager.NameNotFoundException) {
                s8.c_2.a("MuxStatsListener", "could not get package info")
            }
        }

        override fun a(): String = Build.MANUFACTURER

        override fun c(): String = Build.MODEL

        override fun e(): String = appVersion

        override fun f(): String = Build.HARDWARE

        override fun g(): String = deviceId

        /**
         * Release plus API level, e.g. "13 (33)".
         */
        override fun h(): String = Build.VERSION.RELEASE + " (" + Build.VERSION.SDK_INT + ")"

        override fun i(): String = deviceType

        override fun j(): String = appName

        override fun l(tag: String?, message: String?) {
            Log.v(tag, message ?: "no message attached")
        }

        override fun b(): String = PLAYER_VERSION

        override fun d(): String = PLAYER_NAME

        override fun k(): String = PLUGIN_VERSION

        override fun m(): String = PLAYER_TYPE

        companion object {
            private const val PLAYER_NAME = "Bitmovin"
            private const val PLAYER_VERSION = "3.4.0"
            private const val PLUGIN_VERSION = "0.4.5"
            private const val PLAYER_TYPE = "android-mux"
        }
    }

    enum class PlayerState2 {
        BUFFERING,
        ERROR,
        PAUSED,
        PLAY,
        PLAYING,
        INIT,
        FINISH
    }

    companion object
}
