/*
 * Combines Property1, read from a receiver of type T, with Property.
 */
package reflect

interface MemberProperty<T, V> : Property1<T, V>, Property<V>
