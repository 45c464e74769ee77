/*
 * Orders two nullable comparables with null sorting first.
 */
package util.compare

open class Comparisons {

    companion object {
        @JvmStatic
        fun <T : Comparable<*>> compare(a: T?, b: T?): Int {
            if (a === b) return 0
            // For example, compare(null, 5) returns -1.
            if (a == null) return -1
            if (b == null) return 1
            return (a as Comparable<Any>).compareTo(b)
        }
    }
}
