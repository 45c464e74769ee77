/*
 * Row model holding an h3 fragment string with its tags intact.
 */
package info.content

data class H3Item(
        val text: String?
) : ContentItem() {
    override fun toString(): String = "h3(h3=$text)"
}
