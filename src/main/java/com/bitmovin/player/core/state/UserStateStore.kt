package com.bitmovin.player.core.state

/**
 * The state store as one source sees it: the player state plus the source's own [SourceStore].
 */
internal interface UserStateStore : PlayerStateStore2 {
    val user: SourceStore
}
