package com.bitmovin.player.ui

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import com.bitmovin.player.PlayerView
import com.bitmovin.player.api.Player

/**
 * Shows the player's web UI over a player view: a transparent web view that loads the UI's
 * script and stylesheet named in the player's style config.
 */
internal class UiController(private val playerView: PlayerView) {
    private var webView: WebView? = createWebView()
    private var player: Player? = playerView.player
    private var customMessageHandler: CustomMessageHandler? = null

    val isVisible: Boolean
        get() = webView?.visibility == View.VISIBLE

    /** The top of the UI in the player view's coordinates. */
    val topBound: Int
        get() = webView?.top ?: 0

    /** The bottom of the UI in the player view's coordinates. */
    val bottomBound: Int
        get() = webView?.bottom ?: 0

    @SuppressLint("SetJavaScriptEnabled")
    private fun createWebView(): WebView = WebView(playerView.context).apply {
        setBackgroundColor(Color.TRANSPARENT)
        settings.javaScriptEnabled = true
        playerView.addView(this, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        loadUi(this)
    }

    private fun loadUi(webView: WebView) {
        val style = playerView.player?.config?.styleConfig
        val css = listOfNotNull(style?.playerUiCss, style?.supplementalPlayerUiCss)
            .joinToString("") { "<link rel=\"stylesheet\" href=\"$it\">" }
        val js = style?.playerUiJs?.let { "<script src=\"$it\"></script>" } ?: ""
        webView.loadDataWithBaseURL(null, "<html><head>$css$js</head><body></body></html>", "text/html", "UTF-8", null)
    }

    fun setPlayer(player: Player?) {
        this.player = player
    }

    fun setCustomMessageHandler(customMessageHandler: CustomMessageHandler?) {
        this.customMessageHandler = customMessageHandler
    }

    fun setVisible(visible: Boolean) {
        webView?.visibility = if (visible) View.VISIBLE else View.INVISIBLE
    }

    fun release() {
        webView?.let {
            playerView.removeView(it)
            it.destroy()
        }
        webView = null
    }
}
