package app.provider

import app.random.RandomCore
import app.random2.ThreadLocalRandomSource
import throwables.ThrowableSuppressor

/**
 * Uses a [ThreadLocalRandomSource] as the default random source.
 */
open class ComponentProvider : ThrowableSuppressor() {
    /**
     * Each call returns a new ThreadLocalRandomSource, so callers never share one instance.
     */
    override fun defaultRandom(): RandomCore = ThreadLocalRandomSource()
}
