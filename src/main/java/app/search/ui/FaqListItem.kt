/*
 * Base class for every FAQ row. Each subclass maps to an id used for diffing and to a ViewType,
 * whose ordinal the adapter uses as the RecyclerView view type.
 */
package app.search.ui

sealed class FaqListItem {
    /**
     * The placeholders use the fixed negative ids -1, -2 and -3.
     */
    val itemId: Long
        get() = when (this) {
            is SectionItem -> section.id.toLong()
            is ArticleItem -> article.id.toLong()
            is SearchedData -> article.id.toLong()
            is LoadingItem -> -1
            is NoDataItem -> -2
            is NoSearchedDataItem -> -3
        }

    val viewType: ViewType
        get() = when (this) {
            is SectionItem -> ViewType.SECTION
            is ArticleItem -> ViewType.ARTICLE
            is SearchedData -> ViewType.SEARCHED_DATA
            is LoadingItem -> ViewType.LOADING
            is NoDataItem -> ViewType.NO_DATA
            is NoSearchedDataItem -> ViewType.NO_SEARCHED_DATA
        }

    /**
     * Reordering these constants changes the view type numbers.
     */
    enum class ViewType {
        SECTION,
        ARTICLE,
        SEARCHED_DATA,
        LOADING,
        NO_DATA,
        NO_SEARCHED_DATA,
    }
}
