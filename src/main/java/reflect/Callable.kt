/*
 * Describes something callable, with its signature, its modifier flags and two ways to invoke it.
 */
package reflect

interface Callable<R> : Annotated {
    val parameters: List<Any>
    val returnType: TypeRef
    val typeParameters: List<Any>
    val visibility: Visibility?

    val isFinal: Boolean
    val isOpen: Boolean
    val isAbstract: Boolean
    val isSuspend: Boolean

    fun call(vararg args: Any?): R
    /**
     * Arguments are passed in a map rather than by position.
     */
    fun callBy(args: Map<Any, Any?>): R
}
