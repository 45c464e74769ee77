package reflect

/**
 * Adds function modifier flags on top of Callable and kotlin.Function.
 */
interface Function<R> : Callable<R>, kotlin.Function<R> {
    val isExternal: Boolean
    val isInfix: Boolean
    val isInline: Boolean
    val isOperator: Boolean
    override val isSuspend: Boolean
}
