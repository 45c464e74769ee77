/*
 * Holds the all-defaults SourceAdaptationConfig that its Builder starts from.
 */
package com.bitmovin.player.api.source

internal val default = SourceAdaptationConfig()
