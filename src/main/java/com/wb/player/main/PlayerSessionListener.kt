/*
 * Callbacks for pausing and destroying the player, registered through ViewProvider.
 */
package com.wb.player.main

interface PlayerSessionListener {
    fun onPausePlayer()
    fun onDestroyPlayer()
}
