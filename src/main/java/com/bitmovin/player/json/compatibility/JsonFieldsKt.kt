package com.bitmovin.player.json.compatibility

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParseException

/**
 * Get a required JSON field from this JsonObject.
 *
 * @throws JsonParseException If the field is not found.
 */
internal fun JsonObject.getOrThrow(fieldName: String): JsonElement {
    return getRequiredField(fieldName)
}

private fun JsonObject.getRequiredField(name: String): JsonElement {
    // get returns null only for an absent key. A key holding JSON null yields JsonNull, which
    // passes this check.
    return get(name) ?: throw JsonParseException("Could not find required field $name")
}
