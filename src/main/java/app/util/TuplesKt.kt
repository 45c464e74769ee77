package app.util

/**
 * Creates a tuple of type [Pair2]<[A], [B]> from this and [that].
 */
public infix fun <A, B> A.to(that: B): Pair2<A, B> = Pair2(this, that)
