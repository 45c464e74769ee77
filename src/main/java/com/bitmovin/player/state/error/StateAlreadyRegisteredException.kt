/*
 * Thrown when a State class and ID pair is already registered; the message names both.
 */
package com.bitmovin.player.state.error

import com.bitmovin.player.core.state.State

internal class StateAlreadyRegisteredException(state: State<*>, id: String?)
    : RuntimeException("A state for ${state::class.simpleName} with ID $id is already registered.")
