/*
 * Row model holding one list-item fragment string with its tags.
 */
package info.content

data class LiItem(
        val text: String?
): ContentItem() {
    override fun toString(): String = "li(li=$text)"
}
