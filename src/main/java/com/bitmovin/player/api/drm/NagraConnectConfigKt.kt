/*
 * Null defaults for NagraConnectConfig's headers and callbacks, used by both its constructor and
 * its Builder.
 */
package com.bitmovin.player.api.drm

internal val defaultHttpHeaders: Map<String, String>? = null
internal val defaultPrepareMessageCallback: PrepareMessageCallback? = null
internal val defaultPrepareLicenseCallback: PrepareLicenseCallback? = null
private val defaultShouldKeepDrmSessionsAlive = false
