package com.bitmovin.player

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.Surface
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import com.bitmovin.player.api.Player
import com.bitmovin.player.api.PlayerConfig
import com.bitmovin.player.api.event.Event
import com.bitmovin.player.api.event.EventEmitter
import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.api.event.SourceEvent
import com.bitmovin.player.api.ui.FullscreenHandler
import com.bitmovin.player.api.ui.PictureInPictureHandler
import com.bitmovin.player.api.ui.ScalingMode
import com.bitmovin.player.api.ui.StyleConfig
import com.bitmovin.player.api.ui.UserInterfaceApi
import com.bitmovin.player.api.vr.BitmovinSurfaceListener
import com.bitmovin.player.event.HandlerEventDispatcher
import com.bitmovin.player.ui.CustomMessageHandler
import com.bitmovin.player.ui.PlayerVisibilityController
import com.bitmovin.player.ui.UiController
import com.bitmovin.player.util.DefaultScopeProvider
import com.bitmovin.player.util.PlayerComponentFactory
import com.bitmovin.player.util.applyAttributes
import com.bitmovin.player.util.ItemFactoryKt.createItem
import com.bitmovin.player.util.isPlayerInitializeEnabled
import com.bitmovin.player.util.loadBitmap
import com.bitmovin.player.util.thread.runOnMainThread
import com.bitmovin.player.vr.PlayerSurfaceView
import com.bitmovin.player.vr.orientation.VrTouchOrientationController
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlin.reflect.KClass

@SuppressLint("ViewConstructor")
class PlayerView : FrameLayout, UserInterfaceApi, EventEmitter<Event> {
    private val viewFactory: PlayerComponentFactory = createItem()
    private val coroutineScope: CoroutineScope = DefaultScopeProvider().createMainScope(null)

    private var vrTouchHandler: VrTouchOrientationController? = null
    private var uiController: UiController? = null
    private var uiVisible: Boolean = false
    private lateinit var shutterViewController: PlayerVisibilityController
    private var fullscreenHandler: FullscreenHandler? = null
    private var pictureInPictureHandler: PictureInPictureHandler? = null

    private lateinit var posterImageView: ImageView
    private var posterPersistent = false
    private var posterJob: Job? = null
    private lateinit var adViewGroup: ViewGroup
    private lateinit var contentFrame: AspectRatioFrameLayout
    private var surfaceView: PlayerSurfaceView? = null

    private lateinit var uiEventEmitter: HandlerEventDispatcher

    private var playerInstance: Player? = null

    override var player: Player?
        get() = playerInstance
        set(value) {
            // The old player is detached before playerInstance changes, because
            // unregisterPlayerListeners works on the current player property and would otherwise
            // remove listeners from the new one.
            playerInstance?.let {
                unregisterPlayerListeners()
                it.setAdViewGroup(null)
                it.setSurface(null as Surface?)
            }

            // Reassigned on every swap so the shutter controller always follows the same player as
            // this view.
            shutterViewController.setPlayer(value)
            playerInstance = value

            // With no player the UI is torn down and the surface view is kept, but its surface
            // listener is cleared, so no surface reaches a player.
            if (value == null) {
                setUiEnabled(false)
                bindSurfaceView()
            } else {
                registerPlayerListeners()
                value.setAdViewGroup(adViewGroup)
                // Applies the new player's style config; the surface is bound here only if a
                // source is already set, otherwise it waits for SourceEvent.Load.
                applyPlayerConfig()
            }
        }

    override var scalingMode: ScalingMode
        get() {
            // Any resize mode other than fill or zoom reads back as Fit.
            return when (contentFrame.resizeMode) {
                AspectRatioFrameLayout.RESIZE_MODE_FILL -> ScalingMode.Stretch
                AspectRatioFrameLayout.RESIZE_MODE_ZOOM -> ScalingMode.Zoom
                else -> ScalingMode.Fit
            }
        }
        set(scalingMode) {
            // Read before resizeMode changes so the event carries both the old and the new mode.
            val previousScalingMode = this.scalingMode
            contentFrame.resizeMode = scalingMode.toResizeMode()
            uiEventEmitter.emit(PlayerEvent.ScalingModeChanged(previousScalingMode, scalingMode))
        }

    override var isUiVisible: Boolean
        get() {
            return this.uiController?.isVisible ?: false
        }
        set(value) {
            // The requested state is stored even in Picture-in-Picture, where it is not applied,
            // so it can be restored on exit.
            uiVisible = value
            this.uiController?.apply {
                if (!this@PlayerView.isPictureInPicture) setVisible(value)
            }
        }

    private val surfaceListener = BitmovinSurfaceListener(::onSurfaceAvailable)

    /**
     * Creates a new player view with a default player instance. Please consider using the constructor with
     * the [Player] object being passed as a parameter in order to have control on the player instance.
     *
     * @param context The context required by the [Player].
     */
    constructor(context: Context) : this(context, Player.create(context, PlayerConfig()))

    /**
     * Creates a new player view for the given [player].
     *
     * @param context The context required by the [Player].
     * @param player The [Player] instance to be associated with [PlayerView]
     */
    constructor(context: Context, player: Player) : super(context) {
        // In the layout editor the lateinit views are never initialized, so only the bare frame is
        // rendered.
        if (isInEditMode) {
            return
        }

        initViews()
        this.player = player
    }

    /**
     * Creates a new player view using an [AttributeSet].
     * A player is created from the attributes if they enable player initialization.
     *
     * @param context The context required by the [Player].
     * @param attrs [AttributeSet] used to style the player view at inflation.
     */
    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int = 0)
        : super(context, attrs, defStyle) {
        if (isInEditMode) {
            return
        }

        initViews()

        // Without the enabling attributes no player is created and the view stays empty until
        // player is set.
        if (isPlayerInitializeEnabled(context, attrs, defStyle)) {
            val config = PlayerConfig()
            applyAttributes(context, attrs, defStyle, config)
            player = Player.create(context, config)
        }
    }

    private fun ScalingMode?.toResizeMode() = when (this) {
        ScalingMode.Stretch -> AspectRatioFrameLayout.RESIZE_MODE_FILL
        ScalingMode.Zoom -> AspectRatioFrameLayout.RESIZE_MODE_ZOOM
        else -> AspectRatioFrameLayout.RESIZE_MODE_FIT
    }

    private fun initViews() {
        setBackgroundColor(Color.BLACK)

        LayoutInflater.from(context).inflate(R.layout.view_bitmovin_player, this)

        // player is still null here; the player setter supplies the real instance afterwards.
        shutterViewController = PlayerVisibilityController(player, findViewById<View>(R.id.bmp_shutter))
        posterImageView = findViewById(R.id.poster_image)!!

        posterImageView.scaleType = ImageView.ScaleType.FIT_CENTER
        posterImageView.visibility = View.VISIBLE
        contentFrame = findViewById(R.id.bmp_content_frame)!!
        adViewGroup = findViewById(R.id.ad_container)!!
        adViewGroup.setBackgroundColor(Color.TRANSPARENT)
        // View-level events such as fullscreen, PiP and scaling changes are dispatched through the
        // main looper.
        uiEventEmitter = HandlerEventDispatcher(Handler(Looper.getMainLooper()))
    }

    private fun applyPlayerConfig() {
        if (player?.source != null) {
            bindSurfaceView()
        }
        applyStyleConfig(player?.config?.styleConfig)
        contentFrame.resizeMode = player?.config?.styleConfig?.scalingMode.toResizeMode()
    }

    private fun attachSurfaceView() {
        if (surfaceView == null) {
            val layoutParam = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            // Created at most once; later binds reuse it and only swap the player and listener.
            surfaceView = viewFactory.createPlayerBridge(this.context, player).apply {
                layoutParams = layoutParam
            }
            // Index 0 places the surface below any other children of the content frame.
            contentFrame.addView(surfaceView, 0)
        }
        if (player == null) {
            surfaceView?.setBitmovinSurfaceListener(null)
        } else {
            surfaceView?.setBitmovinSurfaceListener(surfaceListener)
        }
    }

    private fun attachUiController() {
        if (uiController == null) {
            uiController = viewFactory.createPlayerUi(this)
        } else {
            // An existing controller is rebound to the current player rather than recreated.
            uiController!!.setPlayer(player)
        }
    }

    private fun registerPlayerListeners() {
        player?.apply {
            // off() must receive the same references; bound references to the same function on the
            // same receiver compare equal, so the ones in unregisterPlayerListeners match.
            on(PlayerEvent.VideoSizeChanged::class, ::onVideoSizeChanged)
            on(SourceEvent.Load::class, ::onSourceLoad)
            on(PlayerEvent.TimeChanged::class, ::onTimeChanged)
            on(PlayerEvent.AdStarted::class, ::onAdStarted)
            on(PlayerEvent.PlaylistTransition::class, ::onPlaylistTransition)
        }
    }

    private fun unregisterPlayerListeners() {
        player?.apply {
            off(PlayerEvent.VideoSizeChanged::class, ::onVideoSizeChanged)
            off(SourceEvent.Load::class, ::onSourceLoad)
            off(PlayerEvent.TimeChanged::class, ::onTimeChanged)
            off(PlayerEvent.AdStarted::class, ::onAdStarted)
            off(PlayerEvent.PlaylistTransition::class, ::onPlaylistTransition)
        }
    }

    private fun onVideoSizeChanged(event: PlayerEvent.VideoSizeChanged) {
        contentFrame.setAspectRatio(event.aspectRatio)
    }

    private fun onSourceLoad(event: SourceEvent.Load) {
        // Loading a source is what binds the surface when the player had no source at attach time.
        bindSurfaceView()
        val sourceConfig = event.source.config
        val posterSource = sourceConfig.posterSource
        if (posterSource != null) {
            setPosterImage(posterSource, sourceConfig.isPosterPersistent)
        } else {
            // A source without a poster hides any poster left from an earlier source.
            posterImageView.visibility = View.INVISIBLE
        }
    }

    private fun onPlaylistTransition(event: PlayerEvent.PlaylistTransition) {
        if (VrTransitionUtils.isVrContentChanged(event)) {
            runOnMainThread(handler) {
                surfaceView?.refresh()
            }
        }
    }

    private fun onTimeChanged(event: PlayerEvent.TimeChanged) =
        runOnMainThread(handler) {
            // Poster is kept during ads and when marked persistent; it is hidden only once time
            // exceeds 0.
            if (!posterPersistent && player?.isAd != true) {
                // playback time advanced outside of an ad, so hide the poster image
                if (event.time > 0) {
                    hidePosterImage()
                }
            }
        }

    /**
     * Called when an ad has started.
     */
    private fun onAdStarted(event: PlayerEvent.AdStarted) {
        if (!posterPersistent) {
            hidePosterImage()
        }
    }

    /**
     * Loads the poster asynchronously.
     */
    private fun loadPosterImage(imageSource: String) {
        val imageView = posterImageView
        // Cancelling the previous load stops an older, slower load from overwriting a newer
        // poster.
        posterJob?.cancel()
        posterJob = coroutineScope.launch {
            val bitmap: Bitmap? = loadBitmap(imageView.resources.assets, imageSource)
            // A load cancelled while reading the asset must not touch the view.
            if (!isActive) return@launch
            if (bitmap == null) {
                imageView.visibility = View.INVISIBLE
                return@launch
            }
            imageView.setImageBitmap(bitmap)
            imageView.visibility = View.VISIBLE
        }
    }

    /**
     * Cancels a pending poster load and hides the poster image.
     */
    private fun hidePosterImage() {
        // Cancelling first stops a pending load from showing the poster again after it was hidden.
        posterJob?.cancel()
        posterImageView.visibility = View.INVISIBLE
    }

    private fun bindSurfaceView() {
        if (surfaceView == null) {
            attachSurfaceView()
        } else {
            if (player == null) {
                surfaceView?.setBitmovinSurfaceListener(null)
            } else {
                surfaceView?.setBitmovinSurfaceListener(surfaceListener)
            }
            surfaceView?.setPlayer(player)
        }
    }

    override fun enterFullscreen() {
        // Events are emitted only when a handler is set.
        if (fullscreenHandler?.onFullscreenRequested() != null) {
            uiEventEmitter.emit(PlayerEvent.FullscreenEnter())
        }
    }

    override fun enterPictureInPicture() {
        if (isPictureInPictureAvailable && !isPictureInPicture) {
            // The enter event is emitted before the handler acts, while the exit event below is
            // emitted after it.
            uiEventEmitter.emit(PlayerEvent.PictureInPictureEnter())
            pictureInPictureHandler?.enterPictureInPicture()
        }
    }

    override fun exitFullscreen() {
        if (fullscreenHandler?.onFullscreenExitRequested() != null) {
            uiEventEmitter.emit(PlayerEvent.FullscreenExit())
        }
    }

    override fun exitPictureInPicture() {
        if (isPictureInPictureAvailable && isPictureInPicture) {
            pictureInPictureHandler?.exitPictureInPicture()
            uiEventEmitter.emit(PlayerEvent.PictureInPictureExit())
        }
    }

    /**
     * Notify the view that it should be destroyed.
     *
     * This method is meant to be called from [Activity.onDestroy].
     * It releases the [FullscreenHandler], the UI, the player and the surface of this view.
     */
    fun onDestroy() {
        // Fullscreen handler and UI are released before the player is destroyed.
        fullscreenHandler?.onDestroy()
        fullscreenHandler = null

        uiController?.release()
        uiController = null

        adViewGroup.removeAllViews()
        player?.destroy()
        // Cleared directly, so the player setter's detach and rebind steps do not run on the
        // destroyed player.
        playerInstance = null

        posterJob?.cancel()

        surfaceView?.release()
        surfaceView = null
    }

    /**
     * Determines if player is in fullscreen mode.
     *
     * This always returns "false" if no [FullscreenHandler] instance is attached to the view.
     *
     * @return `true` if player is in fullscreen; `false` otherwise.
     */
    override val isFullscreen: Boolean
        get() {
            return fullscreenHandler?.isFullscreen ?: false
        }

    /**
     * Determines if player is in Picture-in-Picture mode.
     *
     * @return `true` if player is in Picture-in-Picture; `false` otherwise.
     */
    override val isPictureInPicture: Boolean
        get() {
            return pictureInPictureHandler?.isPictureInPicture ?: false
        }

    /**
     * Determines if Picture-in-Picture is available.
     *
     * @return `true` if Picture-in-Picture is available; 'false' otherwise.
     */
    override val isPictureInPictureAvailable: Boolean
        get() {
            return pictureInPictureHandler?.isPictureInPictureAvailable ?: false
        }

    /**
     * Notifies this view that `Activity.onPause()` hook has been called.
     */
    fun onPause() {
        fullscreenHandler?.onPause()
        player?.onPause()
        surfaceView?.onPause()
    }

    /**
     * Notifies this view that `Activity.onResume()` hook has been called.
     */
    fun onResume() {
        fullscreenHandler?.onResume()
        player?.onResume()
        surfaceView?.onResume()
    }

    /**
     * Notifies this view that `Activity.onStart()` hook has been called.
     */
    fun onStart() {
        player?.onStart()
        surfaceView?.onStart()
    }

    /**
     * Notifies this view that `Activity.onStop()` hook has been called.
     */
    fun onStop() {
        player?.onStop()
        surfaceView?.onStop()
    }

    /**
     * Notify the view that Picture-in-Picture mode has changed.
     *
     * This method is meant to be called from [Activity.onPictureInPictureModeChanged].
     * By calling this method, a new Picture-in-Picture mode configuration is passed to the view.
     *
     * @param isInPictureInPictureMode `true` if Picture-in-Picture mode is enabled, otherwise `false`
     * @param newConfig contains the configuration of this device.
     */
    fun onPictureInPictureModeChanged(isInPictureInPictureMode: Boolean, newConfig: Configuration?) {
        if (isInPictureInPictureMode) {
            // Current visibility is saved before hiding so leaving PiP restores it.
            uiVisible = isUiVisible
            uiController?.setVisible(false)
        } else {
            uiController?.setVisible(uiVisible)
        }
    }

    /**
     * Sets the poster image to be displayed while playback is not started.
     *
     * The poster image should reside under the `/assets` folder of your project.
     *
     * @param url The file path relative to the `/assets` path.
     * @param persistent whether the poster should stay visible during playback.
     */
    override fun setPosterImage(url: String?, persistent: Boolean) {
        posterPersistent = persistent
        // A null url only updates the persistence flag and leaves any current poster as it is.
        url?.let { loadPosterImage(it) }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // Without a UI controller touches are never intercepted.
        val controller = uiController ?: return false
        // A down event outside the UI's vertical bounds is left to the children.
        if (ev.action == MotionEvent.ACTION_DOWN &&
            (ev.y < controller.topBound || ev.y > controller.bottomBound)
        ) {
            return false
        }
        vrTouchHandler?.let { handler ->
            if (handler.handleTouchEvent(ev)) {
                // Events the VR handler consumes are intercepted, except ACTION_UP, which still
                // reaches the children.
                return ev.action != MotionEvent.ACTION_UP
            }
        }
        return super.onInterceptTouchEvent(ev)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean =
        vrTouchHandler?.handleTouchEvent(event) ?: super.onTouchEvent(event)

    override fun setCustomMessageHandler(customMessageHandler: CustomMessageHandler?) {
        uiController?.setCustomMessageHandler(customMessageHandler)
    }

    fun setFullscreenHandler(fullscreenHandler: FullscreenHandler?) {
        val isFullscreenCurrentlyAvailable = this.fullscreenHandler != null

        this.fullscreenHandler = fullscreenHandler

        // Events fire only when a handler appears or disappears; replacing one handler with
        // another emits nothing.
        if (!isFullscreenCurrentlyAvailable && this.fullscreenHandler != null) {
            uiEventEmitter.emit(PlayerEvent.FullscreenEnabled())
        } else if (isFullscreenCurrentlyAvailable && this.fullscreenHandler == null) {
            uiEventEmitter.emit(PlayerEvent.FullscreenDisabled())
        }
    }

    fun setPictureInPictureHandler(pictureInPictureHandler: PictureInPictureHandler?) {
        val isPictureInPictureCurrentlyAvailable = this.pictureInPictureHandler?.isPictureInPictureAvailable ?: false

        this.pictureInPictureHandler = pictureInPictureHandler

        val isPictureInPictureAvailable = this.pictureInPictureHandler?.isPictureInPictureAvailable ?: false
        // Compared by availability rather than handler presence, so swapping to an equally capable
        // handler emits nothing.
        if (isPictureInPictureAvailable != isPictureInPictureCurrentlyAvailable) {
            uiEventEmitter.emit(PlayerEvent.PictureInPictureAvailabilityChanged(isPictureInPictureAvailable))
        }
    }

    private fun applyStyleConfig(styleConfig: StyleConfig?) {
        // A missing style config means the UI is disabled.
        val isUiEnabled = styleConfig?.isUiEnabled ?: false
        setUiEnabled(isUiEnabled)
    }

    /**
     * Run on the main thread because it creates or releases UI views.
     */
    private fun setUiEnabled(isUiEnabled: Boolean) = runOnMainThread(handler) {
        if (isUiEnabled) {
            attachUiController()
        } else {
            uiController?.release()
            uiController = null
        }
    }

    /**
     * Processes bitmovin surface instance and attaches it to player.
     * Also creates vr touch orientation controller if necessary.
     *
     * @param surface The surface to attach to the player.
     */
    private fun onSurfaceAvailable(surface: Surface?) {
        player?.let {
            it.setSurface(surface)

            val vr = it.vr
            vr.setVrRenderer(surfaceView?.vrController)
        }

        // Rebuilt on every surface callback; it exists only when the surface view has a VR
        // controller.
        vrTouchHandler = if (surfaceView?.vrController != null) {
            VrTouchOrientationController().apply { this.enable() }
        } else {
            null
        }

        val vr = player?.vr
        val handler = vrTouchHandler

        // Also called with null, which clears any touch provider from a previous surface.
        vr?.touchOrientationProvider = handler
    }

    /**
     * These subscribe to this view's own events, not to the player's.
     */
    override fun <E : Event> on(eventClass: KClass<E>, action: (E) -> Unit) {
        uiEventEmitter.on(eventClass, action)
    }

    override fun <E : Event> off(eventClass: KClass<E>, action: (E) -> Unit) {
        uiEventEmitter.off(eventClass, action)
    }

    override fun <E : Event> off(action: (E) -> Unit) {
        uiEventEmitter.off(action)
    }

    override fun <E : Event> next(eventClass: KClass<E>, action: (E) -> Unit) {
        uiEventEmitter.next(eventClass, action)
    }
}
