/*
 * Enum whose COROUTINE_SUSPENDED constant serves as the suspension marker value.
 */
package app.coroutine

internal enum class CoroutineSingletons { COROUTINE_SUSPENDED, UNDECIDED, RESUMED }
