/*
 * Null defaults for PlayReadyConfig's headers and callbacks, used as parameter defaults in its
 * constructor and Builder.
 */
package com.bitmovin.player.api.drm

internal val playReadyDefaultHttpHeaders: Map<String, String>? = null
internal val playReadyDefaultPrepareMessageCallback: PrepareMessageCallback? = null
internal val playReadyDefaultPrepareLicenseCallback: PrepareLicenseCallback? = null
private val defaultShouldKeepDrmSessionsAlive = false
