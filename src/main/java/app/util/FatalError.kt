package app.util

/**
 * An error carrying a message.
 */
class FatalError(message: String) : Error(message)
