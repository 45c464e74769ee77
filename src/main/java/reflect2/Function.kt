package reflect2

/**
 * Adds function modifier flags on top of Callable2 and fd.c_2.
 */
interface Function<R> : Callable2<R>, fd.c_2<R> {
    val isExternal: Boolean
    val isInfix: Boolean
    val isInline: Boolean
    val isOperator: Boolean
    override val isSuspend: Boolean
}
