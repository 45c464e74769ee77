package com.bitmovin.player.thumbnail

import ve.b_2
import ve.c_2

/**
 * Package-wide logger; DefaultThumbnailService uses it for config warnings.
 */
internal val LOGGER: b_2 = c_2.i(DefaultThumbnailService::class.java)
