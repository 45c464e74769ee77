package reflect2

/**
 * Empty marker interface that declares no members of its own.
 */
interface Marker
