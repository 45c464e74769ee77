/*
 * Callable taking one P1 argument, returning R through invoke.
 */
package function

interface Function1<in P1, out R> : Function<R> {
    operator fun invoke(p1: P1): R
}
