package app.util

/**
 * Marker interface parameterized by a result type.
 */
public interface Marker<R>
