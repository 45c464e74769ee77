package com.bitmovin.player.drm;

import com.google.android.exoplayer2.drm.ExoMediaDrm;
import com.google.android.exoplayer2.drm.HttpMediaDrmCallback;
import com.google.android.exoplayer2.drm.MediaDrmCallback;
import com.google.android.exoplayer2.drm.MediaDrmCallbackException;
import com.google.android.exoplayer2.upstream.HttpDataSource;

import java.util.Arrays;
import java.util.UUID;

/**
 * HTTP DRM callback whose key requests and responses can be rewritten by a KeyInterceptor.
 *
 * ExoPlayer 2.14's HttpMediaDrmCallback is final (the player's own ExoPlayer build let this class
 * extend it and hook the data source before the post), so this holds one and intercepts around it.
 */
public class InterceptingDrmCallback implements MediaDrmCallback {

    private final HttpMediaDrmCallback delegate;
    private KeyInterceptor interceptor;

    public InterceptingDrmCallback(String defaultLicenseUrl, HttpDataSource.Factory dataSourceFactory) {
        // The request body reaches the data sources in the DataSpec they open, so a
        // KeyAwareDataSource sees it there.
        this.delegate = new HttpMediaDrmCallback(defaultLicenseUrl, dataSourceFactory);
    }

    /**
     * A null interceptor disables interception, so requests and responses pass through unchanged.
     */
    public void setInterceptor(KeyInterceptor keyInterceptor) {
        this.interceptor = keyInterceptor;
    }

    public void setKeyRequestProperty(String name, String value) {
        delegate.setKeyRequestProperty(name, value);
    }

    @Override
    public byte[] executeProvisionRequest(UUID uuid, ExoMediaDrm.ProvisionRequest request) throws MediaDrmCallbackException {
        return delegate.executeProvisionRequest(uuid, request);
    }

    @Override
    public byte[] executeKeyRequest(UUID uuid, ExoMediaDrm.KeyRequest request) throws MediaDrmCallbackException {
        if (interceptor != null) {
            byte[] newRequest = interceptor.interceptRequest(request.getData());
            // The request is rebuilt only when the bytes changed, and its URL and type are carried
            // over as they are.
            if (!Arrays.equals(newRequest, request.getData())) {
                request = new ExoMediaDrm.KeyRequest(
                        newRequest,
                        request.getLicenseServerUrl(),
                        request.getRequestType()
                );
            }
        }

        byte[] response = delegate.executeKeyRequest(uuid, request);
        // The response is intercepted even when the request was left unchanged.
        if (interceptor != null) {
            return interceptor.interceptResponse(response);
        }

        return response;
    }

    public interface KeyInterceptor {
        byte[] interceptRequest(byte[] request);

        byte[] interceptResponse(byte[] response);
    }
}
