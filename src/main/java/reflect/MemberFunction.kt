package reflect

/**
 * The result type is always Unit, whatever V is given.
 */
interface MemberFunction<V> : Function<Unit>
