/*
 * Keeps states in a map keyed by exact class and id, guarded by a fair read-write lock. Lookups
 * take the read lock and changes take the write lock. Dispatch routes each action to one
 * registered state's reduce, then dispatches its children in order, depth first.
 */
package com.bitmovin.player.core.state

import com.bitmovin.player.state.error.StateAlreadyRegisteredException
import com.bitmovin.player.state.error.StateNotRegisteredException
import java.util.concurrent.locks.ReentrantReadWriteLock
import kotlin.concurrent.read
import kotlin.concurrent.write
import kotlin.reflect.KClass

internal class InMemoryStore : StateManager {

    private val lock = ReentrantReadWriteLock(true) // Synchronise access to the state
    private val states: MutableMap<StoreRegistration, State<*>> = mutableMapOf()

    /**
     * Throws StateNotRegisteredException where resolve would return null.
     */
    override fun <T : State<*>> find(stateClass: KClass<T>, storeId: String?): T {
        return lock.read {
            findState(states, stateClass, storeId) ?: throw StateNotRegisteredException(stateClass, storeId)
        }
    }

    override fun <T : State<*>> resolve(stateClass: KClass<T>, storeId: String?): T? {
        return lock.read {
            findState(states, stateClass, storeId)
        }
    }

    /**
     * The key uses the state's runtime class, so find must name that exact class, and a second
     * state with the same class and id throws.
     */
    override fun attach(state: State<*>) {
        lock.write {
            val registration = StoreRegistration(stateClass = state::class, storeId = state.id)
            if (registration in states) {
                throw StateAlreadyRegisteredException(state, state.id)
            }
            states[registration] = state
        }
    }

    override fun assign(stateClass: KClass<out State<*>>, storeId: String?) {
        lock.write {
            // Remove the state only if one is registered under this class and id
            if (resolve(stateClass, storeId) != null) {
                states.remove(StoreRegistration(stateClass, storeId))
            }
        }
    }

    /**
     * The lock is held only inside each lookup, so reduce runs without it.
     */
    override fun dispatch(action: StoreAction) {
        when (action) {
            is PlayerSessionAction -> dispatchPlayerAction(this, action)
            is PlaybackAction -> dispatchPlaybackAction(this, action)
            is SourceAction -> dispatchSourceAction(this, action)
        }

        action.children.forEach { child ->
            dispatch(child)
        }
    }
}
