/*
 * Lets Gson write VttProperties by passing each value, together with the serialization context, to
 * serializeVttProperties. The class implements only JsonSerializer, so it has no reading path.
 */
package com.bitmovin.player.json

import com.bitmovin.player.media.subtitle.vtt.VttProperties
import com.google.gson.JsonElement
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

/**
 * Writes [VttProperties] in the shape [serializeVttProperties] builds.
 */
internal class VttPropertiesAdapter : JsonSerializer<VttProperties> {
    override fun serialize(src: VttProperties, typeOfSrc: Type, context: JsonSerializationContext): JsonElement =
        VttPropertiesJsonKt.serializeVttProperties(context, src)
}
