/*
 * Row model holding an h1 fragment string with its tags intact.
 */
package info.content

data class H1Item(
        val text: String?
) : ContentItem() {
    override fun toString(): String = "h1(h1=$text)"
}
