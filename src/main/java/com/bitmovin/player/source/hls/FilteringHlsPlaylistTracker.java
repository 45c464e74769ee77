/*
 * HLS playlist tracker that handles network failures separately at two levels: the tracker's own
 * loads and each per-playlist bundle's loads. createBundles replaces the inherited bundle creation
 * so that every URL gets a FilteringPlaylistBundle, which applies the same NetworkExceptionUtil
 * check. Errors it recognises are answered with Loader.e, and all others fall through to d_2's
 * handling.
 */
package com.bitmovin.player.source.hls;

import android.net.Uri;

import com.bitmovin.player.deficiency.NetworkExceptionUtil;
import com.google.android.exoplayer2.source.hls.g_2;
import com.google.android.exoplayer2.source.hls.playlist.d_2;
import com.google.android.exoplayer2.source.hls.playlist.h_2;
import com.google.android.exoplayer2.source.hls.playlist.i_2;
import com.google.android.exoplayer2.upstream.Loader;
import com.google.android.exoplayer2.upstream.b0_2;
import com.google.android.exoplayer2.upstream.z_2;

import java.io.IOException;
import java.util.List;

public class FilteringHlsPlaylistTracker extends d_2 {
    private final g_2 parserFactory;

    public FilteringHlsPlaylistTracker(g_2 dataSourceFactory, g_2 parserFactory, z_2 loadErrorHandlingPolicy, i_2 playlistParserFactory) {
        super(dataSourceFactory, loadErrorHandlingPolicy, playlistParserFactory);
        // Kept in its own field because createBundles hands it to every bundle, while super
        // receives dataSourceFactory instead.
        this.parserFactory = parserFactory;
    }

    @Override
    protected void createBundles(List<Uri> urls) {
        final int size = urls.size();
        for (int index = 0; index < size; index++) {
            Uri url = urls.get(index);
            d_2.a_2 bundle = new FilteringPlaylistBundle(url, this.parserFactory);
            // The map is keyed by URL, so a duplicate URL replaces the earlier bundle and the map
            // holds one bundle per distinct URL.
            this.playlistBundles.put(url, bundle);
        }
    }

    @Override
    public Loader.c_2 onLoadError(b0_2<h_2> loadable, long elapsedRealtimeMs, long loadDurationMs, IOException error, int errorCount) {
        return NetworkExceptionUtil.isNetworkException(error) ? Loader.e : super.onLoadError(loadable, elapsedRealtimeMs, loadDurationMs, error, errorCount);
    }

    protected class FilteringPlaylistBundle extends d_2.a_2 {
        public FilteringPlaylistBundle(Uri url, g_2 factory) {
            super(url, factory);
        }

        @Override
        public Loader.c_2 onLoadError(b0_2<h_2> loadable, long elapsedRealtimeMs, long loadDurationMs, IOException error, int errorCount) {
            return NetworkExceptionUtil.isNetworkException(error) ? Loader.e : super.onLoadError(loadable, elapsedRealtimeMs, loadDurationMs, error, errorCount);
        }
    }
}
