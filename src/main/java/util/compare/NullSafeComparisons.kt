package util.compare

/**
 * Declares no members of its own, and it is left open for subclassing.
 */
open class NullSafeComparisons : Comparisons() {

}
