package com.bitmovin.player.api.offline

/**
 * Gives the identifier a downloaded resource is stored under, e.g. to tell apart the same path on
 * several origins.
 */
fun interface ResourceIdentifierCallback {
    fun resolveIdentifier(url: String): String
}
