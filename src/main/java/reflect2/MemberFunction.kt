package reflect2

/**
 * The result type is always Unit, whatever V is given.
 */
interface MemberFunction<V> : Function<Unit>
