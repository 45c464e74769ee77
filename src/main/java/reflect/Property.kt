/*
 * A property contract that adds const and lateinit flags and an accessor function type.
 */
package reflect

interface Property<V> : Callable<V> {
    val isConst: Boolean
    val isLateinit: Boolean

    interface PropertyAccessor<V> : Function<V>
}
