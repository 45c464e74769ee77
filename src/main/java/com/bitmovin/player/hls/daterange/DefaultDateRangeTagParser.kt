/*
 * Parses one EXT-X-DATERANGE line into DateRangeMetadata, checking attributes in a fixed order and
 * returning a Failure that names the first rule broken. The text after the prefix is split into
 * key-value pairs by the query parser. START-DATE and END-DATE are read as xs:dateTime and turned
 * from milliseconds into seconds.
 */
package com.bitmovin.player.hls.daterange

import com.bitmovin.player.api.metadata.daterange.DateRangeMetadata
import com.bitmovin.player.util.QueryParser
import com.bitmovin.player.util.millisToSeconds
import com.google.android.exoplayer2.util.Util

internal class DefaultDateRangeTagParser(
    private val hlsManifestParser: QueryParser,
) : DateRangeParser {
    override fun parse(data: String): SingleParseResult {
        // substringAfter returns the whole string when the prefix is missing, so such input is
        // still parsed as attributes.
        val properties = data
            .substringAfter("#EXT-X-DATERANGE:")
            .let {
                hlsManifestParser.parseQuery(it)
            }

        // ID is checked first, so a tag missing several attributes reports only the missing ID.
        val id = properties["ID"]
        if (id == null) {
            return SingleParseResult.Failure("Missing required attribute \"ID\".")
        }

        val startDate = properties["START-DATE"]?.let {
            // A parse exception becomes a Failure through a non-local return out of the let
            // lambda.
            runCatching {
                Util.parseXsDateTime(it).millisToSeconds()
            }.getOrElse { _ ->
                return SingleParseResult.Failure("Invalid \"START-DATE\": $it.")
            }
        }

        if (startDate == null) {
            return SingleParseResult.Failure("Missing required attribute \"START-DATE\".")
        }

        val endDate = properties["END-DATE"]?.let {
            runCatching {
                Util.parseXsDateTime(it).millisToSeconds()
            }.getOrElse { _ ->
                return SingleParseResult.Failure("Invalid \"END-DATE\": $it.")
            }
        }

        // Equal dates are allowed and give a zero duration.
        if (endDate != null && endDate < startDate) {
            return SingleParseResult.Failure(
                "\"END-DATE\" must be greater or equal to " +
                    "\"START-DATE\".",
            )
        }

        val endOnNext = properties.containsKey("END-ON-NEXT")
        val classLabel = properties["CLASS"]

        if (endOnNext && classLabel == null) {
            return SingleParseResult.Failure(
                "\"END-ON-NEXT\" attribute without " +
                    "\"CLASS\" attribute.",
            )
        }

        // A DURATION that is not a number is treated as absent rather than rejected.
        val originalDuration = properties["DURATION"]?.toDoubleOrNull()

        // Because of this check, an END-ON-NEXT range always leaves this parser with a null
        // duration.
        if (endOnNext && (originalDuration != null || endDate != null)) {
            return SingleParseResult.Failure(
                "A tag with an \"END-ON-NEXT\" attribute MUST NOT contain " +
                    "\"DURATION\" or\n" +
                    " \"END-DATE\" attributes.",
            )
        }

        if (originalDuration != null && originalDuration < 0) {
            return SingleParseResult.Failure("\"DURATION\" must not be negative.")
        }

        // Without DURATION the range lasts until END-DATE, if one is given.
        val duration = originalDuration ?: endDate?.let { it - startDate }

        val plannedDuration = properties["PLANNED-DURATION"]?.toDoubleOrNull()

        if (plannedDuration != null && plannedDuration < 0) {
            return SingleParseResult.Failure("\"PLANNED-DURATION\" must not be negative.")
        }

        // Only keys starting with X- are carried over as client attributes, keeping their keys
        // unchanged; other attributes not read above are dropped.
        val customAttributes = buildMap {
            properties.forEach { entry ->
                if (entry.key.startsWith("X-")) {
                    put(entry.key, entry.value)
                }
            }
        }

        return SingleParseResult.Success(
            result = DateRangeMetadata(
                id = id,
                classLabel = classLabel,
                startDate = startDate,
                duration = duration,
                plannedDuration = plannedDuration,
                endOnNext = endOnNext,
                clientAttributes = customAttributes,
            ),
        )
    }
}
