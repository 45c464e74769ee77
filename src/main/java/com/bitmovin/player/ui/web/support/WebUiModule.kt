package com.bitmovin.player.ui.web.support

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.webkit.WebView
import androidx.media3.ui.AspectRatioFrameLayout
import com.bitmovin.player.PlayerView
import com.bitmovin.player.api.Player
import com.bitmovin.player.api.event.EventEmitter
import com.bitmovin.player.base.internal.util.ScopeProvider
import com.bitmovin.player.core.internal.InternalEventEmitter
import com.bitmovin.player.core.internal.vr.BitmovinSurfaceView
import com.bitmovin.player.ui.web.R
import com.bitmovin.player.ui.web.presentation.WebUiPresenter
import com.bitmovin.player.ui.web.presentation.WebUiVisibilityController

/**
 * Builds the web UI's collaborators: a main-thread Handler, the presenter, its WebView, a
 * visibility controller, a surface view, and a lookup of the content frame. The presenter receives
 * the PlayerView along with lambdas that add or remove a child view on it, plus the shared handler
 * and the autoplay flag.
 */
internal class WebUiModule {
    /**
     * Bound to the main looper, so anything posted to it runs on the UI thread whichever thread
     * created it.
     */
    fun createMainHandler(): Handler = Handler(Looper.getMainLooper())

    fun createWebUiPresenter(
        playerView: PlayerView,
        uiEventEmitter: InternalEventEmitter,
        scopeProvider: ScopeProvider,
        mainHandler: Handler,
        isAutoplayEnabled: Boolean,
    ): WebUiPresenter = WebUiPresenter(playerView.context, playerView, uiEventEmitter, scopeProvider,
        { playerView.removeView(it) },
        { playerView.addView(it) },
        mainHandler,
        isAutoplayEnabled
    )

    fun createWebView(context: Context): WebView = WebView(context)

    fun createVisibilityController(
        scopeProvider: ScopeProvider,
        eventEmitter: EventEmitter?,
        setUiVisible: suspend (Boolean) -> Unit
    ): WebUiVisibilityController = WebUiVisibilityController(scopeProvider, eventEmitter, setUiVisible)

    fun createSurfaceView(
        context: Context?,
        player: Player?
    ): BitmovinSurfaceView = BitmovinSurfaceView(context, player)

    /**
     * Expects the PlayerView's layout to contain a view with this id of type
     * AspectRatioFrameLayout.
     */
    fun findContentFrame(playerView: PlayerView): AspectRatioFrameLayout = playerView.findViewById(R.id.bmp_content_frame)
}
