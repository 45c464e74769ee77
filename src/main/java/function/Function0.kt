/*
 * Callable taking no arguments and returning R through invoke.
 */
package function

interface Function0<out R> : Function<R> {
    operator fun invoke(): R
}
