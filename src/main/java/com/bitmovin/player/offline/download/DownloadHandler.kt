/*
 * Turns the prepared download helper's track groups into video, audio and text option entries,
 * each keyed by a StreamKey, and tracks each key's state in a DownloadStateStore. createRequests
 * adds one DownloadRequest for each stream key marked for download, and each request carries the
 * marshalled offline content. Download changes and removals come back through onDownloadChanged
 * and onDownloadRemoved, which update the stored states and notify listeners only when the path
 * that handled them returns true. States saved on disk seed the store through onTrackStatesLoaded,
 * and options can only be read after preparation.
 */
package com.bitmovin.player.offline.download

import android.content.Context
import com.bitmovin.player.api.offline.options.OfflineContentOptions
import com.bitmovin.player.api.offline.options.OfflineOptionEntryAction
import com.bitmovin.player.api.offline.options.OfflineOptionEntryState
import com.bitmovin.player.offline.manifest.StreamKeyState
import com.google.android.exoplayer2.C
import com.bitmovin.player.offline.OfflineContent
import com.bitmovin.player.offline.file.TrackStateRecord
import com.bitmovin.player.offline.option.AudioOptionEntry
import com.bitmovin.player.offline.option.ExtendedContentOptions
import com.bitmovin.player.offline.option.OfflineOptionsImpl
import com.bitmovin.player.offline.option.TextOptionEntry
import com.bitmovin.player.offline.option.TrackOptionEntry
import com.bitmovin.player.offline.option.VideoOptionEntry
import com.bitmovin.player.offline.option.getAllOptionEntries
import com.bitmovin.player.offline2.DownloadHelperFactory
import com.bitmovin.player.util.ManifestMimeType
import com.bitmovin.player.util.ParcelUtil
import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.offline.Download
import com.google.android.exoplayer2.offline.DownloadHelper
import com.google.android.exoplayer2.offline.DownloadRequest
import com.google.android.exoplayer2.offline.StreamKey
import com.google.android.exoplayer2.source.TrackGroup
import com.google.android.exoplayer2.source.TrackGroupArray
import com.google.android.exoplayer2.upstream.DataSource

internal class DownloadHandler(
  offlineContent: OfflineContent,
  userAgent: String,
  context: Context,
  mimeType: ManifestMimeType,
) : BaseOfflineDownloader(offlineContent, userAgent, context, mimeType.mimeType) {
  private var optionStates: DownloadStateStore? = null

  /**
   * Created on first access and kept afterwards; release empties it instead of dropping it, so
   * later reads see an empty store.
   */
  val optionStateStore: DownloadStateStore
    get() {
      val result = optionStates
      if (result != null) {
        return result
      } else {
        val result = DownloadStateStore()
        optionStates = result
        return result
      }
    }

  override fun onTrackStatesLoaded(trackStates: Array<TrackStateRecord>) {
    // Only records whose state is a StreamKeyState with a stream key are used, and each record's
    // version code is turned into an entry state; for duplicate keys associate keeps the last
    // record.
    trackStates.asSequence()
      .mapNotNull { record ->
        (record.state as? StreamKeyState)?.streamKey?.let { it to OfflineUtils.stateFromCode(record.version) }
      }
      .associate { it.first to it.second }
      .forEach {
        optionStateStore.setState(it.key, it.value)
      }
  }

  override fun getTrackIds(offlineContentOptions: OfflineContentOptions): List<String> {
    // Appends one id for each stream key marked for deletion to the ids from the superclass, in
    // that order.
    return getDeleteStreamKeys(offlineContentOptions)
      .mapTo(super.getTrackIds(offlineContentOptions).toMutableList()) {
        getStreamKeyId(it)
      }
  }

  override fun createDownloadHelper(dataSourceFactory: DataSource.Factory, context: Context): DownloadHelper {
    return DownloadHelperFactory.createDownloadHelperWithFactory(
      uri,
      downloadType,
      context,
      dataSourceFactory,
    )
  }

  override val options: ExtendedContentOptions
    get() {
      if (!isPrepared) {
        throw IllegalStateException("DownloadHandler not prepared")
      }

      val thumbnailEntry = getThumbnailOptionEntry()

      // Only the first period's track groups are offered as options.
      val trackGroups: TrackGroupArray = downloadHelper.getTrackGroups(0)

      // no track groups: a single entry for the whole content
      if (trackGroups === TrackGroupArray.EMPTY) {
        // The single entry's state is stored under StreamKey(0, 0, 0); the identity check above
        // matches only the shared EMPTY instance, so any other empty array yields three empty
        // entry lists instead.
        return OfflineUtils.createEntryWithState(optionStateStore.getState(StreamKey(0, 0, 0)), thumbnailEntry)
      }

      val info = buildOptionEntries(trackGroups, 0)
      val videoEntries = info.first
      val audioEntries = info.second
      val subtitleEntries = info.third

      return OfflineOptionsImpl(videoEntries, audioEntries, subtitleEntries, thumbnailEntry)
    }

  override fun onDownloadChanged(download: Download) {
    super.onDownloadChanged(download)
    OfflineStreamKeys.logger.debug("Download changed for ${download.request.id} to ${download.state}")

    val mime = download.request.mimeType
    // Manifest downloads update per-key states, WebVTT downloads go through applyDownloadState,
    // and any other mime type is ignored; for manifest types handled is true only when some key's
    // state changed.
    val handled = when {
      mime == ManifestMimeType.Dash.mimeType || mime == ManifestMimeType.Hls.mimeType || mime == ManifestMimeType.SmoothStreaming.mimeType -> syncStreamStates(download)
      mime == ManifestMimeType.TextMimeType.WebVtt.mimeType -> applyDownloadState(download)
      else -> false
    }
    if (!handled) {
      return
    }

    // Listeners get notifyStopped for every state except 3.
    if (download.state != 3) {
      notifyStopped()
    }
  }

  override fun createRequests(offlineContentOptions: OfflineContentOptions): List<DownloadRequest> {
    val streamKeys = getDownloadStreamKeys(offlineContentOptions)
    val result = super.createRequests(offlineContentOptions).toMutableList()

    // Marshalled once; every request built below carries the same bytes.
    val data = ParcelUtil.marshall(offlineContent)
    for (key in streamKeys) {
      // Builds one request per key, each with an id derived from its key, so keys can be tracked
      // and removed individually.
      val req = DownloadRequest.Builder(getStreamKeyId(key), uri)
        .setMimeType(downloadType)
        .setStreamKeys(listOf(key))
        .setData(data)
        .build()
      result.add(req)
    }

    return result
  }

  override fun onInitialize() {
  }

  override fun release() {
    super.release()
    optionStateStore.clear()
  }

  override fun onDownloadRemoved(download: Download) {
    OfflineStreamKeys.logger.debug("Download ${download.request.id} removed")

    super.onDownloadRemoved(download)

    val mime = download.request.mimeType
    // For manifest types, removal clears the listed keys' states; for WebVTT it resets the whole
    // state.
    val handled = when {
      mime == ManifestMimeType.Dash.mimeType || mime == ManifestMimeType.Hls.mimeType || mime == ManifestMimeType.SmoothStreaming.mimeType -> clearStreamStates(download)
      mime == ManifestMimeType.TextMimeType.WebVtt.mimeType -> resetState()
      else -> false
    }

    if (!handled) {
      return
    }

    // After a change, queued work leads to a stop notification, and an empty queue means the
    // download is completed.
    if (downloadQueue.hasTasks()) {
      notifyStopped()
    } else {
      notifyDownloadCompleted()
    }
  }

  /**
   * Applies a download's state to every key in its request through OfflineUtils.resolveState and
   * reports whether any key's state changed.
   */
  private fun syncStreamStates(download: Download): Boolean {
    val req = download.request
    val streamKeys: MutableList<StreamKey> = req.streamKeys.toMutableList()

    // A request without keys covers the whole content, so the selection of every option entry is
    // updated; reading options here needs the handler to be prepared.
    if (streamKeys.isEmpty()) {
      streamKeys.addAll(getAllOptionEntries(options).map { (it as TrackOptionEntry).selection })
    }
    var changed = false
    for (key in streamKeys) {
      val prevState = optionStateStore.getState(key)
      val newState = OfflineUtils.resolveState(prevState, download.state)
      // Every key is still written after a change is found; the flag only records that a change
      // happened.
      changed = changed || (prevState != newState)
      optionStateStore.setState(key, newState)
    }
    return changed
  }

  private fun clearStreamStates(download: Download): Boolean {
    val streamKeys = download.request.streamKeys
    // clear all
    if (streamKeys.isEmpty()) {
      // A removal without keys drops every stored state and resets, and it always reports a
      // change.
      optionStateStore.clear()
      resetState()
      return true
    }

    val states1 = streamKeys.map { optionStateStore.getState(it) }
    // Reported as changed only when at least one listed key was not already NotDownloaded; for
    // example, if all of them were NotDownloaded the result is false and no notification follows.
    val changed = states1.any { it != OfflineOptionEntryState.NotDownloaded }
    streamKeys.forEach {
      optionStateStore.setState(it, OfflineOptionEntryState.NotDownloaded)
    }
    return changed
  }

  @Synchronized
  private fun buildOptionEntries(
    trackGroups: TrackGroupArray,
    periodIndex: Int,
  ): Triple<List<VideoOptionEntry>, List<AudioOptionEntry>, List<TextOptionEntry>> {
    val videoEntries = mutableListOf<VideoOptionEntry>()
    val audioEntries = mutableListOf<AudioOptionEntry>()
    val textEntries = mutableListOf<TextOptionEntry>()

    // Walks every track of every group, and tracks whose type is not audio, video or text get no
    // entry. For example, group 1, track 2 is keyed as StreamKey(period, 1, 2) unless an existing
    // key is found.
    for (trackGroupIndex in 0 until trackGroups.length) {
      val group = trackGroups[trackGroupIndex]
      for (trackIndex in 0 until group.length) {
        val format = group.getFormat(trackIndex)
        val key =
          createStreamKey(periodIndex = periodIndex, trackIndex = trackIndex, groupIndex = trackGroupIndex, group = group, format = format)
        val entryState = optionStateStore.getState(key)
        // Prefers the sample mime type and falls back to the container mime type when it is null.
        val mimeType = format.sampleMimeType ?: format.containerMimeType
        when (OfflineStreamKeys.getTrackType(format)) {
          C.TRACK_TYPE_AUDIO -> audioEntries.add(
            AudioOptionEntry(
              id = format.id,
              bitrate = format.bitrate,
              mimeType = mimeType,
              codecs = format.codecs,
              language = format.language,
              channelCount = format.channelCount,
              sampleRate = format.sampleRate,
              streamKey = key,
              state = entryState,
            ),
          )
          C.TRACK_TYPE_VIDEO -> videoEntries.add(
            VideoOptionEntry(
              id = format.id,
              bitrate = format.bitrate,
              mimeType = mimeType,
              codecs = format.codecs,
              language = format.language,
              width = format.width,
              height = format.height,
              frameRate = format.frameRate,
              streamKey = key,
              state = entryState,
            ),
          )
          C.TRACK_TYPE_TEXT -> textEntries.add(
            TextOptionEntry(
              id = format.id,
              bitrate = format.bitrate,
              mimeType = mimeType,
              codecs = format.codecs,
              language = format.language,
              streamKey = key,
              state = entryState,
            ),
          )
        }
      }
    }
    return Triple(videoEntries, audioEntries, textEntries)
  }

  @Synchronized
  private fun createStreamKey(
    periodIndex: Int,
    trackIndex: Int,
    groupIndex: Int,
    group: TrackGroup,
    format: Format,
  ): StreamKey {
    // Reuses the group and track indices of an existing key for this track, falling back to the
    // positional ones. (The track type no longer rides on the key: ExoPlayer 2.14's StreamKey is
    // final.)
    val existing = OfflineStreamKeys.findStreamKey(downloadHelper, periodIndex, group, trackIndex)
    // Example: positional group 1, track 2 with an existing key at group 3, track 0 yields
    // StreamKey(periodIndex, 3, 0).
    val trackGroupIdx = existing?.groupIndex ?: groupIndex
    val trackIdx = existing?.trackIndex ?: trackIndex

    return StreamKey(periodIndex, trackGroupIdx, trackIdx)
  }

  /**
   * Stream keys of the entries whose action is Delete; getTrackIds turns them into ids.
   */
  private fun getDeleteStreamKeys(options: OfflineContentOptions): List<StreamKey> {
    return OfflineStreamKeys.getSelectedStreamKeys(getAllOptionEntries(options), OfflineOptionEntryAction.Delete)
  }

  /**
   * Stream keys of the entries whose action is Download; createRequests builds one request from
   * each.
   */
  private fun getDownloadStreamKeys(options: OfflineContentOptions): List<StreamKey> {
    return OfflineStreamKeys.getSelectedStreamKeys(getAllOptionEntries(options), OfflineOptionEntryAction.Download)
  }
}
