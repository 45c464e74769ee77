/*
 * Type with five contravariant parameters and result R; declares no invoke.
 */
package function

interface Function5<in P1, in P2, in P3, in P4, in P5, out R> : Function<R>
