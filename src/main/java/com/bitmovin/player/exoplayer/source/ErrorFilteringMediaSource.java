/*
 * Media source that passes every constructor argument to w0_2 unchanged and alters only load-error
 * handling and stream-key lookup. Load errors that NetworkExceptionUtil recognises as network
 * failures are answered with Loader.e directly, so the superclass's error handling never sees
 * them. Every other error keeps the inherited handling.
 */
package com.bitmovin.player.exoplayer.source;

import com.bitmovin.player.deficiency.NetworkExceptionUtil;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.source.c0_2;
import com.google.android.exoplayer2.source.w0_2;
import com.google.android.exoplayer2.trackselection.h_2;
import com.google.android.exoplayer2.upstream.Loader;
import com.google.android.exoplayer2.upstream.f0_2;
import com.google.android.exoplayer2.upstream.m_2;
import com.google.android.exoplayer2.upstream.z_2;

import java.io.IOException;
import java.util.List;

public class ErrorFilteringMediaSource extends w0_2 {
    public ErrorFilteringMediaSource(m_2 dataSourceFactory, com.google.android.exoplayer2.upstream.k_2.a_2 jsonExtractorFactory, f0_2 asLoadErrorPolicy, Format asFormat, long asRequestInfo, z_2 asRequestArguments, c0_2.a_2 dataSource, boolean asLoadable) {
        super(dataSourceFactory, jsonExtractorFactory, asLoadErrorPolicy, asFormat, asRequestInfo, asRequestArguments, dataSource, asLoadable);
    }

    @Override
    public Loader.c_2 onLoadError(w0_2.c_2 loadable, long durationMs, long loadDurationMs, IOException size, int errorCount) {
        // Only the exception decides this branch; errorCount and both durations are ignored on
        // this path.
        if (NetworkExceptionUtil.isNetworkException(size))
            return Loader.e;
        return super.onLoadError(loadable, durationMs, loadDurationMs, size, errorCount);
    }

    @Override
    public List<com.google.android.exoplayer2.offline.f0_2> getStreamKeys(List<h_2> trackSelections) {
        // Stream keys come from q_2.a, given this instance and the track selections, instead of
        // from the superclass.
        return com.google.android.exoplayer2.source.q_2.a(this, trackSelections);
    }
}
