/*
 * Holds a name and a version string as one immutable value.
 */
package calnenor

data class CalneNorInformation(
    val name: String,
    val version: String
)
