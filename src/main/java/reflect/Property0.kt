/*
 * A receiver-less property whose value is read through get, its getter, or by invocation.
 */
package reflect

interface Property0<V> : Property<V>, () -> V {
    interface Getter0<V> : Property.PropertyAccessor<V>, () -> V

    val delegate: Any?
    val getter: Getter0<V>

    fun get(): V
}
