/*
 * Builds DRM license machinery on ExoPlayer's OfflineLicenseHelper for downloading, releasing,
 * renewing and inspecting offline licenses. Each public license operation creates its own helper
 * through createSessionManager, which gets its MediaDrmCallback from createMediaDrmCallback, so no
 * helper or session state is shared between calls. The callback sends license requests through a
 * request-intercepting data source wrapped in a network data source and adds the configured HTTP
 * headers. For Widevine configs it can also hook user callbacks that rewrite the outgoing key
 * request and the incoming license response. The license URL and scheme UUID come from the
 * DrmConfig, and each caller supplies the user agent.
 */
package com.bitmovin.player.util.support;

import android.util.Pair;

import com.bitmovin.player.api.drm.DrmConfig;
import com.bitmovin.player.api.drm.PrepareLicenseCallback;
import com.bitmovin.player.api.drm.PrepareMessageCallback;
import com.bitmovin.player.api.drm.WidevineConfig;
import com.bitmovin.player.api.network.HttpRequestType;
import com.bitmovin.player.api.network.NetworkConfig;
import com.bitmovin.player.drm.InterceptingDrmCallback;
import com.bitmovin.player.exoplayer.upstream.NetworkDataSourceFactory;
import com.bitmovin.player.exoplayer.upstream.PreprocessingHttpDataSource;
import com.bitmovin.player.exoplayer.upstream.RequestInterceptingDataSourceFactory;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.drm.DrmInitData;
import com.google.android.exoplayer2.drm.DrmSession;
import com.google.android.exoplayer2.drm.DrmSessionEventListener;
import com.google.android.exoplayer2.drm.FrameworkMediaDrm;
import com.google.android.exoplayer2.drm.MediaDrmCallback;
import com.google.android.exoplayer2.drm.OfflineLicenseHelper;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.util.Map;
import java.util.UUID;

public final class DrmUtils {
    private static Logger LOG = LoggerFactory.getLogger(DrmUtils.class);

    public static String RELEASE_ERROR_MESSAGE = "Releasing the DRM license failed. Please check if the DRM " +
            "server is properly configured to support releasing acquired licenses";

    /**
     * Private constructor: the class holds only static helpers.
     */
    private DrmUtils() {}

    /**
     * Returns null, without building a license helper, when the format or its DRM init data is
     * null, or when none of its scheme data matches Widevine. Otherwise a new license helper is
     * created for this one call. (The string argument is the user agent of the license requests.)
     */
    public static byte[] requestLicense(Format format, DrmConfig drmConfig, String userAgent) throws DrmSession.DrmSessionException {
        OfflineLicenseHelper sessionManager;
        DrmInitData.SchemeData schemeData;

        if (format == null || format.drmInitData == null) {
            return null;
        }

        // The check uses the Widevine UUID alone, while the helper built below takes its UUID from
        // drmConfig.
        schemeData = findSchemeDataForUuid(format.drmInitData, C.WIDEVINE_UUID);
        if (schemeData == null) {
            return null;
        }

        sessionManager = createSessionManager(drmConfig, userAgent);

        // downloadLicense yields the key set id that releaseLicense, restoreLicense and
        // getLicenseDurations later take as keySetId.
        return sessionManager.downloadLicense(format);
    }

    /**
     * Uses a fresh helper built from the same config, so the release request goes to drmConfig's
     * license URL with its headers and callbacks applied.
     */
    public static void releaseLicense(byte[] keySetId, DrmConfig drmConfig, String userAgent) throws DrmSession.DrmSessionException {
        createSessionManager(drmConfig, userAgent).releaseLicense(keySetId);
    }

    /** Restores (renews) the stored license with the license server. */
    public static void restoreLicense(byte[] keySetId, DrmConfig drmConfig, String userAgent) throws DrmSession.DrmSessionException {
        createSessionManager(drmConfig, userAgent).renewLicense(keySetId);
    }

    /**
     * Scans in index order and returns the first entry that matches the given scheme. Returns
     * null when initData holds no entries or none matches.
     */
    private static DrmInitData.SchemeData findSchemeDataForUuid(DrmInitData initData, UUID uuid) {
        int i;
        DrmInitData.SchemeData schemeData;
        for (i = 0; i < initData.schemeDataCount; i++) {
            schemeData = initData.get(i);
            if (schemeData.matches(uuid)) {
                return schemeData;
            }
        }

        return null;
    }

    private static OfflineLicenseHelper createSessionManager(DrmConfig drmConfig, String userAgent) {
        // Metric callback and network config are both null here, unlike callers that pass their
        // own to createMediaDrmCallback.
        MediaDrmCallback mediaDrmCallback = createMediaDrmCallback(drmConfig, userAgent, null, null);
        // FrameworkMediaDrm.DEFAULT_PROVIDER obtains the platform MediaDrm for drmConfig's UUID.
        // The null argument is the optional key request parameters map, and the new
        // EventDispatcher has no listeners attached.
        return new OfflineLicenseHelper(drmConfig.getUuid(),
                FrameworkMediaDrm.DEFAULT_PROVIDER, mediaDrmCallback,
                null, new DrmSessionEventListener.EventDispatcher());
    }

    /**
     * Every request made through the returned callback is tagged DrmLicenseWidevine, whatever the
     * config's type.
     */
    public static MediaDrmCallback createMediaDrmCallback(DrmConfig drmConfig, String userAgent, PreprocessingHttpDataSource.MetricCallback metricCallback, NetworkConfig networkConfig) {
        HttpRequestType httpRequestType = HttpRequestType.DrmLicenseWidevine;

        // The DefaultHttpDataSourceFactory performs HTTP with the user agent. The intercepting
        // factory wraps it with the request type and metric callback, the network factory wraps
        // that with the network config, and InterceptingDrmCallback reads through the outermost
        // one.
        RequestInterceptingDataSourceFactory requestInterceptingDataSourceFactory = new RequestInterceptingDataSourceFactory(httpRequestType, new DefaultHttpDataSourceFactory(userAgent), metricCallback);
        NetworkDataSourceFactory networkDataSourceFactory = new NetworkDataSourceFactory(httpRequestType, requestInterceptingDataSourceFactory, networkConfig);

        InterceptingDrmCallback drmCallback = new InterceptingDrmCallback(drmConfig.getLicenseUrl(), networkDataSourceFactory);

        // A null header map adds nothing. Entries with a null key or value are skipped one at a
        // time with a warning, so the remaining headers still apply.
        if (drmConfig.getHttpHeaders() != null) {
            for (Map.Entry<String, String> item : drmConfig.getHttpHeaders().entrySet()) {
                if (item.getKey() == null || item.getValue() == null) {
                    LOG.warn("one DRM http header is null and will be skipped.");
                    continue;
                }

                drmCallback.setKeyRequestProperty(item.getKey(), item.getValue());
            }
        }
        
        // Only WidevineConfig carries the prepare callbacks, so other configs get a callback
        // without an interceptor.
        if (drmConfig instanceof WidevineConfig) {
            final WidevineConfig widevineConfig = (WidevineConfig) drmConfig;

            final PrepareLicenseCallback prepareLicenseCallback = widevineConfig.getPrepareLicenseCallback();
            final PrepareMessageCallback prepareMessageCallback = widevineConfig.getPrepareMessageCallback();
            boolean hasAnyCallbacks = prepareLicenseCallback != null || prepareMessageCallback != null;

            // The interceptor is installed only if at least one callback is set. A missing
            // callback leaves the bytes for its direction unchanged.
            if (hasAnyCallbacks) {
                drmCallback.setInterceptor(new InterceptingDrmCallback.KeyInterceptor() {
                    @Override
                    public byte[] interceptRequest(byte[] keyRequestBytes) {
                        if (prepareMessageCallback != null) {
                            keyRequestBytes = prepareMessageCallback.prepareMessage(keyRequestBytes);
                        }

                        return keyRequestBytes;
                    }

                    @Override
                    public byte[] interceptResponse(byte[] keyResponseBytes) {
                        if (prepareLicenseCallback != null) {
                            keyResponseBytes = prepareLicenseCallback.prepareLicense(keyResponseBytes);
                        }

                        return keyResponseBytes;
                    }
                });
            }
        }

        return drmCallback;
    }

    /**
     * Builds a separate Widevine helper straight from licenseUrl, with no configured headers or
     * interceptors. It returns the remaining license and playback durations in seconds, as given
     * by getLicenseDurationRemainingSec.
     */
    public static Pair<Long, Long> getLicenseDurations(byte[] keySetId, String licenseUrl, String userAgent) throws DrmSession.DrmSessionException {
        return OfflineLicenseHelper.newWidevineInstance(licenseUrl, new DefaultHttpDataSourceFactory(userAgent), new DrmSessionEventListener.EventDispatcher())
                .getLicenseDurationRemainingSec(keySetId);
    }
}
