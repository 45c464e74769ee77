/*
 * Returns a new h_2 from its no-argument constructor on each call.
 */
package com.bitmovin.player.di.modules

import o5.h_2

internal abstract class TimerModule {
    companion object Factory {
        fun createInstance(): h_2 {
            return h_2()
        }
    }
}
