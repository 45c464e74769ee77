/*
 * Implements RandomCore over a java.util.Random delegate, deriving nextBits from one delegate
 * nextInt call.
 */
package app.random

import java.util.Random

public abstract class AbstractRandom : RandomCore() {
    public override fun nextBits(bitCount: Int): Int =
        takeUpperBits(delegate.nextInt(), bitCount)

    public override fun nextInt(): Int = delegate.nextInt()


    public abstract val delegate: Random
}
