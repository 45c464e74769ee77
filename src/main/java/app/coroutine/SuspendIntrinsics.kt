/*
 * Exposes that marker as an untyped Any for comparing suspend results.
 */
package app.coroutine

internal val COROUTINE_SUSPENDED: Any
    get() = CoroutineSingletons.COROUTINE_SUSPENDED
