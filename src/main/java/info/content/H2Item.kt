/*
 * Row model for an h2 fragment, shown through the h1 holder.
 */
package info.content

data class H2Item(
        val text: String?
): ContentItem() {
    override fun toString(): String = "h2(h2=$text)"
}
