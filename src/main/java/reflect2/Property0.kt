package reflect2

/**
 * Property read with no receiver, so get takes no arguments.
 */
interface Property0<V> : Property<V>, od.a_2<V> {
    interface Getter0<V> : Property.PropertyAccessor<V>, od.a_2<V>

    val delegate: Any?
    val getter: Getter0<V>

    fun get(): V
}
