/*
 * Builds a ClearKey JSON Web Key from a config entry: the hex kid and key are left-padded to even
 * length, converted to bytes and encoded as unpadded URL-safe Base64.
 */
package com.bitmovin.player.util

import com.bitmovin.player.api.drm.ClearKeyConfigEntry

import org.json.JSONObject

internal fun ClearKeyConfigEntry.toJwk(missingKidPlaceholder: String): JSONObject {
    val jsonObject = JSONObject()

    // A null kid yields the caller's placeholder instead.
    val kidBase64 = getKidBase64() ?: missingKidPlaceholder
    jsonObject.put("kty", "oct")
    jsonObject.put("kid", kidBase64)
    jsonObject.put("k", getKeyBase64())

    return jsonObject
}

internal fun ClearKeyConfigEntry.getKidBase64(): String? {
    val paddedKid = kid?.padHex()

    return paddedKid?.hexToBytes()?.encodeBase64()
}

internal fun ClearKeyConfigEntry.getKeyBase64(): String {
    val paddedKey = key.padHex()
    val keyBytes = paddedKey.hexToBytes()

    return keyBytes.encodeBase64()
}
