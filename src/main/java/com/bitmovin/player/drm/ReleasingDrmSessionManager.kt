/*
 * Forwards prepare, release, crypto-type lookup and session acquisition to the wrapped
 * DefaultDrmSessionManager. Each session it hands out gets one extra reference and is recorded, so
 * releaseSessions can drop those references before releasing the manager.
 */
package com.bitmovin.player.drm

import android.os.Looper
import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.drm.DefaultDrmSessionManager
import com.google.android.exoplayer2.drm.DrmSession
import com.google.android.exoplayer2.drm.DrmSessionEventListener
import com.google.android.exoplayer2.drm.DrmSessionManager
import com.google.android.exoplayer2.drm.ExoMediaCrypto

/**
 * [DrmSessionManager] implementation that releases all acquired sessions when [releaseSessions]
 * is called.
 */
class ReleasingDrmSessionManager(
    private val manager: DefaultDrmSessionManager,
) : DrmSessionManager {
    private val acquiredSessions: MutableList<DrmSession> = mutableListOf()

    fun releaseSessions() {
        // Drops one reference for each recorded session. The list is then cleared, so a second
        // call does not release the same sessions again.
        acquiredSessions.forEach { it.release(null) }
        acquiredSessions.clear()
        release()
    }

    override fun release() = manager.release()

    override fun acquireSession(
        playbackLooper: Looper,
        eventDispatcher: DrmSessionEventListener.EventDispatcher?,
        format: Format,
    ): DrmSession? {
        val session = manager.acquireSession(playbackLooper, eventDispatcher, format)
        session?.let {
            // This extra reference keeps the session held after the caller releases its own, until
            // releaseSessions runs.
            it.acquire(eventDispatcher)
            acquiredSessions.add(it)
        }
        return session
    }

    override fun prepare() = manager.prepare()

    override fun getExoMediaCryptoType(format: Format): Class<out ExoMediaCrypto>? = manager.getExoMediaCryptoType(format)
}
