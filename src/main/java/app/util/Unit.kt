/*
 * A singleton whose string form matches the standard Kotlin Unit.
 */
package app.util

public object Unit {
    override fun toString(): String = "kotlin.Unit"
}
