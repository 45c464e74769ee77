package com.bitmovin.player.core.state

import kotlin.reflect.KClass

/**
 * Key under which a state is registered in a store.
 */
internal data class StoreRegistration(
    val stateClass: KClass<out State<*>>,
    val storeId: String?,
)
