/*
 * Creates the Android, ExoPlayer, coroutine and player UI objects the player needs, each as a new
 * instance per call with no shared state, so one replaceable factory stands in for direct
 * construction.
 */
package com.bitmovin.player.util

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.webkit.WebView

import com.bitmovin.player.PlayerView
import com.bitmovin.player.api.Player
import com.bitmovin.player.offline.OffThreadDownloadHelper
import com.bitmovin.player.ui.UiController
import com.bitmovin.player.vr.PlayerSurfaceView
import com.google.android.exoplayer2.RenderersFactory
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.gms.cast.framework.media.MediaQueue

import kotlinx.coroutines.android.HandlerDispatcher
import kotlinx.coroutines.android.asCoroutineDispatcher

/**
 * Like a service locator but it returns instances of objects that the player needs.
 */
internal class PlayerComponentFactory {
    fun newIntent(packageContext: Context, clazz: Class<*>): Intent {
        return Intent(packageContext, clazz)
    }

    fun createOfflineManager(): OffThreadDownloadHelper {
        // The download helper gets this same factory and a system time source.
        return OffThreadDownloadHelper(this, SystemTimeSource())
    }

    fun createMainHandler(): Handler {
        // Posted work runs on the UI thread.
        return Handler(Looper.getMainLooper())
    }

    fun createWebView(context: Context): WebView {
        return WebView( context )
    }

    fun createHandlerThread(name: String): HandlerThread {
        // Returned unstarted; its looper exists only after the caller calls start, e.g. before
        // handing it to createDispatcher.
        return HandlerThread(name)
    }

    fun createDispatcher(looper: Looper, name: String? = null): HandlerDispatcher {
        // Coroutines on this dispatcher run on the looper's thread; name only labels it.
        return Handler(looper).asCoroutineDispatcher(name)
    }

    fun createExoPlayerBuilder(context: Context, renderersFactory: RenderersFactory): SimpleExoPlayer.Builder {
        return SimpleExoPlayer.Builder(context, renderersFactory)
    }

    fun createPlayerUi(playerView: PlayerView): UiController {
        return UiController(playerView)
    }

    fun createPlayerBridge(context: Context?, player: Player?): PlayerSurfaceView {
        return PlayerSurfaceView(context, player)
    }
}
