/*
 * Answers ClearKey license requests locally from the configured keys, without any network call.
 * The response JSON is serialized once, with a placeholder where the key ID goes. Each request
 * then substitutes the first key ID it carries.
 */
package com.bitmovin.player.drm

import com.bitmovin.player.api.drm.ClearKeyConfig
import com.google.android.exoplayer2.drm.ExoMediaDrm
import com.google.android.exoplayer2.drm.MediaDrmCallback

import java.util.UUID

private const val KEY_RESPONSE_KID_PLACEHOLDER = """{{BIT-PLACEHOLDER}}"""

/**
 * A request handler for ClearKey requests.
 */
internal class ClearKeyRequestHandler(clearKeyConfig: ClearKeyConfig) : MediaDrmCallback {

    /**
     * Built once at construction, so every request reuses the same template.
     */
    private val keyResponse: String = clearKeyConfig.toKeyResponseJson(KEY_RESPONSE_KID_PLACEHOLDER).toString()

    override fun executeKeyRequest(uuid: UUID, request: ExoMediaDrm.KeyRequest): ByteArray {
        val keyId: String = request.getKidFromRequest()

        // A request without "kids" yields an empty key ID in place of the placeholder.
        val requestResponse = keyResponse.replace(KEY_RESPONSE_KID_PLACEHOLDER, keyId)

        return requestResponse.toByteArray()
    }

    /**
     * Provisioning always fails with an exception.
     */
    override fun executeProvisionRequest(uuid: UUID, request: ExoMediaDrm.ProvisionRequest): ByteArray {
        // Provision requests are not supported for ClearKey.
        throw UnsupportedOperationException()
    }
}
