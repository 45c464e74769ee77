/*
 * Function object that, when invoked, asks the player activity to resolve auto-play.
 */
package com.wb.player.main

private class AutoPlayResolver(
    private val activity: PlayerActivity,
) : () -> Unit {
    
    override fun invoke() {
        activity.resolveAutoPlay()
    }
}
