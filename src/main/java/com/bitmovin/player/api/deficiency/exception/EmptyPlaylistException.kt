package com.bitmovin.player.api.deficiency.exception

/**
 * Exception which is thrown if the player is tried to load with an empty [com.bitmovin.player.api.PlaylistConfig].
 */
class EmptyPlaylistException() : IllegalArgumentException("Playlist config has no sources")
