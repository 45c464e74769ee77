/*
 * Parses an incoming app link by the first part of its path and reports the result to an
 * AppLinkListener. Video links with exactly two numeric segments go to onPlayer. Title links pass
 * their last segment to onTitle, as null if it is not numeric. Activate-device links carrying a
 * secureToken go to onValidToken. Homescreen and other paths trigger no call.
 */
package com.wb.wbfyc.domain.applink

import android.net.Uri

import timber.log.Timber

class AppLinkNavigator {
    var path: Path? = null
    var titleId: Long? = null
    var assetId: Long? = null

    companion object {
        const val authority = "www.wbtvd.com"
        /**
         * Query parameter names read in the activate-device branch.
         */
        const val token = "secureToken"
        const val device = "deviceName"
        const val expiry = "expiry"
    }

    /**
     * A null URI or null path makes this a no-op.
     */
    fun resolveAction(data: Uri?, listener: AppLinkListener) {
        // getPath starts with "/", the Path values do not.
        with(data?.path?.removePrefix("/")) {
            Timber.i(this)
            if (this != null && data != null) {
                when {
                    startsWith(Path.PLAYER.path) -> {
                        // Example: /videos/12/34 filters to [12, 34] and calls onPlayer(12, 34),
                        // with title first and asset second; /videos/12 leaves one segment and
                        // calls nothing.
                        data.pathSegments
                            .filter { it.toLongOrNull() != null }
                            .also { segments ->
                                if (segments.size == 2) {
                                    listener.onPlayer(segments[0].toLong(), segments[1].toLong())
                                }
                            }
                    }
                    startsWith(Path.TITLE.path) -> {
                        // The path starts with "titles" here, so the segment list is non-empty and
                        // last() cannot throw; /titles/56 gives onTitle(56), /titles/abc gives
                        // onTitle(null).
                        data.pathSegments.last()
                            .also {
                                listener.onTitle(it.toLongOrNull())
                            }
                    }
                    startsWith(Path.HOMESCREEN.path) -> {

                    }
                    startsWith(Path.LOGIN.path) -> {
                        val deviceName = data.getQueryParameter(device)
                        // A missing or non-numeric expiry gives null.
                        val expireAt = data.getQueryParameter(expiry)?.toDoubleOrNull()
                        val secureToken = data.getQueryParameter(token)
                        // The listener is called only when the token is present; device name and
                        // expiry may still be null.
                        secureToken?.let {
                            listener.onValidToken(deviceName, expireAt, secureToken)
                        }
                    }
                }
            }

        }

    }

    /**
     * Values are matched as prefixes against the URI path with its leading slash removed.
     */
    enum class Path(val path: String) {
        TITLE("titles"),
        PLAYER("videos"),
        HOMESCREEN("homescreen"),
        LOGIN("activate-device"),
        EMPTY("")
    }

}
