package com.bitmovin.player.api.advertising.ima

import com.bitmovin.player.api.advertising.AdTagConfig

/**
 * IMA ad tag configuration.
 */
interface ImaAdTagConfig : AdTagConfig
