package app.util

/**
 * Adds no members of its own; all behaviour comes from LazyKt2.
 */
internal class LazyAlias : LazyKt2()
