/*
 * Implements AbstractRandom by fetching the current thread's ThreadLocalRandom on every call.
 */
package app.random2

import app.random.AbstractRandom
import java.util.Random
import java.util.concurrent.ThreadLocalRandom

/**
 * An [AbstractRandom] implementation that is backed by [ThreadLocalRandom].
 */
class ThreadLocalRandomSource: AbstractRandom() {
    @Suppress("NewApi")
    override fun nextInt(from: Int, until: Int) = ThreadLocalRandom.current().nextInt(from, until)

    /**
     * A getter rather than a stored field, so each calling thread gets its own generator.
     */
    override val delegate: Random get() = ThreadLocalRandom.current()
}
