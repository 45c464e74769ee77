/*
 * Helpers for the offline download task: they look up DASH representations and adaptation-set
 * types by stream key, and they find the first DRM-bearing format in a Smooth Streaming manifest
 * or in a prepared DownloadHelper. The DownloadHelper search walks periods, then the track groups
 * in each period, then the tracks in each group, and returns the first format whose drmInitData is
 * non-null. createTask builds a task from the given stream keys.
 */
package com.bitmovin.player.offline.service

import android.util.Pair
import com.bitmovin.player.offline.OfflineContent
import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.offline.DownloadHelper
import com.google.android.exoplayer2.offline.StreamKey
import com.google.android.exoplayer2.source.TrackGroup
import com.google.android.exoplayer2.source.TrackGroupArray
import com.google.android.exoplayer2.source.dash.manifest.DashManifest
import com.google.android.exoplayer2.source.dash.manifest.Representation
import com.google.android.exoplayer2.source.smoothstreaming.manifest.SsManifest
import org.slf4j.Logger
import org.slf4j.LoggerFactory

/**
 * One logger is shared by both files and named after OfflineDownloadTask, so all their log lines
 * fall under one category.
 */
internal val logger: Logger = LoggerFactory.getLogger(OfflineDownloadTask::class.java)

/**
 * Gives null when either the pair itself or its element is null, so callers can test each half of
 * an optional pair the same way.
 */
internal fun <F, S> Pair<F, S>?.getFirst(): F? = this?.first

internal fun <F, S> Pair<F, S>?.getSecond(): S? = this?.second

internal fun DashManifest.getRepresentation(
    streamKey: StreamKey
): Representation {
    // Walks from period to adaptation set to representation using the key's periodIndex,
    // groupIndex and trackIndex; an index out of range throws instead of returning null.
    return getPeriod(streamKey.periodIndex).adaptationSets
        .get(streamKey.groupIndex).representations.get(streamKey.trackIndex)
}

internal fun DashManifest.getAdaptationSetType(
    streamKey: StreamKey
): Int {
    // Reads the track type of the adaptation set the key points to, using the same period and
    // group indices as getRepresentation.
    return getPeriod(streamKey.periodIndex).adaptationSets
        .get(streamKey.groupIndex).type
}

/**
 * Picks the first format, across all stream elements in order, whose drmInitData is non-null. Returns null
 * if none has one.
 */
internal fun SsManifest.mediaSourceFromSmoothManifest(): Format? {
    return ArrayList<Format>().apply {
        streamElements.forEach {
            addAll(it.formats)
        }
    }.firstOrNull { it.drmInitData != null }
}

/**
 * Picks the first match found by scanning getTrackGroups(i) for i below the period count, in order. Returns
 * null if none matches.
 */
internal fun DownloadHelper.mediaSourceFor(): Format? {
    // Every period is scanned even after a match, but only the earliest period's match is
    // returned.
    return ArrayList<Format>().apply {
        for (i in 0 until periodCount) {
            val mediaSource = getTrackGroups(i).mediaSourceFromTrackGroups()
            if (mediaSource != null) {
                add(mediaSource)
            }
        }
    }.firstOrNull()
}

/**
 * Checks groups by index and returns the DRM-bearing format from the lowest-indexed group that has
 * one.
 */
private fun TrackGroupArray.mediaSourceFromTrackGroups(): Format? {
    return ArrayList<Format>().apply {
        for (i in 0 until this@mediaSourceFromTrackGroups.length) {
            val trackGroup = this@mediaSourceFromTrackGroups.get(i).mediaSourceFromTrackGroup()
            if (trackGroup != null) {
                add(trackGroup)
            }
        }
    }.firstOrNull()
}

/**
 * Picks the first format in the group whose drmInitData is non-null.
 */
private fun TrackGroup.mediaSourceFromTrackGroup(): Format? {
    for (i in 0 until length) {
        if (getFormat(i).drmInitData != null) {
            return getFormat(i)
        }
    }
    return null
}

internal fun createTask(
    offlineContent: OfflineContent,
    userAgent: String,
    streamKeys: List<StreamKey>
): OfflineDownloadTask {
    // useDefaultTracks is left at its default of true.
    return OfflineDownloadTask(offlineContent, userAgent, streamKeys = streamKeys)
}
