/*
 * Builds a JSON object from VttProperties for Gson serialization. vertical, lineAlign, align and
 * positionAlign go through the serialization context, so their JSON form depends on the adapters
 * registered there. line and position are written as a number or the string "auto", and
 * snapToLines and size are written directly.
 */
package com.bitmovin.player.json;

import com.bitmovin.player.media.subtitle.vtt.VttLine;
import com.bitmovin.player.media.subtitle.vtt.VttPosition;
import com.bitmovin.player.media.subtitle.vtt.VttProperties;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;

public final class VttPropertiesJsonKt {
    public static final JsonObject serializeVttProperties(JsonSerializationContext serializationContext, VttProperties vttProperties) {
        return buildVttPropertiesJson(serializationContext, vttProperties);
    }

    private static final JsonObject buildVttPropertiesJson(JsonSerializationContext serializationContext, VttProperties vttProperties) {
        JsonObject vttPropertiesJson = new JsonObject();

        vttPropertiesJson.add("vertical", serializationContext.serialize(vttProperties.getVertical()));

        VttLine line = vttProperties.getLine();
        // line is written either as a number or as "auto". Any other VttLine subtype leaves the
        // line key out entirely.
        if (line instanceof VttLine.LineValue) {
            vttPropertiesJson.addProperty("line", ((VttLine.LineValue) vttProperties.getLine()).getNumber());
        } else if (line instanceof VttLine.Auto) {
            vttPropertiesJson.addProperty("line", "auto");
        }

        // Unlike the other keys, this one uses an underscore, so readers must look for
        // "line_align".
        vttPropertiesJson.add("line_align", serializationContext.serialize(vttProperties.getLineAlign()));

        vttPropertiesJson.addProperty("snapToLines", vttProperties.getSnapToLines());

        vttPropertiesJson.addProperty("size", vttProperties.getSize());

        vttPropertiesJson.add("align", serializationContext.serialize(vttProperties.getAlign()));

        VttPosition position = vttProperties.getPosition();
        // Same scheme as line: a number, "auto", or the key left out.
        if (position instanceof VttPosition.PositionValue) {
            vttPropertiesJson.addProperty("position", ((VttPosition.PositionValue) vttProperties.getPosition()).getNumber());
        } else if (position instanceof VttPosition.Auto) {
            vttPropertiesJson.addProperty("position", "auto");
        }

        vttPropertiesJson.add("positionAlign", serializationContext.serialize(vttProperties.getPositionAlign()));

        return vttPropertiesJson;
    }
}
