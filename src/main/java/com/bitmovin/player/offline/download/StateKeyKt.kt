@file:JvmName("StateKeyKt")

package com.bitmovin.player.offline.download

import com.google.android.exoplayer2.offline.StreamKey

/**
 * Copies the period, group and track index of the given stream key into a StateKey value.
 */
internal fun StreamKey.toStateKey(): StateKey = StateKey(periodIndex, groupIndex, trackIndex)
