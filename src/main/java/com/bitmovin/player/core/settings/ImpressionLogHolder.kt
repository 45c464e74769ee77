package com.bitmovin.player.core.settings

import ve.b_2
import ve.c_2

/**
 * Top-level so DefaultImpressionService uses it without holding its own instance.
 */
internal val logger: b_2 = c_2.i(DefaultImpressionService::class.java)
