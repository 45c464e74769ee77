/*
 * Extends the DASH media period so that each adaptation set's sample stream is a
 * RetryingChunkSampleStream rather than the base stream type. buildSampleStream collects the
 * adaptation set's extra track formats from up to two linked track groups and asks the chunk
 * source factory for a chunk source. It wraps that source in the retrying stream and records the
 * stream's emsg handler in the shared map inherited from the base period.
 */
package com.bitmovin.player.dash;

import com.bitmovin.player.exoplayer.chunk.RetryingChunkSampleStream;
import com.google.android.exoplayer2.drm.t_2;
import com.google.android.exoplayer2.drm.v_2;
import com.google.android.exoplayer2.p0_2;
import com.google.android.exoplayer2.source.c0_2;
import com.google.android.exoplayer2.source.chunk.i_2;
import com.google.android.exoplayer2.source.dash.k_2;
import com.google.android.exoplayer2.source.g_2;
import com.google.android.exoplayer2.source.z0_2;
import com.google.android.exoplayer2.trackselection.h_2;
import com.google.android.exoplayer2.upstream.a0_2;
import com.google.android.exoplayer2.upstream.f0_2;
import com.google.android.exoplayer2.upstream.z_2;

import java.util.ArrayList;
import java.util.List;

public class BitmovinDashMediaPeriod extends com.google.android.exoplayer2.source.dash.b_2 {
    public BitmovinDashMediaPeriod(int id, com.google.android.exoplayer2.source.dash.manifest.b_2 manifest, int periodIndex, com.google.android.exoplayer2.source.dash.a_2.a_3 chunkSourceFactory, f0_2 transferListener, v_2 drmSessionManager, t_2.a_2 drmEventDispatcher, z_2 loadErrorHandlingPolicy, c0_2.a_2 eventDispatcher, long elapsedRealtimeOffset, a0_2 manifestLoaderErrorThrower, com.google.android.exoplayer2.upstream.b_2 allocator, g_2 compositeSequenceableLoaderFactory, k_2.b_2 playerEmsgCallback) {
        super(id, manifest, periodIndex, chunkSourceFactory, transferListener, drmSessionManager, drmEventDispatcher, loadErrorHandlingPolicy, eventDispatcher, elapsedRealtimeOffset, manifestLoaderErrorThrower, allocator, compositeSequenceableLoaderFactory, playerEmsgCallback);
    }

    @Override
    protected i_2<com.google.android.exoplayer2.source.dash.a_2> buildSampleStream(com.google.android.exoplayer2.source.dash.b_2.a_2 adaptationSet, h_2 trackSelection, long positionUs) {
        // Despite its name, this flag records whether adaptationSet.f points to a linked track
        // group; primaryGroupIndex is then a running count of extra formats.
        boolean primaryTrackGroupIndex = adaptationSet.f != -1;
        int primaryGroupIndex = primaryTrackGroupIndex ? 1 : 0;
        z0_2 primaryTrackGroup = null;
        if (primaryTrackGroupIndex) {
            primaryTrackGroup = this.trackGroups.a(adaptationSet.f);
        }
        boolean eventStreamGroupIndex = adaptationSet.g != -1;
        z0_2 eventStreamGroup = null;
        if (eventStreamGroupIndex) {
            eventStreamGroup = this.trackGroups.a(adaptationSet.g);
            // Every format in the event stream group adds one slot, so with both groups present
            // and two event formats the count is 1 + 2 = 3.
            primaryGroupIndex += eventStreamGroup.f;
        }
        // Both arrays are sized by that count and filled in step: a slot holds a format and its
        // matching track type.
        p0_2[] trackFormats = new p0_2[primaryGroupIndex];
        int[] embeddedTrackTypes = new int[primaryGroupIndex];
        int storeIndex = 0;
        if (primaryTrackGroupIndex) {
            // Only format 0 of this group is used, stored at slot 0 with type 5; storeIndex moves
            // past it so the next group starts at slot 1.
            trackFormats[0] = primaryTrackGroup.a(0);
            embeddedTrackTypes[0] = 5;
            storeIndex = 0 + 1;
        }
        List<p0_2> embeddedCea608Formats = new ArrayList<>();
        if (eventStreamGroupIndex) {
            // Continuing the example, slots 1 and 2 get type 3, and both formats also go into the
            // list passed to the chunk source.
            for(int i = 0; i < eventStreamGroup.f; ++i) {
                trackFormats[storeIndex + i] = eventStreamGroup.a(i);
                embeddedTrackTypes[storeIndex + i] = 3;
                embeddedCea608Formats.add(trackFormats[storeIndex + i]);
            }
        }
        k_2.c_2 trackPlayerEmsgHandler = null;
        // A per-track emsg handler is created only when manifest.d is set and the first linked
        // group exists; otherwise null is passed on and stored.
        if (this.manifest.d && primaryTrackGroupIndex) {
            trackPlayerEmsgHandler = this.playerEmsgHandler.k();
        }
        com.google.android.exoplayer2.source.dash.a_2 chunkSource = this.chunkSourceFactory.createDashChunkSource(this.manifestLoaderErrorThrower, this.manifest, this.periodIndex, adaptationSet.a, trackSelection, adaptationSet.b, this.elapsedRealtimeOffsetMs, primaryTrackGroupIndex, embeddedCea608Formats, trackPlayerEmsgHandler, this.transferListener);
        RetryingChunkSampleStream<com.google.android.exoplayer2.source.dash.a_2> stream = new RetryingChunkSampleStream<>(adaptationSet.b, embeddedTrackTypes, trackFormats, chunkSource, this, this.allocator, positionUs, this.drmSessionManager, this.drmEventDispatcher, this.loadErrorHandlingPolicy, this.mediaSourceEventDispatcher);
        // The map is inherited shared state, so the write is guarded by the period's own monitor.
        synchronized (this) {
            this.trackEmsgHandlerBySampleStream.put(stream, trackPlayerEmsgHandler);
        }
        return stream;
    }
}
