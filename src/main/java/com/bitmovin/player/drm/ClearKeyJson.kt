package com.bitmovin.player.drm

import com.bitmovin.player.api.drm.ClearKeyConfig
import com.bitmovin.player.util.toJwk
import com.google.android.exoplayer2.drm.ExoMediaDrm
import org.json.JSONArray
import org.json.JSONObject

internal fun ExoMediaDrm.KeyRequest.getKidFromRequest(): String {
    // Take the first key ID from the request.
    val requestBody = data
    // Decoded as UTF-8; a body that is not JSON throws JSONException.
    val requestJson = JSONObject(String(requestBody))

    return if (requestJson.has("kids")) {
        val kidsJson = requestJson.getJSONArray("kids")
        // Only the first ID is used; an empty kids array throws JSONException.
        kidsJson.getString(0)
    } else {
        // Return empty string if there is no "kids" info in the request
        ""
    }
}

private fun ClearKeyConfig.buildKeyResponseJson(kid: String): JSONObject {
    val keysJsonArray = JSONArray()

    // Every entry gets the same kid, so a multi-entry response repeats it for each key.
    entries.forEach {
        val keyJson = it.toJwk(kid)

        keysJsonArray.put(keyJson)
    }

    return JSONObject().apply {
        put("type", "temporary")
        put("keys", keysJsonArray)
    }
}

internal fun ClearKeyConfig.toKeyResponseJson(kid: String) = buildKeyResponseJson(kid = kid)
