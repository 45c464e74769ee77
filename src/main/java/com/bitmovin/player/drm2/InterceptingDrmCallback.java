package com.bitmovin.player.drm2;

import com.bitmovin.player.exoplayer.upstream.KeyAwareDataSource;
import com.google.android.exoplayer2.drm.MediaDrmCallbackException;
import com.google.android.exoplayer2.drm.c0_2;
import com.google.android.exoplayer2.drm.h0_2;
import com.google.android.exoplayer2.upstream.HttpDataSource;

import java.util.Arrays;
import java.util.UUID;

public class InterceptingDrmCallback extends h0_2 {

    private KeyInterceptor interceptor;

    public InterceptingDrmCallback(String defaultLicenseUrl, HttpDataSource.b_2 dataSourceFactory) {
        super(defaultLicenseUrl, dataSourceFactory);
    }

    /**
     * A null interceptor disables interception, so requests and responses pass through unchanged.
     */
    public void setInterceptor(KeyInterceptor keyInterceptor) {
        this.interceptor = keyInterceptor;
    }

    @Override
    public byte[] executeKeyRequest(UUID uuid, c0_2.a_2 request) throws MediaDrmCallbackException {
        if (interceptor != null) {
            byte[] newRequest = interceptor.interceptRequest(request.a());
            // The request is rebuilt only when the bytes changed, and its other three values are
            // carried over as they are.
            if (!Arrays.equals(newRequest, request.a())) {
                request = new c0_2.a_2(
                        newRequest,
                        request.c(),
                        request.d(),
                        request.b()
                );
            }
        }

        byte[] response = super.executeKeyRequest(uuid, request);
        // The response is intercepted even when the request was left unchanged.
        if (interceptor != null) {
            return interceptor.interceptResponse(response);
        }

        return response;
    }

    @Override
    protected void preprocessDataSource(HttpDataSource dataSource, byte[] postBody) {
        // Only a KeyAwareDataSource receives the POST body, and other sources get no call.
        if (dataSource instanceof KeyAwareDataSource) {
            ((KeyAwareDataSource) dataSource).setKey(postBody);
        }
    }

    public interface KeyInterceptor {
        byte[] interceptRequest(byte[] request);

        byte[] interceptResponse(byte[] response);
    }
}
