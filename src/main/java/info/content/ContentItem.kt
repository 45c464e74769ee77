/*
 * Sealed base for the row models, giving each subclass an id for diffing and an ItemType that the
 * adapter uses as its view type.
 */
package info.content

sealed class ContentItem {

    /**
     * Placeholder rows get -1 and the others their text's hashCode, or 0 for null text, so two
     * rows with equal text get equal ids.
     */
    fun getId(): Long {
        val idVal = when (this) {
            is PlaceholderItem -> {
                -1
            }
            is H1Item -> {
                this.text?.hashCode() ?: 0
            }
            is LiItem -> {
                this.text?.hashCode() ?: 0
            }
            is H2Item -> {
                this.text?.hashCode() ?: 0
            }
            is H3Item -> {
                this.text?.hashCode() ?: 0
            }
        }
        return idVal.toLong()
    }

    fun getType(): ItemType {
        return when (this) {
            is PlaceholderItem -> {
                ItemType.PlaceHolder
            }
            is H1Item -> {
                ItemType.h1
            }
            is LiItem -> {
                ItemType.li
            }
            is H2Item -> {
                ItemType.h2
            }
            is H3Item -> {
                ItemType.h3
            }
        }
    }

    enum class ItemType {
        h1, h2, h3, li, PlaceHolder
    }
}
