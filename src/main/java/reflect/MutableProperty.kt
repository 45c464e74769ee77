package reflect

interface MutableProperty<V> : Property0<V>, Property<V> {
    val setter: Setter<V>

    /**
     * The setter takes a V and yields Unit, matching set below.
     */
    interface Setter<V> : MemberFunction<V>, (V) -> Unit

    fun set(value: V)
}
