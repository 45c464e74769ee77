/*
 * Names the two buffer kinds that BufferApi uses to choose which level to read or target to set.
 */
package com.bitmovin.player.api.buffer

enum class BufferType {
    ForwardDuration,
    BackwardDuration
}
