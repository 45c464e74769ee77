package app.util

/**
 * Adds no members of its own; all behaviour comes from LazyKt.
 */
internal class LazyAlias : LazyKt()
