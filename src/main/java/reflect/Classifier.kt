/*
 * A named, annotated classifier that also carries the empty Marker interface.
 */
package reflect

interface Classifier<T> : Marker, Annotated {
    val name: String
    override fun hashCode(): Int
}
