package util.compare

/**
 * Declares no members of its own beyond what NullSafeComparisons provides.
 */
open class NullSafeComparisonsSub : NullSafeComparisons() {

}
