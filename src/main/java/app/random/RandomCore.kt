package app.random

import app.platform.PlatformSupport
import java.io.Serializable

/** Abstract core of a random number generator. */
abstract class RandomCore {
	/**
	 * Generates an Int whose lower [bitCount] bits are random
	 */
	abstract fun nextBits(bitCount: Int): Int

	/**
	 * Generates a random Int number from Int.MIN_VALUE to Int.MAX_VALUE inclusive
	 */
	abstract fun nextInt(): Int

	/**
	 * Returns a value in [from, until).
	 */
	open fun nextInt(from: Int, until: Int): Int {
		checkRangeBounds(from, until)
		// This subtraction may overflow. Int.MIN_VALUE stands for a span of 2^31, and any other
		// negative n means the span exceeds Int.MAX_VALUE.
		val n = until - from

		return if (n > 0 || n == Int.MIN_VALUE) {
			val rnd: Int
			// This test is also true for Int.MIN_VALUE.
			if (n and -n == n) { // n is a power of 2
				rnd = nextBits(log2(n))
			} else {
				var value: Int
				do {
					// ushr 1 yields a non-negative 31-bit value. The sum overflows only in the top
					// partial block, and rejecting it keeps the modulo unbiased.
					val bits = nextInt() ushr 1
					value = bits % n
				} while (bits - value + (n - 1) < 0)
				rnd = value
			}
			from + rnd
		} else {
			// For spans too large for Int, full-range draws are retried until one falls inside the
			// range.
			while (true) {
				val rnd = nextInt()
				if (from <= rnd && rnd < until) return rnd
			}
		}
	}

	/** Delegates to the platform's default generator. */
	companion object Default : RandomCore(), Serializable {
		private val defaultRandom: RandomCore = PlatformSupport.implementation.defaultRandom()

		override fun nextBits(bitCount: Int): Int = defaultRandom.nextBits(bitCount)
		override fun nextInt(): Int = defaultRandom.nextInt()
		override fun nextInt(from: Int, until: Int): Int = defaultRandom.nextInt(from, until)
	}
}
