/*
 * A property read from a receiver T, through get, its getter, or by invocation.
 */
package reflect

interface Property1<T, V> : Property<V>, (T) -> V {
    interface Getter1<T, V> : Property.PropertyAccessor<V>, (T) -> V

    val getter: Getter1<T, V>

    fun get(receiver: T): V
}
