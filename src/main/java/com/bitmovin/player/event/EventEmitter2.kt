package com.bitmovin.player.event

import com.bitmovin.player.api.event.Event

/**
 * The player-wide emitter of public and private events.
 */
internal interface EventEmitter2 : PlayerEventEmitter<Event, PrivateEvent>
