/*
 * Read-only CastContext extensions that reach the current CastSession and its RemoteMediaClient;
 * connectedSession is null unless the session passes its c() check, while remoteMediaClient skips
 * that check.
 */
package com.bitmovin.player.casting

import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.cast.framework.media.RemoteMediaClient
import com.google.android.gms.cast.framework.media.d_2

internal val CastContext.connectedSession: CastSession?
    get() = e().c()?.takeIf { it.c() }

internal val CastContext.mediaStatus: d_2?
    get() = remoteMediaClient?.k()

internal val CastContext.remoteMediaClient: RemoteMediaClient?
    get() = e().c()?.r()
