/*
 * Feeds playback state from a Bitmovin player into Mux analytics. BitmovinMux is an EventBus with
 * its own MuxStats registered as a listener, so the state methods store a PlayerState and dispatch
 * the matching Mux event, while MuxStats reads position, size and pause state back through the
 * IPlayerListener getters. The nested MuxDevice reports device, app and OS details. The player and
 * view are held through weak references, and release() must come last, since it destroys the
 * player and drops the MuxStats instance and context.
 */
package com.wb.player.mux

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.provider.Settings
import android.util.Log
import android.view.View
import com.bitmovin.player.api.Player
import com.mux.stats.sdk.core.events.EventBus
import com.mux.stats.sdk.core.events.InternalErrorEvent
import com.mux.stats.sdk.core.events.playback.EndedEvent
import com.mux.stats.sdk.core.events.playback.PauseEvent
import com.mux.stats.sdk.core.events.playback.PlayEvent
import com.mux.stats.sdk.core.events.playback.PlayingEvent
import com.mux.stats.sdk.core.events.playback.RebufferStartEvent
import com.mux.stats.sdk.core.model.CustomerPlayerData
import com.mux.stats.sdk.core.model.CustomerVideoData
import com.mux.stats.sdk.core.util.MuxLogger
import com.mux.stats.sdk.muxstats.IDevice
import com.mux.stats.sdk.muxstats.IPlayerListener
import com.mux.stats.sdk.muxstats.MuxErrorException
import com.mux.stats.sdk.muxstats.MuxStats
import com.wb.player.extensions.isFireTV
import com.wb.player.extensions.isTelevision
import java.lang.ref.WeakReference
import timber.log.Timber

class BitmovinMux() : EventBus(), IPlayerListener {

    /**
     * Weak so this integration does not keep the player alive; every read goes through get() and
     * falls back to a default when it returns null.
     */
    private var player: WeakReference<Player>? = null
    protected var playerView: WeakReference<View>? = null
    protected var bitmovinMimeType: String? = null
    protected var bitmovinSourceHeight: Int? = null
    protected var bitmovinSourceWidth: Int? = null

    protected var muxStats: MuxStats? = null

    enum class PlayerState {
        BUFFERING,
        ERROR,
        PAUSED,
        PLAY,
        PLAYING,
        INIT,
        FINISH
    }

    companion object {
        // TAG for logging
        const val TAG = "MuxStatsListener"

        // Error states
        protected const val ERROR_UNKNOWN = -1
        protected const val ERROR_DRM = -2
        protected const val ERROR_IO = -3
    }

    // Stream type and current position
    var streamType: Int = -1

    /**
     * Last position read from the player by getCurrentPosition; it keeps its last value once the
     * context is gone.
     */
    var currentPos = 0L
    /**
     * Used to reach the UI thread; after release() sets it to null, getCurrentPosition stops
     * refreshing currentPos.
     */
    var context: Activity? = null

    // Player States
    protected var bitmovinState: PlayerState? = null

    // Bitmovin Source Duration
    protected var bitmovinsSurceDuration: Long? = null

    /**
     * The device and network objects are handed to MuxStats before the MuxStats instance is created.
     * muxStats is then added as a listener so dispatched events reach it, and release() removes it
     * again.
     */
    constructor(
        ctx: Activity,
        bitmovinPlayer: Player,
        playerName: String,
        customerPlayerData: CustomerPlayerData,
        customerVideoData: CustomerVideoData
    ) : this() {
        context = ctx
        this.player = WeakReference(bitmovinPlayer)
        // Starting in INIT gives getState() a value before the first playback event.
        bitmovinState = PlayerState.INIT
        // These setters are called on the MuxStats class rather than on an instance, ahead of the
        // instance built below.
        MuxStats.setHostDevice(MuxDevice(ctx))
        MuxStats.setHostNetworkApi(MuxNetworkRequests())
        // This object is passed as the IPlayerListener, so MuxStats reads position, size and state
        // back through the getters below.
        this.muxStats = MuxStats(this, playerName, customerPlayerData, customerVideoData)
        this.addListener(this.muxStats)
    }

    /**
     * Supplies the device, app and OS details that MuxStats reports; the values are fixed once the
     * instance is built.
     */
    class MuxDevice(ctx: Context) : IDevice {
        private var appName = ""
        private var appVersion = ""

        /**
         * get the unique Id for the device according to Android.
         */
        private val deviceId: String? =
            Settings.Secure.getString(ctx.contentResolver, Settings.Secure.ANDROID_ID)

        override fun getDeviceId(): String? {
            return deviceId
        }

        override fun getPluginName(): String {
            return MUX_PLUGIN_NAME
        }

        override fun getPluginVersion(): String {
            return MUX_PLUGIN_VERSION
        }

        override fun getPlayerSoftware(): String {
            return BITMOVIN_SOFTWARE
        }

        override fun getPlayerVersion(): String {
            return "3.4.0"
        }

        /**
         * Initialised before the init block below runs, so it stays n/a only when the package
         * lookup throws.
         */
        private var platform: String = "n/a"

        override fun getAppName(): String {
            return this.appName
        }

        override fun getAppVersion(): String {
            return this.appVersion
        }

        override fun getManufacturer(): String {
            return Build.MANUFACTURER
        }

        override fun getModelName(): String {
            return Build.MODEL
        }

        override fun getHardwareArchitecture(): String {
            return Build.HARDWARE
        }

        override fun getOSFamily(): String {
            return this.platform
        }

        override fun getOSVersion(): String {
            // Combines release name and API level, e.g. release 13 on API 33 gives 13 (33).
            return "${Build.VERSION.RELEASE} (${Build.VERSION.SDK_INT})"
        }

        override fun outputLog(tag: String, msg: String?) {
            // Logs at verbose level; a null message is replaced so Log.v never receives null.
            Log.v(tag, msg ?: "no message attached")
        }

        companion object {
            /**
             * the name of this integration reported to mux
             */
            private const val MUX_PLUGIN_NAME = "android-mux"

            /**
             * the version of this plugin
             */
            private const val MUX_PLUGIN_VERSION = "0.4.5"

            /**
             * the player's name
             */
            private const val BITMOVIN_SOFTWARE = "Bitmovin"
        }

        init {
            /* grab version and app name from the package metadata */
            try {
                val packageInfo =
                    ctx.packageManager.getPackageInfo(ctx.packageName, 0)
                // The package name is reported as the app name.
                appName = packageInfo.packageName
                appVersion = packageInfo.versionName
                // Are we running on a Fire device or an Android TV ?
                platform = when {
                    // Fire TV is checked first, so a Fire device that also counts as a television
                    // is labelled Fire TV.
                    ctx.isFireTV() -> "Fire TV"
                    ctx.isTelevision() -> "Android TV"
                    else -> "Android"
                }
            } catch (e: PackageManager.NameNotFoundException) {
                // On this path appName and appVersion stay empty and platform stays n/a; TAG here
                // is the outer class's tag.
                MuxLogger.d(TAG, "could not get package info")
            }
        }
    }

    /**
     * Each state method stores the PlayerState before dispatching, so getState() and isBuffering()
     * already show the new state when the event is handled.
     */
    fun play() {
        bitmovinState = PlayerState.PLAY
        this.dispatch(PlayEvent(null))
    }

    fun pause() {
        bitmovinState = PlayerState.PAUSED
        this.dispatch(PauseEvent(null))
    }

    fun playing() {
        // Resuming from pause emits Play before Playing: from PAUSED, playing() dispatches
        // PlayEvent, then PlayingEvent, and ends in PLAYING.
        if (bitmovinState == PlayerState.PAUSED) {
            this.play()
        }
        bitmovinState = PlayerState.PLAYING
        this.dispatch(PlayingEvent(null))
    }

    fun finish() {
        bitmovinState = PlayerState.FINISH
        this.dispatch(EndedEvent(null))
    }

    fun buffering() {
        bitmovinState = PlayerState.BUFFERING
        this.dispatch(RebufferStartEvent(null))
    }

    fun getState(): PlayerState {
        // Throws if no state was ever set; the full constructor sets INIT, so from then on it has
        // a value.
        return bitmovinState!!
    }

    fun internalError(error: Exception) {
        // A MuxErrorException keeps its own code; anything else reports ERROR_UNKNOWN with class
        // and message, e.g. IllegalStateException("x") gives java.lang.IllegalStateException - x.
        if (error is MuxErrorException) {
            this.dispatch(InternalErrorEvent(error.code, error.message))
        } else {
            this.dispatch(InternalErrorEvent(ERROR_UNKNOWN, error.javaClass.canonicalName + " - " + error.message))
        }
    }

    fun setScreenSize(width: Int, height: Int) {
        // Does nothing after release(), since muxStats is then null.
        this.muxStats?.setScreenSize(width, height)
    }

    fun setPlayerSize(width: Int, height: Int) {
        this.muxStats?.setPlayerSize(width, height)
    }

    fun setPlayerView(playerView: View?) {
        // Even a null view is wrapped, so playerView becomes non-null and the size getters then
        // fall back to 0 through get().
        this.playerView = WeakReference(playerView)
    }

    fun release() {
        Timber.i("release Bitmovin-Mux integration")
        // The listener is removed before anything is torn down so no later dispatch reaches the
        // MuxStats being released; the player itself is destroyed here too, so callers must not
        // use it afterwards.
        this.removeListener(this.muxStats)
        this.player?.get()?.destroy()
        this.removeAllListeners()
        this.muxStats?.release()
        this.player?.clear()
        this.muxStats = null
        this.context = null

        Timber.i("check Bitmovin-Mux release: Context is null = ${this.context == null}")
        Timber.i("check Bitmovin-Mux release: muxStats is null = ${this.muxStats == null}")
    }

    override fun getCurrentPosition(): Long {
        // The player's time is read on the UI thread; the value returned here
        // is the one stored by the previous read
        context?.runOnUiThread {
            // runOnUiThread runs the block at once when already on the UI thread, so only then is
            // the returned value fresh; toLong() drops the fraction, e.g. 12.9 becomes 12, and a
            // collected player gives 0.
            currentPos = (player?.get()?.currentTime ?: 0.0).toLong()
        }
        return currentPos

    }

    override fun isPaused(): Boolean {
        // False once the player has been collected or cleared by release().
        return player?.get()?.isPaused ?: false
    }

    override fun isBuffering(): Boolean {

        // Taken from the last state method called, not from the player.
        return this.getState() == PlayerState.BUFFERING
    }

    override fun getSourceDuration(): Long? {
        return bitmovinsSurceDuration
    }

    override fun getSourceWidth(): Int? {
        return bitmovinSourceWidth
    }

    override fun getSourceHeight(): Int? {
        return bitmovinSourceHeight
    }

    override fun getPlayerViewWidth(): Int {

        if (playerView != null)
            // 0 when no view was set or the view has been collected; the height getter below
            // follows the same rule.
            return playerView?.get()?.width ?: 0

        return 0

    }

    override fun getPlayerViewHeight(): Int {

        if (playerView != null)
            return playerView?.get()?.height ?: 0

        return 0

    }

    override fun getMimeType(): String? {
        return bitmovinMimeType
    }
}
