/*
 * Thrown when no State is registered for the given class and ID; the message names both.
 */
package com.bitmovin.player.state.error

import com.bitmovin.player.core.state.State
import kotlin.reflect.KClass

internal class StateNotRegisteredException(stateClass: KClass<out State<*>>, id: String?)
    : RuntimeException("No state for ${stateClass.simpleName} with ID $id is registered.")
