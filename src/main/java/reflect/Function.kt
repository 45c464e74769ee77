package reflect

/**
 * Adds function modifier flags on top of Callable2 and kotlin.Function.
 */
interface Function<R> : Callable2<R>, kotlin.Function<R> {
    val isExternal: Boolean
    val isInfix: Boolean
    val isInline: Boolean
    val isOperator: Boolean
    override val isSuspend: Boolean
}
