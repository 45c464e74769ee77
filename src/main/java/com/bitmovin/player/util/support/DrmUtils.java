package com.bitmovin.player.util.support;

import android.util.Pair;

import com.bitmovin.player.api.drm.DrmConfig;
import com.bitmovin.player.api.drm.PrepareLicenseCallback;
import com.bitmovin.player.api.drm.PrepareMessageCallback;
import com.bitmovin.player.api.drm.WidevineConfig;
import com.bitmovin.player.api.network.HttpRequestType;
import com.bitmovin.player.api.network.NetworkConfig;
import com.bitmovin.player.drm2.InterceptingDrmCallback;
import com.bitmovin.player.exoplayer.upstream.NetworkDataSourceFactory;
import com.bitmovin.player.exoplayer.upstream.PreprocessingHttpDataSource;
import com.bitmovin.player.exoplayer.upstream.RequestInterceptingDataSourceFactory;
import com.google.android.exoplayer2.drm.g0_2;
import com.google.android.exoplayer2.drm.h0_2;
import com.google.android.exoplayer2.drm.j0_2;
import com.google.android.exoplayer2.drm.k_2;
import com.google.android.exoplayer2.drm.t_2;
import com.google.android.exoplayer2.i_2;
import com.google.android.exoplayer2.p0_2;

import java.util.Map;
import java.util.UUID;

public final class DrmUtils {
    private static ve.b_2 LOG = ve.c_2.i(DrmUtils.class);

    public static String RELEASE_ERROR_MESSAGE = "Releasing the DRM license failed. Please check if the DRM " +
            "server is properly configured to support releasing acquired licenses";

    private DrmUtils() {}

    /**
     * Returns null, without building a session manager, when the format or its t is null, or when
     * none of its scheme data passes the f check against i_2.d. Otherwise a new session manager is
     * created for this one call.
     */
    public static byte[] requestLicense(p0_2 format, DrmConfig drmConfig, String offlineLicenseUrl) {
        j0_2 sessionManager;
        k_2.b_2 schemeData;

        if (format == null || format.t == null) {
            return null;
        }

        schemeData = findSchemeDataForUuid(format.t, i_2.d);
        if (schemeData == null) {
            return null;
        }

        sessionManager = createSessionManager(drmConfig, offlineLicenseUrl);

        return sessionManager.c(format);
    }

    public static void releaseLicense(byte[] keySetId, DrmConfig drmConfig, String offlineLicenseUrl) {
        createSessionManager(drmConfig, offlineLicenseUrl).j(keySetId);
    }

    public static void restoreLicense(byte[] keySetId, DrmConfig drmConfig, String offlineLicenseUrl) {
        createSessionManager(drmConfig, offlineLicenseUrl).i(keySetId);
    }

    /**
     * Scans in index order and returns the first entry whose f check against i_2.d holds. Returns
     * null when initData holds no entries or none matches.
     */
    private static k_2.b_2 findSchemeDataForUuid(k_2 initData, UUID uuid) {
        int i;
        k_2.b_2 schemeData;
        for (i = 0; i < initData.i; i++) {
            schemeData = initData.j(i);
            if (schemeData.f(i_2.d)) {
                return schemeData;
            }
        }

        return null;
    }

    /**
     * Every call builds a fresh manager, so the request, release and restore helpers share no
     * session state. The callback gets no metric callback or network config, and offlineLicenseUrl
     * becomes the default URL of its request data source.
     */
    private static j0_2 createSessionManager(DrmConfig drmConfig, String offlineLicenseUrl) {
        h0_2 mediaDrmCallback = createMediaDrmCallback(drmConfig, offlineLicenseUrl, null, null);
        return new j0_2(drmConfig.getUuid(),
                g0_2.d, mediaDrmCallback,
                null, new t_2.a_2());
    }

    /**
     * Requests are always tagged DrmLicenseWidevine, whatever the config type. Prepare callbacks
     * are honoured only for a WidevineConfig.
     */
    public static h0_2 createMediaDrmCallback(DrmConfig drmConfig, String defaultPrepareMessageUrl, PreprocessingHttpDataSource.MetricCallback metricCallback, NetworkConfig networkConfig) {
        HttpRequestType httpRequestType = HttpRequestType.DrmLicenseWidevine;

        RequestInterceptingDataSourceFactory requestInterceptingDataSourceFactory = new RequestInterceptingDataSourceFactory(httpRequestType, new com.google.android.exoplayer2.upstream.t_2(defaultPrepareMessageUrl), metricCallback);
        NetworkDataSourceFactory networkDataSourceFactory = new NetworkDataSourceFactory(httpRequestType, requestInterceptingDataSourceFactory, networkConfig);

        InterceptingDrmCallback drmCallback = new InterceptingDrmCallback(drmConfig.getLicenseUrl(), networkDataSourceFactory);

        // The header map may be absent. An entry with a null key or value is logged and skipped
        // instead of failing the whole setup.
        if (drmConfig.getHttpHeaders() != null) {
            for (Map.Entry<String, String> item : drmConfig.getHttpHeaders().entrySet()) {
                if (item.getKey() == null || item.getValue() == null) {
                    LOG.b("one DRM http header is null and will be skipped.");
                    continue;
                }

                drmCallback.setKeyRequestProperty(item.getKey(), item.getValue());
            }
        }
        
        if (drmConfig instanceof WidevineConfig) {
            final WidevineConfig widevineConfig = (WidevineConfig) drmConfig;

            final PrepareLicenseCallback prepareLicenseCallback = widevineConfig.getPrepareLicenseCallback();
            final PrepareMessageCallback prepareMessageCallback = widevineConfig.getPrepareMessageCallback();
            boolean hasAnyCallbacks = prepareLicenseCallback != null || prepareMessageCallback != null;

            // The interceptor is attached only when at least one callback exists. A missing
            // callback leaves the bytes in its direction unchanged.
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

    public static Pair<Long, Long> getLicenseDurations(byte[] keySetId, String defaultPrepareMessageUrl, String licenseUrl) {
        return j0_2.e(defaultPrepareMessageUrl, new com.google.android.exoplayer2.upstream.t_2(licenseUrl), new t_2.a_2())
                .d(keySetId);
    }
}
