package reflect2

/**
 * The result type is always fd.p_2, whatever V is given.
 */
interface MemberFunction<V> : Function<fd.p_2>
