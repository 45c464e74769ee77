package com.bitmovin.player.util

/**
 * Matches comma separated key value pairs. Values can be quoted and may then contain commas,
 * which is why a simple String.split does not suffice.
 *
 * Group 1 holds the key (`[A-Z\-0-9]*`), group 2 the value: either a quoted string (`"[^"]*"`)
 * or any text up to the next comma (`[^,]*`).
 */
private val pattern by lazy { Regex("(?:^|,)((?:[A-Z\\-0-9]*))=((?:\"[^\"]*\"|[^,]*))") }

/**
 * One shared Regex, compiled on first access.
 */
internal val attributeRegex: Regex
    get() = pattern
