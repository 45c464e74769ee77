package reflect2

interface MutableProperty<V> : Property0<V>, Property<V> {
    val setter: Setter<V>

    /**
     * The setter takes a V and yields fd.p_2, matching set below.
     */
    interface Setter<V> : MemberFunction<V>, od.l_2<V, fd.p_2>

    fun set(value: V)
}
