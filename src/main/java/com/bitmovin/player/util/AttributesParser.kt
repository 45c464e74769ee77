/*
 * Parses an attribute string into a key-value map via attributeRegex, unquoting values; a repeated
 * key keeps its last value.
 */
package com.bitmovin.player.util

internal class AttributesParser: QueryParser {
    override fun parseQuery(attributesString: String): Map<String, String> {
        return attributeRegex.findAll(attributesString).associate { match ->
            Pair(match.groupValues[1], match.groupValues[2].trim('"'))
        }
    }
}
